/*
 * Stores form strings by key in one private SharedPreferences file; a key never written reads back
 * as "". putValue uses commit, which writes before returning.
 */
package com.jd.lib.airticket.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 表单内容（城市、日期、联系人等）的本地保存，未保存时读出""
 */
public class FormFieldWriter {
    private static final String NAME = "airticket_form";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void putValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }
}
