/*
 * Runs the coloring screen: a drawing view built by createDrawingView sits in the scene layout,
 * every tool button sends its tap through onClick, and the inner HorizontalAdapter fills a bottom
 * strip with colours, patterns or glitter. The tools talk mainly through static MyConstant fields:
 * SELECTED_TOOL (0 bucket, 1 pen, 2 eraser), erase, strokeWidth, BRUSH_SIZE, TYPE_FILL and
 * DRAW_COLOR, which onClick writes before refreshData rebuilds the strip. Stickers are edited as
 * CustomSticker overlays in the scene and are handed to the drawing view when dropped, and a
 * slide-up colour picker keeps five recent colours. Saving goes through a dialog, a
 * storage-permission check and CapturePhotoUtils, and the back path then opens ShareUrArt.
 * onCreate only sets defaults, so findByViewIds, initializeMediaPlayer and setBottomColorLayout
 * must run before any click, dialog or refreshData uses the views, players or adapter.
 */
package com.wellaren.coloring.games.preschool.coloring;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.BaseActivity;
import com.wellaren.coloring.games.preschool.CapturePhotoUtils;
import com.wellaren.coloring.games.preschool.Data;
import com.wellaren.coloring.games.preschool.MediaPlayerSoundAndMusic;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SettingsActivity;
import com.wellaren.coloring.games.preschool.ShareUrArt;
import com.wellaren.coloring.games.preschool.SharedPreference;
import com.wellaren.coloring.games.preschool.SoundManager;
import com.wellaren.coloring.games.preschool.StickerAdapter;
import com.wellaren.coloring.games.preschool.VerticalSeekBar;
import com.wellaren.coloring.games.preschool.color_picker.ColorObserver;
import com.wellaren.coloring.games.preschool.color_picker.ColorPickerView;
import com.wellaren.coloring.games.preschool.customSticker.CustomSticker;
import com.wellaren.coloring.games.preschool.customView.DrawingPicture;
import com.wellaren.coloring.games.preschool.imageEditor.DrawingPicture_ImgEdit;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RedirectManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to clicks for every tool and brush button that findByViewIds registers. The static
 * fields drawActivity and iv give other code access to this screen without passing a reference.
 */
