/*
 * Deprecated field annotation kept at runtime so reflection can read it. Its value is required,
 * while ignoreBindingClass defaults to false.
 */
package com.zendelio.module.json.tools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface CcJsonBindingField {
    /** 읽어올 JsonData 이름(key) */
    String value();

    /** 매칭 클래스의 값무시 (기본 false) */
    boolean ignoreBindingClass() default false;
}
