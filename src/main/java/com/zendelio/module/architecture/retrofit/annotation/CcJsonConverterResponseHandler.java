/*
 * Names, on a method, a CcJsonResponseHandler class; it is kept at runtime and documented so
 * reflection can read which class applies.
 */
package com.zendelio.module.architecture.retrofit.annotation;

import com.zendelio.module.architecture.retrofit.CcJsonResponseHandler;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CcJsonConverterResponseHandler {
    /**
     * Only CcJsonResponseHandler or a subclass compiles here.
     */
    Class<? extends CcJsonResponseHandler> value();
}
