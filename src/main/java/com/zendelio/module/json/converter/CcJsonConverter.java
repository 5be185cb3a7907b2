/*
 * Turns a JSON string into objects. Each static entry point wraps the text in a CcJsonSelector,
 * takes the lazily created shared converter, and hands the selector to the factory's type adapter
 * for the target class. The array and list forms first narrow the selector by the element class's
 * CcJsonList expression, then build one instance per element. fromJsonToObject fills the fields of
 * an existing object instead of creating a new one.
 */
package com.zendelio.module.json.converter;

import com.zendelio.module.json.CcJsonSelector;
import com.zendelio.module.json.converter.annotation.CcJsonList;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class CcJsonConverter {
    /**
     * volatile so that the double-checked creation in get() publishes a fully built converter to
     * other threads.
     */
    private static volatile CcJsonConverter sConverter;

    /**
     * One factory is shared by every caller through the singleton, so the adapter built for a
     * class is reused across calls.
     */
    CcJsonConverterTypeAdapterFactory mFactory;

    private CcJsonConverter() {
        mFactory = new CcJsonConverterTypeAdapterFactory();
    }

    public static <T> T fromJson(Class<T> T, String json) {
        CcJsonSelector selector = CcJsonSelector.create(json);
        return CcJsonConverter.get().createInstance(T, selector);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] fromJsonToArray(Class<T> T, String json) {
        CcJsonSelector selector = CcJsonSelector.create(json);

        // When the element class carries CcJsonList, its value is a query that selects the array
        // inside the document; without the annotation the root itself is iterated as the array.
        CcJsonList jsonList = T.getAnnotation(CcJsonList.class);
        String expression = jsonList != null ? jsonList.value() : null;
        if (expression != null) selector = selector.query(expression);

        int size = selector.getJSONArrayCount();

        // Array.newInstance creates a real T[], so the unchecked cast on return holds at runtime.
        Object[] array = (Object[]) Array.newInstance(T, size);
        for (int i = 0; i < size; i++) {
            CcJsonSelector item = selector.query(i);
            array[i] = get().createInstance(T, item);
        }
        return (T[]) array;
    }

    public static <T> ArrayList<T> fromJsonToList(Class<T> T, String json) {
        CcJsonSelector selector = CcJsonSelector.create(json);

        CcJsonList jsonList = T.getAnnotation(CcJsonList.class);
        String expression = jsonList != null ? jsonList.value() : null;
        if (expression != null) selector = selector.query(expression);

        ArrayList<T> list = new ArrayList<T>();
        for (CcJsonSelector item : selector) {
            list.add(CcJsonConverter.get().createInstance(T, item));
        }

        return list;
    }

    public static void fromJsonToObject(Object obj, String json) {
        CcJsonSelector selector = CcJsonSelector.create(json);
        CcJsonConverter.get().setFields(obj, selector);
    }

    public static CcJsonConverter get() {
        if (sConverter == null) {
            synchronized (CcJsonConverter.class) {
                if (sConverter == null) sConverter = new CcJsonConverter();
            }
        }
        return sConverter;
    }

    public <T> T createInstance(Class<T> cls, CcJsonSelector item) {
        return mFactory.getAdapter(cls).createInstance(item);
    }

    public void setFields(Object obj, CcJsonSelector item) {
        mFactory.getAdapter(obj.getClass()).setFields(obj, item);
    }

    public interface NamingPolicy {
        String getName(String string);
    }
}
