/*
 * Second JSON reader that works from java.lang.reflect.Type rather than Class, so full generic
 * types such as one captured by CcJsonType can be read. fromJson parses the text and looks up a
 * CcJsonNodes2 node for the type in the singleton's own cache. toObjectFromJson dispatches first
 * on the parsed value's shape and then on the node kind, recursing with element types or resolved
 * field types.
 */
package com.zendelio.module.json.serializer;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.zendelio.module.json.converter.CcJsonConverterUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CcJsonReader2 {
    private static volatile CcJsonReader2 sJsonReader;

    private CcJsonNodes2 mJsonNodes;

    private CcJsonReader2() {
        mJsonNodes = new CcJsonNodes2();
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, (Type) cls);
    }

    private static CcJsonReader2 get() {
        if (sJsonReader == null) {
            synchronized (CcJsonReader2.class) {
                if (sJsonReader == null) {
                    sJsonReader = new CcJsonReader2();
                }
            }
        }
        return sJsonReader;
    }

    <T> T toArray(JSONArray msg, CcJsonNodes2.Node node) {
        // Uses the component class when it is a plain class; otherwise it uses the raw class that
        // CcJsonConverterUtils derives from the generic component type. msg is non-null because
        // only a JSONArray reaches here.
        Class<?> componentType = node.getGenericCls();
        if (componentType == null) {
            componentType = CcJsonConverterUtils.getRawType(node.getGenericType());
        }
        Object arr = Array.newInstance(componentType, msg.length());
        Type type = node.getGenericType();
        for (int i = 0, endI = msg.length(); i < endI; i++) {
            Array.set(arr, i, toObjectFromJson(CcJsonUtils2.get(msg, i), type));
        }
        return (T) arr;
    }

    <T> T toList(JSONArray msg, CcJsonNodes2.Node node) {
        // The node's own raw class is instantiated through CcJsonUtils2.newInstance; if that
        // yields null, the whole list is null.
        List list = (List) CcJsonUtils2.newInstance(node.getCls());
        if (list == null) {
            return null;
        }
        Type type = node.getGenericType();
        for (int i = 0, endI = msg.length(); i < endI; i++) {
            // An element whose type has no node, such as a type variable, converts to null.
            list.add(toObjectFromJson(CcJsonUtils2.get(msg, i), type));
        }
        return (T) list;
    }

    <T> T toMap(JSONObject msg, CcJsonNodes2.Node node) {
        Map map = (Map) CcJsonUtils2.newInstance(node.getCls());
        if (map == null) {
            return null;
        }
        Type type = node.getGenericType();
        Iterator<String> iter = msg.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            Object value = CcJsonUtils2.get(msg, key);
            map.put(key, toObjectFromJson(value, type));
        }
        return (T) map;
    }

    <T> T toObject(JSONObject msg, CcJsonNodes2.Node node) {
        Object obj = CcJsonUtils2.newInstance(node.getCls());
        if (obj == null) {
            return null;
        }
        for (Field field : CcJsonFields.getFields(node.getCls())) {
            try {
                String fieldName = field.getName();
                if (msg.has(fieldName)) {
                    // Field types go through getFieldType, so in a Box<String> node a field
                    // declared as T is read as String.
                    Object fieldValue = toObjectFromJson(msg.get(fieldName), node.getFieldType(field.getGenericType()));
                    field.set(obj, fieldValue);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            }
        }
        return (T) obj;
    }

    <T> T toObjectFromJson(Object msg, Type type) {
        CcJsonNodes2.Node node = mJsonNodes.getNode(type);
        if (node != null) {
            return toObjectFromJson(msg, node);
        }
        return null;
    }

    public static <T> T fromJson(String json, Type type) {
        Object jsonObject = CcJsonUtils2.toJsonInstance(json);
        return get().toObjectFromJson(jsonObject, type);
    }

    <T> T toObjectFromJson(Object msg, CcJsonNodes2.Node node) {
        // A non-null scalar conversion wins whatever the node kind. After that the JSON shape
        // decides: arrays fill lists or arrays, objects fill maps or reflective objects, and
        // wildcards get the raw parsed value.
        Object primitive = CcJsonUtils2.getPrimitiveObject(msg, node.getType());
        if (primitive != null) {
            return (T) primitive;
        } else if (msg instanceof JSONArray) {
            JSONArray msgAsArray = (JSONArray) msg;
            if (node.isList()) {
                return (T) toList(msgAsArray, node);
            } else if (node.isArray()) {
                return (T) toArray(msgAsArray, node);
            } else if (node.isWildCard()) {
                return (T) msg;
            }
        } else if (msg instanceof JSONObject) {
            JSONObject msgAsObject = (JSONObject) msg;
            if (node.isWildCard()) {
                return (T) msg;
            }
            if (node.isMap()) {
                return (T) toMap(msgAsObject, node);
            }
            // Any node that is neither a map nor a wildcard, including GENERIC nodes and plain
            // classes, is built as an object.
            return (T) toObject(msgAsObject, node);
        } else if (node.isWildCard()) {
            return (T) msg;
        }
        // Mismatches between shape and kind, such as a JSON array for a plain class, give null.
        return null;
    }
}
