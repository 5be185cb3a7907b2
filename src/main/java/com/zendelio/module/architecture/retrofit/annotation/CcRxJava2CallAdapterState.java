package com.zendelio.module.architecture.retrofit.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read at runtime from a method by CcRxJava2CallAdapter; each member switches one default of the
 * factory (subscribe scheduler, observe scheduler, error handler) on or off for that method.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CcRxJava2CallAdapterState {
    boolean subscribeOn() default true;

    boolean observeOn() default true;

    boolean handleError() default true;
}
