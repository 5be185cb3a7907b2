package com.zendelio.module.json.tools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Json Binding 시 Binding 될 클래스의 대표이름
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface CcJsonBindingList {
    // Required name with no default, so every use must supply it.
    String value();
}
