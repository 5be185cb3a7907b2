/*
 * Package-private helpers with stricter conversion and constructor-based instantiation.
 * getPrimitiveObject throws instead of passing values through. newInstance can build objects that
 * lack a no-arg constructor by calling a public constructor with placeholder arguments from
 * newDefaultInstance, which recurses back into newInstance for object-typed parameters.
 * toJsonInstance reports malformed bracketed text as null rather than returning the text.
 */
package com.zendelio.module.json.serializer;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GoogleGson 같은 Json Object 를 변환시켜주는 라이브러리 사용이 어려운 경우 대신 사용 가능
 */
class CcJsonUtils2 {
    static boolean instanceOf(Class<?> cls, Class<?> interfaceCls) {
        if(cls == interfaceCls) return true;
        Class<?>[] ifs = cls.getInterfaces(); // 현재 인스턴스의 인터페이스 구현 확인
        for (Class<?> iff : ifs) {
            if (iff == interfaceCls) return true;
        }
        Class<?> superCls = cls.getSuperclass();
        if (superCls != null)
            return instanceOf(superCls, interfaceCls);
        return false;
    }

    @SuppressWarnings("SameParameterValue")
    static <T> T getPrimitiveObject(Object val, Type type) {
        if (type == null) return null;
        try {
            // A null value becomes the empty string, so it converts to "" for String and to false
            // for boolean, but it makes every numeric parse throw.
            String s = "";
            if (val != null) {
                s = String.valueOf(val);
            }
            if (type == String.class) {
                return (T) s;
            } else if (type == boolean.class || type == Boolean.class) {
                return (T) Boolean.valueOf(s);
            } else if (type == int.class || type == Integer.class) {
                return (T) Integer.valueOf(s);
            } else if (type == long.class || type == Long.class) {
                return (T) Long.valueOf(s);
            } else if (type == double.class || type == Double.class) {
                return (T) Double.valueOf(s);
            } else if (type == float.class || type == Float.class) {
                return (T) Float.valueOf(s);
            }
        } catch (Exception e) {
            // Any parse failure, such as "abc" or "1.5" as Integer, is rethrown with the type and
            // the value. Types outside the listed set fall through to null.
            throw new IllegalStateException(String.format("Type not matched. Type=%s, Value=%s", type.getTypeName(), val), e);
        }
        return null;
    }

    /**
     * Placeholder constructor arguments: "" for String, false, a zero of the matching numeric type,
     * an empty array of the component type, or a recursively built object.
     */
    private static Object newDefaultInstance(Class<?> clazz) {
        if (clazz == String.class) {
            return "";
        } else if (clazz == boolean.class || clazz == Boolean.class) {
            return false;
        } else if (clazz == int.class || clazz == long.class || clazz == double.class || clazz == float.class
                || clazz == Integer.class || clazz == Long.class || clazz == Double.class || clazz == Float.class) {
            // Passes 0 through its String form: "0" parses to 0 and 0L, and to 0.0 for double and
            // float.
            return getPrimitiveObject(0, clazz);
        } else if (clazz.isArray()) {
            return Array.newInstance(clazz.getComponentType(), 0);
        } else {
            return newInstance(clazz);
        }
    }

    static <T> T newInstance(Class<T> clazz) {
        if (clazz == null) return null;
        // Only the exact Map and List interface types are handled here. Any other interface or
        // abstract type reaches the constructor calls below and ends as null.
        if (clazz == Map.class) return (T) new LinkedHashMap<>();
        if (clazz == List.class) return (T) new ArrayList<>();

        T obj = newParameterInstance(clazz);
        if (obj != null) return obj;

        // Fallback for when the parameter route returned null. Without a public no-arg
        // constructor, getConstructor throws, which is printed and turns into null.
        try {
            return clazz.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getConstructors returns constructors in no defined order, so with several public ones any of
     * them may be used. Returns null when there is none, it takes its own type, or the call fails.
     */
    private static <T> T newParameterInstance(Class<T> clazz) {
        try {
            Constructor<?>[] constructors = clazz.getConstructors();
            if (constructors.length > 0) {
                Constructor<?> constructor = constructors[0];
                Class<?>[] parameterTypes = constructor.getParameterTypes();
                Object[] params = new Object[parameterTypes.length];
                for (int i = 0; i < params.length; i++) {
                    // Stops a constructor that takes its own class from recursing endlessly
                    // through newDefaultInstance and newInstance.
                    if (parameterTypes[i] == clazz) return null;
                    params[i] = newDefaultInstance(parameterTypes[i]);
                }
                return (T) constructor.newInstance(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings({"ConstantConditions"})
    static Object toJsonInstance(String json) {
        try {
            if (json.startsWith("{") && json.endsWith("}"))
                return new JSONObject(json);
            if (json.startsWith("[") && json.endsWith("]"))
                return new JSONArray(json);
            // Text without the brackets is returned as it is. Only a JSONException from bracketed
            // text leads to null, whereas CcJsonUtils.toJsonInstance returns the text in that
            // case.
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An out-of-range position or a missing key ends in null, while a stored JSON null comes back
     * as JSONObject.NULL.
     */
    static Object get(JSONArray array, int position) {
        try {
            return array.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    static Object get(JSONObject object, String key) {
        try {
            return object.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
