/*
 * Reflection helpers that find a class's generic type arguments and create instances through
 * public constructors, wrapping every reflective failure in a RuntimeException.
 */
package com.zendelio.module.architecture;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class CcArchitectureUtils
{
    public static <E> E createGenericInstance(Object object, int idx, Class<?> clazz, Object instance) {
        return newInstance(getGenericClass(object, idx), clazz, instance );
    }

    static <E> Class<E> getGenericClass(Object object, int idx) {
        // Reads only the direct generic superclass; if it is not parameterized the cast throws
        // ClassCastException, so callers check isGenericType first. For class A extends Base<VM>,
        // idx 0 yields VM.
        return (Class<E>) ((ParameterizedType) object.getClass().getGenericSuperclass()).getActualTypeArguments()[idx];
    }

    public static boolean isGenericType(Object object) {
        Type type = object.getClass().getGenericSuperclass();
        return (type != null && (type instanceof ParameterizedType));
    }

    public static <E> E newInstance(Class<E> cls) {
        return newInstanceWithParams(cls, null, null);
    }

    public static <E> E newInstance(Class<E> cls, Class<?> clazz, Object instance) {
        return newInstanceWithParams(cls, new Class<?>[] { clazz }, new Object[] { instance } );
    }

    public static <E> E newInstanceWithParams(Class<E> cls, Class<?>[] params, Object[] datum) {
        try {
            // Null params means the public no-argument constructor; otherwise getConstructor needs
            // a public constructor whose declared types match exactly, so a Context parameter is
            // found but an Activity one is not.
            if (params == null) return cls.getConstructor().newInstance();
            else {
                return cls.getConstructor(params).newInstance(datum);
            }
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

}
