/*
 * Builds and caches, per target class, an adapter that fills objects from a CcJsonSelector by
 * reflection. On first request the adapter records which declared fields to fill, with a query
 * expression for each, and which CcJsonConverted methods to call. setFields queries the selector
 * for each field and picks a conversion. It uses the value from
 * CcJsonConverterUtils.getPrimitiveField when that is non-null; otherwise it builds a list, array
 * or map, stores the raw selector, or builds a nested object through the field class's own
 * adapter. getArray, getList and getMap apply the same choice to each element and recurse into one
 * another for nested containers.
 */
package com.zendelio.module.json.converter;

import com.zendelio.module.json.CcJsonSelector;
import com.zendelio.module.json.converter.annotation.CcJsonClass;
import com.zendelio.module.json.converter.annotation.CcJsonConverted;
import com.zendelio.module.json.converter.annotation.CcJsonField;
import com.zendelio.module.json.converter.annotation.CcJsonIgnore;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CcJsonConverterTypeAdapterFactory {
    /**
     * Cache keyed by class; it is only read or written inside the synchronized getAdapter.
     */
    HashMap<Class<?>, TypeAdapter> mTypeAdapters = new HashMap<>();

    public CcJsonConverterTypeAdapterFactory() {
    }

    /**
     * Synchronized so that two threads cannot build separate adapters for one class. Each adapter
     * is stored before it is returned, so later lookups, including those made by nested
     * conversions, reuse it.
     */
    public synchronized <T> TypeAdapter<T> getAdapter(Class<T> cls) {
        TypeAdapter<T> adapter = mTypeAdapters.get(cls);
        if (adapter == null) {
            adapter = new TypeAdapter<>(cls);
            mTypeAdapters.put(cls, adapter);
        }
        return adapter;
    }

    /**
     * Built once per class; its lists are filled in the constructor and only read afterwards.
     */
    class TypeAdapter<T> {
        ArrayList<FieldData> mFieldDatas = new ArrayList<>();
        ArrayList<Method> mConvertedMethod = new ArrayList<>();
        Class<T> mCls;
        /**
         * Query applied to the root selector before field lookups; it is null when the class has
         * no non-empty CcJsonClass value.
         */
        String mClassExpression;

        TypeAdapter(Class<T> cls) {
            mCls = cls;

            CcJsonClass jsonClass = cls.getAnnotation(CcJsonClass.class);
            mClassExpression = jsonClass != null && !jsonClass.value().isEmpty() ? jsonClass.value() : null;
            CcJsonConverterNamingPolicy namingPolicy = jsonClass != null ? new CcJsonConverterNamingPolicy(jsonClass.namingPolicy()) : new CcJsonConverterNamingPolicy();
            // Only fields declared on cls itself are read, not those of its superclasses.
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);

                CcJsonField jsonField = field.getAnnotation(CcJsonField.class);
                // An explicit CcJsonField is checked before the CcJsonIgnore, static and transient
                // checks, so an annotated field is kept even if it is also static, transient or
                // ignored.
                if (jsonField != null) {
                    String expression = jsonField.value();
                    boolean ignoreClassQuery = jsonField.ignoreClassQuery();
                    mFieldDatas.add(new FieldData(field, expression, ignoreClassQuery));
                } else { // name derived from the naming policy
                    if (field.getAnnotation(CcJsonIgnore.class) != null) continue;
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    if (Modifier.isTransient(field.getModifiers())) continue;
                    // Without an annotation the key comes from the naming policy; with the default
                    // policy, a field named baseDate is read from base_date.
                    String expression = namingPolicy.getName(field.getName());
                    mFieldDatas.add(new FieldData(field, expression, false));
                }
            }

            for (Method method : CcJsonConverterUtils.getMethods(cls)) {
                method.setAccessible(true);
                if (method.getAnnotation(CcJsonConverted.class) == null) continue;

                Class<?>[] parameters = method.getParameterTypes();
                // A bad signature fails when the adapter is first built, not when the method would
                // be called.
                if (parameters.length != 1 || parameters[0] != CcJsonSelector.class) {
                    throw new IllegalArgumentException(String.format("%s() must have a CcJsonSelector parameter", method.getName()));
                }
                mConvertedMethod.add(method);
            }
        }

        public T createInstance(CcJsonSelector selector) {
            // The instance comes from CcJsonConverterUtils.newInstance and is then filled exactly
            // like an existing object.
            Object obj = CcJsonConverterUtils.newInstance(mCls);
            setFields(obj, selector);
            return (T) obj;
        }

        Object getArray(Type type, CcJsonSelector jsonArray) {
            // Handles both a plain array class such as String[] and a generic one such as
            // List<String>[], whose element type keeps its type arguments for getList or getMap.
            Type componentType = null;
            if (type instanceof Class) {
                componentType = ((Class) type).getComponentType();
            } else if (type instanceof GenericArrayType) {
                componentType = ((GenericArrayType) type).getGenericComponentType();
            }

            Class componentTypeClass = CcJsonConverterUtils.getRawType(componentType);
            // The length is fixed from the element count before iterating, and index advances once
            // per element whichever branch stores it.
            Object array = Array.newInstance(componentTypeClass, jsonArray.getJSONArrayCount());
            int index = 0;
            for (CcJsonSelector item : jsonArray) {
                // A non-null value from getPrimitiveField takes priority over every container and
                // object branch.
                Object primitiveField = CcJsonConverterUtils.getPrimitiveField(componentType, item);
                if (primitiveField != null) {
                    Array.set(array, index++, primitiveField);
                    continue;
                }
                if (CcJsonConverterUtils.instanceOf(componentTypeClass, List.class)) { // ArrayList
                    Array.set(array, index++, getList(componentType, item));
                } else if (componentTypeClass.isArray()) { // Array[]
                    Array.set(array, index++, getArray(componentType, item));
                } else if (CcJsonConverterUtils.instanceOf(componentTypeClass, Map.class)) { // Map
                    Array.set(array, index++, getMap(componentType, item));
                } else if (componentTypeClass == CcJsonSelector.class) {
                    Array.set(array, index++, item);
                } else {
                    TypeAdapter adapter = CcJsonConverterTypeAdapterFactory.this.getAdapter(componentTypeClass);
                    Array.set(array, index++, adapter.createInstance(item));
                }
            }
            return array;
        }

        ArrayList<Object> getList(Type type, CcJsonSelector jsonArray) {
            // The type is read as parameterized, such as List<Foo>, and only its first type
            // argument is used for the elements.
            ParameterizedType ptype = (ParameterizedType) type;
            Type itemType = ptype.getActualTypeArguments()[0];
            Class<?> itemTypeClass = CcJsonConverterUtils.getRawType(itemType);
            ArrayList<Object> arrayList = new ArrayList<>();
            for (CcJsonSelector item : jsonArray) {
                Object primitiveField = CcJsonConverterUtils.getPrimitiveField(itemType, item);
                if (primitiveField != null) {
                    arrayList.add(primitiveField);
                    continue;
                }
                if (CcJsonConverterUtils.instanceOf(itemTypeClass, List.class)) { // ArrayList
                    arrayList.add(getList(itemType, item));
                } else if (itemTypeClass.isArray()) { // Array[]
                    arrayList.add(getArray(itemType, item));
                } else if (CcJsonConverterUtils.instanceOf(itemTypeClass, Map.class)) { // Map
                    arrayList.add(getMap(itemType, item));
                } else if (itemTypeClass == CcJsonSelector.class) {
                    arrayList.add(item);
                } else {
                    TypeAdapter adapter = CcJsonConverterTypeAdapterFactory.this.getAdapter(itemTypeClass);
                    arrayList.add(adapter.createInstance(item));
                }
            }
            return arrayList;
        }

        HashMap<String, Object> getMap(Type type, CcJsonSelector jsonObject) {
            ParameterizedType ptype = (ParameterizedType) type;
            // Index 1 is the value type of Map<K, V>. Keys are always the JSON object's string
            // keys, so K is never consulted.
            Type itemType = ptype.getActualTypeArguments()[1];
            Class<?> itemTypeClass = CcJsonConverterUtils.getRawType(itemType);

            HashMap<String, Object> hashMap = new HashMap<>();
            // Each JSON object entry becomes one map entry, and its value is converted by the same
            // rules as list elements.
            Iterator<Map.Entry<String, CcJsonSelector>> iterator = jsonObject.toHashMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CcJsonSelector> entry = iterator.next();
                String key = entry.getKey();
                CcJsonSelector item = entry.getValue();

                Object primitiveField = CcJsonConverterUtils.getPrimitiveField(itemType, item);
                if (primitiveField != null) {
                    hashMap.put(key, primitiveField);
                    continue;
                }
                if (CcJsonConverterUtils.instanceOf(itemTypeClass, List.class)) { // ArrayList
                    hashMap.put(key, getList(itemType, item));
                } else if (itemTypeClass.isArray()) { // Array[]
                    hashMap.put(key, getArray(itemType, item));
                } else if (CcJsonConverterUtils.instanceOf(itemTypeClass, Map.class)) { // Map
                    hashMap.put(key, getMap(itemType, item));
                } else if (itemTypeClass == CcJsonSelector.class) {
                    hashMap.put(key, item);
                } else {
                    TypeAdapter adapter = CcJsonConverterTypeAdapterFactory.this.getAdapter(itemTypeClass);
                    hashMap.put(key, adapter.createInstance(item));
                }
            }
            return hashMap;
        }

        @SuppressWarnings("unchecked")
        public void setFields(Object obj, CcJsonSelector selector) {
            // When the selector reports null, the method returns before any field is set, so the
            // object keeps its existing values.
            if (selector.isNull()) return;

            // Queried once per call. Example: with a class value of data and a field key of name,
            // the field is read at data then name, unless its ignoreClassQuery is set.
            CcJsonSelector classSelector = mClassExpression != null ? selector.query(mClassExpression) : null;

            for (FieldData fieldData : mFieldDatas) {
                CcJsonSelector item;
                if (classSelector == null || fieldData.ignoreClassQuery) {
                    item = selector.query(fieldData.expression);
                } else {
                    item = classSelector.query(fieldData.expression);
                }

                Field field = fieldData.field;
                Class<?> fieldType = field.getType();
                Type fieldGenericType = field.getGenericType();

                try {
                    // Order matters: getPrimitiveField is tried first, then List, array and Map. A
                    // CcJsonSelector field receives the queried selector itself, and any other
                    // type is built by its own adapter.
                    Object primitiveField = CcJsonConverterUtils.getPrimitiveField(fieldGenericType, item);
                    if (primitiveField != null) {
                        field.set(obj, primitiveField);
                    } else if (CcJsonConverterUtils.instanceOf(fieldType, List.class)) { // ArrayList
                        field.set(obj, getList(fieldGenericType, item));
                    } else if (fieldType.isArray()) { // Array[]
                        field.set(obj, getArray(fieldGenericType, item));
                    } else if (CcJsonConverterUtils.instanceOf(fieldType, Map.class)) { // Map
                        field.set(obj, getMap(fieldGenericType, item));
                    } else if (fieldGenericType == CcJsonSelector.class) {
                        field.set(obj, item);
                    } else {
                        TypeAdapter adapter = CcJsonConverterTypeAdapterFactory.this.getAdapter(fieldType);
                        field.set(obj, adapter.createInstance(item));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // Converted methods run after every field is set and receive the root selector, not
            // the class-query one. They can therefore read already-filled fields and any other
            // part of the JSON.
            for (Method method : mConvertedMethod) {
                try {
                    // A failing method is reported by stack trace, and the remaining methods still
                    // run.
                    method.invoke(obj, selector);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One fillable field: the expression to query and whether to bypass the class query.
     */
    class FieldData {
        Field field;
        String expression;
        boolean ignoreClassQuery;

        public FieldData(Field field, String expression, boolean ignoreClassQuery) {
            this.field = field;
            this.expression = expression;
            this.ignoreClassQuery = ignoreClassQuery;
        }
    }
}
