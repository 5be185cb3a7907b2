/*
 * Member-less marker for methods, kept at runtime and documented; it is itself deprecated, so each
 * use draws a compiler warning.
 */
package com.zendelio.module.architecture.retrofit.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Deprecated
public @interface CcRxJava2CallAdapterIgnore {
}
