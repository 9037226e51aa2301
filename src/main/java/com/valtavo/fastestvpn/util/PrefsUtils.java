/*
 * Wraps one static SharedPreferences instance with typed reads and writes. init sets the shared
 * prefs field, so it must be called before any get or put. The public put methods always pass
 * commit = true and write synchronously.
 */
package com.valtavo.fastestvpn.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    /**
     * Null until init runs, so any earlier get or put throws NullPointerException.
     */
    private static SharedPreferences prefs;
    private static final String DEFAULT_SHARED_PREFERENCES_FILENAME = "SpUtils_Storage";

    /**
     * A null, empty or whitespace-only name, e.g. "  ", selects
     * DEFAULT_SHARED_PREFERENCES_FILENAME. Whatever context is passed, the preferences come from
     * its application context.
     */
    public static void init(Context context, String fileName) {
        if (isBlank(fileName)) {
            fileName = DEFAULT_SHARED_PREFERENCES_FILENAME;
        }

        prefs = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        putInt(key, value, true);
    }

    /**
     * commit writes to disk before returning, while apply queues the write. The public overload
     * only reaches the commit branch.
     */
    private static void putInt(String key, int value, boolean commit) {
        if (commit) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static void putString(String key, String value) {
        putString(key, value, true);
    }

    private static void putString(String key, String value, boolean commit) {
        if (commit) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(key, value, true);
    }

    private static void putBoolean(String key, boolean value, boolean commit) {
        if (commit) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    private static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * A missing key yields "" rather than null, so callers can test the result with
     * TextUtils.isEmpty.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    /**
     * Returns true for null or when every character is whitespace, so "" and " \t" both count as
     * blank.
     */
    private static boolean isBlank(final String str) {
        if (str == null) {
            return true;
        }

        int strLen = str.length();

        for (int i = 0; i < strLen; i++) {
            if (Character.isWhitespace(str.charAt(i)) == false) {
                return false;
            }
        }

        return true;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
