/*
 * Runs one color-by-number page. It sizes the outline to the screen, shows it in a
 * ColorMatchingPage behind two animated window panels, and fills a horizontal palette with the
 * page's colors. onCreate must call calculateSize before init, because init's setSize reads the
 * screen dimensions. A ColorGeter thread scans a hidden color map and posts fills and number
 * labels back to the UI thread. It also collects the distinct colors in colorList, the same list
 * the palette adapter was built with. Each player fill counts toward totalRegions; reaching it
 * starts the star bubbles, and their completion closes the activity.
 */
package com.wellaren.coloring.games.preschool.colorByNumber;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SharedPreference;
import com.wellaren.coloring.games.preschool.animateView.BubbleView;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ColorByNumberActivity extends Activity implements View.OnClickListener    {

    public ImageView iv;
    /**
     * Points at the app-private "coloring_bynumber" directory; resetBitmap reassigns it to a file
     * inside that directory.
     */
    File colorDir = null;
    /**
     * numberSounds holds 18 raw sound ids in palette order, so in the English locale palette
     * position i plays the i-th sound.
     */
    ArrayList<Integer> colorList, numberSounds;
    ImageView leftWindow, rightWindow, hintView,backButton,deleteButton;
    RecyclerView paletteRecycler;
    ColorAdapter colorAdapter;
    MyMediaPlayer mediaPlayer;
    /**
     * Receives the scanner's scaled map pixels when the scan's last UI task runs, and is null
     * before that.
     */
    int[] pixels;
    /**
     * Set by onPause and finishActivity and cleared by onResume; it keeps the window animation
     * sounds silent while set.
     */
    boolean paused;
    LinearLayout windowLayout;
    RelativeLayout mainContainer;
    BubbleView bubbleView;
    Bitmap starBitmap, shadowBitmap;
    /**
     * width and height are the page size chosen by setSize. labelCounter numbers each newly found
     * map color in scan order, starting at 1.
     */
    int height = 0, width = 0, labelCounter = 0;
    /**
     * totalRegions grows once per labelled area found by the scan, and filledCount once per player
     * fill; reaching totalRegions triggers the celebration.
     */
    int filledCount = 0,totalRegions=0;
    ColorMatchingPage matchingPage;
    /**
     * Page number from the "indexNo" extra. It selects both the cbn<index> outline and the
     * cbnpx<index> map drawables.
     */
    int imageIndex = 0;
    int screenHeight = 0,screenWidth=0;
    /**
     * Mutable outline drawn by matchingPage; finishActivity recycles it and sets it to null.
     */
    Bitmap pageBitmap = null;

    SharedPreference sharedPreference;

    /**
     * Must run before any setSize call, because setSize compares these two values to choose the
     * page width.
     */
    private void calculateSize() {
        screenWidth = DisplayManager.getScreenWidth(this);
        screenHeight = DisplayManager.getScreenHeight(this);
    }


    /**
     * Releases the page memory and opens the page grid. paused is set first so animations still
     * running stay silent.
     */
    private void finishActivity() {
        paused = true;
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        if (matchingPage!=null){
            matchingPage.clearMemory();
            // The scan's posted labels check for null, so none runs on the cleared page.
            matchingPage = null;
        }
        // Empties the sound list, so the palette listener's size check blocks any number sound
        // after this point.
        if (numberSounds!=null)
            numberSounds.removeAll(numberSounds);
        finish();
        startActivity(new Intent(ColorByNumberActivity.this, CBNGridActivity.class));
    }


    /**
     * Looks up a generated resource id by field name through reflection, e.g. "cbn3" in
     * R.drawable. The field is static, so the object passed to getInt is ignored. Any lookup
     * failure prints the stack trace and returns -1.
     */
    public static int getResId(String drawableName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(drawableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * Only the right panel's animation gets this listener, so its start and end stand for both
     * panels opening.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (!paused)
                mediaPlayer.playSound(R.raw.boing);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Once the panels have opened, the overlay is removed and the palette, hidden by
            // showHint, appears. The overlay is re-enabled because onClick disabled it to block
            // repeated taps.
            windowLayout.setVisibility(View.GONE);
            paletteRecycler.setVisibility(View.VISIBLE);
            if (!paused)
                mediaPlayer.playSound(R.raw.appear);
            windowLayout.setEnabled(true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Starts both panel animations together; the palette is shown only when the right one ends.
     */
    private void openWindow() {

        Animation leftZoomAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_left);
        Animation rightZoomAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_right);
        leftWindow.startAnimation(leftZoomAnimation);
        rightWindow.startAnimation(rightZoomAnimation);
        rightZoomAnimation.setAnimationListener(animationListener);
    }


    /**
     * Reloads the outline and resets filledCount. Pages past the 30 bundled ones come from
     * app-private files, and the others from bundled "cbn<index>" drawables.
     */
    private void resetBitmap() {

        // Does nothing until init has built both the page and its bitmap. Resetting filledCount
        // makes counting toward totalRegions start over; totalRegions itself keeps the scan's
        // count.
        if (matchingPage != null && pageBitmap != null) {
            filledCount = 0;
            ContextWrapper contextWrapper = new ContextWrapper(this);
            colorDir = contextWrapper.getDir("coloring_bynumber", Context.MODE_PRIVATE);

            if (imageIndex > 30) {

                // The colored file is decoded only to read its size for setSize and is then
                // recycled; the outline itself comes from "<index>.png".
                String imagestring = checkifImageExists("coloring_bynumber", imageIndex + "color.png");

                if (imagestring != null) {
                    colorDir = new File(colorDir, imageIndex + "color.png");
                    Bitmap imageColorOfBookBitmap = BitmapFactory.decodeFile(colorDir.getAbsolutePath());
                    setSize(imageColorOfBookBitmap.getWidth(), imageColorOfBookBitmap.getHeight());
                    imageColorOfBookBitmap.recycle();

                    File dirOfImageUncoloredofBook = contextWrapper.getDir("coloring_bynumber", Context.MODE_PRIVATE);
                    imagestring = checkifImageExists("coloring_bynumber", imageIndex + ".png");

                    if (imagestring != null) {
                        dirOfImageUncoloredofBook = new File(dirOfImageUncoloredofBook, imageIndex + ".png");
                    } else {
                        finish();
                    }

                    imageColorOfBookBitmap = BitmapFactory.decodeFile(dirOfImageUncoloredofBook.getAbsolutePath());
                    pageBitmap = Bitmap.createScaledBitmap(imageColorOfBookBitmap, width, this.height, false);
                    // createScaledBitmap can return its input when the size already matches, so a
                    // mutable ARGB_8888 copy is made before the input is recycled.
                    if (pageBitmap == imageColorOfBookBitmap)
                        pageBitmap = imageColorOfBookBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    imageColorOfBookBitmap.recycle();

                } else {
                    finish();
                }

            } else {
                Bitmap uncoloredImageOfBook = BitmapFactory.decodeResource(this.getResources(), getResId("cbn" + imageIndex, R.drawable.class));
                setSize(uncoloredImageOfBook.getWidth(), uncoloredImageOfBook.getHeight());
                pageBitmap = Bitmap.createScaledBitmap(uncoloredImageOfBook, width, this.height, false);
                if (pageBitmap == uncoloredImageOfBook)
                    pageBitmap = uncoloredImageOfBook.copy(Bitmap.Config.ARGB_8888, true);
                uncoloredImageOfBook.recycle();

                if (pageBitmap == null) {
                    finish();
                }
            }
            // The page gets the reloaded outline bitmap.
            matchingPage.setBorderBitmap(pageBitmap);

        }
    }

    /**
     * Initial state: the palette is hidden and the hint pulses until the window overlay is tapped.
     */
    private void showHint() {
        paletteRecycler.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.VISIBLE);
        Animation zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_out_low);
        hintView.startAnimation(zoomAnimation);
    }

    /**
     * Plays the celebration sounds and restarts the bubble view; the completion listener set in
     * init then finishes the activity.
     */
    private void startBalloon() {
        mediaPlayer.playSound(R.raw.clap);
        mediaPlayer.speakApplause();
        if (bubbleView != null) {
            bubbleView.setVisibility(View.VISIBLE);
            bubbleView.resetVal();
        }
    }

    /**
     * Returns the absolute path of imageName inside the app-private directory dirPath, or null if
     * no such file exists. getDir creates the directory when it is missing.
     */
    public String checkifImageExists(String dirPath, String imageName) {
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir(dirPath, Context.MODE_PRIVATE);
        File file = new File(directory, imageName);
        Log.d("ImagesActivity"," string "+file);
        if (file.exists()) {

            String filePath = file.getAbsolutePath();

            return filePath;
        }
        return null;
    }

    /**
     * Builds the page. calculateSize and the star and shadow bitmaps must already be set, because
     * this method reads them.
     */
    public void init() {
        iv = findViewById(R.id.iv);
        windowLayout = findViewById(R.id.window);
        hintView = findViewById(R.id.hint);
        leftWindow = findViewById(R.id.left_window);
        rightWindow = findViewById(R.id.right_window);
        mainContainer = findViewById(R.id.main_container);
        RelativeLayout cbn_frame = findViewById(R.id.cbn_frame);
        paletteRecycler = findViewById(R.id.color_palette_recycler);
        backButton=findViewById(R.id.cbn_back_btn);
        deleteButton=findViewById(R.id.cbn_del_btn);
        bubbleView = findViewById(R.id.bubbleView);
        bubbleView.setZOrderOnTop(true);
        bubbleView.setBmpBubble(starBitmap);
        bubbleView.setBmpShadow(shadowBitmap);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        windowLayout.setOnClickListener(this);

        bubbleView.addOnStatusUpdateListener(new BubbleView.OnStatusUpdateListener() {
            @Override
            public void onComplete() {
                Log.d("STATS_CALLBACK", "run: COMPLETE!!");


                // The view changes and finish are posted to the UI thread, so they run there
                // whichever thread reports completion.
                ColorByNumberActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bubbleView.pause();
                        bubbleView.setVisibility(View.GONE);
                        finish();
                    }
                });
            }
        });


        colorAdapter = null;
        colorList = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            // Page 1 is used when the extra is absent.
            imageIndex = intent.getIntExtra("indexNo", 1);
            ContextWrapper cw = new ContextWrapper(this);
            colorDir = cw.getDir("coloring_bynumber", Context.MODE_PRIVATE);
            // Here the outline always comes from the bundled cbn<index> drawable, whatever the
            // index.
            Bitmap source = BitmapFactory.decodeResource(getResources(), getResId("cbn" + imageIndex, R.drawable.class));
            int w = source.getWidth();
            int h = source.getHeight();
            // The width and height set here size the container, the page view, the overlay and the
            // scanner's map.
            setSize(w, h);
            pageBitmap = Bitmap.createScaledBitmap(source, width, this.height, false);
            // Same case as in resetBitmap: if the scale returned the source unchanged, a mutable
            // copy is made so recycling the source leaves the page intact.
            if (pageBitmap == source)
                pageBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            source.recycle();

            if (pageBitmap == null) {
                finish();
            }
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mainContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        paletteRecycler.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);

        paletteRecycler.setLayoutManager(mLayoutManager);
        if (pageBitmap == null)
            finish();
        // The cast requires the container's first child to be a RelativeLayout; the page and an
        // empty same-sized overlay are centred in it, in that stacking order.
        final RelativeLayout relativeLayout = (RelativeLayout) mainContainer.getChildAt(0);
        matchingPage = new ColorMatchingPage(this,pageBitmap);

        RelativeLayout.LayoutParams overrideParams = new RelativeLayout.LayoutParams(width, height);
        overrideParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        matchingPage.setLayoutParams(overrideParams);

        relativeLayout.addView(matchingPage);
        RelativeLayout paintOverlay=new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams overrideParams2 = new RelativeLayout.LayoutParams(width, height);
        overrideParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        paintOverlay.setLayoutParams(overrideParams2);
        relativeLayout.addView(paintOverlay);
        // Read once. Only "en" makes palette taps speak a number; any other locale plays a random
        // color sound.
        String lang= sharedPreference.getLocale(ColorByNumberActivity.this);

        matchingPage.addOnActionChangeListener(new ColorMatchingPage.OnActionChangeListener() {
            @Override
            public void onSizeChanged() {

            }

            @Override
            public void onFillingColor() {

                filledCount++;
                // Compares against the number of areas the scan has labelled so far.
                if(filledCount>=totalRegions) {
                    startBalloon();

                }
            }


            @Override
            public void onCorrectColor() {
                if (mediaPlayer != null)
                    mediaPlayer.playSound(R.raw.random_effect_sparkle);
            }

            @Override
            public void onWrongColor() {

                if (mediaPlayer != null)
                    mediaPlayer.playSound(R.raw.drag_wrong);
            }
            @Override
            public void onWrongPosition() {
                if (mediaPlayer != null)
                    mediaPlayer.playSound(R.raw.drag_wrong);
            }
        });

       colorAdapter = new ColorAdapter(ColorByNumberActivity.this, colorList);
        paletteRecycler.setAdapter(colorAdapter);

        colorAdapter.addOnColorSelectedListener(new ColorAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int colorValue, int index) {
                if (matchingPage != null)
                    matchingPage.setSelectedColor(colorValue);
                // In English the spoken number follows the palette position, so index 0 plays the
                // first sound. Positions past the 18 sounds stay silent.
                if(lang.equals("en")) {
                    if (index < numberSounds.size()) {
                        mediaPlayer.playSound(numberSounds.get(index));
                    }
                }
                else{
                    mediaPlayer.playColorRandomSound();
                }
               colorAdapter.setFontSize(index);
                // The redraw is posted so the adapter refreshes after the current tap has been
                // handled.
                paletteRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        colorAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        // The scan decodes and walks every map pixel off the UI thread, and posts all of its page
        // changes back to it.
        Thread colorGetter = new Thread(new ColorGeter(width, height, imageIndex, colorList));
        colorGetter.start();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        mediaPlayer.playClickSound();
        // The overlay stays disabled until the right panel's animation ends, so a second tap
        // cannot restart the opening.
        if (v.getId() == R.id.window) {
            v.setEnabled(false);
            hintView.clearAnimation();
            hintView.setVisibility(View.GONE);
            openWindow();
        } else if (v.getId() == R.id.cbn_back_btn) {
            onBackPressed();
        } else if (v.getId() == R.id.cbn_del_btn) {
            resetBitmap();
        }
    }

    /**
     * Order matters: the bitmaps, player, screen size and sounds must all exist before init uses
     * them, and showHint needs the palette that init finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_by_number);
        sharedPreference = new SharedPreference("pref_name","pref_key");
        starBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.star_pop_col);
        shadowBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.star_pop_shadow);

        mediaPlayer = new MyMediaPlayer(this);
        calculateSize();
        populateSounds();
        init();
        showHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mutes the window sounds and halts the bubbles; onResume clears the flag but does not
        // restart the bubbles.
        paused = true;
        bubbleView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(ColorByNumberActivity.this);
        paused = false;
    }

    public  void populateSounds() {
        numberSounds=new ArrayList<Integer>();
        numberSounds.add(R.raw.n_1);
        numberSounds.add(R.raw.n_2);
        numberSounds.add(R.raw.n_3);
        numberSounds.add(R.raw.n_4);
        numberSounds.add(R.raw.n_5);
        numberSounds.add(R.raw.n_6);
        numberSounds.add(R.raw.n_7);
        numberSounds.add(R.raw.n_8);
        numberSounds.add(R.raw.n_9);
        numberSounds.add(R.raw.n_10);
        numberSounds.add(R.raw.n_11);
        numberSounds.add(R.raw.n_12);
        numberSounds.add(R.raw.n_13);
        numberSounds.add(R.raw.n_14);
        numberSounds.add(R.raw.n_15);
        numberSounds.add(R.raw.n_16);
        numberSounds.add(R.raw.n_17);
        numberSounds.add(R.raw.n_18);

    }

    /**
     * Scales a width×height image to the screen and keeps its aspect ratio. The screen's
     * height/width ratio is truncated, not rounded, to three characters. Any ratio from 1.3 up to
     * just under 1.4 reads as "1.3" and gets a page 75% of the screen width; any other ratio uses
     * the full width. Example: a 1536×2048 screen gives "1.3" and width 1152, and an 800×1000
     * image (aspect 0.8) then gets height 1440.
     */
    public void setSize(int width, int height) {
        float aspect = (float) width / height;
        String ratio = String.valueOf((float) screenHeight / screenWidth);

        ratio = ratio.substring(0, 3);

        if (ratio.equals("1.3")) {
            this.width = Math.round(screenWidth * 0.75f);
        } else {

            this.width = Math.round(screenWidth * 1f);
        }
        this.height = Math.round(this.width / aspect);
    }

    /**
     * Scans the hidden image in row-major order. The first pixel of each new opaque color, other
     * than black and white, gets the next label number and a
     * colorList entry. Later pixels of a known color are labelled with that color's list position
     * + 1.
     */
    public class ColorGeter implements Runnable {
        /**
         * Copies of the page size and index, taken when the runnable is built.
         */
        int width = 0, height = 0, imageIndex = 0;
        /**
         * Scaled map pixels in row-major order: index i is at x = i % width, y = i / width.
         */
        int[] pixels;
        ArrayList<Integer> colorList;

        ColorGeter(final int width, final int height, final int imageIndex, final ArrayList<Integer> colorList) {
            this.width = width;
            this.height = height;
            this.imageIndex = imageIndex;
            this.colorList = colorList;
            pixels = new int[width * height];

        }

        @Override
        public void run() {

            // The map is scaled to the page size, so its pixel coordinates match the outline shown
            // in the page view.
            Bitmap source = BitmapFactory.decodeResource(getResources(), getResId("cbnpx" + imageIndex, R.drawable.class));

            Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, false);
            // createScaledBitmap can return the source itself, so the source is recycled only when
            // a separate bitmap was made.
            if (scaled != source)
                source.recycle();
            scaled.getPixels(pixels, 0, width, 0, 0, width, height);
            scaled.recycle();
            for (int i = 0; i < pixels.length; i++) {
                if (colorList != null) {
                    if (!colorList.contains(pixels[i])) {
                        // A new color is labelled only if it is fully opaque and is not black,
                        // white or 0, so lines and background get no number.
                        if (pixels[i] != Color.BLACK && pixels[i] != Color.WHITE && (pixels[i] != 0) && (Color.alpha(pixels[i]) == 0xFF)) {
                            final int pixelIndex = i;
                            // The posted tasks run on the UI thread in the order they were posted.
                            // labelCounter therefore reaches this color's colorList position + 1;
                            // for example, the third new color is added at position 2 and drawn as
                            // label 3.
                            ColorByNumberActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (matchingPage != null) {

                                        int x = pixelIndex % width;
                                        int y = pixelIndex / width;
                                        labelCounter++;
                                        totalRegions++;
                                        matchingPage.fillColor(pixels[pixelIndex],x, y);
                                        matchingPage.drawText(labelCounter + "",x, y);
                                    }
                                }
                            });
                            // The add happens right after posting and before the scan moves on, so
                            // later tasks for this color find it in the list.
                            synchronized (colorList) {
                                colorList.add(pixels[i]);
                            }
                        }
                    }
                    else {
                            // One task is posted for each pixel of an already known color. Pixels
                            // the page reports as already filled are skipped; each other one fills
                            // and labels another area of that color and adds one to totalRegions.
                            final int pixelIndex = i;
                            ColorByNumberActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (matchingPage != null && !matchingPage.isItAlreadyFilled(pixelIndex)) {
                                        int x = pixelIndex % width;
                                        int y = pixelIndex / width;
                                        if (colorList != null) synchronized (colorList) {
                                            // colorList holds each color only once, so at most one
                                            // v matches, and the label is the same number the
                                            // color's first area got.
                                            for (int v = 0; v < colorList.size(); v++) {
                                                if (pixels[pixelIndex] == colorList.get(v)) {
                                                    getActivity().matchingPage.fillColor(pixels[pixelIndex], x, y);
                                                    matchingPage.drawText((v + 1) + "", x, y);
                                                    totalRegions++;
                                                }
                                            }
                                        }
                                    }

                                }
                            });
                    }
                }
            }
            // Posted last, so it runs after every fill and label task. It hands the pixels to the
            // activity, preselects the first palette color, releases the page's flood filler and
            // refreshes the palette.
            ColorByNumberActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ColorByNumberActivity myActivity = getActivity();
                    myActivity.pixels = pixels;
                    if (matchingPage != null) {
                        if (myActivity.colorList != null && myActivity.colorList.size() > 0)
                            matchingPage.setSelectedColor(myActivity.colorList.get(0));
                        matchingPage.derefFloodFiller();
                    }
                    colorAdapter.refresh(myActivity.colorList);
                }
            });
        }

        final ColorByNumberActivity getActivity() {return ColorByNumberActivity.this;}
    }

}
