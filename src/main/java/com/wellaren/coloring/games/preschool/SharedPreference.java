/*
 * Wraps SharedPreferences in two ways. An instance bound to prefName and prefKey stores and reads
 * a single int in that file. The settings methods always use the fixed "app_settings" file,
 * whatever names the instance has. Every save uses apply, which updates memory at once and writes
 * to disk in the background, so a read right after a save sees the new value. getImageName alone
 * reads from the instance's own file rather than the settings file.
 */
package com.wellaren.coloring.games.preschool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One stored int (the launch counter, the never-show flag, ...) under prefName/prefKey, and the
 * app-wide settings. The settings are kept in one file whatever the instance's names, so a value
 * that SettingsActivity saves is the value MainActivity reads.
 */
public class SharedPreference {
    private static final String SETTINGS = "app_settings";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_MUSIC = "music";
    private static final String KEY_LOCALE = "locale";
    private static final String KEY_LANG_INDEX = "lang_index";
    private static final String KEY_STORAGE_NEVER = "storage_permission_never";
    private static final String KEY_FIRST_TIME = "first_time";
    private static final String KEY_IMAGE_NAME = "image_name";
    private static final String KEY_BUY = "buy_choise";

    private final String prefName;
    private final String prefKey;

    /**
     * The pair picks the file and the key, so two instances built with the same pair share one
     * stored value.
     */
    public SharedPreference(String prefName, String prefKey) {
        this.prefName = prefName;
        this.prefKey = prefKey;
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    public void save(Context context, int value) {
        // Each call rewrites the int under prefKey; saving the value already stored changes
        // nothing.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(prefKey, value).apply();
    }

    public int getValue(Context context) {
        // Returns 0 when nothing was saved yet, so a counter starts from zero and a flag starts
        // unset.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(prefKey, 0);
    }

    public void saveSettingSound(Context context, int value) {
        settings(context).edit().putInt(KEY_SOUND, value).apply();
    }

    public int getSettingSound(Context context) {
        // When nothing is stored, sound and music default to on, the locale to "en", the language
        // index to 0 and the never-ask flag to false.
        return settings(context).getInt(KEY_SOUND, MyConstant.SOUND_ON);
    }

    public void saveSettingMusic(Context context, int value) {
        settings(context).edit().putInt(KEY_MUSIC, value).apply();
    }

    public int getSettingMusic(Context context) {
        return settings(context).getInt(KEY_MUSIC, MyConstant.MUSIC_ON);
    }

    public void saveLocale(Context context, String locale) {
        settings(context).edit().putString(KEY_LOCALE, locale).apply();
    }

    public String getLocale(Context context) {
        return settings(context).getString(KEY_LOCALE, "en");
    }

    /**
     * Static, so it can be called without an instance, unlike getIndexLang, which reads the same
     * key.
     */
    public static void saveIndexLang(Context context, int index) {
        settings(context).edit().putInt(KEY_LANG_INDEX, index).apply();
    }

    public int getIndexLang(Context context) {
        return settings(context).getInt(KEY_LANG_INDEX, 0);
    }

    public void saveStoragePermissionNever(Context context, boolean never) {
        settings(context).edit().putBoolean(KEY_STORAGE_NEVER, never).apply();
    }

    public boolean getStoragePermissionNever(Context context) {
        // Returns false until saveStoragePermissionNever stores true, so the permission prompt is
        // allowed by default.
        return settings(context).getBoolean(KEY_STORAGE_NEVER, false);
    }

    public void saveSettingFirstTime(Context context, boolean firstTime) {
        settings(context).edit().putBoolean(KEY_FIRST_TIME, firstTime).apply();
    }

    public String getImageName(Context context) {
        // Reads KEY_IMAGE_NAME from the file named prefName, so it depends on which instance is
        // asked.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(KEY_IMAGE_NAME, "");
    }

    /** The purchase state: 0 (unpaid) unless a purchase was stored; this app stores none. */
    public static int getBuyChoise(Context context) {
        return settings(context).getInt(KEY_BUY, 0);
    }
}
