/*
 * Displays one saved gallery picture, decoded from the file path in the extra "index". The
 * on-screen back button and the system back key both play a click, start GalleryActivity and
 * finish this screen. onDestroy releases the player that made the click.
 */
package com.wellaren.coloring.games.preschool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

/**
 * Shows one saved picture of the gallery. The extra "index" carries the picture's file path.
 * GalleryActivity finishes when it opens this screen, so going back opens the gallery again.
 */
public class ItemViewerActivity extends Activity {

    ImageView imageView;
    ImageView backButton;
    MyMediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_item_viewer);
        mediaPlayer = new MyMediaPlayer(this);

        imageView = (ImageView) findViewById(R.id.image);
        // decodeFile gives null when the file is missing or is not an image, and the ImageView
        // then shows nothing.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("index")));

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation starts just before onBackPressed finishes the screen.
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_in_low));
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        mediaPlayer.playSound(R.raw.click);
        startActivity(new Intent(this, GalleryActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }

    @Override
    protected void onDestroy() {
        // Releases a click that may still be playing when the screen goes away.
        mediaPlayer.StopMp();
        super.onDestroy();
    }
}
