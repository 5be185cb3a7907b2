/*
 * Reflection helpers for JSON binding: they collect instance methods across a class hierarchy, map
 * a field type to the matching typed getter of CcJsonSelector, test assignability by walking
 * superclasses, read annotation attributes by name, and create objects through a public
 * no-argument constructor.
 */
package com.zendelio.module.json;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

@Deprecated
public class CcJsonBinderUtils {
    /**
     * Walks from targetClass up through every superclass, Object included, and gathers declared
     * methods of any visibility except native, final and static ones. Subclass methods come first,
     * and an overridden method appears once for each class that declares it.
     */
    public static Method[] getMethods(Class<?> targetClass) {
        ArrayList<Method> results = new ArrayList<Method>();
        Class<?> clazz = targetClass;
        while (clazz != null) {
            for (Method method : clazz.getDeclaredMethods()) {
                int modifiers = method.getModifiers();
                if (Modifier.isNative(modifiers) || Modifier.isFinal(modifiers) || Modifier.isStatic(modifiers))
                    continue;
                results.add(method);
            }
            clazz = clazz.getSuperclass();
        }
        return results.toArray(new Method[0]);
    }

    /**
     * Chooses the typed getter by exact class identity, with primitive and boxed forms both
     * accepted. The result comes back boxed, so an int field gets an Integer. Any other type, such
     * as float or a nested model, yields null, and the data is left unread.
     */
    public static Object getPrimitiveField(Class<?> fieldObjectClass, CcJsonSelector data) {
        if (fieldObjectClass == String.class) {
            return data.getString();
        } else if (fieldObjectClass == int.class || fieldObjectClass == Integer.class) {
            return data.getInt();
        } else if (fieldObjectClass == boolean.class || fieldObjectClass == Boolean.class) {
            return data.getBoolean();
        } else if (fieldObjectClass == double.class || fieldObjectClass == Double.class) {
            return data.getDouble();
        } else if (fieldObjectClass == long.class || fieldObjectClass == Long.class) {
            return data.getLong();
        } else {
            return null;
        }
    }

    /**
     * Matches interfaces only where a class in the superclass chain declares them directly. An
     * interface that is inherited only through another interface does not match.
     */
    public static boolean instanceOf(Class<?> clazz, Class<?> compareClazz) {
        if (clazz == compareClazz)
            return true;
        for (Class<?> c : clazz.getInterfaces()) {
            if (c == compareClazz)
                return true;
        }
        Class<?> superClass = clazz.getSuperclass();
        return (superClass != null && instanceOf(superClass, compareClazz));
    }

    /**
     * Looks up a public no-argument method by name on the annotation's runtime class and invokes
     * it. Any reflective failure is printed and null is returned. The cast is unchecked, so a
     * wrong E only fails at the caller's assignment.
     */
    public static <E> E invokeValue(Annotation annotation, String methodName) {
        Class<? extends Annotation> clazz = annotation.getClass();
        try {
            Method method = clazz.getMethod(methodName);
            return (E) method.invoke(annotation);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only a public no-argument constructor is used. An exception thrown inside that constructor
     * arrives wrapped in InvocationTargetException, and it ends in the IllegalStateException
     * below, just as a missing constructor does.
     */
    public static <E> E newInstance(Class<E> cls) {
        // 1. Constructor 형태로 생성 ================================

        try {
            Constructor<E> constructor = cls.getConstructor();
            return constructor.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        throw new IllegalStateException(String.format("'%s' must have a default constructor or use CcJsonBindingIgnore annotation", cls.getName()));
    }
}
