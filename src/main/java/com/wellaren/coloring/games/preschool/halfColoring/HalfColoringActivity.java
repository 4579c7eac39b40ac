/*
 * Runs one half-coloring page. It looks up a drawable by name, scales it to the screen and shows
 * it in a HalfColoringPage inside the first child of the canvas container, next to a horizontal
 * color palette, a curtain that opens with a wand animation, and buttons to save, go back or
 * reset. onCreate builds the media players before init, whose listeners play through them.
 * clearBitmap must run before each page is built because the page takes scaledBitmap. Each newly
 * filled spot counts toward tapCount, and reaching it starts the star-bubble celebration, which
 * finishes the activity.
 */
package com.wellaren.coloring.games.preschool.halfColoring;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.CapturePhotoUtils;
import com.wellaren.coloring.games.preschool.MediaPlayerSoundAndMusic;
import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SharedPreference;
import com.wellaren.coloring.games.preschool.animateView.BubbleView;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.lang.reflect.Field;
import java.util.Random;

public class HalfColoringActivity extends Activity {
    /**
     * Sound for each palette entry, matched to colorValues by index. Both arrays hold ten entries,
     * so a palette position plays the sound at the same position.
     */
    int[] colorSoundIds = new int[]
            {
                    R.raw.color_red,
                    R.raw.color_orange,
                    R.raw.color_yellow,
                    R.raw.color_green,
                    R.raw.color_blue,
                    R.raw.color_purple,
                    R.raw.color_pink,
                    R.raw.color_brown,
                    R.raw.color_black,
                    R.raw.color_white

            };

    /**
     * Palette colors, all fully opaque. The page compares these ints exactly against pixels of the
     * reference half, so any change here must match the colors drawn in the page images.
     */
    int[] colorValues = new int[]
            {
                    Color.parseColor("#FF2F0F"),
                    Color.parseColor("#FF8200"),
                    Color.parseColor("#FFFF00"),
                    Color.parseColor("#00FF00"),
                    Color.parseColor("#009DFF"),
                    Color.parseColor("#8250E9"),
                    Color.parseColor("#FF1493"),
                    Color.parseColor("#804136"),
                    Color.parseColor("#161616"),
                    Color.parseColor("#DDDDDC")

            };

    /**
     * Taps, color names and celebration sounds go through soundPlayer. Curtain and camera effects
     * go through effectPlayer, which openCurtain stops once the wand is hidden.
     */
    MyMediaPlayer soundPlayer;
    MyMediaPlayer effectPlayer;

    Handler handler;

    /**
     * Pixel size of the page and of scaledBitmap. They are first read from the intent, then
     * overwritten by setSize whenever clearBitmap runs.
     */
    int imageHeight = 0;
    int imageWidth = 0;
    /**
     * Position in HCGridActivity.items; loadNext advances it.
     */
    int pageIndex = 0;
    /**
     * Name of a field in R.drawable, resolved through getResId.
     */
    String drawablePath = null;

    RecyclerView colorPalette;
    ColorAdapter colorAdapter;

    /**
     * Bitmap shared with the current page, which fills into it. clearBitmap recycles it before
     * replacing it.
     */
    Bitmap scaledBitmap = null;
    RelativeLayout canvasContainer;
    HalfColoringPage page;
    LinearLayout curtain;
    ConstraintLayout leftBar;
    ImageView wand;
    ImageView hintView;
    Random random;

    /**
     * tapCount is the number of newly filled spots needed to finish the page. tapsDone counts them
     * and goes back to 0 for every new or reset page.
     */
    int tapCount, tapsDone;
    RelativeLayout balloonContainer;
    private BubbleView bubbleView;
    Bitmap bubbleBitmap, shadowBitmap;
    SharedPreference preferences;

