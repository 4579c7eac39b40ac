/*
 * Opens the maze drawing screen on top of DrawActivity. onCreate inflates the maze layout and
 * registers itself as drawActivity. It then runs DrawActivity's setup in a fixed order, ending by
 * loading fill-type list 0 into the bottom color bar, choosing the drawing type, setting the
 * default color and refreshing the data. onResume hides the back-button bar, calls
 * playInitialSound, and hides the top ad when getBuyChoise is above zero.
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

public class MazeActivity extends DrawActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maze);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		drawActivity = this;

		initialize();
		initializeOnSizeChangedValue();
		initializeMediaPlayer();
		findByViewIds();
		setUpColorPicker();
		setAd(adTopContainer);

		/*
		 * We are loading all color technique tools
		 */
		List<Data> dataList = getFillTypeDate(0);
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
		if (SharedPreference.getBuyChoise(this) > 0) { // check for premium
														// version
			adTopContainer.setVisibility(View.GONE);
		}
	}
}
