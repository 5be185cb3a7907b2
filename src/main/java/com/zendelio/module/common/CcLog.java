/*
 * Wraps android.util.Log behind a "Zendelio" tag prefix and decides where output goes. Each public
 * method builds its tag from the prefix plus getPostfix; the varargs forms run String.format
 * first. The helpers then print to System.out when setLogToPrintln(true) was called. Otherwise
 * they write to Logcat only when CcAppContext.isDebug reports a debug build, so a release build,
 * or an unset context, logs nothing.
 */
package com.zendelio.module.common;

import android.util.Log;

import com.zendelio.module.common.utils.CcAppUtils;

public class CcLog
{
    /**
     * When true, output goes to standard output whatever the build type, and the debug check is
     * skipped.
     */
    private static boolean logToprintln = false;

    private static final String ZENDELIO = "Zendelio";

    public static void setLogToPrintln(boolean enable)
    {
        logToprintln = enable;
    }

    public static void v(Object tag, String msg)
    {
        logv(ZENDELIO + getPostfix(tag), msg);
    }

    public static void d(Object tag, String msg)
    {
        logd(ZENDELIO + getPostfix(tag), msg);
    }

    public static void d(String msg)
    {
        logd(ZENDELIO, msg);
    }

    /**
     * A call with two String arguments, such as d("Net", "hello"), resolves to d(Object, String)
     * and not to this format overload, because Java chooses fixed-arity matches before varargs
     * ones.
     */
    public static void d(String format, Object...args)
    {
        logd(ZENDELIO, String.format(format, args));
    }

    public static void d(Object tag, String format, Object...args)
    {
        logd(ZENDELIO + getPostfix(tag), String.format(format, args));
    }

    public static void i(Object tag, String msg)
    {
        logi(ZENDELIO + getPostfix(tag), msg);
    }

    public static void w(Object tag, String msg)
    {
        logw(ZENDELIO + getPostfix(tag), msg);
    }

    public static void e(Object tag, String msg)
    {
        loge(ZENDELIO + getPostfix(tag), msg);
    }

    public static void v(Object tag, String msg, Object...args)
    {
        logv(ZENDELIO + getPostfix(tag), String.format(msg, args));
    }

    public static void i(Object tag, String msg, Object...args)
    {
        logi(ZENDELIO + getPostfix(tag), String.format(msg, args));
    }

    public static void w(Object tag, String msg, Object...args)
    {
        logw(ZENDELIO + getPostfix(tag), String.format(msg, args));
    }

    public static void e(Object tag, String msg, Object...args)
    {
        loge(ZENDELIO + getPostfix(tag), String.format(msg, args));
    }

    /**
     * A String tag is used as is, a Class gives its simple name, and any other object gives its
     * class's simple name. For example, "Net" gives "Zendelio-Net". An empty suffix leaves plain
     * "Zendelio", and a null tag throws NullPointerException.
     */
    static String getPostfix(Object tag)
    {
        String postfix;
        if(tag instanceof String) {
            postfix = (String)tag;
        } else if(tag instanceof Class) {
            postfix = ((Class)tag).getSimpleName();
        } else {
            postfix = tag.getClass().getSimpleName();
        }
        return !postfix.equals("") ? "-" + postfix : "";
    }

    static void logv(String tag, String msg)
    {
        if(logToprintln)
        {
            // The println form is "<level>/<tag>: <msg>", for example "D/Zendelio-Net: hello";
            // String.format prints a null msg as "null".
            System.out.println(String.format("%s/%s: %s", "V", tag, msg));
        }
        else if(CcAppContext.isDebug())
        {
            Log.v(tag, convNull(msg));
        }
    }

    static void logd(String tag, String msg)
    {
        if(logToprintln)
        {
            System.out.println(String.format("%s/%s: %s", "D", tag, msg));
        }
        else if(CcAppContext.isDebug())
        {
            Log.d(tag, convNull(msg));
        }
    }

    static void logi(String tag, String msg)
    {
        if(logToprintln)
        {
            System.out.println(String.format("%s/%s: %s", "I", tag, msg));
        }
        else if(CcAppContext.isDebug())
        {
            Log.i(tag, convNull(msg));
        }
    }

    static void logw(String tag, String msg)
    {
        if(logToprintln)
        {
            System.out.println(String.format("%s/%s: %s", "W", tag, msg));
        }
        else if(CcAppContext.isDebug())
        {
            // Warnings and errors append CcAppUtils.getCodeLine() on a new line after the message,
            // only in Logcat and not in the println path.
            Log.w(tag, convNull(msg) + "\n" + CcAppUtils.getCodeLine());
        }
    }

    static void loge(String tag, String msg)
    {
        if(logToprintln)
        {
            System.out.println(String.format("%s/%s: %s", "E", tag, msg));
        }
        else if(CcAppContext.isDebug())
        {
            Log.e(tag, convNull(msg) + "\n" + CcAppUtils.getCodeLine());
        }
    }

    /**
     * android.util.Log receives the text "null" in place of a null message.
     */
    static String convNull(String msg)
    {
        return msg == null ? "null" : msg;
    }
}
