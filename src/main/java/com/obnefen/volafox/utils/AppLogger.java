/*
 * Gates all debug logging through the orhanobut Logger behind one static switch. Every method
 * returns without logging unless enabled is true, and most also skip null or empty input.
 * Logger.init runs once when the class loads, and the Settings it returns are kept so the
 * call-depth variants can change how many method lines Logger prints for one call.
 */
package com.obnefen.volafox.utils;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;

public class AppLogger {
    /**
     * Defaults to false, so every method below does nothing until a caller sets it to true.
     */
    public static boolean enabled = false;
    /**
     * Settings returned by Logger.init. A methodCount change made through it applies to every
     * later Logger call until it is set again.
     */
    private static Settings logger;
    static{
        logger = Logger.init("JYLOG");
    }
    public static void logObject(Object object)
    {
        if(!enabled || object==null)return;
        Logger.d(object);
    }
    public static void logMessage(String message)
    {

        if(!enabled || TextUtils.isEmpty(message))return;
        // The cast makes Java pick the Logger.d(Object) overload instead of Logger.d(String, Object...).
        Logger.d((Object)message);
    }
    public static void logWithCallDepth(String message,int callDepth)
    {
        if(!enabled)return;
        // methodCount gets callDepth before the message and 2 after it. The second call runs even
        // when the message is empty.
        logger.methodCount(callDepth);
        if(!TextUtils.isEmpty(message)) {
            Logger.d(message, new Object[0]);
        }
        // This resets the count to a fixed 2, not to its earlier value, so every later log call
        // shows two method lines.
        logger.methodCount(2);
    }
    public static void logTrace(String trace)
    {
        if(!enabled || TextUtils.isEmpty(trace))return;
        // Traces log at info level, the same level that logInfo uses.
        Logger.i(trace, new Object[0]);
    }
    public static void logTraceWithCallDepth(String trace,int callDepth)
    {
        if(!enabled)return;
        logger.methodCount(callDepth);
        if(!TextUtils.isEmpty(trace)) {
            Logger.i(trace, new Object[0]);
        }
        logger.methodCount(2);
    }
    public static void logInfo(String info)
    {
        if(!enabled || TextUtils.isEmpty(info))return;
        Logger.i(info, new Object[0]);
    }
    public static void logDebug(String debug)
    {
        if(!enabled || TextUtils.isEmpty(debug))return;
        Logger.d(debug, new Object[0]);
    }
    public static void logJson(String json)
    {
        if(!enabled || TextUtils.isEmpty(json))return;
        // Logger.json formats the string as JSON before it prints it.
        Logger.json(json);
    }
}
