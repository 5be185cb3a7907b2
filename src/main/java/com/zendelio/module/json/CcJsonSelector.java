/*
 * Wraps one JSON node (a JSONObject, a JSONArray, a scalar or a raw string) and reads it through
 * path queries and typed getters that do not throw when a node is missing or has the wrong type.
 * create() turns text into the held node. query() walks a path of '>'-separated keys and [index]
 * parts and returns a new selector around whatever it reached, which may be null. Each typed
 * getter first asks the shared ConverterProvider for a registered Converter, then tries instanceof
 * checks and string parsing, and finally logs and returns a fixed fallback. The getters that take
 * a query combine both steps.
 */
package com.zendelio.module.json;

import android.util.Pair;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.CcUtils;
import com.zendelio.module.common.utils.CcAppUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CcJsonSelector implements Iterable<CcJsonSelector> {
    /**
     * Fallbacks returned when a node is missing or unreadable as the requested type. getDouble and
     * getLong also return FAILED_INT, so their fallback is 0.
     */
    static final boolean FAILED_BOOLEAN = false;
    static final int FAILED_INT = 0;
    static final String FAILED_STRING = "";

    /**
     * Holds a JSONObject, a JSONArray, a String, a boxed value from org.json, or JSONObject.NULL.
     * It is null when parsing failed or a query path was not found.
     */
    private Object mJson;

    /**
     * Process-wide singleton that is created lazily with double-checked locking. The volatile
     * field makes the published instance visible to other threads.
     */
    static class ConverterProvider {
        private static volatile ConverterProvider sProvider;

        static ConverterProvider get() {
            if (sProvider == null) {
                synchronized (ConverterProvider.class) {
                    if (sProvider == null) {
                        sProvider = new ConverterProvider();
                    }
                }
            }

            return sProvider;
        }

        /**
         * Kept in registration order. Several converters may share a class, and the first non-null
         * result wins.
         */
        ArrayList<Pair<Class<?>, Converter<?>>> mConverters = new ArrayList<>();

        void addConverter(Converter<?> converter) {
            try {
                // The key is the return type of convert(Object) as reflected on the converter's
                // runtime class. A subclass that declares its convert as returning String is keyed
                // under String.class, while one declared as returning Object only answers Object
                // requests. If the lookup fails, the converter is silently not added.
                Method method = converter.getClass().getMethod("convert", Object.class);
                Class<?> returnType = method.getReturnType();
                mConverters.add(Pair.create(returnType, converter));
            } catch (NoSuchMethodException e) {

            }
        }

        <T extends Object> T convert(Class<T> cls, Object data) {
            // The class is compared by identity, so a converter keyed by Integer.class does not
            // serve int.class or Number.class. A converter that returns null lets later ones try.
            for (Pair<Class<?>, Converter<?>> converterPair : mConverters) {
                if (converterPair.first == cls) {
                    Object result = ((Converter) converterPair.second).convert(data);
                    if (result != null) {
                        return (T) result;
                    }
                }
            }

            return null;
        }
    }

    public static <T> void addConverter(Converter<T> converter) {
        ConverterProvider.get().addConverter(converter);
    }

    public static abstract class Converter<T> {
        public abstract T convert(Object data);
    }

    // region Constructors
    public static CcJsonSelector create(String data) {
        return new CcJsonSelector(data);
    }

    /**
     * Strings are classified only by their first and last characters. "{...}" becomes an object
     * and "[...]" an array. Anything else, such as "42" or "true", is kept as a raw String for the
     * getters to parse. On a JSONException the warning is logged and mJson stays null, so the
     * selector acts like a missing node.
     */
    private CcJsonSelector(String data) {
        if (data == null)
            throw new RuntimeException("json is null.");

        try {
            if (data.startsWith("{") && data.endsWith("}")) {
                mJson = new JSONObject(data);
            } else if (data.startsWith("[") && data.endsWith("]")) {
                mJson = new JSONArray(data);
            } else {
                mJson = data;
            }
        } catch (JSONException e) {
            CcLog.w(this, "Constructor argument is not JSON. " + data);
            e.printStackTrace();
        }
    }

    private CcJsonSelector(Object data) {
        mJson = data;
    }
    // endregion

    <T extends Object> T convert(Class<T> cls) {
        return mJson != null ? ConverterProvider.get().convert(cls, mJson) : null;
    }

    public Object getObject() {
        return mJson;
    }

    // region JSONArray methods
    Object getArray(Object json, int i) {
        // Returns null for a non-array node or an index past the end. Callers pass only
        // non-negative indexes. A JSON null element comes back as JSONObject.NULL, not as null.
        try {
            if (json instanceof JSONArray) {
                JSONArray array = (JSONArray) json;
                if (i < array.length())
                    return array.get(i);
            }
        } catch (JSONException e) {

        }
        return null;
    }

    /**
     * Only a converter result or a real JSONArray node is returned. Otherwise a new empty array is
     * returned, and nothing added to it reaches the tree.
     */
    public JSONArray getJSONArray() {
        JSONArray converted = convert(JSONArray.class);
        if (converted != null)
            return converted;

        try {
            if (mJson instanceof JSONArray) {
                return (JSONArray) mJson;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        printLog("getJSONArray()");
        return new JSONArray();
    }

    public int getJSONArrayCount() {
        return getJSONArray().length();
    }
    // endregion

    // region JSONObject methods
    Object getObject(Object json, String key) {
        // A missing key or a non-object node yields null, while a key holding JSON null yields
        // JSONObject.NULL.
        try {
            if (json instanceof JSONObject) {
                JSONObject object = (JSONObject) json;
                if (object.has(key))
                    return object.get(key);
            }
        } catch (JSONException e) {

        }
        return null;
    }

    public JSONObject getJSONObject() {
        JSONObject converted = convert(JSONObject.class);
        if (converted != null)
            return converted;

        try {
            if (mJson instanceof JSONObject) {
                return (JSONObject) mJson;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        printLog("getJSONObject()");
        return new JSONObject();
    }
    // endregion

    // region String methods
    public String getString() {
        String converted = convert(String.class);
        if (converted != null)
            return converted;

        // Numbers and booleans become text, for example 42 becomes "42". Object and array nodes
        // are not turned into text here; they give "".
        if (mJson instanceof String)
            return (String) mJson;
        else if (mJson instanceof Integer || mJson instanceof Long || mJson instanceof Double || mJson instanceof Boolean)
            return mJson.toString();

        printLog("getString()");
        return FAILED_STRING;
    }
    // endregion

    // region Boolean methods
    public boolean getBoolean() {
        Boolean converted = convert(Boolean.class);
        if (converted != null)
            return converted;

        // Boolean.parseBoolean makes "TRUE" true, but "yes" becomes false without any log.
        try {
            if (mJson instanceof Boolean)
                return (Boolean) mJson;
            else if (mJson instanceof String)
                return Boolean.parseBoolean((String) mJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        printLog("getBoolean()");
        return FAILED_BOOLEAN;
    }
    // endregion

    // region Integer methods
    public int getInt() {
        Integer converted = convert(Integer.class);
        if (converted != null)
            return converted;

        // Only an Integer or a numeric String is read. A Long or Double node, such as 3.5, falls
        // through, is logged and gives 0. "abc" throws NumberFormatException, which is caught and
        // printed, and 0 is returned.
        try {
            if (mJson instanceof Integer)
                return (Integer) mJson;
            else if (mJson instanceof String)
                return Integer.parseInt((String) mJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        printLog("getInt()");
        return FAILED_INT;
    }
    // endregion

    // region Double methods
    public double getDouble() {
        Double converted = convert(Double.class);
        if (converted != null)
            return converted;

        // An Integer or Long node is widened to double, and the string "1e3" parses to 1000.0.
        try {
            if (mJson instanceof Double)
                return (Double) mJson;
            else if (mJson instanceof Integer)
                return (Integer) mJson;
            else if (mJson instanceof Long)
                return (Long) mJson;
            else if (mJson instanceof String)
                return Double.parseDouble((String) mJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        printLog("getDouble()");
        return FAILED_INT;
    }
    // endregion

    // region Long methods
    public long getLong() {
        Long converted = convert(Long.class);
        if (converted != null)
            return converted;

        // A Double node is not accepted here and gives 0.
        try {
            if (mJson instanceof Long)
                return (Long) mJson;
            else if (mJson instanceof Integer)
                return (Integer) mJson;
            else if (mJson instanceof String)
                return Long.parseLong((String) mJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        printLog("getLong()");
        return FAILED_INT;
    }
    // endregion

    // region Parse
    public int parseInt(String data, int failed) {
        // A null or non-numeric input returns failed. query() passes -1 so that a segment without
        // an index skips the array step.
        if (data != null) {
            try {
                return Integer.parseInt(data);
            } catch (NumberFormatException e) {
            }
        }

        return failed;
    }

    public String[] getKeyIndex(String key) {
        // Traced for "items[2]": the '[' is at 5, so the key is "items", and the ']' is at 7,
        // which equals length-1, so the index is "2". "[0]" gives an empty key and "0". "a[1]x"
        // gives key "a" and a null index, because ']' is not the last character. A segment with no
        // '[' gives a null index.
        String[] tuple = new String[2];
        int tag = key.indexOf("[");
        if (tag >= 0) {
            tuple[0] = key.substring(0, tag);

            int tagLast = key.indexOf("]");
            boolean valid = tagLast >= 0;
            valid &= tagLast == (key.length() - 1);
            if (valid) {
                tuple[1] = key.substring(tag + 1, tagLast);
            }
        } else {
            tuple[0] = key;
        }
        return tuple;
    }

    public ArrayList<String> split(String str, String delimiter) {
        ArrayList<String> results = new ArrayList<>();

        int prev = 0;
        // Empty pieces are kept: "a>b" gives [a, b], "a>>b" gives [a, "", b], and "" gives [""].
        // The list is never empty.
        for (int i; (i = str.indexOf(delimiter, prev)) > -1; prev = i + 1) {
            results.add(str.substring(prev, i));
        }
        results.add(str.substring(prev));

        return results;
    }
    // endregion

    public CcJsonSelector query(int index) {
        // For example, query(3) becomes "[3]", which selects element 3 of this array node.
        return query("[".concat(Integer.toString(index)).concat("]"));
    }

    public CcJsonSelector query(String format, Object... args) {
        return query(String.format(format, args));
    }

    public CcJsonSelector query(String query) {
        // A null node returns this selector itself rather than a new one.
        Object data = mJson;

        if (data == null)
            return CcJsonSelector.this;

        // Traced for "items[2]>name": the first segment moves into key "items" and then to element
        // 2, and the second moves into "name" with no index step. A failed step stops the loop and
        // the result wraps null, so isNull() reports a missing path.
        for (String keyIndex : split(query, ">")) {
            String[] keyTuple = getKeyIndex(keyIndex);
            String key = keyTuple[0];
            String index = keyTuple[1];

            // When CcUtils.empty reports an empty key, as for a bare "[1]" segment, the index
            // applies to the current node.
            if (!CcUtils.empty(key)) {
                data = getObject(data, key);
                if (data == null)
                    break;
            }

            int _index = parseInt(index, -1);
            if (_index < 0)
                continue;

            data = getArray(data, _index);
            if (data == null)
                break;
        }

        return new CcJsonSelector(data);
    }

    // region Has
    public boolean has(String query) {
        // This is false for a JSON null value too, because isNull() matches the text "null".
        return !query(query).isNull();
    }
    // endregion

    // region Empty methods
    public boolean isEmpty(String query) {
        return query(query).isEmpty();
    }

    public boolean isEmpty() {
        // The check is textual, so a raw "" string, {} and [] all count as empty, while the number
        // 0 does not.
        return mJson == null || mJson.toString().equals("")
                || mJson.toString().equals("{}")
                || mJson.toString().equals("[]");
    }
    // endregion

    // region Null methods
    public boolean isNull(String query) {
        return query(query).isNull();
    }

    public boolean isNull() {
        // True for a Java null, for JSONObject.NULL (whose text is "null"), and for any string
        // equal to "null" ignoring case, such as "NULL".
        return mJson == null || mJson.toString().equalsIgnoreCase("null");
    }
    // endregion

    // region Log methods
    void printLog(String format, Object... args) {
        // Runs only when CcAppContext.isDebug() is true. It names the node's class and includes
        // the text from CcAppUtils.getCodeLine().
        if (CcAppContext.isDebug()) {
            CcLog.w(this, String.format("%s is failed. This node is %s\n%s",
                    String.format(format, args),
                    mJson != null ? mJson.getClass().getSimpleName() : "null",
                    CcAppUtils.getCodeLine()));
        }
    }

    void printLog(String message) {
        if (CcAppContext.isDebug()) {
            CcLog.w(this, String.format("%s is failed. This node is %s\n%s",
                    message,
                    mJson != null ? mJson.getClass().getSimpleName() : "null",
                    CcAppUtils.getCodeLine()));
        }
    }
    // endregion

    public JSONArray getJSONArray(String query) {
        // As in each query getter below, a missing or null path is logged here. A present node of
        // the wrong type is logged by the getter it is handed to, which also returns that getter's
        // fallback.
        CcJsonSelector data = query(query);
        if (!data.isNull())
            return data.getJSONArray();
        else {
            printLog("getJSONArray(\"%s\")", query);
            return new JSONArray();
        }
    }

    public int getJSONArrayCount(String query) {
        return getJSONArray(query).length();
    }

    public JSONObject getJSONObject(String query) {
        CcJsonSelector data = query(query);
        if (!data.isNull())
            return data.getJSONObject();
        else {
            printLog("getJSONObject(\"%s\")", query);
            return new JSONObject();
        }
    }

    public String getString(String query) {
        CcJsonSelector data = query(query);
        if (!data.isNull())
            return data.getString();
        else {
            printLog("getString(\"%s\")", query);
            return FAILED_STRING;
        }
    }

    public boolean getBoolean(String query) {
        CcJsonSelector data = query(query);
        if (!data.isNull())
            return data.getBoolean();
        else {
            printLog("getBoolean(\"%s\")", query);
            return FAILED_BOOLEAN;
        }
    }

    public int getInt(String query) {
        CcJsonSelector data = query(query);
        if (!data.isNull())
            return data.getInt();
        else {
            printLog("getInt(\"%s\")", query);
            return FAILED_INT;
        }
    }

    public double getDouble(String query) {
        CcJsonSelector data = query(query);
        if (!data.isNull())
            return data.getDouble();
        else {
            printLog("getDouble(\"%s\")", query);
            // The fallback for a missing double is 0.0.
            return FAILED_INT;
        }
    }

    public long getLong(String query) {
        CcJsonSelector data = query(query);
        if (!data.isNull())
            return data.getLong();
        else {
            printLog("getLong(\"%s\")", query);
            return FAILED_INT;
        }
    }

    // 해당 노드가 JSONArray 이면 각 요소를 CcJsonSelector ArrayList 로 변환한다.
    public ArrayList<CcJsonSelector> toArrayList() {
        ArrayList<CcJsonSelector> arrayList = new ArrayList<>();

        // A non-array node, an object included, gives an empty list. JSON null elements are
        // wrapped as JSONObject.NULL.
        if (mJson instanceof JSONArray) {
            JSONArray array = (JSONArray) mJson;
            for (int i = 0; i < array.length(); i++) {
                arrayList.add(new CcJsonSelector(getArray(array, i)));
            }
        }

        return arrayList;
    }

    // 해당 노드가 JSONObject 이면 CcJsonSelector Map 형태로 변환한다.
    public HashMap<String, CcJsonSelector> toHashMap() {
        HashMap<String, CcJsonSelector> hashMap = new HashMap<>();

        if (mJson instanceof JSONObject) {
            JSONObject object = (JSONObject) mJson;

            // Each value is wrapped as stored, so a key holding JSON null maps to a selector whose
            // isNull() is true.
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                hashMap.put(key, new CcJsonSelector(getObject(object, key)));
            }
        }

        return hashMap;
    }

    @Override
    public Iterator<CcJsonSelector> iterator() {
        // The elements are copied when the iterator is created, so later changes to the array are
        // not seen. A non-array node iterates nothing.
        final ArrayList<CcJsonSelector> list = toArrayList();
        final int size = list.size();

        return new Iterator<CcJsonSelector>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                return index < size;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public CcJsonSelector next() {
                return list.get(index++);
            }
        };
    }

    @Override
    public String toString() {
        // A null node prints "null", the same as JSON null, so this text cannot tell the two
        // apart.
        return mJson != null ? mJson.toString() : "null";
    }
}
