/*
 * Holds one process-wide application Context and reports whether the app is a debug build. set
 * must run before get or isDebug can return anything useful. isDebug reads BuildConfig.DEBUG by
 * reflection once and caches the answer.
 */
package com.zendelio.module.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

public class CcAppContext
{
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    /**
     * Null until isDebug settles an answer; after that the cached value is returned with no
     * reflection.
     */
    private static Boolean sIsDebug;

    public static Context get()
    {
        return sContext;
    }

    /**
     * A string resource named cc_package_name, when present, replaces the real package name as the
     * package searched for BuildConfig.
     */
    private static String getPackageName()
    {
        String packageName = sContext.getPackageName();
        int id = sContext.getResources().getIdentifier("cc_package_name", "string", packageName);
        if(id != 0) {
            return sContext.getResources().getString(id);
        } else {
            return packageName;
        }
    }

    /**
     * Return true if debug build
     */
    public static boolean isDebug()
    {
        if(sIsDebug != null)
        {
            return sIsDebug;
        }
        if(sContext == null)
        {
            Log.w("Zendelio-CcAppContext", "CcAppContext is null");
            return false;
        }

        String packageName = getPackageName();
        try
        {
            // Any failure to find the class or the field caches false; a DEBUG value that is not a
            // Boolean returns false without caching.
            Class clazz = Class.forName(packageName + ".BuildConfig");
            Field f = clazz.getField("DEBUG");
            Object object = f.get(null);
            if(object instanceof Boolean)
            {
                sIsDebug = (Boolean)object;
                return sIsDebug;
            }
        }
        catch (Exception e)
        {
            sIsDebug = false;
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Return application's context
     *
     * @param context Activity or Service or Application's context
     */
    public static Context set(Context context)
    {
        // Only the first call stores anything, and later contexts are ignored. A null context on
        // that first call throws NullPointerException.
        if(sContext == null)
        {
            synchronized (CcAppContext.class)
            {
                if(sContext == null)
                {
                    sContext = context.getApplicationContext();
                }
            }
        }
        return sContext;
    }
}
