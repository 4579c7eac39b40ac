// Stand-in for the maker's SDK: the app's version name, read from the package manager.
package com.wellaren.libhaitapangolinutisdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
