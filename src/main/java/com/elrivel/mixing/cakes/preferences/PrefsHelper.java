/*
 * Reads and writes typed values in one private SharedPreferences file and exposes the key names
 * that values are stored under. Each getter and setter opens the file by prefsName on every call,
 * so callers with any Context of the app see the same values. Values are read with fixed defaults,
 * and writes are committed with apply.
 */
package com.elrivel.mixing.cakes.preferences;

import android.content.Context;

public final class PrefsHelper {
    /**
     * Every read and write uses this file name; changing it would leave previously saved values in
     * the old file, where the helper no longer looks.
     */
    private static String prefsName = "madcake04202019_prefs";
    private static final String countRateKey = "count_rate";
    private static String adCountKey = "count_ads"; //key of count_ads
    private static String countCheckRateKey = "count_check_rate"; //key of count_check_rate
    private static String saveAdsKey = "save_ads"; //Key of save_ads
    private static String timeShowFullKey = "time_show_full"; //key of time_show_full
    private static String sourceKey = "abi_nguon"; //key of abi_nguon
    private static String clickCountKey = "count_click"; //key of count_click
    private static String clickTimeKey = "time_click"; //key of time_click

    public static final PrefsHelper INSTANCE = new PrefsHelper();

    private PrefsHelper() {
    }

    public final String getSourceKey() {
        return sourceKey;
    }

    public final String getAdCountKey() {
        return adCountKey;
    }

    public final String getCountCheckRateKey() {
        return countCheckRateKey;
    }

    public final String getClickCountKey() {
        return clickCountKey;
    }

    public final String getSaveAdsKey() {
        return saveAdsKey;
    }

    public final String getTimeShowFullKey() {
        return timeShowFullKey;
    }

    public final String getClickTimeKey() {
        return clickTimeKey;
    }

    /**
     * A missing key reads as the empty string here, 0 for ints and 0L for longs, so callers cannot
     * tell an unset key from a stored default value.
     */
    public String getStringPref(Context mContext, String key) {
        return mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
    }


    public int getIntPref(Context mContext, String key) {
        return mContext.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public long getLongPref(Context mContext, String key) {
        return mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    /**
     * apply updates the in-memory values at once and writes to disk asynchronously, so an
     * immediate get already returns the new value.
     */
    public void putStringPref(Context mContext, String key, String value) {
        mContext.getSharedPreferences(
           prefsName, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public void putIntPref(Context mContext, String key, int value) {
        mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public void putLongPref(Context mContext, String key, long value) {
        mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
