/*
 * A static façade over the app's default SharedPreferences, plus Editor, a thin wrapper that
 * create also builds over any named preferences file. The static initializer needs
 * CcAppContext.set to have run before this class is first touched. Every static method then
 * forwards to one shared Editor. Each write is committed synchronously on its own and returns
 * whether it reached storage.
 */
package com.zendelio.module.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Objects;

@Deprecated
public class CcPreferences
{
    /**
     * Built once in the static initializer below and shared by every static method.
     */
    private static final Editor sPreference;

    /**
     * Every put, remove and clear opens a fresh SharedPreferences.Editor and commits it at once,
     * so writes are not batched: two puts mean two synchronous disk writes. As with
     * SharedPreferences, reading a key stored under a different type throws ClassCastException.
     */
    public static class Editor
    {
        SharedPreferences   mPreferences;

        public Editor(SharedPreferences preferences)
        {
            this.mPreferences = preferences;
        }

        public boolean has(String key)
        {
            return this.mPreferences.contains(key);
        }

        public boolean put(String key, String value)
        {
            return this.mPreferences.edit().putString(key, value).commit();
        }

        public boolean put(String key, int value)
        {
            return this.mPreferences.edit().putInt(key, value).commit();
        }

        public boolean put(String key, long value)
        {
            return this.mPreferences.edit().putLong(key, value).commit();
        }

        public boolean put(String key, float value)
        {
            return this.mPreferences.edit().putFloat(key, value).commit();
        }

        public boolean put(String key, boolean value)
        {
            return this.mPreferences.edit().putBoolean(key, value).commit();
        }

        public boolean remove(String key)
        {
            return this.mPreferences.edit().remove(key).commit();
        }

        public boolean getBoolean(String key, boolean def)
        {
            return this.mPreferences.getBoolean(key, def);
        }

        /**
         * def is an int that Java widens to float, so 3 becomes 3.0f; getLong below widens its int
         * def to long the same way.
         */
        public float getFloat(String key, int def)
        {
            return this.mPreferences.getFloat(key, def);
        }

        public int getInt(String key, int def)
        {
            return this.mPreferences.getInt(key, def);
        }

        public long getLong(String key, int def)
        {
            return this.mPreferences.getLong(key, def);
        }

        public String getString(String key, String def)
        {
            return this.mPreferences.getString(key, def);
        }

        /**
         * A missing key yields "" rather than null, so only the two-argument form with a null
         * default can tell a missing key from an empty value.
         */
        public String getString(String key)
        {
            return this.mPreferences.getString(key, "");
        }

        public float getFloat(String key)
        {
            return this.mPreferences.getFloat(key, 0.0f);
        }

        public int getInt(String key)
        {
            return this.mPreferences.getInt(key, 0);
        }

        public long getLong(String key)
        {
            return this.mPreferences.getLong(key, 0L);
        }

        public boolean getBoolean(String key)
        {
            return this.mPreferences.getBoolean(key, false);
        }

        public boolean clear()
        {
            return this.mPreferences.edit().clear().commit();
        }
    }

    static {
        // If CcAppContext.get() is null here, requireNonNull throws during class initialization.
        // The JVM then raises ExceptionInInitializerError, and every later use of this class fails
        // with NoClassDefFoundError.
        throwNullPointerContextException();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CcAppContext.get());
        sPreference = new Editor(preferences);
    }

    public static boolean has(String key)
    {
        return sPreference.has(key);
    }

    public static boolean put(String key, String value)
    {
        return sPreference.put(key, value);
    }

    public static boolean put(String key, int value)
    {
        return sPreference.put(key, value);
    }

    public static boolean put(String key, long value)
    {
        return sPreference.put(key, value);
    }

    public static boolean put(String key, float value)
    {
        return sPreference.put(key, value);
    }

    public static boolean put(String key, boolean value)
    {
        return sPreference.put(key, value);
    }

    public static boolean remove(String key)
    {
        return sPreference.remove(key);
    }

    public static boolean getBoolean(String key, boolean def)
    {
        return sPreference.getBoolean(key, def);
    }

    public static float getFloat(String key, int def)
    {
        return sPreference.getFloat(key, def);
    }

    public static int getInt(String key, int def)
    {
        return sPreference.getInt(key, def);
    }

    public static long getLong(String key, int def)
    {
        return sPreference.getLong(key, def);
    }

    public static String getString(String key, String def)
    {
        return sPreference.getString(key, def);
    }

    public static String getString(String key)
    {
        return sPreference.getString(key, "");
    }

    public static float getFloat(String key)
    {
        // The 0 goes to the int-default getFloat and is widened to 0.0f.
        return sPreference.getFloat(key, 0);
    }

    public static int getInt(String key)
    {
        return sPreference.getInt(key, 0);
    }

    public static long getLong(String key)
    {
        return sPreference.getLong(key, 0);
    }

    public static boolean getBoolean(String key)
    {
        return sPreference.getBoolean(key, false);
    }

    public static boolean clear()
    {
        return sPreference.clear();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. Each call wraps a new Editor, and Android returns the same
     * SharedPreferences object for the same name. Unlike the static methods, this checks the
     * context on every call and throws NullPointerException with "context is null" when it is
     * unset.
     */
    public static Editor create(String name)
    {
        throwNullPointerContextException();

        SharedPreferences preferences = CcAppContext.get().getSharedPreferences(name, 0);
        Editor editor = new Editor(preferences);
        return editor;
    }

    private static void throwNullPointerContextException()
    {
        Objects.requireNonNull(CcAppContext.get(), "context is null");
    }
}