public class DrawActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DrawActivity";


    /**
     * Static so it outlives one instance. It is true after the pattern or glitter button is
     * pressed, and HorizontalAdapter reads it to send a tapped item to setPattern instead of
     * setPathColor.
     */
    public static boolean ispatternClicked;
    /**
     * The last pivot worked out from each zoom seekbar. Each seekbar listener reuses the other
     * axis's stored value, so moving one bar keeps the pivot on the other axis.
     */
    private static float seek_cos_X;
    private static float seek_cos_Y;
    /**
     * Button codes used only by menuSelectedClick to choose which icon shows as selected. They are
     * not the MyConstant.SELECTED_TOOL values, which use 0 for bucket, 1 for pen and 2 for eraser.
     */
    private final int PAINT = 1;
    private final int PEN = 2;
    private final int PEN_GLITTER = 3;
    private final int PEN_PATTERN = 4;
    private final int ZOOM = 5;
    private final int STICKER = 6;
    private final int NEW_PAGE = 7;
    private final int ERASER = 8;
    private final int COL_PICKER = 9;

    private DrawingPicture myDrawView;
    public MyMediaPlayer mediaPlayer;
    View layerView;
    SharedPreference sharedPreference2;
    /**
     * Set by insertKidBitmap to the size the page bitmap was scaled to, and static so it can be
     * read from outside this instance.
     */
    public static int newWidth;
    public static int newHeight;
    public static DrawActivity drawActivity;
    public FrameLayout zoomFrame;
    protected FrameLayout adTopContainer;
    RelativeLayout sceneLayout;
    LinearLayout pickerContainer, colorHistoryLayout, stickerLayout;
    ConstraintLayout popUpPickerLayout;
    ImageView closePickerButton;
    private ImageView iv_bucket, iv_pen, iv_pen_glit, iv_pen_patt, iv_zoom, iv_eraser, iv_sticker, iv_newPage, iv_tick, brush_small, brush_medium, brush_large;
    public static ImageView iv;
    private ConstraintLayout lay_brush_size;
    private ImageView iv_col_picker;
    CustomSticker currentSticker;
    RecyclerView stickerRecyclerView;
    private RecyclerView horizontal_recycler_view;
    /**
     * Set to true by the eraser button. While it is true, HorizontalAdapter.isDefaultPosition does
     * not reapply the default strip item, so the eraser stays active when the strip rebinds.
     */
    boolean isItemSelected;
    /**
     * Position of the strip item shown as selected, read on every bind. -1 means none is selected,
     * which is the state after the picker opens or a custom colour is chosen.
     */
    private int row_index = -1;
    /**
     * False for one second after disableClick. Guarded actions are ignored during that time, which
     * covers the 500 to 1000 ms slide animations.
     */
    boolean isClickEnabled = true;
    /**
     * Set when the picker reports a colour. The close button rebinds the strip only if a colour
     * was picked, and then resets this flag.
     */
    public boolean isCol_picked = false;
    /**
     * currentColor is the colour last chosen in the picker. selectedColorIndex is the history slot
     * from 0 to 4 that the picker edits, and openPicker forces it back to 0 when it is out of
     * range.
     */
    int currentColor, selectedColorIndex;
    /**
     * Five recent picker colours, one for each child of colorHistoryLayout. The scaling loops
     * index children by this array's length, so that layout needs at least five children.
     */
    int[] colorHistory;
    ColorPickerView colorPickerView;
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;
    /**
     * When true, a tapped strip item goes to setTexture and the pattern and colour handling is
     * skipped.
     */
    public boolean useTexture = false;
    private HorizontalAdapter horizontalAdapter;
    /**
     * Index of the last item in the current strip list, set by refreshData. The first bind that
     * sees row_index equal to it raises that holder and resets it to -1, and later binds compare
     * row_index with the position.
     */
    private int listItemDefaultPos = -1;
    ArrayList<Integer> stickerIds = new ArrayList<>();
    private SeekBar seekbar_hor;
    private VerticalSeekBar seekbar_var;
    private RelativeLayout seekbar_lay;
    public boolean isZoom = false;
    /**
     * Set by requestPermissionWrite. onRequestPermissionsResult does not change it, so a save that
     * asked for permission returns early and has to be started again after access is granted.
     */
    private boolean writePermission;
    /**
     * Request code that onRequestPermissionsResult checks to pick out this screen's storage
     * request.
     */
    private final int CODE_REQUEST_PERMISSION = 1001;


    /**
     * Plays the pop_in_low animation on the tapped view. Every click handler here calls it first.
     */
    private void animateClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }

    /**
     * Asks for the storage permission: 1 shows the system request, 2 (the user refused for good,
     * so the system would not ask again) opens the app's settings page, where it can be granted.
     */
    private void ShowDialogPermissions(int key) {
        if (key == 2) {
            RedirectManager.openAppSettings(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_REQUEST_PERMISSION);
        }
    }

    /**
     * Applies only while the eraser is active (tool 2). It switches back to the pen with the saved
     * brush size, so a colour tapped right after erasing paints. Any other tool is left unchanged.
     */
    private void brushSelectedOnClickButton() {
        if (MyConstant.SELECTED_TOOL == 2) {
            MyConstant.SELECTED_TOOL = 1;
            MyConstant.strokeWidth = MyConstant.BRUSH_SIZE;
            MyConstant.erase = false;
            menuSelectedClick(PEN);
        }
    }

    /**
     * Slides the picker 2000 px down over 500 ms. The close button is disabled while the slide
     * runs so a second tap cannot restart it, and the popup becomes GONE when the slide ends.
     * layerView is shown again, because openPicker hides it.
     */
    private void closePicker() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 2000);
        animation.setDuration(500);
        popUpPickerLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                layerView.setVisibility(View.VISIBLE);
                closePickerButton.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layerView.setVisibility(View.VISIBLE);
                popUpPickerLayout.setVisibility(View.GONE);
                closePickerButton.setEnabled(true);
            }
        });
    }

    /**
     * Clears isClickEnabled and posts a task on the main looper that sets it again after 1000 ms.
     * Callers check the flag first, so taps made during that second do nothing.
     */
    private void disableClick() {
        isClickEnabled = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickEnabled = true;
            }
        }, 1000);
    }

    /**
     * Opens ShareUrArt and passes the path of the file CapturePhotoUtils last wrote in the extra
     * "BitmapImage". It stops the music, raises MyConstant.isBackFromDrawActivity and plays a
     * click first. Unlike finishActivityNoSave it does not finish this activity. Any exception is
     * printed and the screen stays open.
     */
    private void finishActivity() {
        try {
            String pathImages = CapturePhotoUtils.file.getAbsolutePath();
            if (pathImages != null) {
                MyConstant.isBackFromDrawActivity = true;
                mediaPlayer.StopMp();
                mediaPlayer.playSound(R.raw.click);
                Intent i = new Intent(DrawActivity.this, ShareUrArt.class);
                i.putExtra("BitmapImage", CapturePhotoUtils.file.getAbsolutePath());
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                finishActivityNoSave();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the music, finishes this screen and starts the grid class that gridActivity returns.
     * It raises the shared MyConstant.isBackFromDrawActivity flag before leaving.
     */
    private void finishActivityNoSave() {
        MyConstant.isBackFromDrawActivity = true;
        mediaPlayer.StopMp();
        mediaPlayer.playSound(R.raw.click);
        finish();
        startActivity(new Intent(DrawActivity.this, gridActivity()));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * The grid that leaving without saving returns to; the graph pages have their own.
     */
    protected Class<?> gridActivity() {
        return GridActivityColoringBook.class;
    }

    public static DrawActivity getDrawActivity() {
        return drawActivity;
    }

    /**
     * Slides the brush-size panel 2000 px down over 1000 ms and sets it GONE when the slide ends.
     * Nothing here blocks a repeat, so callers check isClickEnabled before calling.
     */
    private void hideBrushSize() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 2000);
        animation.setDuration(1000);
        lay_brush_size.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lay_brush_size.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Fills a three-column grid with the 40 sticker drawables. stickerIds is cleared first, so
     * calling this again does not add the entries twice.
     */
    private void loadStickerToList() {
        stickerRecyclerView.setHasFixedSize(true);
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        stickerIds.clear();
        stickerIds.add(R.drawable.stick_1);
        stickerIds.add(R.drawable.stick_2);
        stickerIds.add(R.drawable.stick_3);
        stickerIds.add(R.drawable.stick_4);
        stickerIds.add(R.drawable.stick_5);
        stickerIds.add(R.drawable.stick_6);
        stickerIds.add(R.drawable.stick_7);
        stickerIds.add(R.drawable.stick_8);
        stickerIds.add(R.drawable.stick_9);
        stickerIds.add(R.drawable.stick_10);
        stickerIds.add(R.drawable.stick_11);
        stickerIds.add(R.drawable.stick_12);
        stickerIds.add(R.drawable.stick_13);
        stickerIds.add(R.drawable.stick_14);
        stickerIds.add(R.drawable.stick_15);
        stickerIds.add(R.drawable.stick_16);
        stickerIds.add(R.drawable.stick_17);
        stickerIds.add(R.drawable.stick_18);
        stickerIds.add(R.drawable.stick_19);
        stickerIds.add(R.drawable.stick_20);
        stickerIds.add(R.drawable.stick_21);
        stickerIds.add(R.drawable.stick_22);
        stickerIds.add(R.drawable.stick_23);
        stickerIds.add(R.drawable.stick_24);
        stickerIds.add(R.drawable.stick_25);
        stickerIds.add(R.drawable.stick_26);
        stickerIds.add(R.drawable.stick_27);
        stickerIds.add(R.drawable.stick_28);
        stickerIds.add(R.drawable.stick_29);
        stickerIds.add(R.drawable.stick_30);
        stickerIds.add(R.drawable.stick_31);
        stickerIds.add(R.drawable.stick_32);
        stickerIds.add(R.drawable.stick_33);
        stickerIds.add(R.drawable.stick_34);
        stickerIds.add(R.drawable.stick_35);
        stickerIds.add(R.drawable.stick_36);
        stickerIds.add(R.drawable.stick_37);
        stickerIds.add(R.drawable.stick_38);
        stickerIds.add(R.drawable.stick_39);
        stickerIds.add(R.drawable.stick_40);

        StickerAdapter stickerAdapter = new StickerAdapter(this, stickerIds, 0);
        stickerRecyclerView.setAdapter(stickerAdapter);

    }

    /**
     * Only changes button icons: the chosen tool gets its selected drawable and the others their
     * normal ones. PAINT shows the glitter and pattern buttons in their fill style and PEN in
     * their crayon style. The zoom and colour-picker icons are never touched here.
     */
    private void menuSelectedClick(int button) {
        switch (button) {
            case PAINT:
                iv_bucket.setImageResource(R.drawable.btn_fillcolor_sel);
                iv_pen.setImageResource(R.drawable.btn_crayoncol);
                iv_pen_glit.setImageResource(R.drawable.btn_fillglitter);
                iv_pen_patt.setImageResource(R.drawable.btn_fillpatt);
                iv_sticker.setImageResource(R.drawable.btn_sticker);
                iv_newPage.setImageResource(R.drawable.btn_delete);
                iv_tick.setImageResource(R.drawable.btn_done);
                iv_eraser.setImageResource(R.drawable.btn_eraser);

                break;
            case PEN:

                iv_bucket.setImageResource(R.drawable.btn_fillcolor);
                iv_pen.setImageResource(R.drawable.btn_crayoncol_sel);
                iv_pen_glit.setImageResource(R.drawable.btn_crayonglitter);
                iv_pen_patt.setImageResource(R.drawable.btn_crayonpatt);
                iv_sticker.setImageResource(R.drawable.btn_sticker);
                iv_newPage.setImageResource(R.drawable.btn_delete);
                iv_tick.setImageResource(R.drawable.btn_done);
                iv_eraser.setImageResource(R.drawable.btn_eraser);
                break;
            // The glitter and pattern icons follow the current tool: crayon style for pen (1) and
            // fill style for bucket (0). Any other tool value leaves these two icons as they were,
            // so SELECTED_TOOL must be set before this call.
            case PEN_GLITTER:
                if (MyConstant.SELECTED_TOOL == 1) {
                    iv_pen_glit.setImageResource(R.drawable.btn_crayonglitter_sel);
                    iv_pen_patt.setImageResource(R.drawable.btn_crayonpatt);
                } else if (MyConstant.SELECTED_TOOL == 0) {
                    iv_pen_glit.setImageResource(R.drawable.btn_fillglitter_sel);
                    iv_pen_patt.setImageResource(R.drawable.btn_fillpatt);
                }

                iv_bucket.setImageResource(R.drawable.btn_fillcolor);
                iv_pen.setImageResource(R.drawable.btn_crayoncol);
                iv_sticker.setImageResource(R.drawable.btn_sticker);
                iv_newPage.setImageResource(R.drawable.btn_delete);
                iv_tick.setImageResource(R.drawable.btn_done);
                iv_eraser.setImageResource(R.drawable.btn_eraser);
                break;
            case PEN_PATTERN:
                if (MyConstant.SELECTED_TOOL == 1) {
                    iv_pen_glit.setImageResource(R.drawable.btn_crayonglitter);
                    iv_pen_patt.setImageResource(R.drawable.btn_crayonpatt_sel);
                } else if (MyConstant.SELECTED_TOOL == 0) {
                    iv_pen_glit.setImageResource(R.drawable.btn_fillglitter);
                    iv_pen_patt.setImageResource(R.drawable.btn_fillpatt_sel);
                }
                iv_bucket.setImageResource(R.drawable.btn_fillcolor);
                iv_pen.setImageResource(R.drawable.btn_crayoncol);
                iv_sticker.setImageResource(R.drawable.btn_sticker);
                iv_newPage.setImageResource(R.drawable.btn_delete);
                iv_tick.setImageResource(R.drawable.btn_done);
                iv_eraser.setImageResource(R.drawable.btn_eraser);
                break;
            case ZOOM:
                iv_bucket.setImageResource(R.drawable.btn_fillcolor);
                iv_pen.setImageResource(R.drawable.btn_crayoncol);
                iv_pen_glit.setImageResource(R.drawable.btn_crayonglitter);
                iv_pen_patt.setImageResource(R.drawable.btn_crayonpatt);
                iv_sticker.setImageResource(R.drawable.btn_sticker);
                iv_newPage.setImageResource(R.drawable.btn_delete);
                iv_tick.setImageResource(R.drawable.btn_done);
                iv_eraser.setImageResource(R.drawable.btn_eraser);
                break;
            case STICKER:
                iv_bucket.setImageResource(R.drawable.btn_fillcolor);
                iv_pen.setImageResource(R.drawable.btn_crayoncol);
                iv_pen_glit.setImageResource(R.drawable.btn_crayonglitter);
                iv_pen_patt.setImageResource(R.drawable.btn_crayonpatt);
                iv_sticker.setImageResource(R.drawable.btn_sticker_sel);
                iv_newPage.setImageResource(R.drawable.btn_delete);
                iv_tick.setImageResource(R.drawable.btn_done);
                iv_eraser.setImageResource(R.drawable.btn_eraser);

                break;
            case NEW_PAGE:
                iv_bucket.setImageResource(R.drawable.btn_fillcolor);
                iv_pen.setImageResource(R.drawable.btn_crayoncol);
                iv_pen_glit.setImageResource(R.drawable.btn_crayonglitter);
                iv_pen_patt.setImageResource(R.drawable.btn_crayonpatt);
                iv_sticker.setImageResource(R.drawable.btn_sticker);
                iv_newPage.setImageResource(R.drawable.btn_delete);
                iv_tick.setImageResource(R.drawable.btn_done);
                iv_eraser.setImageResource(R.drawable.btn_eraser);

                break;
            case ERASER:
                iv_bucket.setImageResource(R.drawable.btn_fillcolor);
                iv_pen.setImageResource(R.drawable.btn_crayoncol);
                iv_pen_glit.setImageResource(R.drawable.btn_crayonglitter);
                iv_pen_patt.setImageResource(R.drawable.btn_crayonpatt);
                iv_sticker.setImageResource(R.drawable.btn_sticker);
                iv_newPage.setImageResource(R.drawable.btn_delete);
                iv_tick.setImageResource(R.drawable.btn_done);
                iv_eraser.setImageResource(R.drawable.btn_eraser_sel);
                break;
            case COL_PICKER:
                iv_bucket.setImageResource(R.drawable.btn_fillcolor);
                iv_pen.setImageResource(R.drawable.btn_crayoncol);
                iv_pen_glit.setImageResource(R.drawable.btn_crayonglitter);
                iv_pen_patt.setImageResource(R.drawable.btn_crayonpatt);
                iv_sticker.setImageResource(R.drawable.btn_sticker);
                iv_newPage.setImageResource(R.drawable.btn_delete);
                iv_tick.setImageResource(R.drawable.btn_done);
                iv_eraser.setImageResource(R.drawable.btn_eraser);
                break;
        }
    }

    /**
     * Prepares the picker and slides it up. Setting row_index to -1 means no strip item shows as
     * selected once the caller rebinds. The current history slot is shrunk to 0.9 scale to mark
     * it. layerView is hidden while the popup is up.
     */
    private void openPicker() {
        row_index = -1;
        if (selectedColorIndex < 0 || selectedColorIndex >= 5)
            selectedColorIndex = 0;
        for (int i = 0; i < colorHistory.length; i++) {
            if (i == selectedColorIndex) {
                colorHistoryLayout.getChildAt(i).setScaleX(0.9f);
                colorHistoryLayout.getChildAt(i).setScaleY(0.9f);
            } else {
                colorHistoryLayout.getChildAt(i).setScaleX(1);
                colorHistoryLayout.getChildAt(i).setScaleY(1);
            }
        }
        // Starts 2000 px below its place and slides in over 500 ms. The close button is re-enabled
        // only when the slide ends.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 2000, 0);
        animation.setDuration(500);
        popUpPickerLayout.setVisibility(View.VISIBLE);
        popUpPickerLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                layerView.setVisibility(View.GONE);
                popUpPickerLayout.setVisibility(View.VISIBLE);
                closePickerButton.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                closePickerButton.setEnabled(true);
            }
        });
    }

    /**
     * Stops if storage access is not yet granted, in which case requestPermissionWrite has just
     * asked for it. Otherwise it turns on the drawing cache, passes the snapshot to
     * CapturePhotoUtils.insertImage, plays the shutter sound and then drops the cache.
     */
    private void saveBitmap() {
        requestPermissionWrite();
        if (!writePermission)
            return;
        myDrawView.setDrawingCacheEnabled(true);
        CapturePhotoUtils.insertImage(this, myDrawView.getDrawingCache());
        mediaPlayer.playSound(R.raw.camera_click);
        myDrawView.destroyDrawingCache();
    }

    /**
     * Like saveBitmap, but keeps the cached snapshot in MyConstant.myart instead of dropping it,
     * then moves on through finishActivity to the share screen.
     */
    private void saveBitmapOnBackPressed() {
        requestPermissionWrite();
        if (!writePermission)
            return;
        myDrawView.setDrawingCacheEnabled(true);
        CapturePhotoUtils.insertImage(this, myDrawView.getDrawingCache());
        mediaPlayer.playSound(R.raw.camera_click);
        MyConstant.myart = myDrawView.getDrawingCache();
        finishActivity();
    }

    /**
     * Sets the pen as the tool and stores the size. 20, 30 and 40 mark the small, medium or large
     * button, and setImageResource(0) clears the other two. Any other size leaves the markers
     * unchanged.
     */
    private void setBrushClick(int brush_size) {
        MyConstant.SELECTED_TOOL = 1;
        mediaPlayer.playSound(R.raw.select);
        MyConstant.BRUSH_SIZE = brush_size;
        MyConstant.erase = false;
        if (MyConstant.BRUSH_SIZE == 20) {
            brush_small.setImageResource(R.drawable.stroke_size_select);
            brush_medium.setImageResource(0);
            brush_large.setImageResource(0);
        } else if (MyConstant.BRUSH_SIZE == 30) {
            brush_small.setImageResource(0);
            brush_medium.setImageResource(R.drawable.stroke_size_select);
            brush_large.setImageResource(0);
        } else if (MyConstant.BRUSH_SIZE == 40) {
            brush_small.setImageResource(0);
            brush_medium.setImageResource(0);
            brush_large.setImageResource(R.drawable.stroke_size_select);
        }
    }

    /**
     * Marks the current brush size the same way setBrushClick does, then slides the panel up from
     * 2000 px below over 1000 ms.
     */
    private void showBrushSize() {


        if (MyConstant.BRUSH_SIZE == 20) {
            brush_small.setImageResource(R.drawable.stroke_size_select);
            brush_medium.setImageResource(0);
            brush_large.setImageResource(0);
        } else if (MyConstant.BRUSH_SIZE == 30) {
            brush_small.setImageResource(0);
            brush_medium.setImageResource(R.drawable.stroke_size_select);
            brush_large.setImageResource(0);
        } else if (MyConstant.BRUSH_SIZE == 40) {
            brush_small.setImageResource(0);
            brush_medium.setImageResource(0);
            brush_large.setImageResource(R.drawable.stroke_size_select);
        }

        TranslateAnimation animation = new TranslateAnimation(0, 0, 2000, 0);
        animation.setDuration(1000);
        lay_brush_size.setVisibility(View.VISIBLE);
        lay_brush_size.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

    }

    /**
     * Book ids 0 to 7 each load one sound set. Any other id loads nothing.
     */
    private void soundLoader() {
        System.out.println("..callingSound.fn.");
        if (MyConstant.COlORING_BOOK_ID == 0)
            SoundManager.loadAnimalSounds();
        else if (MyConstant.COlORING_BOOK_ID == 1)
            SoundManager.loadToySounds();
        else if (MyConstant.COlORING_BOOK_ID == 2)
            SoundManager.loadShapeSounds();
        else if (MyConstant.COlORING_BOOK_ID == 3)
            SoundManager.loadFoodSounds();
        else if (MyConstant.COlORING_BOOK_ID == 4)
            SoundManager.loadFruitSounds();
        else if (MyConstant.COlORING_BOOK_ID == 5)
            SoundManager.loadVehicleSounds();
        else if (MyConstant.COlORING_BOOK_ID == 6)
            SoundManager.loadAlphabetSounds();
        else if (MyConstant.COlORING_BOOK_ID == 7)
            SoundManager.loadNumberSounds();

    }

    /**
     * Any sticker still being edited is dropped first, before the new overlay is made at
     * MyConstant.STICKER_SIZE, which initialize sets to one third of the screen width. When the
     * new sticker is dropped, its drawable, angle, size and points are copied into the drawing
     * view, and only after that is the overlay view removed and currentSticker cleared.
     * addNewSticker reads currentSticker, so that order matters.
     */
    public void addStickerToCanvas(int drawableId) {
        if (currentSticker != null) {
            currentSticker.dropSticker();
            currentSticker = null;
        }
        currentSticker = new CustomSticker(getApplicationContext(), MyConstant.STICKER_SIZE, drawableId);
        currentSticker.addOnEventChangeListener(new CustomSticker.OnEventChangeListener() {
            @Override
            public void onDelete(int stickerViewIndexToBeDeleted) {
                // Removes the overlay view at the index the sticker reports, keeping the scene's
                // child list in step with the sticker.
                sceneLayout.removeViewAt(stickerViewIndexToBeDeleted);
            }

            @Override
            public void onDrop(int stickerViewIndex) {
                myDrawView.addNewSticker(currentSticker.getDrawableId(), currentSticker.getCurrentAngle(), currentSticker.getSize(), currentSticker.getPoints());
                sceneLayout.performClick();
                sceneLayout.removeViewAt(stickerViewIndex);
                currentSticker = null;
                Log.d("dsds", "onDrop2 called");
            }
        });

        sceneLayout.addView(currentSticker);

        // Closes the sticker panel once a sticker is placed, so the canvas is visible while the
        // sticker is edited.
        stickerLayout.setVisibility(View.GONE);

    }

    /**
     * Picks the page images and matching sound arrays for the current book. Ids 8 to 11 set only
     * the images and leave selected_bitmapSoundIds from the last book. Any other id changes
     * neither.
     */
    protected void chooseDrawingType() {
        if (MyConstant.COlORING_BOOK_ID == 0) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapAnimalIds;
            MyConstant.selected_bitmapSoundIds = MyConstant.bitmapAnimalSoundIds;
        } else if (MyConstant.COlORING_BOOK_ID == 1) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapToyIds;
            MyConstant.selected_bitmapSoundIds = MyConstant.bitmapToySoundIds;
        } else if (MyConstant.COlORING_BOOK_ID == 2) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapShapeIds;
            MyConstant.selected_bitmapSoundIds = MyConstant.bitmapShapeSoundIds;
        } else if (MyConstant.COlORING_BOOK_ID == 3) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapFoodIds;
            MyConstant.selected_bitmapSoundIds = MyConstant.bitmapFoodSoundIds;
        } else if (MyConstant.COlORING_BOOK_ID == 4) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapFruitIds;
            MyConstant.selected_bitmapSoundIds = MyConstant.bitmapFruitSoundIds;
        } else if (MyConstant.COlORING_BOOK_ID == 5) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapVehicleIds;
            MyConstant.selected_bitmapSoundIds = MyConstant.bitmapVehicleSoundIds;
        } else if (MyConstant.COlORING_BOOK_ID == 6) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapAlplabetIds;
            MyConstant.selected_bitmapSoundIds = MyConstant.bitmapAlplabetSoundIds;
        } else if (MyConstant.COlORING_BOOK_ID == 7) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapNumberIds;
            MyConstant.selected_bitmapSoundIds = MyConstant.bitmapNumberSoundIds;
        } else if (MyConstant.COlORING_BOOK_ID == 8) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapGlowIds;
        } else if (MyConstant.COlORING_BOOK_ID == 9) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapFantacyIds;
        } else if (MyConstant.COlORING_BOOK_ID == 10) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapChristmasIds;
        } else if (MyConstant.COlORING_BOOK_ID == 11) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapFrameIds;
        }

    }

    //closes the color picker if it is present. Disables any clicks while it is animating.
    public void closePickerIfOpen(boolean showBrushSize) {
        // When the one-second lockout is active, the whole call is ignored and neither panel
        // closes. A true argument also lets the brush-size panel be hidden. The pen and the
        // pattern tools (when the pen is active) pass false to keep it open.
        if (isClickEnabled) {
            disableClick();
            if (popUpPickerLayout.getVisibility() == View.VISIBLE)
                closePicker();
            if (showBrushSize && lay_brush_size.getVisibility() == View.VISIBLE)
                hideBrushSize();
        }
    }

    /**
     * Asks before clearing the page. Yes calls startNew and no only dismisses the dialog. It is
     * not cancelable, so one of the two buttons must be pressed.
     */
    public void createNewPageDialog(int check) {

        int screenWidth = DisplayManager.getScreenWidth(this);

        // Dialog width is the screen width minus a ninth, and height is that width plus an eighth
        // of it. For a 1080 px wide screen: 1080 - 120 = 960 wide and 960 + 120 = 1080 high.
        screenWidth = (screenWidth - (screenWidth / 9));

        int fiveLarge = (screenWidth / 8);


        FrameLayout.LayoutParams layoutparams_main = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        int height = (fiveLarge + screenWidth);
        layoutparams_main.height = height;
        layoutparams_main.width = screenWidth;
        layoutparams_main.gravity = Gravity.CENTER;


        // immersive full screen flags for the dialog
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        else
            flags = 0;
        try {
            final Dialog dialog = new Dialog(DrawActivity.this, R.style.AlertDialogCustom);
            // The window is made non-focusable before show, gets the immersive flags on its decor,
            // and has the flag cleared afterwards. That order applies the flags before the dialog
            // takes focus.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.setContentView(R.layout.dialog_save_delete);
            dialog.setCancelable(false);
            View bg = dialog.findViewById(R.id.bg_dialog);
            bg.setLayoutParams(layoutparams_main);

            ImageView picture = (ImageView) dialog.findViewById(R.id.picture);
            ImageView yes = (ImageView) dialog.findViewById(R.id.yes);
            ImageView close_dialog = (ImageView) dialog.findViewById(R.id.no);
            TextView msg = dialog.findViewById(R.id.msg);
            msg.setTypeface(Typeface.createFromAsset(getAssets(), SettingsActivity.TTF_PATH));

            picture.setImageResource(R.drawable.img_delete);
            msg.setText(getString(R.string.clear));

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateClick(view);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    myDrawView.startNew();
                }
            });
            close_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateClick(view);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                }
            });


            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
            dialog.getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the drawing view that findByViewIds adds to the scene. A screen with its own kind of
     * drawing view (the graph pages) overrides this.
     */
    protected DrawingPicture createDrawingView() {
        return new DrawingPicture(this, null);
    }

    /**
     * Looks up every view, registers this activity as the tool click listener and wires the zoom
     * seekbars. It then creates the drawing view through createDrawingView and adds it to the
     * scene last. The picker popup starts GONE.
     */
    protected void findByViewIds() {
        iv_bucket = (ImageView) findViewById(R.id.mPaint);
        iv_pen = (ImageView) findViewById(R.id.pen);
        iv_pen_glit = (ImageView) findViewById(R.id.pen_glit);
        iv_pen_patt = (ImageView) findViewById(R.id.pen_patt);
        iv_zoom = (ImageView) findViewById(R.id.zoom);
        iv_sticker = (ImageView) findViewById(R.id.stickers);
        iv_newPage = (ImageView) findViewById(R.id.undo);
        iv_tick = (ImageView) findViewById(R.id.tick);
        iv_eraser = (ImageView) findViewById(R.id.eraser);
        iv_col_picker = (ImageView) findViewById(R.id.col_picker);
        lay_brush_size = (ConstraintLayout) findViewById(R.id.lay_brush_size);
        stickerLayout = (LinearLayout) findViewById(R.id.lay_sticker);
        stickerRecyclerView = (RecyclerView) findViewById(R.id.st_recyclerview);
        popUpPickerLayout = findViewById(R.id.lay_popUpPicker);
        pickerContainer = findViewById(R.id.picker_container);
        closePickerButton = findViewById(R.id.close_picker);
        colorHistoryLayout = findViewById(R.id.col_history);
        layerView = findViewById(R.id.layer);
        brush_small = (ImageView) findViewById(R.id.brush_small);
        brush_medium = (ImageView) findViewById(R.id.brush_medium);
        brush_large = (ImageView) findViewById(R.id.brush_large);
        seekbar_hor = (SeekBar) findViewById(R.id.seekbar_hor);
        seekbar_var = (VerticalSeekBar) findViewById(R.id.seekbar_var);
        seekbar_lay = (RelativeLayout) findViewById(R.id.seekbar_lay);
        zoomFrame = (FrameLayout) findViewById(R.id.zoomFrame);
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        iv = (ImageView) findViewById(R.id.iv);
        adTopContainer = findViewById(R.id.adViewTop);

        iv_bucket.setOnClickListener(this);
        iv_pen.setOnClickListener(this);
        iv_pen_glit.setOnClickListener(this);
        iv_pen_patt.setOnClickListener(this);
        iv_zoom.setOnClickListener(this);
        iv_sticker.setOnClickListener(this);
        iv_newPage.setOnClickListener(this);
        iv_tick.setOnClickListener(this);
        iv_eraser.setOnClickListener(this);
        iv_col_picker.setOnClickListener(this);
        closePickerButton.setOnClickListener(this);
        brush_small.setOnClickListener(this);
        brush_medium.setOnClickListener(this);
        brush_large.setOnClickListener(this);

        seekbar_hor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Pivot X is the frame width times progress over 100, so a frame 800 wide at
                // progress 25 gives 200. A value at or past the full width is skipped and the last
                // pivot stays.
                seek_cos_X = (zoomFrame.getWidth() * progress) / 100f;
                if (seek_cos_X < zoomFrame.getWidth()) {

                    zoomFrame.setPivotX((zoomFrame.getWidth() * progress) / 100f);
                    zoomFrame.setPivotY(seek_cos_Y);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });

        seekbar_var.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Both operands are int here, so the result is truncated before it is stored. A
                // frame 1001 high at progress 33 gives 33033 / 100 = 330.
                seek_cos_Y = (zoomFrame.getHeight() * progress) / 100;
                if (seek_cos_Y < zoomFrame.getHeight()) {
                    zoomFrame.setPivotX(seek_cos_X);
                    zoomFrame.setPivotY((zoomFrame.getHeight() * progress) / 100);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // On KitKat and earlier the sticker button's whole parent is hidden and the sticker list
        // is never loaded.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            View parentLayout = (View) iv_sticker.getParent();
            parentLayout.setVisibility(View.GONE);
        } else {
            loadStickerToList();
        }

        popUpPickerLayout.setVisibility(View.GONE);
        sceneLayout = (RelativeLayout) findViewById(R.id.scene);
        myDrawView = createDrawingView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Tapping a sticker already on the drawing turns it back into an editable overlay at the
        // touched point, with its width and rotation. Any overlay still open is dropped first, and
        // the drop handler is the same as in addStickerToCanvas.
        myDrawView.addOnStickerTouchListener(new DrawingPicture_ImgEdit.OnStickerTouchListener() {
            @Override
            public void onStickerTouched(int id, int width, Point touchedPoint, float degreeRotation) {
                if (currentSticker != null) {
                    currentSticker.dropSticker();
                    currentSticker = null;
                }
                currentSticker = new CustomSticker(getApplicationContext(), width, id, touchedPoint, degreeRotation);
                currentSticker.addOnEventChangeListener(new CustomSticker.OnEventChangeListener() {
                    @Override
                    public void onDelete(int stickerViewIndexToBeDeleted) {
                        sceneLayout.removeViewAt(stickerViewIndexToBeDeleted);
                    }

                    @Override
                    public void onDrop(int stickerViewIndex) {
                        myDrawView.addNewSticker(currentSticker.getDrawableId(), currentSticker.getCurrentAngle(), currentSticker.getSize(), currentSticker.getPoints());
                        sceneLayout.performClick();

                        sceneLayout.removeViewAt(stickerViewIndex);
                        currentSticker = null;
                        Log.d("dsds", "onDrop1 called");
                    }
                });
                sceneLayout.addView(DrawActivity.this.currentSticker);
            }
        });
        myDrawView.setLayoutParams(params);

        sceneLayout.addView(myDrawView);
    }

    /**
     * Builds a new list each call: 0 gives colours, 1 patterns and 2 glitter. Any other fill type
     * also gives colours.
     */
    public List<Data> getFillTypeDate(int paintTYPE) {
        if (paintTYPE == 0) {
            return setBottomColorsList();
        } else if (paintTYPE == 1) {
            return setBottomPatternList();
        } else if (paintTYPE == 2) {
            return setBottomGlitterList();
        } else {
            return setBottomColorsList();
        }
    }

    /**
     * Initializes relevant data.
     */
    protected void initialize() {
        MyConstant.heightInPixels = DisplayManager.getScreenHeight(DrawActivity.this);

        MyConstant.widthInPixels = DisplayManager.getScreenWidth(DrawActivity.this);


        // Height over width as a double. A 2160 by 1080 screen gives 2.0.
        MyConstant.screenRatio = (double) MyConstant.heightInPixels / MyConstant.widthInPixels;
        MyConstant.erase = false;
        // -1 means no tool yet. insertKidBitmap picks pen or bucket once a page is loaded.
        MyConstant.SELECTED_TOOL = -1;
        writePermission = false;
        ispatternClicked = false;

        MyConstant.BRUSH_SIZE = 20;
        // One third of the screen width, 360 px on a 1080 px wide screen, used as the size of new
        // stickers.
        MyConstant.STICKER_SIZE = MyConstant.widthInPixels / 3;
    }

    public void initializeMediaPlayer() {
        // onClick plays sounds through mediaPlayer and the lifecycle methods use
        // mediaPlayerSoundAndMusic, so this must run before either is used.
        mediaPlayer = new MyMediaPlayer(this);
        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        mediaPlayerSoundAndMusic.instializeMusic(this, R.raw.coloring);
    }

    protected void initializeOnSizeChangedValue() {
        MyConstant.onSizeCalled = 0;
    }

    /**
     * Inserts the chosen page only when an image is set and the grid has raised its flag. The flag
     * is cleared first, so each raise inserts the image once.
     */
    public void insertBitmap() {
        if (MyConstant.selectedImageFromBitmap != null) {
            if (MyConstant.fromGridActivityColoringBook) {
                MyConstant.fromGridActivityColoringBook = false;
                insertKidBitmap(MyConstant.selectedImageFromBitmap);
            }
        }
    }

    /**
     * Stretches the page to MyConstant.drawWidth by drawHeight without keeping its aspect ratio.
     * For a 500 by 400 bitmap and a 1000 by 900 area: scaleW 2.0 gives 1000 and scaleH 2.25 gives
     * 900. The int cast truncates the products. If either size comes out at zero or less, no
     * scaling is done. Any exception, such as a null bitmap, is printed and the tool is not set.
     */
    public void insertKidBitmap(Bitmap bitmap) {
        try {
            myDrawView.kidBitmap = bitmap;
            double scaleH = ((double) (MyConstant.drawHeight)) / myDrawView.kidBitmap.getHeight();
            double scaleW = ((double) (MyConstant.drawWidth)) / myDrawView.kidBitmap.getWidth();

            newWidth = (int) (myDrawView.kidBitmap.getWidth() * scaleW);
            newHeight = (int) (myDrawView.kidBitmap.getHeight() * scaleH);


            if (newHeight > 0 && newWidth > 0) {
                myDrawView.kidBitmap = Bitmap.createScaledBitmap(myDrawView.kidBitmap, newWidth, newHeight, true);
                myDrawView.setKidsImage();
                if (MyConstant.selectedTool == -1) {
                    MyConstant.selectedTool = 1;
                }
            }
            // Books 11, 12, 14 and 15 start with the pen. All others start with the bucket and a
            // stroke width of 0.
            if (MyConstant.COlORING_BOOK_ID == 11 || MyConstant.COlORING_BOOK_ID == 12 ||
                    MyConstant.COlORING_BOOK_ID == 14 || MyConstant.COlORING_BOOK_ID == 15) {
                MyConstant.SELECTED_TOOL = 1;
                menuSelectedClick(PEN);
            } else {
                MyConstant.SELECTED_TOOL = 0;
                menuSelectedClick(PAINT);
                MyConstant.strokeWidth = 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        MyConstant.isBackFromGlow = false;
        if (stickerLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.setVisibility(View.GONE);
            return;
        } else {
            savePageDialogOnBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        animateClick(view);
        mediaPlayer.playSound(R.raw.click);

        switch (view.getId()) {
            case R.id.pen:
                useTexture = false;
                myDrawView.isDraw = true;
                ispatternClicked = false;
                MyConstant.SELECTED_TOOL = 1;
                MyConstant.erase = false;
                menuSelectedClick(PEN);
                if (lay_brush_size.getVisibility() != View.VISIBLE) {
                    showBrushSize();
                }

                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                }


                // The pen always returns to plain colours. refreshData then rebuilds the strip
                // with its last colour as the default.
                MyConstant.TYPE_FILL = 0;

                refreshData(getFillTypeDate(MyConstant.TYPE_FILL));
                if (isItemSelected) {
                    isItemSelected = false;
                }

                closePickerIfOpen(false);
                break;

            case R.id.eraser:
                // Leaving a texture mode resets the strip to plain colours so the eraser is not
                // combined with a texture.
                if (useTexture) {
                    useTexture = false;
                    ispatternClicked = false;
                    MyConstant.TYPE_FILL = 0;
                    refreshData(getFillTypeDate(MyConstant.TYPE_FILL));
                }
                myDrawView.isDraw = true;
                menuSelectedClick(ERASER);
                MyConstant.SELECTED_TOOL = 2;
                // The eraser draws with MyConstant.eraseWidth instead of the brush size. Setting
                // isItemSelected keeps a later strip rebind from switching back to the brush.
                MyConstant.strokeWidth = MyConstant.eraseWidth;
                MyConstant.erase = true;


                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                }
                isItemSelected = true;

                closePickerIfOpen(true);

                break;
            case R.id.col_picker:
                MyConstant.erase = false;
                // The same button closes the picker when it is already open.
                if (popUpPickerLayout.getVisibility() == View.VISIBLE) {
                    closePickerIfOpen(true);
                    return;
                }
                ispatternClicked = false;
                openPicker();
                // The picker colour becomes the draw colour right away. The rebind clears the
                // strip highlight, since openPicker reset row_index to -1.
                MyConstant.DRAW_COLOR = currentColor;
                horizontalAdapter.notifyDataSetChanged();


                if (isClickEnabled) {
                    disableClick();
                    if (lay_brush_size.getVisibility() == View.VISIBLE) {
                        hideBrushSize();
                    }
                }
                break;
            case R.id.tick:
                if (isClickEnabled) {
                    disableClick();
                    MyConstant.isBackFromGlow = false;
                    if (stickerLayout.getVisibility() == View.VISIBLE) {
                        stickerLayout.setVisibility(View.GONE);
                    }
                    // The cache is destroyed and enabled again so getDrawingCache builds a fresh
                    // snapshot. That snapshot is kept in MyConstant.myart for DrawActivity2.
                    myDrawView.destroyDrawingCache();
                    myDrawView.setDrawingCacheEnabled(true);
                    MyConstant.myart = myDrawView.getDrawingCache();
                    startActivity(new Intent(this, DrawActivity2.class));
                }
                break;
            case R.id.zoom:
                // Both seekbars go back to 0 whenever zoom is toggled. The button switches between
                // scale 1 with the seekbars hidden and scale 2 with them shown.
                seekbar_hor.setProgress(0);
                seekbar_var.setProgress(0);
                if (isZoom) {

                    seekbar_lay.setVisibility(View.GONE);
                    zoom(1f, 1f, new PointF(0, 0));
                    isZoom = false;
                    iv_zoom.setImageResource(R.drawable.btn_zoomin);
                } else {
                    seekbar_lay.setVisibility(View.VISIBLE);
                    zoom(2f, 2f, new PointF(0, 0));
                    isZoom = true;
                    iv_zoom.setImageResource(R.drawable.btn_zoomout);
                }

                myDrawView.invalidate();
                closePickerIfOpen(true);
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.stickers:
                // Drawing is turned off while stickers are being chosen. The button opens the
                // sticker panel or closes it if open.
                myDrawView.isDraw = false;
                menuSelectedClick(STICKER);
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                } else {
                    stickerLayout.setVisibility(View.VISIBLE);
                }
                closePickerIfOpen(true);
                break;
            case R.id.mPaint:
                useTexture = false;
                myDrawView.isDraw = true;
                menuSelectedClick(PAINT);
                MyConstant.SELECTED_TOOL = 0;
                // The bucket uses stroke width 0. TYPE_FILL is kept, so after the pattern or
                // glitter tool the bucket still shows that list.
                MyConstant.strokeWidth = 0;
                MyConstant.erase = false;
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                }

                // fill type 3 falls back to plain colors for the bucket
                if (MyConstant.TYPE_FILL == 3)
                    MyConstant.TYPE_FILL = 0;
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                }

                refreshData(getFillTypeDate(MyConstant.TYPE_FILL));
                if (isItemSelected) {
                    isItemSelected = false;
                }
                closePickerIfOpen(true);
                break;
            case R.id.pen_patt:
                useTexture = false;
                myDrawView.isDraw = true;
                ispatternClicked = true;
                MyConstant.erase = false;
                menuSelectedClick(PEN_PATTERN);
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                }
                // Pattern and glitter do not change SELECTED_TOOL; they apply to whichever of pen
                // or bucket is active. The brush-size panel is shown only for the pen.
                if (MyConstant.SELECTED_TOOL == 1) {
                    if (lay_brush_size.getVisibility() != View.VISIBLE)
                        showBrushSize();
                    closePickerIfOpen(false);
                } else
                    closePickerIfOpen(true);
                // refreshData applies the last pattern in the list right away, so the tool has a
                // pattern even before one is tapped.
                MyConstant.TYPE_FILL = 1;
                refreshData(getFillTypeDate(MyConstant.TYPE_FILL));
                if (isItemSelected) {
                    isItemSelected = false;
                }

                break;
            case R.id.pen_glit:
                useTexture = false;
                myDrawView.isDraw = true;
                ispatternClicked = true;
                MyConstant.erase = false;
                menuSelectedClick(PEN_GLITTER);
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                }
                if (MyConstant.SELECTED_TOOL == 1) {
                    if (lay_brush_size.getVisibility() != View.VISIBLE)
                        showBrushSize();
                    closePickerIfOpen(false);
                } else
                    closePickerIfOpen(true);
                // Glitter uses fill type 2. refreshData applies the last glitter item at once, the
                // same as for patterns.
                MyConstant.TYPE_FILL = 2;
                refreshData(getFillTypeDate(MyConstant.TYPE_FILL));
                if (isItemSelected) {
                    isItemSelected = false;
                }
                closePickerIfOpen(true);
                break;
            case R.id.undo:
                menuSelectedClick(NEW_PAGE);
                // Clears the page at once, without the confirmation that createNewPageDialog
                // offers.
                myDrawView.startNew();
                closePickerIfOpen(true);
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.save:
                closePickerIfOpen(true);
                break;
            case R.id.back:
                MyConstant.isBackFromGlow = false;
                // The save-before-leaving dialog opens only outside the one-second lockout, so a
                // double tap cannot open it twice.
                if (isClickEnabled) {
                    disableClick();
                    savePageDialogOnBackPressed();
                }
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.brush_small:
                // Each size button records its size and marks itself, then hides the panel unless
                // the lockout is active.
                setBrushClick(20);
                if (isClickEnabled) {
                    disableClick();
                    if (lay_brush_size.getVisibility() == View.VISIBLE) {
                        hideBrushSize();
                    }
                }
                break;

            case R.id.brush_medium:
                setBrushClick(30);
                if (isClickEnabled) {
                    disableClick();
                    if (lay_brush_size.getVisibility() == View.VISIBLE) {
                        hideBrushSize();
                    }
                }
                break;

            case R.id.brush_large:
                setBrushClick(40);
                if (isClickEnabled) {
                    disableClick();
                    if (lay_brush_size.getVisibility() == View.VISIBLE) {
                        hideBrushSize();
                    }
                }
                break;
            case R.id.close_picker:
                // Rebinds the strip only after a colour was picked, so no strip item stays
                // highlighted for a custom colour.
                if (isCol_picked) {

                    horizontalAdapter.notifyDataSetChanged();
                }
                isCol_picked = false;
                closePickerIfOpen(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only resets shared state and builds the five-slot history, all set to color25. No views
        // are looked up here.
        super.onCreate(savedInstanceState);
        sharedPreference2 = new SharedPreference("pref_name", "pref_key");
        MyConstant.TYPE_FILL = 0;
        MyConstant.selectedPatternBitmap = null;
        useTexture = false;
        isItemSelected = false;
        ispatternClicked = false;
        isClickEnabled = true;
        currentColor = ContextCompat.getColor(this, R.color.color25);
        colorHistory = new int[]{ContextCompat.getColor(this, R.color.color25), ContextCompat.getColor(this, R.color.color25),
                ContextCompat.getColor(this, R.color.color25), ContextCompat.getColor(this, R.color.color25), ContextCompat.getColor(this, R.color.color25)};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the page and canvas bitmaps and clears the fields so they are not used after
        // recycle.
        if (myDrawView.canvasBitmap != null) {
            myDrawView.canvasBitmap.recycle();
            myDrawView.canvasBitmap = null;
        }
        if (myDrawView.kidBitmap != null) {
            myDrawView.kidBitmap.recycle();
            myDrawView.kidBitmap = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CODE_REQUEST_PERMISSION) {
            // For each denied permission, "never ask" is stored when the system will no longer
            // show the request. On M and later that is when no rationale should be shown; before M
            // any denial counts. The next request then opens the settings page instead.
            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            sharedPreference2.saveStoragePermissionNever(this, true);
                        }
                    } else {
                        sharedPreference2.saveStoragePermissionNever(this, true);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // The bars are hidden before super.onResume and the music restarts on every resume.
        // onStart and onWindowFocusChanged hide them again in case a dialog or the system brought
        // them back.
        RemoveBackButton.hideBackButtonBar(this);
        mediaPlayerSoundAndMusic.startMainMusic();

        super.onResume();
    }

    @Override
    protected void onStart() {
        RemoveBackButton.hideBackButtonBar(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            RemoveBackButton.hideBackButtonBar(this);
        }

    }

    /**
     * After a one-second delay, plays the spoken sound for the current page. The conditions are: a
     * page bitmap is set, the locale is "en", GridActivityColoringBook.pos is inside the sound
     * array, and the book is not one of 9 to 15. In every other case, including any exception, a
     * random colour sound plays.
     */
    protected void playInitialSound() {

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                try {

                    if (myDrawView.kidBitmap != null && sharedPreference2.getLocale(DrawActivity.this).equals("en")
                            && MyConstant.selected_bitmapSoundIds.length > GridActivityColoringBook.pos && MyConstant.COlORING_BOOK_ID != 10 &&
                            MyConstant.COlORING_BOOK_ID != 9 && MyConstant.COlORING_BOOK_ID != 11 &&
                            MyConstant.COlORING_BOOK_ID != 13 && MyConstant.COlORING_BOOK_ID != 12 &&
                            MyConstant.COlORING_BOOK_ID != 14 && MyConstant.COlORING_BOOK_ID != 15)
                        mediaPlayer.playSound(MyConstant.selected_bitmapSoundIds[GridActivityColoringBook.pos]);

                    else
                        mediaPlayer.playColorRandomSound();

                } catch (Exception e) {
                    mediaPlayer.playColorRandomSound();
                }
            }
        }, 1000);
    }

    /**
     * Puts a new adapter on the strip and marks the last item as default and selected. The colour
     * list has 32 items, so its default is index 31; patterns and glitter default to 19 and 11.
     * The strip uses the layout manager that setBottomColorLayout installed.
     */
    protected void refreshData(List<Data> list) {
        horizontalAdapter = new HorizontalAdapter(list, getApplication());
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        listItemDefaultPos = horizontalAdapter.getItemCount() - 1;
        row_index = listItemDefaultPos;
        horizontalAdapter.notifyDataSetChanged();
        // Pattern and glitter lists apply their default item at once. This relies on the list
        // being non-empty; an empty list would make the index -1.
        if (MyConstant.TYPE_FILL == 2
                || MyConstant.TYPE_FILL == 1) {
            myDrawView.setPattern(list.get(listItemDefaultPos).getTxt());
        }
    }

    /**
     * Before M, storage access is granted at install, so the flag is set at once. On M and later
     * the flag is set only if access is already granted. Otherwise it asks again, or opens app
     * settings if the user chose never to be asked.
     */
    public void requestPermissionWrite() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_REQUEST_PERMISSION);
            Log.v(TAG, "Permission is granted");
            writePermission = true;
        } else {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                writePermission = true;
                Log.v(TAG, "Permission is granted");
            } else {
                if (sharedPreference2.getStoragePermissionNever(this)) {
                    ShowDialogPermissions(2);
                } else {
                    ShowDialogPermissions(1);
                }
                Log.v(TAG, "Permission is revoked");
            }
        }
    }

    /**
     * Asks whether to save and stays on the screen either way. Yes saves through saveBitmap and no
     * only dismisses the dialog. Its size and immersive handling match createNewPageDialog.
     */
    public void savePageDialog() {

        int screenWidth = DisplayManager.getScreenWidth(this);

        screenWidth = (screenWidth - (screenWidth / 9));

        int fiveLarge = (screenWidth / 8);


        FrameLayout.LayoutParams layoutparams_main = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        int height = (fiveLarge + screenWidth);
        layoutparams_main.height = height;
        layoutparams_main.width = screenWidth;
        layoutparams_main.gravity = Gravity.CENTER;


        // immersive full screen flags for the dialog
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        else
            flags = 0;
        try {
            final Dialog dialog = new Dialog(DrawActivity.this, R.style.AlertDialogCustom);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.setContentView(R.layout.dialog_save_delete);
            dialog.setCancelable(false);
            View bg = dialog.findViewById(R.id.bg_dialog);
            bg.setLayoutParams(layoutparams_main);

            ImageView picture = (ImageView) dialog.findViewById(R.id.picture);
            ImageView yes = (ImageView) dialog.findViewById(R.id.yes);
            ImageView close_dialog = (ImageView) dialog.findViewById(R.id.no);
            TextView msg = dialog.findViewById(R.id.msg);
            msg.setTypeface(Typeface.createFromAsset(getAssets(), SettingsActivity.TTF_PATH));

            picture.setImageResource(R.drawable.img_save);

            msg.setText(getString(R.string.store_picture_title));

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateClick(view);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    saveBitmap();

                }
            });
            close_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateClick(view);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                }
            });

            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The exit dialog, shown from back. Yes saves and goes to the share screen, no leaves without
     * saving, and the extra cross button only closes the dialog. setCancelable is not called, so
     * the dialog keeps its default cancel behaviour.
     */
    public void savePageDialogOnBackPressed() {

        int screenWidth = DisplayManager.getScreenWidth(this);

        screenWidth = (screenWidth - (screenWidth / 9));

        int fiveLarge = (screenWidth / 8);


        FrameLayout.LayoutParams layoutparams_main = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        int height = (fiveLarge + screenWidth);
        layoutparams_main.height = height;
        layoutparams_main.width = screenWidth;
        layoutparams_main.gravity = Gravity.CENTER;


        // immersive full screen flags for the dialog
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        else
            flags = 0;
        try {
            final Dialog dialog = new Dialog(DrawActivity.this, R.style.AlertDialogCustom);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.setContentView(R.layout.dialog_save_delete);

            View bg = dialog.findViewById(R.id.bg_dialog);
            bg.setLayoutParams(layoutparams_main);

            ImageView picture = (ImageView) dialog.findViewById(R.id.picture);
            ImageView yes = (ImageView) dialog.findViewById(R.id.yes);
            ImageView close_dialog = (ImageView) dialog.findViewById(R.id.no);
            ImageView close_cross = (ImageView) dialog.findViewById(R.id.cross);
            close_cross.setVisibility(View.VISIBLE);
            TextView msg = dialog.findViewById(R.id.msg);
            msg.setTypeface(Typeface.createFromAsset(getAssets(), SettingsActivity.TTF_PATH));

            picture.setImageResource(R.drawable.img_save);
            msg.setText(getString(R.string.store_picture_title));

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateClick(view);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    saveBitmapOnBackPressed();
                }
            });

            close_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateClick(view);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    finishActivityNoSave();
                }
            });
            close_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateClick(view);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                }
            });

            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBottomColorLayout(List<Data> paintList) {
        horizontalAdapter = new HorizontalAdapter(paintList, getApplication());
        // Horizontal, reversed, and stacked from the end. refreshData later swaps only the
        // adapter, so this layout manager stays in place.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        horizontal_recycler_view.setLayoutManager(linearLayoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        linearLayoutManager.setStackFromEnd(true);
    }

    /**
     * Each entry pairs a swatch drawable with a colour resource; tapping an entry uses the swatch
     * as its image and the colour resource as its colour. The last entry, color_new, is the
     * default and the same colour setDefaultColor uses.
     */
    public List<Data> setBottomColorsList() {

        List<Data> colorList = new ArrayList<>();
        colorList.clear();
        colorList.add(new Data(1, R.drawable.c10_white, "Image 2", R.color.color25));
        colorList.add(new Data(1, R.drawable.c14_light_black, "Image 2", R.color.color26));
        colorList.add(new Data(1, R.drawable.c13_gray, "Image 2", R.color.grey));
        colorList.add(new Data(2, R.drawable.c9_grey2, "Image 1", R.color.color24));
        colorList.add(new Data(3, R.drawable.c8_brown2, "Image 2", R.color.color23));
        colorList.add(new Data(4, R.drawable.c8_brown1, "Image 1", R.color.color22));
        colorList.add(new Data(5, R.drawable.c8_brown0, "Image 1", R.color.color220));
        colorList.add(new Data(6, R.drawable.c7_pink3, "Image 3", R.color.color21));
        colorList.add(new Data(7, R.drawable.c7_pink2, "Image 2", R.color.color20));
        colorList.add(new Data(8, R.drawable.c7_pink1, "Image 1", R.color.color19));
        colorList.add(new Data(9, R.drawable.c6_purple3, "Image 3", R.color.color18));
        colorList.add(new Data(10, R.drawable.c6_purple2, "Image 2", R.color.color17));
        colorList.add(new Data(11, R.drawable.c6_purple1, "Image 1", R.color.color16));
        colorList.add(new Data(12, R.drawable.c5_blue4, "Image 3", R.color.color15));
        colorList.add(new Data(13, R.drawable.c5_blue3, "Image 2", R.color.color14));
        colorList.add(new Data(14, R.drawable.c5_blue2, "Image 1", R.color.color13));
        colorList.add(new Data(15, R.drawable.c5_blue1, "Image 3", R.color.color12));
        colorList.add(new Data(16, R.drawable.c5_blue0, "Image 3", R.color.color120));
        colorList.add(new Data(17, R.drawable.c4_green4, "Image 2", R.color.color11));
        colorList.add(new Data(18, R.drawable.c4_green3, "Image 1", R.color.color10));
        colorList.add(new Data(19, R.drawable.c4_green2, "Image 3", R.color.color9));
        colorList.add(new Data(20, R.drawable.c4_green1, "Image 2", R.color.color8));
        colorList.add(new Data(1, R.drawable.c12_skin, "Image 2", R.color.skin));
        colorList.add(new Data(21, R.drawable.c4_green0, "Image 2", R.color.color80));
        colorList.add(new Data(22, R.drawable.c3_yellow2, "Image 1", R.color.color7));
        colorList.add(new Data(23, R.drawable.c3_yellow1, "Image 3", R.color.color6));
        colorList.add(new Data(24, R.drawable.c3_yellow0, "Image 3", R.color.color60));
        colorList.add(new Data(25, R.drawable.c2_orange2, "Image 2", R.color.color5));
        colorList.add(new Data(26, R.drawable.c2_orange1, "Image 1", R.color.color4));
        colorList.add(new Data(27, R.drawable.c1_red3, "Image 3", R.color.color3));
        colorList.add(new Data(28, R.drawable.c1_red2, "Image 2", R.color.color2));
        colorList.add(new Data(29, R.drawable.c1_red1, "Image 2", R.color.color_new));


        return colorList;
    }

    /**
     * The text of each entry is what setPattern or setTexture receives when that item is chosen.
     */
    public List<Data> setBottomGlitterList() {
        List<Data> glitterList = new ArrayList<>();
        glitterList.clear();
        glitterList.add(new Data(1, R.drawable.git_1, "g_1", R.color.color25));
        glitterList.add(new Data(2, R.drawable.git_2, "g_2", R.color.color24));
        glitterList.add(new Data(3, R.drawable.git_3, "g_3", R.color.color23));
        glitterList.add(new Data(4, R.drawable.git_4, "g_4", R.color.color22));
        glitterList.add(new Data(5, R.drawable.git_5, "g_5", R.color.color21));
        glitterList.add(new Data(6, R.drawable.git_6, "g_6", R.color.color20));
        glitterList.add(new Data(7, R.drawable.git_7, "g_7", R.color.color19));
        glitterList.add(new Data(8, R.drawable.git_8, "g_8", R.color.color18));
        glitterList.add(new Data(9, R.drawable.git_9, "g_9", R.color.color17));
        glitterList.add(new Data(10, R.drawable.git_10, "g_10", R.color.color16));
        glitterList.add(new Data(11, R.drawable.git_11, "g_11", R.color.color15));
        glitterList.add(new Data(12, R.drawable.git_12, "g_12", R.color.color14));
        return glitterList;
    }

    /**
     * As with glitter, the text of each entry is what setPattern receives. The last entry,
     * "patt_20", is applied by refreshData as the default.
     */
    public List<Data> setBottomPatternList() {
        List<Data> patternList = new ArrayList<>();
        patternList.clear();
        patternList.add(new Data(1, R.drawable.pat_1, "patt_1", R.color.color25));
        patternList.add(new Data(2, R.drawable.pat_2, "patt_2", R.color.color24));
        patternList.add(new Data(3, R.drawable.pat_3, "patt_3", R.color.color23));
        patternList.add(new Data(4, R.drawable.pat_4, "patt_4", R.color.color22));
        patternList.add(new Data(5, R.drawable.pat_5, "patt_5", R.color.color21));
        patternList.add(new Data(6, R.drawable.pat_6, "patt_6", R.color.color20));
        patternList.add(new Data(7, R.drawable.pat_7, "patt_7", R.color.color19));
        patternList.add(new Data(8, R.drawable.pat_8, "patt_8", R.color.color18));
        patternList.add(new Data(9, R.drawable.pat_9, "patt_9", R.color.color17));
        patternList.add(new Data(10, R.drawable.pat_10, "patt_10", R.color.color16));
        patternList.add(new Data(11, R.drawable.pat_11, "patt_11", R.color.color15));
        patternList.add(new Data(12, R.drawable.pat_12, "patt_12", R.color.color14));
        patternList.add(new Data(13, R.drawable.pat_13, "patt_13", R.color.color13));
        patternList.add(new Data(14, R.drawable.pat_14, "patt_14", R.color.color12));
        patternList.add(new Data(15, R.drawable.pat_15, "patt_15", R.color.color11));
        patternList.add(new Data(16, R.drawable.pat_16, "patt_16", R.color.color10));
        patternList.add(new Data(17, R.drawable.pat_17, "patt_17", R.color.color9));
        patternList.add(new Data(18, R.drawable.pat_18, "patt_18", R.color.color9));
        patternList.add(new Data(19, R.drawable.pat_19, "patt_19", R.color.color9));
        patternList.add(new Data(20, R.drawable.pat_20, "patt_20", R.color.color9));


        return patternList;
    }

    /**
     * Switches to the pen with color_new and selects the last item of the current list. A new list
     * is built only to count it.
     */
    public void setDefaultColor() {
        MyConstant.DRAW_COLOR = ContextCompat.getColor(this, R.color.color_new);
        turnEraserToBrush();
        row_index = getFillTypeDate(MyConstant.TYPE_FILL).size() - 1;
        horizontalAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the zoom pivot directly, bypassing the seekbars.
     */
    public void setPivot(float pivotX, float pivotY) {
        zoomFrame.setPivotX(pivotX);
        zoomFrame.setPivotY(pivotY);
    }

    /**
     * The picker starts from the selected history slot. Each colour it reports goes into that
     * slot, tints the slot and the picker button, clears the strip highlight and becomes the draw
     * colour. horizontalAdapter must already exist, since only IndexOutOfBoundsException is
     * caught.
     */
    public void setUpColorPicker() {
        colorPickerView = new ColorPickerView(this);

        colorPickerView.setInitialColor(colorHistory[selectedColorIndex]);
        colorPickerView.subscribe(new ColorObserver() {
            @Override
            public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
                try {
                    currentColor = color;
                    colorHistory[selectedColorIndex] = color;
                    ((ImageView) colorHistoryLayout.getChildAt(selectedColorIndex)).setColorFilter(colorHistory[selectedColorIndex]);
                    isCol_picked = true;
                    iv_col_picker.setColorFilter(currentColor);
                    row_index = -1;
                    horizontalAdapter.notifyDataSetChanged();
                    MyConstant.DRAW_COLOR = currentColor;
                    myDrawView.setPathColor(MyConstant.DRAW_COLOR);
                } catch (IndexOutOfBoundsException e)  {
                    e.printStackTrace();
                }

            }
        });
        pickerContainer.removeAllViews();
        pickerContainer.addView(colorPickerView);
        for (int i = 0; i < colorHistoryLayout.getChildCount(); i++) {
            final int j = i;

            // Tapping a history swatch makes it the edited slot and the current colour. Only that
            // swatch is shrunk to 0.9 scale.
            colorHistoryLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateClick(view);
                    mediaPlayer.playClickSound();
                    selectedColorIndex = j;
                    colorPickerView.setInitialColor(colorHistory[j]);
                    MyConstant.DRAW_COLOR = currentColor = colorHistory[j];

                    horizontalAdapter.notifyDataSetChanged();
                    iv_col_picker.setColorFilter(currentColor);
                    myDrawView.setPathColor(MyConstant.DRAW_COLOR);

                    for (int i = 0; i < colorHistory.length; i++) {
                        if (i == selectedColorIndex) {
                            colorHistoryLayout.getChildAt(i).setScaleX(0.9f);
                            colorHistoryLayout.getChildAt(i).setScaleY(0.9f);
                        } else {
                            colorHistoryLayout.getChildAt(i).setScaleX(1);
                            colorHistoryLayout.getChildAt(i).setScaleY(1);
                        }
                    }
                }
            });
        }

    }

    /**
     * Changes the icons and sets the pen as the tool, with the stroke width taken from the saved
     * brush size.
     */
    public void turnEraserToBrush() {
        menuSelectedClick(PEN);
        MyConstant.SELECTED_TOOL = 1;
        MyConstant.strokeWidth = MyConstant.BRUSH_SIZE;
        MyConstant.erase = false;
    }

    /**
     * Scales the frame around whatever pivot was last set by the seekbars or setPivot.
     */
    public void zoom(Float scaleX, Float scaleY, PointF position) {
        zoomFrame.setScaleX(scaleX);
        zoomFrame.setScaleY(scaleY);
    }

    /**
     * Feeds the bottom strip. Each bind shows the item's swatch, raises the selected item and
     * handles taps on it. It reads and writes the activity's row_index, listItemDefaultPos and
     * tool flags directly.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        List<Data> dataList;
        Context context;
        int itemHeight, itemWidth;

        public HorizontalAdapter(List<Data> dataList, Application applicationContext) {

            this.dataList = dataList;
            context = applicationContext;

            itemHeight = DisplayManager.getScreenHeight(DrawActivity.this);
            itemWidth = DisplayManager.getScreenWidth(DrawActivity.this);

            // Item size comes from the screen height. At 1080 px: 1080 / 5.2 = 207.7, rounded to
            // 208, and 208 * 0.4 = 83.2, rounded to 83 px wide.
            itemHeight = Math.round(itemHeight / 5.2f);
            itemWidth = Math.round(itemHeight * 0.4f);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vertical_menu, parent, false);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            layoutParams.width = itemWidth;
            itemView.setLayoutParams(layoutParams);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.imageView.setImageResource(dataList.get(position).imageId);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap closes the sticker panel and switches the eraser back to the brush. It
                    // then selects this item and rebinds all items so only this one is raised.
                    if (stickerLayout.getVisibility() == View.VISIBLE) {
                        stickerLayout.setVisibility(View.GONE);
                    }
                    isItemSelected = false;
                    mediaPlayer.playSound(R.raw.click);
                    brushSelectedOnClickButton();
                    row_index = position;
                    notifyDataSetChanged();
                    // In texture mode the item's text goes to setTexture and nothing else is
                    // applied.
                    if (useTexture) {
                        myDrawView.setTexture(dataList.get(position).getTxt());
                        return;
                    }
                    // In the pattern and glitter lists a tap always means a pattern, even if the
                    // flag was cleared by the pen or picker buttons.
                    if (MyConstant.TYPE_FILL == 1 || MyConstant.TYPE_FILL == 2) {
                        ispatternClicked = true;
                    }
                    myDrawView.isDraw = true;
                    if (ispatternClicked) {
                        myDrawView.setPattern(dataList.get(position).getTxt());
                    } else {
                        // For a plain colour, the resource is resolved to a colour and the picker
                        // closes before the colour is applied.
                        MyConstant.DRAW_COLOR = ContextCompat.getColor(context, dataList.get(position).colorId);
                        closePickerIfOpen(true);
                        myDrawView.setPathColor(MyConstant.DRAW_COLOR);
                    }
                }

            });
            // Reapplies the default item while a selection exists; isDefaultPosition acts only
            // when that selection is the default.
            if (row_index != -1) {
                isDefaultPosition(row_index);
            }
            // The selected swatch sits at the top of its cell (bias 0) and the others at the
            // bottom (bias 1).
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.imageView.getLayoutParams();
            if (listItemDefaultPos != -1) {
                if (row_index == listItemDefaultPos) {
                    layoutParams.verticalBias = 0.0f;
                    holder.imageView.setLayoutParams(layoutParams);
                    listItemDefaultPos = -1;
                } else {
                    layoutParams.verticalBias = 1.0f;
                    holder.imageView.setLayoutParams(layoutParams);
                }
            } else {
                if (row_index == position) {
                    layoutParams.verticalBias = 0.0f;
                    holder.imageView.setLayoutParams(layoutParams);
                } else {
                    layoutParams.verticalBias = 1.0f;
                    holder.imageView.setLayoutParams(layoutParams);
                }
            }
        }

        /**
         * Runs on binds while the default item is selected and no eraser selection holds. It puts
         * the brush back and applies the default's texture, pattern or colour, so a freshly built
         * strip is ready to use without a tap.
         */
        private void isDefaultPosition(int row_index) {
            if (row_index == listItemDefaultPos) {
                if (!isItemSelected) {
                    brushSelectedOnClickButton();
                    if (MyConstant.erase) {
                        Toast.makeText(DrawActivity.this, "called!", Toast.LENGTH_SHORT).show();
                        turnEraserToBrush();
                    }
                    if (useTexture) {
                        myDrawView.setTexture(dataList.get(row_index).getTxt());
                        return;
                    }
                    if (ispatternClicked) {
                        myDrawView.setPattern(dataList.get(row_index).getTxt());
                    } else {

                        MyConstant.DRAW_COLOR = ContextCompat.getColor(context, dataList.get(row_index).colorId);
                        myDrawView.setPathColor(MyConstant.DRAW_COLOR);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public MyViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.imageview);
            }
        }


    }


}
