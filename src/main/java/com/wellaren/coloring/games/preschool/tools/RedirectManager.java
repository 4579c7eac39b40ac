/*
 * Sends ACTION_VIEW intents for rating, the publisher's apps, the facebook page and the store
 * entry of a given package, all through open, which tries a primary link and, when no activity
 * handles it, one fallback. openAppSettings starts its intent directly instead.
 */
package com.wellaren.coloring.games.preschool.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.SettingsActivity;

/**
 * Opens pages outside the app with ACTION_VIEW: the store entry of this or another app, the
 * maker's store page, the facebook page. A store link falls back to its web page when no store
 * app handles it.
 */
public class RedirectManager {
    private static final String PUBLISHER = "Placeholder Publisher";

    public static void rateUs(Context context) {
        // Rating shows this app's own package in the store.
        showAppInStore(context, context.getPackageName());
    }

    public static void moreApps(Context context) {
        open(context, "market://search?q=pub:" + PUBLISHER,
                "https://play.google.com/store/search?q=pub:" + PUBLISHER);
    }

    /** The facebook app opens the page by its id; without the app the page opens in the browser. */
    public static void openFacebookURl(Context context) {
        // Uses the fb link only when the facebook app's package is installed, and keeps the web
        // address as its fallback.
        if (MainActivity.isPackageExisted(context, "com.facebook.katana")) {
            open(context, "fb://page/" + SettingsActivity.FACEBOOK_PAGE_ID, SettingsActivity.FACEBOOK_URL);
        } else {
            open(context, SettingsActivity.FACEBOOK_URL, null);
        }
    }

    public static void showAppInStore(Context context, String packageName) {
        open(context, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * The app's page in the system settings, where a permission refused for good can still be
     * granted.
     */
    public static void openAppSettings(Context context) {
        // Not wrapped like open, so an ActivityNotFoundException reaches the caller.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    private static void open(Context context, String url, String fallbackUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            if (fallbackUrl != null) {
                // Passes null as the next fallback, so there is at most one retry; when that fails
                // too, or there is no fallback, nothing opens and no error is raised.
                open(context, fallbackUrl, null);
            }
        }
    }
}
