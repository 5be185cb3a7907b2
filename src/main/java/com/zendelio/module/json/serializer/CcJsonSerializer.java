/*
 * Static entry point that sends reading to CcJsonReader and writing to CcJsonWriter; CcJsonReader2
 * is not used here.
 */
package com.zendelio.module.json.serializer;

import java.util.List;
import java.util.Map;

public class CcJsonSerializer {
    public static <T> T fromJson(String json, Class<T> cls) {
        return CcJsonReader.fromJson(json, cls);
    }

    /**
     * Pass an anonymous subclass such as new ArrayList<Foo>(){} so the element type can be read.
     */
    public static <T extends List> T fromJsonToList(String json, T item) {
        return CcJsonReader.fromJsonToList(json, item);
    }

    public static <T extends Map> T fromJsonToMap(String json, T item) {
        return CcJsonReader.fromJsonToMap(json, item);
    }

    public static String toJson(Object obj) {
        return CcJsonWriter.toJson(obj);
    }
}
