/*
 * Runs the inherited setup once in onCreate, with one list from fill type 0 shared by the strip
 * and the data. On each resume it hides the back button bar, plays the initial sound and hides the
 * top ad once getBuyChoise is above zero.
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

/**
 * Coloring screen of the alphabet book, built on the activity_alphabet layout. Drawing behaviour comes
 * from DrawActivity; this class sets the layout, portrait orientation and start-up order.
 */
public class AlphabetActivity extends DrawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs before this layout is set, so it cannot reach this layout's
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphabet);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // drawActivity is assigned before any of the setup calls below run.
        drawActivity = this;
        initialize();
        initializeOnSizeChangedValue();
        initializeMediaPlayer();
        findByViewIds();
        setUpColorPicker();
        setAd(adTopContainer);
        // One list from getFillTypeDate(0) feeds both the bottom color bar and refreshData, so
        // both start from the same data.
        List<Data> dataList = getFillTypeDate(0);
        setBottomColorLayout(dataList);
        chooseDrawingType();
        setDefaultColor();
        refreshData(dataList);

    }



    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(AlphabetActivity.this);
        // Plays on every resume, so coming back from another screen plays it again.
        playInitialSound();
        // Checked on every resume, so a purchase made while away hides the top ad on return.
        if(SharedPreference.getBuyChoise(this)>0)
        {
            adTopContainer.setVisibility(View.GONE);
        }
    }
}
