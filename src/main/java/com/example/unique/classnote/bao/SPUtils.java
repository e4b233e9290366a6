/*
 * Each call opens the private "classnote" file through getSP. Only Integer and String values are
 * told apart: any other default or value is cast to String.
 */
package com.example.unique.classnote.bao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's values in one SharedPreferences file. A value read back has the type
 * of the given default.
 */
public class SPUtils {
    private static final String FILE_NAME = "classnote";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return getSP(context).contains(key);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // An Integer default selects getInt, e.g. get(context, "noteId", 1) returns an Integer.
        if (defaultObject instanceof Integer)
            return getSP(context).getInt(key, (Integer) defaultObject);
        return getSP(context).getString(key, (String) defaultObject);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSP(context).edit();
        if (object instanceof Integer)
            editor.putInt(key, (Integer) object);
        else
            editor.putString(key, (String) object);
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }
}
