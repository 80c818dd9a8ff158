/*
 * Stores strings in the app's private shared preferences. The context comes from setContext if it
 * was called, else from OkApplication; with neither, any read or write throws
 * NullPointerException.
 */
package com.lanvotec.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvotec.sdk.OkApplication;

/**
 * Key/value data saved on the device, in the app's shared preferences. Until setContext is called
 * the Application that OkApplication holds is used.
 */
public class DataUtils {
    private static final String NAME = "lanvotec_data";
    private static Context context;

    public static void setContext(Context ctx) {
        // Keeps the application context rather than the one passed, so a passed activity is not
        // held once it ends.
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        Context ctx = context != null ? context : OkApplication.get();
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the saved value, or null for a key never saved
     */
    public static String getData(String key) {
        return prefs().getString(key, null);
    }

    public static void saveData(String key, String value) {
        // commit writes synchronously, so the value is stored when saveData returns, and the
        // caller blocks meanwhile.
        prefs().edit().putString(key, value).commit();
    }

    /**
     * @return the number, or 0 when the text is no whole number
     */
    public static int convertToInt(String value) {
        try {
            // Trimming first makes " 42 " give 42; null, "", "4.2" or a number outside int range
            // all land in the catch and give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
