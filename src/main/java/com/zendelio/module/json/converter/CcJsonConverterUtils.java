package com.zendelio.module.json.converter;

import com.zendelio.module.json.CcJsonBinderUtils;
import com.zendelio.module.json.CcJsonSelector;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;

/**
 * The converter's reflection helpers: instanceOf and newInstance are the binder's, and generic
 * Types are reduced to their raw classes here.
 */
@SuppressWarnings("deprecation")
public class CcJsonConverterUtils extends CcJsonBinderUtils {
    /**
     * The binder's method walk without Object's own methods, which hold no CcJsonConverted method
     * and which a JVM host refuses to make accessible.
     */
    public static Method[] getMethods(Class<?> targetClass) {
        ArrayList<Method> results = new ArrayList<>();
        for (Method method : CcJsonBinderUtils.getMethods(targetClass)) {
            if (method.getDeclaringClass() != Object.class)
                results.add(method);
        }
        return results.toArray(new Method[0]);
    }

    /**
     * List<Foo> gives List, List<Foo>[] gives List[], ? extends Foo gives Foo, and a type
     * variable gives its first bound.
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return getRawType(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        } else if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        } else if (type instanceof TypeVariable) {
            return getRawType(((TypeVariable<?>) type).getBounds()[0]);
        }
        return Object.class;
    }

    /**
     * The selector's value for String, int, boolean, double, long and their boxed forms; null for
     * any other type, generic ones included.
     */
    public static Object getPrimitiveField(Type type, CcJsonSelector data) {
        return type instanceof Class ? getPrimitiveField((Class<?>) type, data) : null;
    }
}
