/*
 * Builds a portrait screen on top of DrawActivity: onCreate loads activity_shape, stores itself in
 * the static DrawActivity.drawActivity and runs the inherited setup steps in a fixed order, with
 * one type 0 list feeding both setBottomColorLayout and refreshData. onResume hides the back
 * button bar and plays the initial sound.
 */
package com.wellaren.coloring.games.preschool.coloring;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.wellaren.coloring.games.preschool.Data;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.util.List;

public class ShapeActivity extends DrawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The field is static, so it points at whichever of these screens ran onCreate most
        // recently.
        DrawActivity.drawActivity=this;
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
    }
}
