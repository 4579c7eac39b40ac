/*
 * Fills a new DisplayMetrics from the window's default display on every call, so each getter
 * reflects the display at that moment; PixelArtActivity uses the width to size its board and
 * palette.
 */
package com.wellaren.coloring.games.preschool.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen size of an activity's display, in pixels. */
public class DisplayManager {
    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }
}
