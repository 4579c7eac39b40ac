/*
 * Runs the balloon or rocket popping game on a BubbleView drawn over the layout. onCreate picks
 * the sprite and the start sound from MyConstant.COlORING_BOOK_ID. BubbleView's onComplete
 * listener moves to the UI thread to play applause and reset the view for the next round. onPause
 * pauses the view, and back plays a click, finishes and reopens MainActivity.
 */
package com.wellaren.coloring.games.preschool;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import com.wellaren.coloring.games.preschool.animateView.BubbleView;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

/**
 * The game tab's two games: COlORING_BOOK_ID 100 pops balloons, 101 pops rockets. Each round
 * ends when the last one is gone, with applause, and the next round starts.
 */
public class Balloon_n_RocketActivity extends BaseActivity {
    private BubbleView bubbleView;
    private MyMediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balloon_n_rocket);
        mediaPlayer = new MyMediaPlayer(this);

        // Only 101 gives rockets; 100 and every other value give the balloon sprite and the
        // balloon sound.
        boolean rocket = MyConstant.COlORING_BOOK_ID == 101;
        bubbleView = findViewById(R.id.bubbleView);
        // Putting the surface on top with a translucent format lets the layout's back button and
        // background show through wherever the view draws nothing.
        bubbleView.setZOrderOnTop(true);
        bubbleView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        bubbleView.setBmpBubble(BitmapFactory.decodeResource(getResources(), rocket ? R.drawable.rocket : R.drawable.balloon));
        bubbleView.addOnStatusUpdateListener(new BubbleView.OnStatusUpdateListener() {
            @Override
            public void onComplete() {
                // Called from the game loop's thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer.speakApplause();
                        bubbleView.resetVal();
                    }
                });
            }
        });
        mediaPlayer.playSound(rocket ? R.raw.rocket : R.raw.balloon);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bubbleView.pause();
    }

    @Override
    public void onBackPressed() {
        mediaPlayer.playClickSound();
        // Finishing and starting MainActivity replaces this screen instead of returning to
        // whatever screen was below it.
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }
}
