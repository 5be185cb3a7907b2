/*
 * Static helpers for String and int arrays and lists: converting between arrays and ArrayLists,
 * finding, inserting and removing elements, splitting and joining strings, chunking lists, and
 * swapping null collections for empty ones. Insert and remove build a new array, one longer or
 * shorter or sized to what remains, and leave the input unchanged. The shorter putArray forms
 * append by passing the array length as the index, and inArray delegates to indexArray.
 */
package com.zendelio.module.common.utils;

import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.CcUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CcArrayUtils {

    // 기본형이 int인 배열만 생성할 수 있게 구현되어 있기 때문에 다른 형은 처리하지 않는다.
    public static int[] arrayListToIntArray(ArrayList<Integer> list) {
        // Each element is unboxed, so a null element throws NullPointerException here.
        int len = list.size();
        int[] out = new int[len];
        for (int i = 0; i < len; i++)
            out[i] = list.get(i);
        return out;
    }

    // 기본형이 String인 배열만 생성할 수 있게 구현되어 있기 때문에 다른 형은 처리하지 않는다.
    public static String[] arrayListToStringArray(ArrayList<String> list) {
        // Passing an empty array lets toArray allocate one of exactly the list's size.
        return list.toArray(new String[0]);
    }

    public static ArrayList<String> arrayToArrayList(String[] array) {
        // The result is a new ArrayList because the list from Arrays.asList is fixed-size and
        // backed by the array.
        return new ArrayList(Arrays.asList(array));
    }

    public static <E> List<E> foreach(List<E> object) {
        // Callers can loop without a null check, but the empty list returned is immutable and must
        // not be modified.
        return object != null ? object : Collections.<E>emptyList();
    }

    public static boolean inArray(String[] array, String str) {
        return indexArray(array, str) != -1;
    }

    public static int indexArray(String[] array, String str) {
        if (array == null) return -1;

        // The reference check lets a null str match a null element, so ({"a", null}, null) returns
        // 1, and only the first match is reported.
        for (int i = 0, len = array.length; i < len; i++)
            if (str == array[i] || (str != null && str.equals(array[i])))
                return i;

        return -1;
    }

    public static String join(ArrayList<String> strArray, String delimiter) {
        if (strArray == null) {
            CcLog.w(CcArrayUtils.class, "strArray == null");
            return "";
        }

        StringBuffer sb = new StringBuffer();
        boolean first = true;
        for (int i = 0, len = strArray.size(); i < len; i++) {
            String str = strArray.get(i);
            // Null elements are skipped with no delimiter added, so ["a", null, "b"] with ","
            // gives "a,b".
            if (str == null) continue;

            if (first) sb.append(str);
            else sb.append(delimiter + str);
            first = false;
        }

        return sb.toString();
    }

    public static String[] putArray(String[] array, String str) {
        return putArray(array, str, array.length);
    }

    public static String[] removeArray(String[] array, int idx) {
        if (array == null) return null;

        // Elements before idx copy across and later ones shift left, so ({a,b,c}, 1) gives {a,c}.
        // An idx at or past the last index drops the last element, and an empty array makes newLen
        // -1, which throws NegativeArraySizeException.
        int newLen = array.length - 1;
        String[] newArray = new String[newLen];

        for (int i = 0; i < newLen; i++) {
            if (i < idx) newArray[i] = array[i];
            else newArray[i] = array[i + 1];
        }

        return newArray;
    }

    public static ArrayList<String> split(String str, String delimiter) {
        if (CcUtils.empty(str)) {
            CcLog.w(CcArrayUtils.class, "str is empty");
            return new ArrayList<>();
        }

        ArrayList<String> strArray = new ArrayList<>();

        // The delimiter is matched literally, not as a regex, and empty pieces are kept, so
        // "a,,b," with "," gives ["a", "", "b", ""].
        int prevIdx = 0;
        while (true) {
            int idx = str.indexOf(delimiter, prevIdx);
            if (idx < 0) {
                // The text after the last delimiter is always added, which is the whole string
                // when no delimiter occurs.
                strArray.add(str.substring(prevIdx));
                break;
            }

            strArray.add(str.substring(prevIdx, idx));
            prevIdx = idx + delimiter.length();
        }

        return strArray;
    }

    public static <E> ArrayList<ArrayList<E>> subList(ArrayList<E> in, int unit) {
        ArrayList<ArrayList<E>> out = new ArrayList<>();
        int size = in.size();
        // The list is split into copies of at most unit elements, so size 7 with unit 3 gives
        // [0,3), [3,6) and [6,7). When size is not above unit, or unit is not positive, the single
        // chunk is the input list itself, not a copy.
        if (size > unit && unit > 0) {
            for (int i = 0; i < size; i = i + unit) {
                int max = (i + unit >= size) ? size : i + unit;
                out.add(new ArrayList<>(in.subList(i, max)));
            }
        } else
            out.add(in);
        return out;
    }

    public static ArrayList<Integer> arrayToArrayList(int[] array) {
        ArrayList<Integer> list = new ArrayList<Integer>(array.length);
        for (Integer i : array)
            list.add(i);
        return list;
    }

    public static <E> Set<E> foreach(Set<E> object) {
        return object != null ? object : Collections.<E>emptySet();
    }

    public static boolean inArray(int[] array, int value) {
        return indexArray(array, value) != -1;
    }

    public static int[] putArray(int[] array, int value) {
        return putArray(array, value, array.length);
    }

    public static <K, V> Map<K, V> foreach(Map<K, V> object) {
        return object != null ? object : Collections.<K, V>emptyMap();
    }

    public static int indexArray(int[] array, int value) {
        if (array == null) return -1;

        for (int i = 0, len = array.length; i < len; i++)
            if (value == array[i])
                return i;

        return -1;
    }

    public static String[] putArray(String[] array, String str, int idx) {
        if (array == null) return null;

        // idx is clamped into 0..array.length, so a negative index prepends and a larger one
        // appends.
        if (idx < 0) idx = 0;
        else if (idx > array.length) idx = array.length;

        int newLen = array.length + 1;
        String[] newArray = new String[newLen];
        // Positions before idx copy straight, positions after take the element one to the left,
        // and idx gets str, so ({a,b}, "x", 1) gives {a,x,b}.
        for (int i = 0; i < newLen; i++) {
            if (i < idx) newArray[i] = array[i];
            else if (i > idx) newArray[i] = array[i - 1];
            else newArray[i] = str;
        }

        return newArray;
    }

    public static String[] removeArray(String[] array, String str) {
        if (array == null) return null;

        // The first pass counts every match so the result is sized exactly. The second pass keeps
        // the non-matches in order, so all occurrences are removed.
        int outLen = 0;
        for (int i = 0, len = array.length; i < len; i++)
            if (str == array[i] || (str != null && str.equals(array[i])))
                outLen++;

        String[] out = new String[array.length - outLen];

        int j = 0;
        for (int i = 0, len = array.length; i < len; i++)
            if (str != array[i] && (str == null || !str.equals(array[i])))
                out[j++] = array[i];

        return out;
    }

    public static int[] putArray(int[] array, int value, int idx) {
        if (array == null) return null;

        if (idx < 0) idx = 0;
        else if (idx > array.length) idx = array.length;

        int newLen = array.length + 1;
        int[] newArray = new int[newLen];
        for (int i = 0; i < newLen; i++) {
            if (i < idx) newArray[i] = array[i];
            else if (i > idx) newArray[i] = array[i - 1];
            else newArray[i] = value;
        }

        return newArray;
    }

    public static int[] removeArray(int[] array, int idx) {
        if (array == null) return null;

        // Uses the same shifting as the String overload, including its out-of-range and
        // empty-array cases.
        int newLen = array.length - 1;
        int[] newArray = new int[newLen];

        for (int i = 0; i < newLen; i++) {
            if (i < idx) newArray[i] = array[i];
            else newArray[i] = array[i + 1];
        }

        return newArray;
    }

    public static <E> E[] foreach(E[] object, E[] defaults) {
        // When object is null the caller's defaults array comes back, and it may itself be null.
        return object != null ? object : defaults;
    }
}
