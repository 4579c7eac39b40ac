/*
 * Shows a splash screen. onCreate sets the layout, creates the media player, fills the version
 * label and starts a one-shot Lottie animation. The animation's start plays the splash sound, and
 * its end opens MainActivity, finishes this activity and suppresses the transition. If setting up
 * the animation throws, the same hand-off happens at once.
 */
package com.wellaren.coloring.games.preschool;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;
import com.wellaren.libhaitapangolinutisdk.utils.Utils;

public class SplashScreenActivity extends Activity {
    /**
     * Must exist before startAnim, because the animation listener plays through it.
     */
    MyMediaPlayer mediaPlayer;
    LottieAnimationView splashAnimation;
    TextView versionLabel;

    /**
     * The version label shows the app version name in the font from the assets folder.
     */
    private void initIds() {
        splashAnimation = (LottieAnimationView) findViewById(R.id.lottieView);
        ImageView logo = (ImageView) findViewById(R.id.logo);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/english.ttf");
        versionLabel = ((TextView) findViewById(R.id.version));
        versionLabel.setTypeface(tf);
        versionLabel.setText(Utils.getAppVersionName(this));
    }

    private void startAnim() {
        try {
            splashAnimation.setAnimation("splash_screen.json");
            // A repeat count of 0 plays the animation once, so onAnimationEnd fires once and
            // starts MainActivity once.
            splashAnimation.setRepeatCount(0);
            splashAnimation.playAnimation();

            // Clears earlier listeners so only this one reacts to start and end.
            splashAnimation.removeAllAnimatorListeners();
            splashAnimation.addAnimatorListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                    mediaPlayer.playSound(R.raw.splash_screen);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                    finish();
                    // Passing 0 for both animations removes the window transition between the two
                    // screens.
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } catch (Exception e) {
            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
            finish();
            overridePendingTransition(0, 0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Created before startAnim because the listener uses it when the animation starts.
        mediaPlayer = new MyMediaPlayer(this);
        initIds();
        startAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the bar stays hidden after the activity returns to the
        // foreground.
        RemoveBackButton.hideBackButtonBar(SplashScreenActivity.this);
    }
}
