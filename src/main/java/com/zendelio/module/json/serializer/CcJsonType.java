/*
 * Captures a generic type at runtime from an anonymous subclass: new CcJsonType<List<Foo>>(){}
 * gives List<Foo> from getType, while a direct instance leaves it null.
 */
package com.zendelio.module.json.serializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class CcJsonType<T> {
    private Type mType;

    public CcJsonType() {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) superClass;
            mType = p.getActualTypeArguments()[0];
        }
    }

    public Type getType() {
        return mType;
    }
}
