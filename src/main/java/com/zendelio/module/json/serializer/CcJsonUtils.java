/*
 * Reflection and org.json helpers: a hand-written assignability test, the set of scalar types that
 * are written as they are, no-arg instantiation, and lenient parsing, conversion and lookup.
 * Failures in these helpers turn into null or the unchanged input instead of an exception. The
 * methods share no state. CcJsonWriter uses isPrimitive and instanceOf to choose how each value is
 * written.
 */
package com.zendelio.module.json.serializer;

import com.zendelio.module.common.CcLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GoogleGson 같은 Json Object 를 변환시켜주는 라이브러리 사용이 어려운 경우 대신 사용 가능
 */
public class CcJsonUtils {
    /**
     * Walks up the superclass chain and, at each class, compares only the interfaces that class
     * names directly, so an interface that merely extends interfaceCls does not match. The walk
     * ends with false once getSuperclass returns null, at Object or for an interface.
     */
    public static boolean instanceOf(Class<?> cls, Class<?> interfaceCls) {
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

    /**
     * The match is by identity on the exact class, and only String and the int, boolean, long,
     * double and float types, with their boxed forms, pass.
     */
    public static boolean isPrimitive(Class<?> cls) {
        if (cls == String.class ||
                cls == int.class ||
                cls == boolean.class ||
                cls == long.class ||
                cls == double.class ||
                cls == float.class ||
                cls == Integer.class ||
                cls == Boolean.class ||
                cls == Long.class ||
                cls == Double.class ||
                cls == Float.class
        )
            return true;
        return false;
    }

    public static Object newInstance(Class<?> clazz) {
        try {
            return clazz.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when construction threw, because success returns inside the try.
        CcLog.e(CcJsonUtils.class, "'%s' must have a default constructor or use transient keyword", clazz.getName());
        return null;
    }

    @SuppressWarnings({"ConstantConditions"})
    public static Object toJsonInstance(String json) {
        try {
            // Text is parsed only when its first and last characters form a matching brace or
            // bracket pair, so leading whitespace or plain text such as abc comes back as the same
            // String.
            if (json.startsWith("{") && json.endsWith("}"))
                return new JSONObject(json);
            if (json.startsWith("[") && json.endsWith("]"))
                return new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a parse failure: "{x}" has the braces but throws, and is returned
        // unchanged.
        return json;
    }

    /**
     * Returns null for null input and JSON null. When parsing fails or the type is not listed, val
     * comes back unconverted: Double 1.0 as int stays 1.0, because Integer.valueOf("1.0") throws.
     */
    @SuppressWarnings("SameParameterValue")
    public static <T> T toPrimitive(Object val, Class<?> type) {
        if (val == null || val == JSONObject.NULL) return null;
        try {
            if (type == String.class) return (T) String.valueOf(val);
            if (type == int.class || type == Integer.class) return (T) Integer.valueOf(val.toString());
            // Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1"
            // become false.
            if (type == boolean.class || type == Boolean.class) return (T) Boolean.valueOf(val.toString());
            if (type == long.class || type == Long.class) return (T) Long.valueOf(val.toString());
            if (type == double.class || type == Double.class) return (T) Double.valueOf(val.toString());
            if (type == float.class || type == Float.class) return (T) Float.valueOf(val.toString());
        } catch (Exception ignored) {
        }
        return (T) val;
    }

    public static Object get(JSONArray array, int position) {
        try {
            return array.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object get(JSONObject object, String key) {
        try {
            return object.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
