/*
 * Runs a scratch-to-reveal game: a gift box slides in and shakes until tapped, then a card rises
 * out of it, and the child scratches a cover bitmap off a picture, earning up to five stars. Cards
 * come from fifteen bundled drawables shuffled in loadScratchItems, plus any the downloader
 * listener appends, and setUpGame steps currentIndex through them round-robin. Control passes
 * through animation end callbacks: boxComes, shakeBox (repeating until tapped), openBox,
 * unWrapGiftBox, startConfetti, then scratchHint. A reveal above 0.9 starts fadeScratchLay, and
 * BubbleView's completion calls setUpGame for the next card. initializeMediaPlayer must run before
 * setUpGame because the animation callbacks play sounds through soundPlayer.
 */
package com.wellaren.coloring.games.preschool.scratchColoring;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MediaPlayerSoundAndMusic;
import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SettingsActivity;
import com.wellaren.coloring.games.preschool.animateView.BubbleView;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Activity for showing ScratchColoring section
 */
public class ScratchColoringActivity extends Activity implements View.OnClickListener {
    ImageView picture, boxLid, backButton, boxFront, hintView;
    FrameLayout scratchViewContainer;
    ScratchView scratchView;
    View overlayLayer;
    ConstraintLayout boxContainer, scratchContainer;
    LinearLayout starContainer;
    BubbleView bubbleView;
    LottieAnimationView confettiView;
    /**
     * Set true when the box is tapped so the shake loop stops restarting itself; setUpGame sets it
     * back to false for each new card.
     */
    private boolean stopShakeAnim;
    DownloadImages downloader;
    /**
     * Highest reveal extent seen for the current card; it only grows, so the star count never
     * drops while scratching.
     */
    float revealedRatio;
    /**
     * Starts at -1 in onCreate so the pre-increment in setUpGame selects index 0 for the first
     * card.
     */
    int currentIndex;
    /**
     * Each item holds a cover picture and a coloured picture as strings: drawable ids when isLocal
     * is true, file paths otherwise.
     */
    ArrayList<ScratchItem> scratchItems=new ArrayList<>();
    /**
     * Updated in onPause and onResume; several animation callbacks check it and skip their sounds
     * while the activity is paused.
     */
    private boolean isPaused; //for mutesound
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;
    MyMediaPlayer soundPlayer;
    /**
     * Animates view on click
     * @param view view to animate
     */
    private void animateClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(ScratchColoringActivity.this, R.anim.pop_in_low));
    }

    /**
     * Animate box coming from one of the four directions
     */
    private void boxComes() {
        TranslateAnimation animation;
        // Value 0 slides in from the left, 1 from the right, 2 from below, and 3 from above. Each
        // slide starts 2000 px horizontally or 3000 px vertically away and ends at the view's own
        // position.
        int random = getRandomNum(4);
        switch (random) {
            case 0:
                animation = new TranslateAnimation(-2000.0f, 0.0f, 0.0f, 0.0f);
                break;
            case 1:
                animation = new TranslateAnimation(2000.0f, 0.0f, 0.0f, 0.0f);

                break;
            case 2:
                animation = new TranslateAnimation(0.0f, 0.0f, 3000f, 0f);
                break;
            default:
                animation = new TranslateAnimation(0.0f, 0.0f, -3000.0f, 0.0f);
        }
        animation.setDuration(2000);
        boxContainer.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Plays sound on the start of animation
                if (!isPaused)
                    soundPlayer.playSound(R.raw.appear);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // shakeBox is what enables boxFront, so the box can only be tapped once it has
                // arrived.
                shakeBox();
                clickHint();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shows tap hint
     */
    private void clickHint() {
        hintView.setVisibility(View.VISIBLE);
        hintView.clearAnimation();
        hintView.startAnimation(AnimationUtils.loadAnimation(ScratchColoringActivity.this, R.anim.zoom_in_out_low));
    }

    /**
     * Shows back dialog
     */
    private void dialogBack() {
        // Dialog width is the screen width minus a ninth, and its height adds an eighth of that
        // width; on a 1080 px screen this gives 960 wide and 1080 high.
        int width = (DisplayManager.getScreenWidth(this) - DisplayManager.getScreenWidth(this) / 9);
        int padding = width / 8;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.height = width + padding;
        layoutParams.width = (width);
        layoutParams.gravity = Gravity.CENTER;
        int _visibility = 0;
        // Immersive full-screen flags apply only from KitKat on; below that the value stays 0 and
        // the dialog gets no system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            _visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        try {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            // The window is made non-focusable while it is shown and given the immersive flags,
            // then focusable again so the buttons respond.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.setContentView(R.layout.dialog_save_delete);
            dialog.setCancelable(false);
            dialog.findViewById(R.id.bg_dialog).setLayoutParams(layoutParams);
            ImageView imgPic = dialog.findViewById(R.id.picture);
            ImageView button_yes = dialog.findViewById(R.id.yes);
            ImageView button_no = dialog.findViewById(R.id.no);
            TextView savePic = dialog.findViewById(R.id.msg);
            Typeface tf = Typeface.createFromAsset(getAssets(), SettingsActivity.TTF_PATH);
            savePic.setTypeface(tf);
            imgPic.setImageResource(R.drawable.img_new);
            savePic.setText(getString(R.string.new_pic));
            button_yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    // Yes starts the next card in this activity.
                    setUpGame();

                }
            });
            button_no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    // No closes this activity and opens MainActivity.
                    finish();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));

                }
            });
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(_visibility);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fades the scratch layer and starts the bubbles
     */
    private void fadeScratchLay() {
        // When the fade on the scratch layer ends, the layer is hidden and the bubble round
        // starts; the bubbles' completion listener in initIds loads the next card.
        overlayLayer.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(ScratchColoringActivity.this, R.anim.fade_in);
        scratchView.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the scratch view
                if (scratchView != null)
                    scratchView.setVisibility(View.INVISIBLE);
                soundPlayer.playSound(R.raw.clap);
                bubbleView.setVisibility(View.VISIBLE);
                bubbleView.resetVal();
            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Returns random integer from 0 (inclusive) to i (exclusive)
     * @param i upper bound for random, exclusive
     * @return random integer from 0 to i - 1
     */
    private int getRandomNum(int i){
        // A new Random is made on each call; the result is always in 0..i-1, so i must be
        // positive.
        Random random=new Random();
        return random.nextInt(i);
    }

    /**
     * Initializes view variables and listeners
     */
    private void initIds() {
        backButton = findViewById(R.id.back);
        ImageView boxBackCover = findViewById(R.id.box_back);
        boxFront = findViewById(R.id.box_front);
        boxLid = findViewById(R.id.box_lid);
        picture = findViewById(R.id.picture);
        scratchViewContainer = findViewById(R.id.scratchView_container);
        overlayLayer = findViewById(R.id.layer);
        boxContainer = findViewById(R.id.boxContainer);
        scratchContainer = findViewById(R.id.scratchContainer);
        starContainer = findViewById(R.id.starContainer);
        bubbleView = findViewById(R.id.bubbleView);
        bubbleView.setZOrderOnTop(true);
        confettiView = findViewById(R.id.lottieView);
        hintView = findViewById(R.id.hint);
        backButton.setOnClickListener(this);
        boxFront.setOnClickListener(this);
        bubbleView.addOnStatusUpdateListener(new BubbleView.OnStatusUpdateListener() {
            @Override
            public void onComplete() {
                Log.d("STATS_CALLBACK", "run: COMPLETE!!");
                // The view changes are posted with runOnUiThread, so it does not matter which
                // thread calls onComplete.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setUpGame();
                        // The bubbles are paused before being hidden, which stops them while the
                        // next card comes in.
                        bubbleView.pause();
                        bubbleView.setVisibility(View.GONE);
                    }
                });

            }
        });

    }

    /**
     * Loads images from downloaded items
     */
    private void loadDownloadedPic(){
        String imgPath1,imgPath2;
        ContextWrapper cw = new ContextWrapper(ScratchColoringActivity.this);

        File directory = cw.getDir(DownloadImages.pic_directory, Context.MODE_PRIVATE);

        if(directory.isDirectory()){
            File files[] = directory.listFiles();
            // Files are expected in pairs named "i.png" and "i_c.png", so half the file count is
            // the number of indices tried; with 6 files, indices 0 to 2 are checked.
            for (int i=0;i<files.length/2;i++){
                imgPath1=checkIfImageExists(i+".png");
                imgPath2=checkIfImageExists(i+"_c.png");
                // Only a complete pair is added, marked non-local, so setUpGame decodes both
                // pictures from file paths.
                if (imgPath1!=null && imgPath2!=null)
                    scratchItems.add(new ScratchItem(imgPath1,imgPath2,false));
            }
        }
    }
    /**
     * Loads images from local to scratch items list
     */
    private void loadScratchItems() {
        scratchItems.clear();
        // Drawable ids are stored as decimal strings; setUpGame turns them back into ids with
        // Integer.parseInt because these items are marked local.
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_1), String.valueOf(R.drawable.scratch_1c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_2), String.valueOf(R.drawable.scratch_2c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_3), String.valueOf(R.drawable.scratch_3c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_4), String.valueOf(R.drawable.scratch_4c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_5), String.valueOf(R.drawable.scratch_5c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_6), String.valueOf(R.drawable.scratch_6c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_7), String.valueOf(R.drawable.scratch_7c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_8), String.valueOf(R.drawable.scratch_8c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_9), String.valueOf(R.drawable.scratch_9c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_10), String.valueOf(R.drawable.scratch_10c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_11), String.valueOf(R.drawable.scratch_11c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_12), String.valueOf(R.drawable.scratch_12c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_13), String.valueOf(R.drawable.scratch_13c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_14), String.valueOf(R.drawable.scratch_14c), true));
        scratchItems.add(new ScratchItem(String.valueOf(R.drawable.scratch_15), String.valueOf(R.drawable.scratch_15c), true));
        // Only the bundled items are shuffled here; items that the download listener appends later
        // go to the end in arrival order.
        Collections.shuffle(scratchItems);
    }

    /**
     * Animates box for opening
     */
    private void openBox() {
        // Moves the lid 3000 px upward over 1.5 s; when it ends, the lid is hidden and the card is
        // lifted out.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -3000.0f);
        animation.setDuration(1500);
        boxLid.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boxLid.setVisibility(View.INVISIBLE);
                unWrapGiftBox();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shows scratch hint
     */
    private void scratchHint() {
        hintView.setVisibility(View.VISIBLE);
        hintView.clearAnimation();
        hintView.startAnimation(AnimationUtils.loadAnimation(ScratchColoringActivity.this, R.anim.move_side_infinite));
    }

    /**
     * Sets up new scratch items
     */
    private void setUpGame() {
        revealedRatio = 0;
        // Wraps to the first card after the last; with 15 items, index 14 steps to 15, which
        // resets to 0.
        if (++currentIndex >= scratchItems.size())
            currentIndex = 0;
        final ScratchItem scratchItem = scratchItems.get(currentIndex);
        stopShakeAnim = false;
        // Stays disabled until shakeBox runs at the end of the box's slide-in, so a tap cannot
        // open a box that is still moving.
        boxFront.setEnabled(false);
        hideHint();
        // Front and lid are drawn over the card so it seems to sit inside the box; unWrapGiftBox
        // later brings scratchContainer to the front.
        boxFront.bringToFront();
        boxLid.bringToFront();
        overlayLayer.setVisibility(View.VISIBLE);
        starContainer.setVisibility(View.INVISIBLE);
        boxLid.setVisibility(View.VISIBLE);
        setUpStars(0);
        // The card starts at 40% size inside the box; it returns to full size when the downward
        // animation ends.
        scratchContainer.setScaleX(.4f);
        scratchContainer.setScaleY(.4f);
        // A fresh ScratchView replaces the old one every round, which drops the previous scratch
        // marks and its reveal listener.
        scratchView = new ScratchView(this, null);
        scratchViewContainer.removeAllViews();
        scratchViewContainer.addView(scratchView);
        // Local items decode resource ids; downloaded items are decoded from the stored file
        // paths.
        if (scratchItem.isLocal()) {
            scratchView.setScratchLayer(BitmapFactory.decodeResource(getResources(), Integer.parseInt(scratchItem.getWhite_pic())));
            picture.setImageResource(Integer.parseInt(scratchItem.getCol_pic()));
        } else {
            scratchView.setScratchLayer(BitmapFactory.decodeFile(scratchItem.getWhite_pic()));
            picture.setImageDrawable(Drawable.createFromPath(scratchItem.getCol_pic()));
        }
        boxComes();
        scratchView.addOnStickerRevealedListener(new ScratchView.OnStickerRevealedListener() {
            @Override
            public void OnStickerRevealed(float extent) {
                Log.d("SCRATCH_STATS", "OnStickerRevealed: " + extent);
                // Keeps the largest extent reported, so an event with a smaller value leaves the
                // stars where they are.
                if (revealedRatio <= extent)
                    revealedRatio = extent;

                // Stars follow bands of 0.2: for example, 0.65 gives 3 stars and 0.85 gives 4. An
                // extent of exactly 0.9 matches no branch and leaves the stars as they were. Only
                // values above 0.9 give 5 stars and start the fade-out.
                if (revealedRatio >= .2f && revealedRatio < .4f) {
                    setUpStars(1);
                } else if (revealedRatio >= .4f && revealedRatio < .6f) {
                    setUpStars(2);
                } else if (revealedRatio >= .6f && revealedRatio < .8f) {
                    setUpStars(3);
                } else if (revealedRatio >= .8f && revealedRatio < .9f) {
                    setUpStars(4);
                } else if (revealedRatio > .9f) {
                    setUpStars(5);
                    fadeScratchLay();
                }
            }
        });
    }

    /**
     * Sets up stars on scratch results
     */
    private void setUpStars(int count) {
        // Every star is first reset to empty, then the first count children are filled. This
        // assumes all children of starContainer are ImageViews and that count does not exceed
        // their number.
        for (int i = 0; i < starContainer.getChildCount(); i++) {
            ImageView image = (ImageView) starContainer.getChildAt(i);
            image.setImageResource(R.drawable.star_empty);
        }
        for (int i = 0; i < count; i++) {
            ImageView image = (ImageView) starContainer.getChildAt(i);
            image.setImageResource(R.drawable.star_16);
        }
    }

    /**
     * Shakes box repeatedly until the shake is stopped
     */
    private void shakeBox() {
        // Re-enables the box tap, then plays the shake once; each end starts another shake until
        // onClick sets stopShakeAnim and clears the animation.
        Animation animation = AnimationUtils.loadAnimation(ScratchColoringActivity.this, R.anim.shake_zoom_low);
        boxContainer.startAnimation(animation);
        boxFront.setEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Plays erase sound on start of animation
                if (!isPaused)
                    soundPlayer.playSound(R.raw.eraser);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!stopShakeAnim) {
                    shakeBox();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Launches confetti with sound and shows scratch hint on its completion
     */
    private void startConfetti(){
        // Loads the confetti animation from the asset "confetti.json" and plays it with a cheer
        // sound.
        confettiView.setAnimation("confetti.json");
        confettiView.playAnimation();
        soundPlayer.playSound(R.raw.girl_yay);
        // Earlier listeners are removed first; otherwise each round would add another end callback
        // and show the hint several times.
        confettiView.removeAllAnimatorListeners();

        confettiView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the overlay at the end of the confetti makes the card ready to scratch,
                // and the scratch hint shows the gesture.
                overlayLayer.setVisibility(View.GONE);
                scratchHint();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Animates action for unWrapping of new scratch
     */
    private void unWrapGiftBox() {
        int height = DisplayManager.getScreenHeight(this);
        // Rise distance is 30% of the screen height, upward; a 1920 px screen gives -576 px, and
        // downAnim goes back from there to 0.
        float unit=-height*0.3f;
        TranslateAnimation upAnim = new TranslateAnimation(0f, 0f, 0f, unit);
        upAnim.setDuration(1000);
        final TranslateAnimation downAnim = new TranslateAnimation(0f, 0, unit, 0);
        downAnim.setDuration(1000);
        scratchContainer.startAnimation(upAnim);


        upAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Plays appear sound on start of animation
                if (!isPaused)
                    soundPlayer.playSound(R.raw.appear2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starts the descent as soon as the rise ends, so the two animations make one
                // up-and-down motion.
                scratchContainer.startAnimation(downAnim);
            }
        });

        downAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Bringing the card to the front only at the start of its descent makes it land in
                // front of the box instead of behind the box front.
                scratchContainer.bringToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Full scale is restored before the scale animation plays, so that animation works
                // from the card's real size.
                scratchContainer.setScaleX(1f);
                scratchContainer.setScaleY(1f);
                Animation scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
                scratchContainer.startAnimation(scaleAnimation);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Re-enables the back button, which onClick disabled when the box was
                        // tapped, now that the card is fully shown.
                        backButton.setEnabled(true);
                        starContainer.setVisibility(View.VISIBLE);
                        startConfetti();
                        //play boing sound on end of animation
                        if (!isPaused)
                            soundPlayer.playSound(R.raw.boing);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

    }

    // Returns the existing image file path
    public String checkIfImageExists(String imgName) {
        // Looks in the same private directory as DownloadImages and returns the absolute path, or
        // null if the file is absent.
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir(DownloadImages.pic_directory, Context.MODE_PRIVATE);
        File file = new File(directory, imgName);
        Log.d("ImagesActivity", " string " + file);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }

    }

    public void hideHint() {
        // Acts only when the hint is visible, so it is safe to call on every new card and every
        // box tap.
        if (hintView.getVisibility() == View.VISIBLE) {
            hintView.clearAnimation();
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Initialize media player for sounds and music
     */
    public void initializeMediaPlayer() {
        soundPlayer = new MyMediaPlayer(this);
        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        // Loads the background music, which onResume starts and onPause and onStop pause.
        mediaPlayerSoundAndMusic.instializeMusic(this, R.raw.coloring);
    }


    @Override
    public void onBackPressed() {
        // Back always shows the new-picture dialog instead of closing the activity directly.
        dialogBack();
    }

    @Override
    public void onClick(View view) {
        // plays common click sound
        animateClick(view);
        soundPlayer.playClickSound();
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.box_front:
                // Back stays disabled while the box opens; the end of the card's scale animation
                // enables it again.
                backButton.setEnabled(false);
                view.clearAnimation();
                view.setEnabled(false);
                boxContainer.clearAnimation();
                // Setting the flag after clearing the animation keeps the shake from restarting,
                // before the lid animation begins.
                stopShakeAnim = true;
                openBox();
                hideHint();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_coloring);
        initializeMediaPlayer();
        initIds();
        loadScratchItems();
        // The listener is registered after the bundled items are loaded, so downloaded items are
        // appended to the shuffled list.
        downloader = new DownloadImages(this);
        downloader.addOnResponseListener(new DownloadImages.OnResponseListener() {
            @Override
            public void onDownload(ScratchItem scratchItem) {
                // Appended items join the round-robin used by setUpGame, after the bundled cards.
                scratchItems.add(scratchItem);
            }

            @Override
            public void onNetworkError() {
                Toast.makeText(ScratchColoringActivity.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
            }
        });
        // Must be set before setUpGame, which increments it before reading the list.
        currentIndex = -1;
        setUpGame();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also stops the bubbles and the music; isPaused silences the sounds that check it
        // until onResume.
        isPaused=true;
        bubbleView.pause();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full-screen state is restored on every resume.
        RemoveBackButton.hideBackButtonBar(this);
        isPaused=false;
        mediaPlayerSoundAndMusic.startMainMusic();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the music again on stop, which covers cases where the activity goes into the
        // background.
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }
}
