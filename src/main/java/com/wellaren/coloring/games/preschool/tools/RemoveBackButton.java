/*
 * Sets the decor view's system UI flags for a full-screen, sticky immersive layout; both pixel art
 * screens call it in onResume.
 */
package com.wellaren.coloring.games.preschool.tools;

import android.app.Activity;
import android.view.View;

/** Immersive mode: hides the navigation and status bars until the user swipes them in. */
public class RemoveBackButton {
    public static void hideBackButtonBar(Activity activity) {
        // The LAYOUT flags keep content laid out behind the bars, so it does not shift when they
        // show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
