/*
 * Deprecated method marker, kept at runtime for reflection, carrying a string value that defaults
 * to empty.
 */
package com.zendelio.module.json.tools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CcJsonBindingBinded {
    String value() default "";
}
