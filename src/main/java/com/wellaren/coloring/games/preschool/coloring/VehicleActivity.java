/*
 * Builds a portrait screen on DrawActivity from activity_vehicle with the same onCreate order as
 * the other screens in this package: register in DrawActivity.drawActivity, run the inherited
 * setup, then pass one type 0 data list to setBottomColorLayout and refreshData. Each onResume
 * hides the back button bar, plays the initial sound and drops the top ad container if the buy
 * choice is positive.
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

public class VehicleActivity extends DrawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        DrawActivity.drawActivity = this;
        initialize();
        initializeOnSizeChangedValue();
        initializeMediaPlayer();
        findByViewIds();
        setUpColorPicker();
        // adTopContainer is handed over only after findByViewIds has run; the container is passed
        // even when the onResume check will later set it to GONE.
        setAd(adTopContainer);
        int type = 0;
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