    /**
     * Looks up a resource id by field name through reflection. The fields are static, so the
     * argument passed to getInt is ignored. Any failure, such as an unknown name, prints the trace
     * and returns -1.
     */
    public static int getResId(String resName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(resName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Replaces the page with the item at pageIndex. It reads the item's file name and tap count,
     * rebuilds scaledBitmap, swaps a new HalfColoringPage into the inner container and reapplies
     * the palette selection. Once pageIndex is past the end of the list, the activity finishes
     * instead.
     */
    private void loadNexImage() {
        try {
            if (pageIndex < HCGridActivity.items.size()) {
                drawablePath = HCGridActivity.items.get(pageIndex).getFilePath();
                tapCount = HCGridActivity.items.get(pageIndex).getTapCount();

                // Must follow the drawablePath update, because clearBitmap decodes by that name
                // and also resets the imageWidth and imageHeight used below.
                clearBitmap();
                tapsDone = 0;
                RelativeLayout localContainer = (RelativeLayout) canvasContainer.getChildAt(0);

                page = new HalfColoringPage(getApplicationContext(), scaledBitmap);
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(
                                imageWidth,
                                imageHeight
                        );
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                page.setLayoutParams(params);
                // Removing first leaves only the new page in the container, since the old page's
                // bitmap has just been recycled by clearBitmap.
                localContainer.removeAllViews();
                localContainer.addView(page);
                // Keeps the new page and the side bar on the color still selected in the palette,
                // rather than going back to the first color.
                page.setSelectedColor(colorValues[colorAdapter.selectedPosition]);
                leftBar.setBackgroundColor(colorValues[colorAdapter.selectedPosition]);

                page.addOnActionChangeListener(new HalfColoringPage.OnActionChangeListener() {
                    @Override
                    public void onSizeChanged() {
                    }

                    @Override
                    public void onFillingColor(boolean isFilled) {
                        if (soundPlayer != null) {
                            switch (random.nextInt(3)) {
                                case 0:
                                    soundPlayer.playSound(R.raw.colortouch1);
                                    break;
                                case 1:
                                    soundPlayer.playSound(R.raw.colortouch2);
                                    break;
                                case 2:
                                    soundPlayer.playSound(R.raw.colortouch3);
                                    break;
                            }
                        }

                        if (isFilled) {
                            tapsDone++;
                        }

                        // Same rule as in init: checked after every fill, new or not.
                        if (tapsDone >= tapCount)
                            startBalloon();
                    }

                    @Override
                    public void onFillingWrongColor() {
                        if (soundPlayer != null) {
                            soundPlayer.playSound(R.raw.drag_wrong);
                        }
                    }
                });

            } else finish();






        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances to the next item. When SharedPreference.getBuyChoise returns 0 or less, only
     * indexes 0 to 4 load: from index 4 the increment gives 5 and the activity finishes.
     */
    private void loadNext() {
        pageIndex++;
        int buyChoice = SharedPreference.getBuyChoise(this);
        if (buyChoice > 0) {
            loadNexImage();
        } else {
            if (pageIndex < 5) {
                loadNexImage();
            } else {
                finish();
            }
        }
    }

    /**
     * Plays the wand frame animation and a sparkle sound, then after 1800 ms hides the wand, stops
     * the effect and scales the curtain away. When that animation ends, the curtain is gone and
     * the palette appears.
     */
    private void openCurtain() {
        wand.setVisibility(View.VISIBLE);
        ((AnimationDrawable) wand.getDrawable()).start();
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_up);

        // paused keeps effect sounds silent while the activity is in the background or closing.
        if (!paused)
            effectPlayer.playSound(R.raw.random_effect_sparkle);


        // The runnable runs later on the main looper, so the listener attached below is in place
        // before the animation starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wand.setVisibility(View.INVISIBLE);
                effectPlayer.StopMp();
                curtain.startAnimation(animation);
            }
        }, 1800);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (!paused) {
                    effectPlayer.playSound(R.raw.boing);
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                curtain.setVisibility(View.GONE);
                colorPalette.setVisibility(View.VISIBLE);
                // Re-enables the curtain that its click handler disabled. The curtain is already
                // GONE, so it receives no further clicks.
                curtain.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hands the page's drawing cache to CapturePhotoUtils.insertImage and plays a camera click.
     * writePermission is set true only by the checks in requestPermissionWrite. When that call has
     * to show the system request instead, this returns without saving, so the save only happens on
     * a later attempt once access is granted.
     */
    private void saveBitmap1() {

        System.err.println("saveBitmap 1::");
        requestPermissionWrite();
        System.err.println("saveBitmap 2::"+writePermission);
        if (!writePermission) return;
        System.err.println("saveBitmap 3::");
        page.setDrawingCacheEnabled(true);
        System.err.println("saveBitmap 4::");
        // Gives the view a white background before the cache is read, so transparent parts of the
        // page are not captured as transparent.
        page.setBackgroundColor(Color.WHITE);
        CapturePhotoUtils.insertImage(this, page.getDrawingCache());
        System.err.println("saveBitmap 5::");
        effectPlayer.playSound(R.raw.camera_click);
        System.err.println("saveBitmap 5::");
        // Frees the cached bitmap after insertImage has used it.
        page.destroyDrawingCache();
    }

    /**
     * Set true by onPause and the back press, and false again by onResume. openCurtain reads it to
     * decide whether to play sounds.
     */
    boolean paused;

    /**
     * Fits the page to the screen width while keeping the drawable's aspect ratio. The screen's
     * height-to-width ratio is cut to three characters, so any ratio from 1.30 up to below 1.40
     * gives 75% of the width; anything else gives the full width. Example: a 1536x2048 screen
     * gives "1.3" and a width of 1152. A 1000x800 drawable (proportion 1.25) then gives a height
     * of round(1152 / 1.25) = 922.
     */
    private void setSize(int dWidth, int dHeight) {
        int screenWidth = DisplayManager.getScreenWidth(this);
        int screenHeight = DisplayManager.getScreenHeight(this);
        float proportion = ((float) dWidth) / ((float) dHeight);
        String screenProportion = String.valueOf(((float) screenHeight) / ((float) screenWidth));

        // String.valueOf of a float always has at least three characters, such as "1.0", so the
        // cut stays in range.
        screenProportion = screenProportion.substring(0, 3);


        imageWidth = screenWidth;

        if (screenProportion.equals("1.3")) {
            imageWidth = Math.round(screenWidth * .75f);
        } else {
            imageWidth = Math.round(screenWidth * 1.0f);
        }


        imageHeight = Math.round(imageWidth / proportion);

        Log.d("SIZE_CAL", "DWIDTH: " + dWidth + " DHEIGHT: " + dHeight + "\n" +
                "width: " + imageWidth + " height: " + imageHeight
        );

    }

    /**
     * Hides the palette behind the pulsing hint until the curtain is tapped; onAnimationEnd in
     * openCurtain shows the palette again.
     */
    private void showHint() {
        colorPalette.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.VISIBLE);
        Animation hintAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_out_low);
        hintView.startAnimation(hintAnim);
    }

