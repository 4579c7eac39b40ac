/*
 * Full-screen confirmation screen with three buttons: yes leaves the app for the home screen, no
 * closes only this screen, and more apps opens a store search for a publisher. Each click first
 * plays a pop animation and, when sound is on, a click sound, then runs its action 100 ms later on
 * the main thread. onCreate must set up the views, fonts and media player before any click
 * arrives. On screens whose height-to-width ratio starts with 1.3 it also resizes the pop-up.
 */
package com.wellaren.coloring.games.preschool;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

public class CustomDialog extends BaseActivity implements View.OnClickListener {

    ConstraintLayout yesLayout, noLayout, moreAppsLayout, popUpLayout;
    TextView noText, yesText, moreAppsText, messageText;
    MyMediaPlayer mediaPlayer;

    int screenHeight, screenWidth;


    private void animateClick(View view){
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_in_low);
        view.startAnimation(myAnim);
    }

    @Override
    public void onClick(View v) {
        animateClick(v);
        playClickSound();
        switch (v.getId()) {
            case R.id.yes:
                // The 100 ms delay lets the pop animation and click sound start before the
                // activity is finished.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        finish();
                        // finishAffinity also finishes the other activities in this task that
                        // share its affinity, and the HOME intent started in a new task then
                        // brings the launcher forward.
                        finishAffinity();
                        Intent main = new Intent(Intent.ACTION_MAIN);
                        main.addCategory(Intent.CATEGORY_HOME);
                        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        System.out.println("After Finish ::");
                        startActivity(main);
                    }
                }, 100);

                break;

            case R.id.no:
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 100);
                break;

            case R.id.moreApps:
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        finish();

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://search?q=pub:Placeholder Publisher"));
                        // A missing store app throws ActivityNotFoundException, which is only
                        // logged, and this screen is already finished by then.
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Log.w("", "Android Market is not installed");
                        }
                    }
                }, 100);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_dialog);
        mediaPlayer = new MyMediaPlayer(this);

        Typeface type=Typeface.createFromAsset(getAssets(),"fonts/english.ttf");

        yesLayout = (ConstraintLayout)findViewById(R.id.yes);
        noLayout = (ConstraintLayout)findViewById(R.id.no);
        moreAppsLayout = (ConstraintLayout)findViewById(R.id.moreApps);

        yesText = (TextView)findViewById(R.id.txt_yes);
        noText = (TextView)findViewById(R.id.txt_no);
        moreAppsText = (TextView)findViewById(R.id.txt_more);
        messageText = (TextView)findViewById(R.id.txt_msg);
        popUpLayout = (ConstraintLayout) findViewById(R.id.popUp);

        yesText.setTypeface(type);
        noText.setTypeface(type);
        moreAppsText.setTypeface(type);
        messageText.setTypeface(type);

        yesLayout.setOnClickListener(this);
        noLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);

        //displays
        screenWidth = DisplayManager.getScreenWidth(this);
        screenHeight = DisplayManager.getScreenHeight(this);

        //Dynamic layout alteration
        float ratio = ((float)screenHeight/screenWidth);
        String subString = String.valueOf(ratio);
        subString = subString.substring(0,3);

        if(subString.equals("1.3")){
            ConstraintLayout.LayoutParams popUpParams = (ConstraintLayout.LayoutParams) popUpLayout.getLayoutParams();
            // The pop-up height is 80% of the screen height and the width is 0.59 of that height:
            // at 1280 high, the height is 1024 and the width is round(604.16) = 604.
            popUpParams.height = Math.round(0.8f * screenHeight);
            popUpParams.width = Math.round(0.59f * popUpParams.height);
            popUpLayout.setLayoutParams(popUpParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs in onResume so it is applied again each time the screen returns to the
        // foreground.
        RemoveBackButton.hideBackButtonBar(this);
    }
    /**
     * Play click sound
     */
    public void playClickSound() {
        // The sound plays only when the global setting equals SOUND_ON, and it relies on
        // mediaPlayer, which is created in onCreate.
        if (MyConstant.SOUND_SETTING == MyConstant.SOUND_ON)
            mediaPlayer.playSound(R.raw.click);
    }
}
