/*
 * Runtime-retained marker annotation for types and methods; it declares no members and is
 * deprecated.
 */
package com.zendelio.module.architecture.dagger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Target(value = { ElementType.TYPE, ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ActivityScoped {
}
