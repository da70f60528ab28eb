/*
 * Wraps one private SharedPreferences file whose name XxCrashHandlerInfoUtils also uses directly.
 * The generic put and get dispatch on the runtime class of the value or the default. A key must
 * therefore be read with a default of the same class it was written with. Lists and objects go
 * through Gson as JSON strings and come back only through getList or getObj.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The SDK's SharedPreferences. get/put pick the type from the value (String, Integer, Boolean,
 * Float, Long); lists and objects are stored as JSON.
 */
public class SPUtils {

    private static final String FILE_NAME = "xinxin_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        // apply updates the in-memory copy at once and writes the file in the background.
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as Double or a custom object, is stored by toString. A null
            // value hands null to putString, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        // Reading a key stored as another type throws ClassCastException. For example, put(ctx,
        // "n", 3) followed by get(ctx, "n", "") fails, while get(ctx, "n", 0) returns 3.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void putList(Context context, String key, List<String> list) {
        sp(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * null when nothing is stored.
     */
    public static List<String> getList(Context context, String key) {
        String json = sp(context).getString(key, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void putObj(Context context, String key, Object object) {
        sp(context).edit().putString(key, new Gson().toJson(object)).apply();
    }

    public static <T> T getObj(Context context, String key, T defaultObject, Class<T> clazz) {
        String json = sp(context).getString(key, null);
        // A stored JSON "null" also parses to null, and then defaultObject is returned.
        T object = json == null ? null : new Gson().fromJson(json, clazz);
        return object == null ? defaultObject : object;
    }
}
