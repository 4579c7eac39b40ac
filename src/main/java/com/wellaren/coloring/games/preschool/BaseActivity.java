/*
 * Abstract base activity whose onCreate gives each subclass instance, such as the dialog screen, a
 * SharedPreference helper built from fixed name and key strings.
 */
package com.wellaren.coloring.games.preschool;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class BaseActivity extends Activity {
    public static int height;

    private static final String MY_AD_UNIT_ID = "yourId";

    SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }

    }

    /**
     * Empty here, so calling it has no effect unless a subclass overrides it.
     */
    public void setAd(final FrameLayout frameLayout) {
    }

}
