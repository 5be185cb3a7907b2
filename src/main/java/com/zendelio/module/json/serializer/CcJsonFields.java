/*
 * Lists a class's instance fields for reflective JSON reading, skipping static and transient ones
 * and making the rest accessible. Results are cached per class in a lazily created process-wide
 * singleton.
 */
package com.zendelio.module.json.serializer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CcJsonFields {
    private static volatile CcJsonFields sJsonFields;

    /**
     * Keyed by Class; the concurrent map lets reading threads share the cache without locking.
     */
    private Map<Class<?>, ArrayList<Field>> mFields = new ConcurrentHashMap<>();

    private static CcJsonFields get() {
        if (sJsonFields == null) {
            synchronized (CcJsonFields.class) {
                if (sJsonFields == null) {
                    sJsonFields = new CcJsonFields();
                }
            }
        }
        return sJsonFields;
    }

    public static ArrayList<Field> getFields(Class<?> cls) {
        return get().searchFields(cls);
    }

    ArrayList<Field> reflectFields(Class<?> c) {
        ArrayList<Field> fields = new ArrayList<>();
        // getDeclaredFields covers only fields declared on this class itself, so inherited fields
        // are neither listed nor filled.
        for (Field field : c.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    public ArrayList<Field> searchFields(Class<?> cls) {
        ArrayList<Field> field = mFields.get(cls);
        if (field == null) {
            field = reflectFields(cls);
            mFields.put(cls, field);
        }
        return field;
    }
}
