/*
 * Turns a JSON string into Java objects, guided by CcJsonNodes. The text is parsed into a
 * JSONObject or JSONArray. toObjectFromJson then picks a list, array, map, scalar or
 * reflective-object path from the target class and recurses for each element or field. The reader
 * singleton holds no state; caching lives in CcJsonNodes and CcJsonFields. The list and map entry
 * points take an anonymous subclass only to learn the element type from its generic superclass.
 */
package com.zendelio.module.json.serializer;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CcJsonReader {
    private static CcJsonReader sJsonReader;


    private CcJsonReader() {
    }

    static <T> T fromJson(String json, Class<T> cls) {
        Object jsonObject = CcJsonUtils.toJsonInstance(json);
        return get().toObjectFromJson(jsonObject, CcJsonNodes.getNode(cls));
    }

    static <T extends List> T fromJsonToList(String json, T item) {
        // Only item's superclass is checked. The result is a new list built by toList, and item
        // itself is never filled.
        if (CcJsonUtils.instanceOf(item.getClass().getSuperclass(), List.class)) {
            Object jsonObject = CcJsonUtils.toJsonInstance(json);
            return (T) get().toObjectFromJson(jsonObject, CcJsonNodes.getNode(item.getClass()));
        }
        throw new IllegalStateException("second parameter is not extends List. use new ArrayList<T>(){}");
    }

    static <T extends Map> T fromJsonToMap(String json, T item) {
        // Likewise, the result is a new LinkedHashMap from toMap, not item.
        if (CcJsonUtils.instanceOf(item.getClass().getSuperclass(), Map.class)) {
            Object jsonObject = CcJsonUtils.toJsonInstance(json);
            return (T) get().toObjectFromJson(jsonObject, CcJsonNodes.getNode(item.getClass()));
        }
        throw new IllegalStateException("second parameter is not extends Map. use new HashMap<T1, T2>(){}");
    }

    private static CcJsonReader get() {
        if (sJsonReader == null) {
            synchronized (CcJsonReader.class) {
                if (sJsonReader == null) {
                    sJsonReader = new CcJsonReader();
                }
            }
        }
        return sJsonReader;
    }

    <T> T toArray(JSONArray msg, CcJsonNodes.Node node) {
        // A missing or mismatched JSON array gives an empty array of the element class.
        if (msg == null) {
            return (T) Array.newInstance(node.getType(), 0);
        }
        Object array = Array.newInstance(node.getType(), msg.length());
        for (int i = 0, endI = msg.length(); i < endI; i++) {
            Object item = CcJsonUtils.get(msg, i);
            // With no element node, values stay untyped: objects become maps and arrays become
            // lists, through nodes for HashMap and ArrayList themselves. Their element types are
            // type variables, so everything nested below also stays untyped. Scalars are stored as
            // parsed.
            CcJsonNodes.Node genericNode = node.getGenericNode();
            if (genericNode != null) {
                Array.set(array, i, toObjectFromJson(item, genericNode));
            } else if (item instanceof JSONObject) {
                Array.set(array, i, toObjectFromJson(item, CcJsonNodes.getNode(HashMap.class)));
            } else if (item instanceof JSONArray) {
                Array.set(array, i, toObjectFromJson(item, CcJsonNodes.getNode(ArrayList.class)));
            } else {
                Array.set(array, i, item);
            }
        }
        return (T) array;
    }

    <T> T toInstance(JSONObject msg, Class<?> cls) {
        // Returns null when the class cannot be instantiated or the JSON is not an object. Only
        // fields whose exact Java name is a key get set; the others keep their constructed values.
        Object instance = CcJsonUtils.newInstance(cls);
        if (msg != null && instance != null) {
            for (Field field : CcJsonFields.getFields(cls)) {
                try {
                    String fieldName = field.getName();
                    if (msg.has(fieldName)) {
                        // Each field uses its own node, so a List<Foo> field is filled with an
                        // ArrayList of Foo and a Map field with a LinkedHashMap. A failure is
                        // printed and that field skipped, so the remaining fields still load.
                        Object fieldValue = toObjectFromJson(msg.get(fieldName), CcJsonNodes.getNode(field));
                        field.set(instance, fieldValue);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                }
            }
            return (T) instance;
        }
        return null;
    }

    <T> T toList(JSONArray msg, CcJsonNodes.Node node) {
        ArrayList list = new ArrayList();
        if (msg == null) {
            return (T) list;
        }
        for (int i = 0, endI = msg.length(); i < endI; i++) {
            Object item = CcJsonUtils.get(msg, i);
            CcJsonNodes.Node genericNode = node.getGenericNode();
            if (genericNode != null) {
                list.add(toObjectFromJson(item, genericNode));
            } else if (item instanceof JSONObject) {
                list.add(toObjectFromJson(item, CcJsonNodes.getNode(HashMap.class)));
            } else if (item instanceof JSONArray) {
                list.add(toObjectFromJson(item, CcJsonNodes.getNode(ArrayList.class)));
            } else {
                list.add(item);
            }
        }
        return (T) list;
    }

    <T> T toMap(JSONObject msg, CcJsonNodes.Node node) {
        // LinkedHashMap keeps keys in the order msg.keys() yields them; keys are always strings.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        if (msg == null) {
            return (T) map;
        }
        Iterator<String> iter = msg.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            Object value = CcJsonUtils.get(msg, key);
            CcJsonNodes.Node genericNode = node.getGenericNode();
            if (genericNode != null) {
                map.put(key, toObjectFromJson(value, genericNode));
            } else if (value instanceof JSONObject) {
                map.put(key, toObjectFromJson(value, CcJsonNodes.getNode(HashMap.class)));
            } else if (value instanceof JSONArray) {
                map.put(key, toObjectFromJson(value, CcJsonNodes.getNode(ArrayList.class)));
            } else {
                map.put(key, value);
            }
        }
        return (T) map;
    }


    <T> T toObjectFromJson(Object msg, CcJsonNodes.Node node) {
        Class<?> cls = node.getCls();
        JSONArray msgAsArray = null;
        if (msg instanceof JSONArray) {
            msgAsArray = (JSONArray) msg;
        }
        JSONObject msgAsObject = null;
        if (msg instanceof JSONObject) {
            msgAsObject = (JSONObject) msg;
        }
        // The List test comes first, and the JSON shape is not checked. A JSONObject given for a
        // List target leaves msgAsArray null and yields an empty list, not null.
        if (CcJsonUtils.instanceOf(cls, List.class)) {
            return toList(msgAsArray, node);
        } else if (cls.isArray()) {
            return toArray(msgAsArray, node);
        } else if (CcJsonUtils.instanceOf(cls, Map.class)) {
            return toMap(msgAsObject, node);
        } else if (CcJsonUtils.isPrimitive(cls)) {
            return CcJsonUtils.toPrimitive(msg, cls);
        } else {
            return toInstance(msgAsObject, cls);
        }
    }
}
