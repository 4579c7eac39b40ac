/*
 * Coloring screen for the activity_frame layout on top of DrawActivity: onCreate drops the title
 * bar, sets the layout, locks portrait, registers itself as drawActivity and runs the parent's
 * setup in order with data from getFillTypeDate(0).
 */
package com.wellaren.coloring.games.preschool.coloring;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.wellaren.coloring.games.preschool.Data;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SharedPreference;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.util.List;

public class FrameActivity extends DrawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_frame);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        drawActivity = this;
        initialize();
        initializeOnSizeChangedValue();
        initializeMediaPlayer();
        findByViewIds();
        setUpColorPicker();
        setAd(adTopContainer);
        // The list feeds both the bottom color layout and refreshData.
        List<Data> dataList = getFillTypeDate(0);
        setBottomColorLayout(dataList);
        chooseDrawingType();
        setDefaultColor();
        refreshData(dataList);

    }



    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(FrameActivity.this);
        // Each resume replays the opening sound and hides the top ad container when getBuyChoise
        // is above 0.
        playInitialSound();
        if(SharedPreference.getBuyChoise(this)>0)
        {
            adTopContainer.setVisibility(View.GONE);
        }
    }
}
