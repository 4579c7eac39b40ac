/*
 * Builds a portrait screen on DrawActivity from activity_worksheet, following the shared onCreate
 * order of registration in the static DrawActivity.drawActivity, inherited setup calls and one
 * type 0 list sent to setBottomColorLayout and refreshData. On each resume it hides the back
 * button bar, plays the initial sound and removes the top ad container once the stored buy choice
 * is above zero.
 */
package com.wellaren.coloring.games.preschool.coloring;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.wellaren.coloring.games.preschool.Data;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SharedPreference;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.util.List;

public class WorksheetActivity extends DrawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worksheet);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        DrawActivity.drawActivity = this;
        initialize();
        initializeOnSizeChangedValue();
        initializeMediaPlayer();
        findByViewIds();
        setUpColorPicker();
        setAd(adTopContainer);
        int type = 0;
        // The same list goes to setBottomColorLayout now and to refreshData last, with
        // chooseDrawingType and setDefaultColor running between the two.
        List<Data> dataList = getFillTypeDate(type);
        setBottomColorLayout(dataList);
        chooseDrawingType();
        setDefaultColor();
        refreshData(dataList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        playInitialSound();

        if (SharedPreference.getBuyChoise(this) > 0) {
            adTopContainer.setVisibility(View.GONE);
        }

    }
}
