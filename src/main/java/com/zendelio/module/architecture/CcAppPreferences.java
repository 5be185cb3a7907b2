/*
 * Thin wrapper over SharedPreferences, either the one given or the default one for a context, with
 * typed getters that fall back to false, zero or an empty string, and put methods that each open a
 * fresh editor and apply it at once. Objects are stored as JSON strings and read back by decoding
 * to a requested class. The nested Editor lets several changes be chained before a single apply or
 * commit.
 */
package com.zendelio.module.architecture;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zendelio.module.common.CcUtils;
import com.zendelio.module.json.serializer.CcJsonSerializer;

@Deprecated
public class CcAppPreferences {
    private SharedPreferences mPreferences;

    public CcAppPreferences(SharedPreferences preferences) {
        this.mPreferences = preferences;
    }

    public CcAppPreferences(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void clear() {
        edit().clear().apply();
    }

    public Editor edit() {
        return new Editor( mPreferences.edit() );
    }

    public boolean has(String key) {
        return mPreferences.contains(key);
    }

    public void remove(String key) {
        edit().remove(key).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public float getFloat(String key) {
        return mPreferences.getFloat(key, 0.f);
    }

    public float getFloat(String key, int defValue) {
        return mPreferences.getFloat(key, defValue);
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key) {
        return mPreferences.getLong(key, 0);
    }

    public long getLong(String key, int defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
    
    /**
     * Java overload resolution picks the put by static type: put("k", 5) stores an int, while a
     * type with no overload of its own, such as a list, falls to the Object version and is stored
     * as JSON.
     */
    public void put(String key, int data) {
        edit().put(key, data).apply();
    }

    public void put(String key, long data) {
        edit().put(key, data).apply();
    }

    public void put(String key, float data) {
        edit().put(key, data).apply();
    }

    public void put(String key, boolean data) {
        edit().put(key, data).apply();
    }

    public void put(String key, String data) {
        edit().put(key, data).apply();
    }

    public void put(String key, Object data) {
        edit().put(key, data).apply();
    }

    public <T> T get(String key, Class<T> type) {
        // A missing key reads as an empty string, so missing and blank values return null without
        // decoding; a decode that yields null also returns null.
        String value = getString(key);
        if (!CcUtils.empty(value)) {
            T data = CcJsonSerializer.fromJson(value, type);
            if (data != null) return data;
        }

        return null;
    }

    public <T> T get(String key, T type) {
        // The target class is the default's runtime class, so the default must not be null; a
        // missing or undecodable value returns the default itself.
        T value = get(key, ((Class<T>)type.getClass()));
        return (value == null ? type : value);
    }

    /**
     * Chainable editor: each change method returns this, and nothing is stored until apply or
     * commit is called.
     */
    public static class Editor
    {
        private SharedPreferences.Editor mEditor;

        public Editor(SharedPreferences.Editor editor) {
            mEditor = editor;
        }

        public void apply() {
            mEditor.apply();
        }

        public Editor clear() {
            mEditor.clear();
            return this;
        }

        /**
         * Unlike apply, this writes synchronously and reports success as the returned boolean.
         */
        public boolean commit() {
            return mEditor.commit();
        }

        public Editor remove(String key) {
            mEditor.remove(key);
            return this;
        }

        public Editor put(String key, int data) {
            mEditor.putInt(key, data);
            return this;
        }

        public Editor put(String key, long data) {
            mEditor.putLong(key, data);
            return this;
        }

        public Editor put(String key, float data) {
            mEditor.putFloat(key, data);
            return this;
        }

        public Editor put(String key, boolean data) {
            mEditor.putBoolean(key, data);
            return this;
        }

        public Editor put(String key, String data) {
            mEditor.putString(key, data);
            return this;
        }

        public Editor put(String key, Object data) {
            // Kept as a JSON string, so it reads back through get with a class, or as raw text
            // through getString.
            mEditor.putString(key, CcJsonSerializer.toJson(data));
            return this;
        }
    }
}
