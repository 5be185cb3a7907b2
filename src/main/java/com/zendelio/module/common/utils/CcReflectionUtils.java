/*
 * Reflection helpers that find a specific annotation on a field or method and test class ancestry
 * by name.
 */
package com.zendelio.module.common.utils;

import com.zendelio.module.common.CcLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CcReflectionUtils {

    @SuppressWarnings("unchecked")
    public static <A extends Annotation> A getAnnotation(Field field, Class<A> annotationType) {
        for (Annotation annotation : field.getAnnotations()) {
            if (annotation.annotationType() == annotationType) {
                return (A) annotation;
            }
        }
        return null;
    }

    /**
     * Walks the superclass chain comparing fully qualified names, so interfaces never match.
     * Classes with the same name from different class loaders count as equal. Each step is written
     * to the debug log, and a null object throws NullPointerException.
     */
    public static <E> boolean instanceOf(Object the, Class<E> type) {
        Class<?> target = the.getClass();
        String strCompare = type.getName();
        while (target != null) {
            CcLog.d(String.format("instanceOf %s : %s", strCompare, target.getName()));
            if (target.getName().equals(strCompare)) {
                return true;
            }
            target = target.getSuperclass();
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static <A extends Annotation> A getAnnotation(Method method, Class<A> annotationType) {
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation.annotationType() == annotationType) {
                return (A) annotation;
            }
        }
        return null;
    }
}
