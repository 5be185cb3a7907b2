/*
 * Marks a method with one required string value, kept at runtime so reflection can read it.
 */
package com.zendelio.module.architecture.retrofit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface CcGsonQuery {
    String value();
}
