/*
 * Converts an object graph into org.json values by recursive dispatch. toJson hands the root to
 * toJsonFromObject, which returns scalars as they are, sends lists and arrays to the JSONArray
 * builders, and sends maps and other objects to the JSONObject builders. Each builder calls back
 * into toJsonFromObject for every element, value or field. The writer holds no state, and all
 * calls share the one lazily created instance.
 */
package com.zendelio.module.json.serializer;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CcJsonWriter {
    private static CcJsonWriter sJsonWriter;

    private CcJsonWriter() {
    }

    private static CcJsonWriter get() {
        if (sJsonWriter == null) {
            synchronized (CcJsonWriter.class) {
                if (sJsonWriter == null) {
                    sJsonWriter = new CcJsonWriter();
                }
            }
        }
        return sJsonWriter;
    }

    static String toJson(Object obj) {
        // The toString of a scalar root is its plain text, so toJson("hi") gives hi without quotes
        // and toJson(null) gives null.
        return get().toJsonFromObject(obj).toString();
    }

    JSONArray toJsonArray(List<?> list) {
        JSONArray jsonArray = new JSONArray();
        for (Object obj : list) {
            jsonArray.put(toJsonFromObject(obj));
        }
        return jsonArray;
    }

    /**
     * The checks run in this order: null, primitive, List, array, Map, then field reflection. null
     * becomes JSON null.
     */
    Object toJsonFromObject(Object obj) {
        if (obj == null) return JSONObject.NULL;

        Class<?> cls = obj.getClass();
        if (CcJsonUtils.isPrimitive(cls)) return obj;

        if (CcJsonUtils.instanceOf(cls, List.class)) return toJsonArray((List<?>) obj);

        // The Object-typed overload reads elements reflectively, so primitive arrays such as int[]
        // work, with each element arriving boxed.
        if (cls.isArray()) return toJsonArray(obj);

        if (CcJsonUtils.instanceOf(cls, Map.class)) return toJsonObject((Map<String, ?>) obj);

        return toJsonObject(obj);
    }

    JSONObject toJsonObject(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, ?> entrie : map.entrySet()) {
            try {
                // A JSONException from put, for example for a NaN or infinite Double, drops only
                // that entry; the remaining entries are still written.
                json.put(entrie.getKey(), toJsonFromObject(entrie.getValue()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    JSONArray toJsonArray(Object value) {
        JSONArray json = new JSONArray();
        int len = Array.getLength(value);
        for (int i = 0; i < len; i++) {
            json.put(toJsonFromObject(Array.get(value, i)));
        }
        return json;
    }

    JSONObject toJsonObject(Object value) {
        JSONObject json = new JSONObject();
        for (Field field : CcJsonFields.getFields(value.getClass())) {
            try {
                json.put(field.getName(), toJsonFromObject(field.get(value)));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
