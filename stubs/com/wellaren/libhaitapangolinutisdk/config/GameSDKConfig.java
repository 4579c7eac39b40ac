// Stand-in for the maker's SDK: keeps the activity that the app hands to it.
package com.wellaren.libhaitapangolinutisdk.config;

import android.app.Activity;

public class GameSDKConfig {
    private static Activity activity;

    public static void setActivity(Activity a) {
        activity = a;
    }
}