    /**
     * Plays applause and places a new BubbleView over the page, using the star bitmaps decoded in
     * onCreate. When the view reports completion, the activity finishes. Any earlier bubble view
     * is removed first, so repeated calls leave only one.
     */
    private void startBalloon(){
        soundPlayer.playSound(R.raw.clap);
        soundPlayer.speakApplause();
        balloonContainer.setVisibility(View.VISIBLE);
        bubbleView = new BubbleView(getApplicationContext(), null);
        bubbleView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        bubbleView.setBmpBubble(bubbleBitmap);
        bubbleView.setBmpShadow(shadowBitmap);
        balloonContainer.removeAllViews();
        balloonContainer.addView(bubbleView);

        bubbleView.setZOrderOnTop(true);

        bubbleView.addOnStatusUpdateListener(new BubbleView.OnStatusUpdateListener() {

            @Override
            public void onComplete() {
                Log.d("STATS_CALLBACK", "run: COMPLETE!!");

                // runOnUiThread makes the view changes and finish run on the UI thread, whichever
                // thread reports completion.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bubbleView.pause();
                        bubbleView.setVisibility(View.GONE);
                        balloonContainer.setVisibility(View.INVISIBLE);
                        finish();
                    }
                });

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Set before finish so that sounds guarded by paused stay silent while the activity
        // closes.
        paused = true;
        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_coloring);
        preferences = new SharedPreference("pref_name", "pref_key");
        // The players must exist before init, because the listeners it registers use soundPlayer.
        initializeMediaPlayer();
        init();

