/*
 * Builds a portrait screen on DrawActivity from activity_toy, using the same onCreate sequence as
 * the sibling screens, where one type 0 list feeds both setBottomColorLayout and refreshData.
 * onResume hides the back button bar, plays the initial sound and removes the top ad container
 * when the stored buy choice is above zero.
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

public class ToyActivity extends DrawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toy);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        DrawActivity.drawActivity = this;
        initialize();
        initializeOnSizeChangedValue();
        initializeMediaPlayer();
        findByViewIds();
        setUpColorPicker();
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

        // This runs on every resume, not once, so a buy choice stored while the screen was in the
        // background takes effect on return; GONE also frees the container's layout space.
        if (SharedPreference.getBuyChoise(this) > 0) {
            adTopContainer.setVisibility(View.GONE);
        }

    }
}
