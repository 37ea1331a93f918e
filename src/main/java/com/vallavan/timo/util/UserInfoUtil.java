/*
 * Stores one user record under a fixed preferences file and key, and each save replaces it. A null
 * from getUserBean is how a caller can tell that nobody is saved.
 */
package com.vallavan.timo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.vallavan.timo.bean.UserBean;

/**
 * Keeps the logged-in user (the whole UserBean, token included) in SharedPreferences as JSON.
 */
public class UserInfoUtil {

    private static final String PREFS = "user_info";
    private static final String KEY_USER = "user_bean";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveUserBean(Context context, UserBean userBean) {
        // commit writes synchronously, so the user is on disk before this returns. A new Gson is
        // built on each call.
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(userBean)).commit();
    }

    /**
     * The saved user, or null when none is saved.
     */
    public static UserBean getUserBean(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, UserBean.class);
    }

    public static void clearUserBean(Context context) {
        prefs(context).edit().remove(KEY_USER).commit();
    }
}