        // Decoded once here and handed to every BubbleView that startBalloon creates.
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star_pop_col);
        shadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star_pop_shadow);

    }

    /**
     * Rebuilds scaledBitmap from drawablePath at the size setSize computes, recycling the previous
     * bitmap first. Callers must set drawablePath beforehand and must replace the old bitmap on
     * the page, since a page still holding it now has a recycled bitmap.
     */
    public void clearBitmap() {
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }

        Bitmap bm = BitmapFactory.decodeResource(getResources(), getResId(drawablePath, R.drawable.class));
        setSize(bm.getWidth(), bm.getHeight());

        scaledBitmap = Bitmap.createScaledBitmap(bm, imageWidth, imageHeight, false);
        // createScaledBitmap returns the source itself when the size already matches. Copying
        // keeps scaledBitmap valid after bm is recycled below.
        if (scaledBitmap == bm)
            scaledBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        bm.recycle();

    }

    /**
     * Wires the views and buttons, reads the first page from the intent, builds the page and
     * palette, and shows the hint. The canvas container's first child must be a RelativeLayout.
     */
    public void init() {
        handler = new Handler(Looper.getMainLooper());

        curtain = findViewById(R.id.curtain);
        wand = findViewById(R.id.wand);
        hintView = findViewById(R.id.hint);
        canvasContainer = findViewById(R.id.hc_container);
        colorPalette = findViewById(R.id.hc_color_palette_recycler);
        ImageView saveBtn = findViewById(R.id.hca_capture);
        ImageView backBtn = findViewById(R.id.hca_back);
        ImageView delBtn = findViewById(R.id.hca_delete);
        leftBar = findViewById(R.id.left_bar);
        balloonContainer = findViewById(R.id.balloon_anim_container);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePageDialog1();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBitmap();
            }
        });
        curtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the curtain on the first tap stops a second tap from restarting the
                // wand and animation while they run.
                v.setEnabled(false);
                hintView.clearAnimation();
                hintView.setVisibility(View.GONE);
                openCurtain();
            }
        });


        colorAdapter = null;
        random = new Random();
        Intent intent = getIntent();


        if (intent != null) {
            // These two sizes are replaced by setSize inside the clearBitmap call below.
            imageWidth = intent.getIntExtra("width", 0);
            imageHeight = intent.getIntExtra("height", 0);
            // The extra key is spelled "drawblePath", and the sender must use the same spelling.
            drawablePath = intent.getStringExtra("drawblePath");
            pageIndex = intent.getIntExtra("position", 0);

            tapCount = intent.getIntExtra("tapCount", 0);

            Log.d("IMAGE_CHECK", "init: " + drawablePath + "\n" +
                    "taps: " + tapCount);

            clearBitmap();

        }

        tapsDone = 0;

        // Sizes the outer container to the page by editing its existing params object in place.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) canvasContainer.getLayoutParams();

        params.width = imageWidth;
        params.height = imageHeight;

        colorPalette.setHasFixedSize(true);
        colorPalette.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        // The page is centered at exactly imageWidth x imageHeight, so one view pixel maps to one
        // bitmap pixel; the page's touch indexing relies on this.
        RelativeLayout localContainer = (RelativeLayout) canvasContainer.getChildAt(0);

        page = new HalfColoringPage(getApplicationContext(), scaledBitmap);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        imageWidth,
                        imageHeight
                );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        page.setLayoutParams(layoutParams);
        localContainer.addView(page);

        // Read once and captured by the color listener, so a language change only takes effect
        // when this screen is built again.
        String locale = preferences.getLocale(this);

        colorAdapter = new ColorAdapter(this, colorValues);
        colorPalette.setAdapter(colorAdapter);

        colorAdapter.addOnColorSelectedListener(new ColorAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int position) {

                if (page != null) {
                    page.setSelectedColor(colorValues[position]);

                    leftBar.setBackgroundColor(colorValues[position]);

                    // With "en", the sound for that exact color plays; otherwise a random color
                    // sound plays.
                    if (locale.equals("en")) {
                        if (position < colorSoundIds.length) {
                            soundPlayer.playSound(colorSoundIds[position]);
                        }
                    } else {
                        soundPlayer.playColorRandomSound();
                    }

                    // Posted so the palette refresh runs after this callback returns, rather than
                    // inside the adapter's own call.
                    colorPalette.post(new Runnable() {
                        @Override
                        public void run() {
                            colorAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });


        // The page and the side bar start on the first palette color.
        page.setSelectedColor(colorValues[0]);
        leftBar.setBackgroundColor(colorValues[0]);

        page.addOnActionChangeListener(new HalfColoringPage.OnActionChangeListener() {
            @Override
            public void onSizeChanged() {
            }

            @Override
            public void onFillingColor(boolean isFilled) {
                if (soundPlayer != null) {
                    switch (random.nextInt(3)) {
                        case 0:
                            soundPlayer.playSound(R.raw.colortouch1);
                            break;
                        case 1:
                            soundPlayer.playSound(R.raw.colortouch2);
                            break;
                        case 2:
                            soundPlayer.playSound(R.raw.colortouch3);
                            break;
                    }
                }

                // Only fills of a blank spot count toward the goal.
                if (isFilled) {
                    tapsDone++;
                }

                // Checked after every fill. With tapCount 3, the third new spot starts the
                // celebration; with tapCount 0 (the intent default), any accepted tap does.
                if (tapsDone >= tapCount)
                    startBalloon();
            }

            @Override
            public void onFillingWrongColor() {
                if (soundPlayer != null) {
                    soundPlayer.playSound(R.raw.drag_wrong);
                }
            }
        });

        showHint();



    }

    /**
     * The music starts in onResume and pauses in onPause and onStop.
     */
    public void initializeMediaPlayer() {
        effectPlayer = new MyMediaPlayer(this);
        soundPlayer = new MyMediaPlayer(this);
        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        mediaPlayerSoundAndMusic.instializeMusic(this, R.raw.coloring);

    }



    /**
     * Reloads the current drawable and hands it to the page, which reuses its existing pixel
     * arrays, and starts the tap count again.
     */
    public void resetBitmap() {
        clearBitmap();
        tapsDone = 0;
        // setBorderBitmap allocates its pixel arrays only once, so this relies on clearBitmap
        // producing the same dimensions as before, which it does for the same drawable and screen.
        if (page != null)
            page.setBorderBitmap(scaledBitmap);
    }

    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        paused = false;
        mediaPlayerSoundAndMusic.startMainMusic();

    }

    @Override
    protected void onStop() {
        super.onStop();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }


    private boolean writePermission;

    /**
     * Sets writePermission when access is already held, which is always the case below Android M.
     * Otherwise it asks the system with request code 1 and leaves the flag as it was.
     */
    public void requestPermissionWrite() {


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            writePermission = true;
            return;
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            writePermission = true;
            return;
        }


        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x01);
    }


    /**
     * Asks for confirmation before saving; only the Yes button calls saveBitmap1.
     */
    public void savePageDialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HalfColoringActivity.this);

        builder.setTitle(R.string.store_picture_title).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveBitmap1();
            }
        });
        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }


}
