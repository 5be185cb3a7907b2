package com.zendelio.module.json.tools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Deprecated type-level marker. RUNTIME retention lets reflection read value and namingPolicy.
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface CcJsonBindingClass {
    /** 읽어올 JsonData 이름 (key 또는 배열) */
    String value();

    /** Key(Field) Naming 정책 */
    int namingPolicy() default 18;
}
