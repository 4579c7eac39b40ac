/*
 * Lets the user load a photo from the camera or gallery, set it as the background of a drawing
 * view, and then draw on it with plain colours, patterns or glitter. The user can also place
 * stickers, zoom, save the result to the gallery or pass a snapshot on to DrawActivity2. onCreate
 * resets the static state in MyConstant, builds the views and starts the permission request.
 * onRequestPermissionsResult then shows the picker choices, and onActivityResult turns the
 * returned image into the drawing view's background. The tool buttons, the bottom strip adapter
 * and the colour picker all write the same MyConstant fields (DRAW_COLOR, TYPE_FILL,
 * SELECTED_TOOL, BRUSH_SIZE, erase) and the activity fields row_index and ispatternClicked, so the
 * last writer decides how the next stroke looks. Most panel toggles are throttled by clickEnabled,
 * which disableClick clears for one second.
 */
package com.wellaren.coloring.games.preschool.imageEditor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.CapturePhotoUtils;
import com.wellaren.coloring.games.preschool.Data;
import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MediaPlayerSoundAndMusic;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SettingsActivity;
import com.wellaren.coloring.games.preschool.ShareUrArt;
import com.wellaren.coloring.games.preschool.SharedPreference;
import com.wellaren.coloring.games.preschool.StickerAdapter;
import com.wellaren.coloring.games.preschool.VerticalSeekBar;
import com.wellaren.coloring.games.preschool.color_picker.ColorObserver;
import com.wellaren.coloring.games.preschool.color_picker.ColorPickerView;
import com.wellaren.coloring.games.preschool.coloring.DrawActivity2;
import com.wellaren.coloring.games.preschool.customSticker.CustomSticker;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RedirectManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageEditorActivity extends Activity implements View.OnClickListener {
    /**
     * Assigned in onCreate, so it refers to the most recently created editor instance.
     */
    public static ImageEditorActivity imageEditorActivity;
    /**
     * PEN, PEN_GLITTER and PEN_PATTERN choose the highlighted button in menuSelectedClick. The
     * glitter and pattern buttons still store PEN in MyConstant.SELECTED_TOOL; only TYPE_FILL
     * tells those modes apart.
     */
    private static final int PEN = 1;
    private static final int PEN_GLITTER = 2;
    private static final int PEN_PATTERN = 3;
    private static final String TAG = "DrawActivity";
    /**
     * Pivot coordinates in pixels inside zoomFrame, taken from the two seek bars (progress 0 to
     * 100). Each bar's listener reuses the other bar's last value, so both must be kept in step.
     */
    private static float seek_cos_X;
    private static float seek_cos_Y;
    private HorizontalAdapter horizontalAdapter;
    /**
     * Last colour chosen in the picker; opening the picker copies it back into
     * MyConstant.DRAW_COLOR.
     */
    int selectedColor;
    /**
     * Debounce flag: disableClick sets it false and a delayed runnable sets it true again after
     * 1000 ms.
     */
    boolean clickEnabled = true;

    LinearLayout pickerContainer;
    ColorPickerView colorPickerView;

    LinearLayout colorHistory;
    /**
     * Five history slots, one per child view of colorHistory; colorIndex picks the slot that the
     * picker edits.
     */
    int[] colorHistoryValues;
    ImageView closePickerButton;
    private ImageView iv_col_picker;
    private ImageView iv_tick;
    View layerView;
    /**
     * Kept in the range 0 to 4; openPicker resets any value outside that range to 0.
     */
    int colorIndex = 0;

    RelativeLayout sceneLayout;


    ImageView stickersButton;
    LinearLayout stickerPanel;
    RecyclerView stickerRecyclerView;

    /**
     * Request code for the combined camera and storage request made in loadImage; this is the only
     * code onRequestPermissionsResult acts on.
     */
    public final int REQUEST_PERMISSIONS = 111;
    private final int CODE_REQUEST_PERMISSION = 1001;
    SharedPreference sharedPreference;

    /**
     * The one sticker floating above the drawing, or null. Any previous sticker is dropped before
     * a new one is created.
     */
    CustomSticker currentSticker = null;
    private FrameLayout topAdContainer;
    ArrayList<Integer> stickerIds = new ArrayList<>();
    /**
     * writePermission is set only by requestPermissionWrite, and the save methods return early
     * while it is false. isZoom records whether zoomFrame is currently scaled to 2x.
     */
    private boolean writePermission, isZoom = false;
    /**
     * When true, strip taps call setTexture instead of setPattern or setPathColor.
     */
    private boolean useTexture = false;

    private ConstraintLayout lay_brush_size;
    ConstraintLayout popUpPicker;
    /**
     * Static mode flag: when true, a strip tap passes the item's text name to setPattern rather
     * than resolving its colour id.
     */
    public static boolean ispatternClicked;
    private SeekBar seekbar_hor;
    private VerticalSeekBar seekbar_var;
    public static int newWidth, newHeight;
    public boolean isCol_picked = false;
    private RelativeLayout seekbar_lay;
    private FrameLayout zoomFrame;
    private ImageView iv_pen, iv_pen_glit, iv_pen_patt, iv_eraser, brush_large, brush_medium, brush_small, newPage, iv_zoom;
    private RecyclerView horizontal_recycler_view;
    public MyMediaPlayer mediaPlayer;
    /**
     * row_index is the strip position shown as selected, or -1 for none. listItemDefaultPos is a
     * position that the next bind applies automatically; it is reset to -1 once used.
     */
    private int row_index = -1, listItemDefaultPos = -1;
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;
    public static Bitmap myart;
    public static ImageView iv;
    public static String pattern;
    private DrawingPicture_ImgEdit myDrawView;
    public static final int REQUEST_IMAGE = 100;

    public static ImageEditorActivity getImageEditorActivity() {
        return imageEditorActivity;
    }

    private void initializeOnSizeChangedValue() {
        MyConstant.onSizeCalled = 0;
    }

    /**
     * Plays a random greeting sound and prepares the background music. The music is started in
     * onResume and paused in onPause and onStop.
     */
    private void initializeMediaPlayer() {
        mediaPlayer = new MyMediaPlayer(this);
        mediaPlayer.playSelectArtRandomSound();
        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        mediaPlayerSoundAndMusic.instializeMusic(this, R.raw.coloring);
    }

    /**
     * Resets static MyConstant state, because static fields keep their values from earlier
     * screens. The double cast keeps the ratio fractional: 1920 by 1080 gives 1.777…, whereas
     * integer division would give 1.
     */
    private void initialize() {
        ImageEditorActivity.ispatternClicked = false;
        MyConstant.TYPE_FILL = 0;
        MyConstant.heightInPixels = DisplayManager.getScreenHeight(this);
        MyConstant.widthInPixels = DisplayManager.getScreenWidth(this);
        MyConstant.screenRatio = ((double) MyConstant.heightInPixels / MyConstant.widthInPixels);
        MyConstant.erase = false;
        MyConstant.SELECTED_TOOL = -1;
        writePermission = false;
        ImageEditorActivity.ispatternClicked = false;
    }

    /**
     * Makes color2 the drawing colour and returns to the crayon tool. In onCreate, refreshData
     * runs afterwards and replaces row_index with the last strip index.
     */
    private void setDefaultColor() {
        MyConstant.DRAW_COLOR = ContextCompat.getColor(this, R.color.color2);
        turnEraserToBrush();

        row_index = 27;
        horizontalAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the strip adapter but keeps the layout manager. The last index becomes both the
     * selected row and the default row: 30 colours give 29, and 12 glitter items give 11. Binding
     * that row then applies it through isDefaultPosition. For pattern or glitter the last item is
     * also applied at once; since those lists are reversed, this is "patt_1" or "g_1".
     */
    private void refreshData(List<Data> data) {
        horizontalAdapter = new HorizontalAdapter(data, getApplication());
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        row_index = listItemDefaultPos = horizontalAdapter.getItemCount() - 1;
        horizontalAdapter.notifyDataSetChanged();
        if (MyConstant.TYPE_FILL == 2 || MyConstant.TYPE_FILL == 1)
            myDrawView.setPattern(data.get(listItemDefaultPos).getTxt());
    }

    /**
     * Maps a TYPE_FILL value to its strip contents: 0 colours, 1 patterns, 2 glitter. Any other
     * value falls back to colours.
     */
    private List<Data> getFillTypeDate(int type) {
        switch (type) {
            case 0:
                return setBottomColorsList();
            case 1:
                return setBottomPatternList();
            case 2:
                return setBottomGlitterList();
            default:
                return setBottomColorsList();
        }
    }

    /**
     * Run once from onCreate. The third constructor argument reverses the layout, so position 0 is
     * placed at the end edge, and stackFromEnd anchors the items to that end. Later refreshData
     * calls only swap the adapter and keep this manager.
     */
    private void setBottomColorLayout(List<Data> data) {
        horizontalAdapter = new HorizontalAdapter(data, getApplication());
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        horizontalLayoutManager.setStackFromEnd(true);
    }

    /**
     * Must run after setContentView, because every lookup here reads the inflated
     * activity_image_editor layout.
     */
    private void findByViewIds() {
        sceneLayout = findViewById(R.id.scene);
        stickersButton = findViewById(R.id.stickers);
        stickerPanel = findViewById(R.id.lay_sticker);
        stickerRecyclerView = findViewById(R.id.st_recyclerview);

        iv_col_picker = findViewById(R.id.col_picker);
        closePickerButton = findViewById(R.id.close_picker);
        iv_tick = findViewById(R.id.tick);
        lay_brush_size = findViewById(R.id.lay_brush_size);
        popUpPicker = findViewById(R.id.lay_popUpPicker);
        pickerContainer = findViewById(R.id.picker_container);
        closePickerButton = findViewById(R.id.close_picker);
        colorHistory = findViewById(R.id.col_history);
        layerView = findViewById(R.id.layer);

        brush_small = findViewById(R.id.brush_small);
        brush_medium = findViewById(R.id.brush_medium);
        brush_large = findViewById(R.id.brush_large);
        iv_zoom = findViewById(R.id.zoom);
        seekbar_hor = findViewById(R.id.seekbar_hor);
        seekbar_var = findViewById(R.id.seekbar_var);
        seekbar_lay = findViewById(R.id.seekbar_lay);
        zoomFrame = findViewById(R.id.zoomFrame);
        iv_pen_glit = findViewById(R.id.pen_glit);
        iv_pen_patt = findViewById(R.id.pen_patt);
        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view);
        iv_pen = findViewById(R.id.pen);
        topAdContainer = findViewById(R.id.adViewTop);
        iv_eraser = findViewById(R.id.eraser);
        newPage = findViewById(R.id.undo);
        iv = findViewById(R.id.iv);
        iv_pen.setOnClickListener(this);
        iv_pen_glit.setOnClickListener(this);
        iv_pen_patt.setOnClickListener(this);
        iv_eraser.setOnClickListener(this);
        newPage.setOnClickListener(this);
        iv_zoom.setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);


        stickersButton.setOnClickListener(this);

        closePickerButton.setOnClickListener(this);
        iv_tick.setOnClickListener(this);
        iv_col_picker.setOnClickListener(this);
        closePickerButton.setOnClickListener(this);

        brush_small.setOnClickListener(this);
        brush_medium.setOnClickListener(this);
        brush_large.setOnClickListener(this);
        popUpPicker.setVisibility(View.GONE);

        seekbar_hor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The product is computed in int arithmetic before it is stored as a float, so the
                // result is truncated. For example, progress 33 with width 1001 gives 33033 / 100
                // = 330.
                seek_cos_X = (progress * zoomFrame.getWidth() / 100);
                // At progress 100 the value equals the width, so the pivot is left unchanged.
                // seek_cos_X still keeps the full width, and the vertical bar then uses that
                // value.
                if (seek_cos_X < zoomFrame.getWidth()) {
                    zoomFrame.setPivotX((progress * zoomFrame.getWidth() / 100));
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
                // Same integer computation as the horizontal bar, using the frame height. The
                // pivot X comes from the last stored seek_cos_X.
                seek_cos_Y = (progress * zoomFrame.getHeight() / 100);
                if (seek_cos_Y < zoomFrame.getHeight()) {
                    zoomFrame.setPivotX(seek_cos_X);
                    zoomFrame.setPivotY((progress * zoomFrame.getHeight() / 100));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Thirty colour entries in display order, not reversed. The colour resource id, not the
     * drawable, is what setPathColor receives when the entry is tapped.
     */
    public List<Data> setBottomColorsList() {
        List<Data> bottomData = new ArrayList<>();
        bottomData.clear();

        bottomData.add(new Data(1, R.drawable.c10_white, "Image 2", R.color.color25));
        bottomData.add(new Data(1, R.drawable.c14_light_black, "Image 2", R.color.color26));
        bottomData.add(new Data(2, R.drawable.c13_gray, "Image 1", R.color.grey));
        bottomData.add(new Data(3, R.drawable.c9_grey2, "Image 1", R.color.color24));
        bottomData.add(new Data(4, R.drawable.c8_brown2, "Image 2", R.color.color23));
        bottomData.add(new Data(5, R.drawable.c8_brown1, "Image 1", R.color.color22));
        bottomData.add(new Data(6, R.drawable.c8_brown0, "Image 1", R.color.color220));
        bottomData.add(new Data(7, R.drawable.c7_pink3, "Image 3", R.color.color21));
        bottomData.add(new Data(8, R.drawable.c7_pink2, "Image 2", R.color.color20));
        bottomData.add(new Data(9, R.drawable.c7_pink1, "Image 1", R.color.color19));
        bottomData.add(new Data(10, R.drawable.c6_purple3, "Image 3", R.color.color18));
        bottomData.add(new Data(11, R.drawable.c6_purple2, "Image 2", R.color.color17));
        bottomData.add(new Data(12, R.drawable.c6_purple1, "Image 1", R.color.color16));
        bottomData.add(new Data(13, R.drawable.c5_blue4, "Image 3", R.color.color15));
        bottomData.add(new Data(14, R.drawable.c5_blue3, "Image 2", R.color.color14));
        bottomData.add(new Data(15, R.drawable.c5_blue2, "Image 1", R.color.color13));
        bottomData.add(new Data(16, R.drawable.c5_blue1, "Image 3", R.color.color12));
        bottomData.add(new Data(17, R.drawable.c5_blue0, "Image 3", R.color.color120));
        bottomData.add(new Data(18, R.drawable.c4_green4, "Image 2", R.color.color11));
        bottomData.add(new Data(19, R.drawable.c4_green3, "Image 1", R.color.color10));
        bottomData.add(new Data(20, R.drawable.c4_green2, "Image 3", R.color.color9));
        bottomData.add(new Data(21, R.drawable.c4_green1, "Image 2", R.color.color8));
        bottomData.add(new Data(22, R.drawable.c12_skin, "Image 2", R.color.skin));

        bottomData.add(new Data(23, R.drawable.c4_green0, "Image 2", R.color.color80));
        bottomData.add(new Data(24, R.drawable.c3_yellow2, "Image 1", R.color.color7));
        bottomData.add(new Data(25, R.drawable.c3_yellow1, "Image 3", R.color.color6));
        bottomData.add(new Data(26, R.drawable.c3_yellow0, "Image 3", R.color.color60));
        bottomData.add(new Data(27, R.drawable.c2_orange2, "Image 2", R.color.color5));
        bottomData.add(new Data(28, R.drawable.c2_orange1, "Image 1", R.color.color4));
        bottomData.add(new Data(29, R.drawable.c1_red3, "Image 3", R.color.color3));
        bottomData.add(new Data(30, R.drawable.c1_red2, "Image 2", R.color.color2));
        return bottomData;
    }

    /**
     * Twelve glitter entries, reversed so that index 0 is "g_12" and the last index (the default
     * picked by refreshData) is "g_1". The text name is what setPattern receives.
     */
    public List<Data> setBottomGlitterList() {
        List<Data> bottomData = new ArrayList<>();
        bottomData.clear();

        bottomData.add(new Data(1, R.drawable.git_1, "g_1", R.color.color25));
        bottomData.add(new Data(2, R.drawable.git_2, "g_2", R.color.color24));
        bottomData.add(new Data(3, R.drawable.git_3, "g_3", R.color.color23));
        bottomData.add(new Data(4, R.drawable.git_4, "g_4", R.color.color22));
        bottomData.add(new Data(5, R.drawable.git_5, "g_5", R.color.color21));
        bottomData.add(new Data(6, R.drawable.git_6, "g_6", R.color.color20));
        bottomData.add(new Data(7, R.drawable.git_7, "g_7", R.color.color19));
        bottomData.add(new Data(8, R.drawable.git_8, "g_8", R.color.color18));
        bottomData.add(new Data(9, R.drawable.git_9, "g_9", R.color.color17));
        bottomData.add(new Data(10, R.drawable.git_10, "g_10", R.color.color16));
        bottomData.add(new Data(11, R.drawable.git_11, "g_11", R.color.color15));
        bottomData.add(new Data(12, R.drawable.git_12, "g_12", R.color.color14));
        Collections.reverse(bottomData);
        return bottomData;
    }

    /**
     * Twenty pattern entries, reversed the same way: index 0 is "patt_20" and the default last
     * index is "patt_1".
     */
    public List<Data> setBottomPatternList() {
        List<Data> bottomData = new ArrayList<>();
        bottomData.clear();

        bottomData.add(new Data(1, R.drawable.pat_1, "patt_1", R.color.color25));
        bottomData.add(new Data(2, R.drawable.pat_2, "patt_2", R.color.color24));
        bottomData.add(new Data(3, R.drawable.pat_3, "patt_3", R.color.color23));
        bottomData.add(new Data(4, R.drawable.pat_4, "patt_4", R.color.color22));
        bottomData.add(new Data(5, R.drawable.pat_5, "patt_5", R.color.color21));
        bottomData.add(new Data(6, R.drawable.pat_6, "patt_6", R.color.color20));
        bottomData.add(new Data(7, R.drawable.pat_7, "patt_7", R.color.color19));
        bottomData.add(new Data(8, R.drawable.pat_8, "patt_8", R.color.color18));
        bottomData.add(new Data(9, R.drawable.pat_9, "patt_9", R.color.color17));
        bottomData.add(new Data(10, R.drawable.pat_10, "patt_10", R.color.color16));
        bottomData.add(new Data(11, R.drawable.pat_11, "patt_11", R.color.color15));
        bottomData.add(new Data(12, R.drawable.pat_12, "patt_12", R.color.color14));
        bottomData.add(new Data(13, R.drawable.pat_13, "patt_13", R.color.color13));
        bottomData.add(new Data(14, R.drawable.pat_14, "patt_14", R.color.color12));
        bottomData.add(new Data(15, R.drawable.pat_15, "patt_15", R.color.color11));
        bottomData.add(new Data(16, R.drawable.pat_16, "patt_16", R.color.color10));
        bottomData.add(new Data(17, R.drawable.pat_17, "patt_17", R.color.color9));

        bottomData.add(new Data(18, R.drawable.pat_18, "patt_18", R.color.color9));
        bottomData.add(new Data(19, R.drawable.pat_19, "patt_19", R.color.color9));
        bottomData.add(new Data(20, R.drawable.pat_20, "patt_20", R.color.color9));

        Collections.reverse(bottomData);
        return bottomData;
    }

    /**
     * Asks for camera and storage together. The results come back in the same order in
     * onRequestPermissionsResult, which reads index 0 as camera and index 1 as storage.
     */
    private void loadImage() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Three outcomes: both granted opens the source choice, a stored "never ask" flag opens
        // the app settings, and anything else asks again. The flag is saved after this branch, so
        // the first permanent denial re-requests once and the next result takes the settings path.
        if (requestCode == REQUEST_PERMISSIONS && grantResults.length > 0) {
            boolean cameraGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean storageGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (cameraGranted && storageGranted) {
                showImagePickerOptions();
            } else if (sharedPreference.getStoragePermissionNever(this)) {
                ShowDialogPermissions(2);
            } else {
                loadImage();
            }
            // remember when a permission was denied and no rationale may be shown anymore
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // Below API 23 any denial counts as final. From API 23 on, a denial with no
                // rationale left to show is treated as "don't ask again".
                if (grantResults[i] == PackageManager.PERMISSION_DENIED
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !shouldShowRequestPermissionRationale(permission))) {
                    sharedPreference.saveStoragePermissionNever(this, true);
                }
            }
        }
    }

    /**
     * Cancelling leaves the editor entirely and reopens MainActivity; the other two choices launch
     * ImagePickerActivity for a result.
     */
    private void showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onCancelSelected() {
                mediaPlayer.playSound(R.raw.click);
                finish();
                startActivity(new Intent(ImageEditorActivity.this, MainActivity.class));
            }

            @Override
            public void onTakeCameraSelected() {
                mediaPlayer.playSound(R.raw.click);
                launchCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                mediaPlayer.playSound(R.raw.click);
                launchGalleryIntent();

            }
        });
    }

    private void launchCameraIntent() {
        Intent intent = new Intent(ImageEditorActivity.this, ImagePickerActivity.class);
        // Option 0 selects the camera. The aspect ratio comes from MyConstant.ratioX and ratioY,
        // which the layout listener in onCreate derives from the drawing view's size. The bitmap
        // is limited to 1000 by 1000.
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", MyConstant.ratioX);
        intent.putExtra("aspect_ratio_Y", MyConstant.ratioY);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    private void launchGalleryIntent() {
        Intent intent = new Intent(ImageEditorActivity.this, ImagePickerActivity.class);
        // Option 1 selects the gallery, with the same locked aspect ratio but no maximum size
        // extras.
        intent.putExtra("image_picker_option", 1);

        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", MyConstant.ratioX);
        intent.putExtra("aspect_ratio_Y", MyConstant.ratioY);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes the editor, so cancelling the picker returns to
        // the previous screen.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                Uri uri = null;
                if (data != null) {
                    // The picked image's Uri comes back in the "path" extra.
                    uri = data.getParcelableExtra("path");
                }
                try {
                    // The photo becomes the drawing view's background drawable, so strokes and
                    // stickers are drawn over it. If loading fails with an IOException, the
                    // failure is only logged and the background stays unchanged.
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), MediaStore
                            .Images.Media.getBitmap(getContentResolver(), uri));
                    myDrawView.setBackground(drawable);


                    // Clears the picker's cache only after the bitmap has been decoded from the
                    // Uri.
                    ImagePickerActivity.clearCache(this);
                } catch (IOException e) {
                    Log.d("GALLERY_PICKER", "onActivityResult: " + e.toString());
                }


            } else {
                finish();
            }
        }
    }

    private void calculateSize() {

        int width = DisplayManager.getScreenWidth(this);
        // One third of the screen width, to match the three-column sticker grid: 1080 px gives 360
        // px per sticker.
        MyConstant.STICKER_SIZE = width / 3;

    }

    private void loadStickerToList() {

        stickerRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        stickerRecyclerView.setLayoutManager(gridLayoutManager);

        // Clearing first means a repeated call does not add the 40 ids twice.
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

        StickerAdapter stickerAdapter = new StickerAdapter(this,stickerIds,1);
        stickerRecyclerView.setAdapter(stickerAdapter);
        calculateSize();
    }

    /**
     * Creates a floating sticker of size MyConstant.STICKER_SIZE over the scene. On drop, the
     * sticker's drawable, angle, size and points are handed to myDrawView.addNewSticker before the
     * floating view is removed.
     */
    public void addStickerToCanvas(int stickerId) {

        // Dropping the current sticker first keeps at most one sticker floating at a time.
        if (currentSticker != null) {
            currentSticker.dropSticker();
            currentSticker = null;
        }

        currentSticker = new CustomSticker(getApplicationContext(), MyConstant.STICKER_SIZE, stickerId);
        currentSticker.addOnEventChangeListener(new CustomSticker.OnEventChangeListener() {
            @Override
            public void onDelete(int viewIndex) {
                sceneLayout.removeViewAt(viewIndex);
            }

            @Override
            public void onDrop(int viewIndex) {
                // The getters are read before currentSticker is set to null below; reversing that
                // order would read from null.
                myDrawView.addNewSticker(
                        currentSticker.getDrawableId(),
                        currentSticker.getCurrentAngle(),
                        currentSticker.getSize(),
                        currentSticker.getPoints()
                );
                sceneLayout.performClick();
                sceneLayout.removeViewAt(viewIndex);
                currentSticker = null;
                Log.d("dsds", "onDrop2 called");
            }
        });

        sceneLayout.addView(currentSticker);

        stickerPanel.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which runs further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (sharedPreference == null)
            sharedPreference = new SharedPreference("pref_name", "pref_key");

        imageEditorActivity = this;

        useTexture = false;
        clickEnabled = true;
        selectedColor = ContextCompat.getColor(this, R.color.color25);
        // All five history slots start as color25; setUpColorPicker reads slot colorIndex (0) as
        // the picker's initial colour.
        colorHistoryValues = new int[]{
                ContextCompat.getColor(this, R.color.color25),
                ContextCompat.getColor(this, R.color.color25),
                ContextCompat.getColor(this, R.color.color25),
                ContextCompat.getColor(this, R.color.color25),
                ContextCompat.getColor(this, R.color.color25)
        };
        // The order matters. The media player must exist before any click handler plays a sound.
        // setContentView and findByViewIds must run before the picker and the strip are set up.
        // The strip adapter must exist before setDefaultColor calls notifyDataSetChanged.
        initialize();
        initializeOnSizeChangedValue();
        initializeMediaPlayer();
        setContentView(R.layout.activity_image_editor);
        findByViewIds();

        setUpColorPicker();
        List<Data> bottomData = getFillTypeDate(0);
        setBottomColorLayout(bottomData);
        setDefaultColor();
        // The drawing view is created in code with no attributes and later added to sceneLayout
        // with MATCH_PARENT size.
        myDrawView = new DrawingPicture_ImgEdit(this, null);
        myDrawView.cleanUp();


        refreshData(bottomData);
        // Starts the permission request, which leads to the image source choice.
        loadImage();
        loadStickerToList();

        // One-shot listener: it removes itself on the first layout pass and then derives the crop
        // ratio as one percent of the view size. For example, width 1080 gives 10.8, which rounds
        // to 11; since 10.8 > 11.5 is false, ratioX becomes 11. Height 1920 gives 19.2, so ratioY
        // becomes 19.
        myDrawView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        myDrawView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        float onepercentWidth = ((float) myDrawView.getWidth()) / 100;
                        float onePercentHeight = ((float) myDrawView.getHeight()) / 100;
                        if (onepercentWidth > Math.round(onepercentWidth) + .5) {
                            MyConstant.ratioX = Math.round(onepercentWidth) + 1;
                        } else {
                            MyConstant.ratioX = Math.round(onepercentWidth);
                        }

                        if (onePercentHeight > Math.round(onePercentHeight) + .5) {
                            MyConstant.ratioY = Math.round(onePercentHeight) + 1;
                        } else {
                            MyConstant.ratioY = Math.round(onePercentHeight);
                        }
                    }
                });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // When myDrawView reports a touch on an already drawn sticker, a floating CustomSticker is
        // rebuilt with the same drawable, size, point and angle. It can then be moved again and is
        // handed back to addNewSticker when dropped.
        myDrawView.addOnStickerTouchListener(new DrawingPicture_ImgEdit.OnStickerTouchListener() {
            @Override
            public void onStickerTouched(int drawableId, int size, Point point, float currentAngle) {

                if (currentSticker != null) {
                    currentSticker.dropSticker();
                    currentSticker = null;

                }

                currentSticker = new CustomSticker(getApplicationContext(), size, drawableId, point, currentAngle);

                currentSticker.addOnEventChangeListener(new CustomSticker.OnEventChangeListener() {
                    @Override
                    public void onDelete(int viewIndex) {
                        sceneLayout.removeViewAt(viewIndex);
                    }

                    @Override
                    public void onDrop(int viewIndex) {
                        myDrawView.addNewSticker(
                                currentSticker.getDrawableId(),
                                currentSticker.getCurrentAngle(),
                                currentSticker.getSize(),
                                currentSticker.getPoints()
                        );

                        sceneLayout.performClick();
                        sceneLayout.removeViewAt(viewIndex);
                        currentSticker = null;
                        Log.d("dsds", "onDrop1 called");
                    }
                });

                sceneLayout.addView(currentSticker);
            }
        });

        myDrawView.setLayoutParams(params);
        sceneLayout.addView(myDrawView);

        setAd();
    }

    private void setAd() {
    }


    /**
     * 2: the user refused for good, so the system would not ask again; the app's settings page
     * opens, where the permissions can be granted. Any other code asks again.
     */
    private void ShowDialogPermissions(int dialog_code_request) {
        // Code 2 comes from onRequestPermissionsResult after a permanent denial; any other code
        // simply repeats loadImage.
        if (dialog_code_request == 2) {
            RedirectManager.openAppSettings(this);
        } else {
            loadImage();
        }
    }

    @Override
    protected void onStart() {
        // Hides the system bars before the activity becomes visible; onResume and
        // onWindowFocusChanged repeat this.
        RemoveBackButton.hideBackButtonBar(this);
        super.onStart();
    }

    @Override
    public void onClick(View v) {

        // Every registered button animates and plays the click sound before its case runs.
        animateClicked(v);
        mediaPlayer.playSound(R.raw.click);
        switch (v.getId()) {
            case R.id.save:
                // The save dialog opens on every tap; clickEnabled only gates the hiding of the
                // brush size panel.
                savePageDialog();
                if (clickEnabled) {
                    disableClick();
                    if (lay_brush_size.getVisibility() == View.VISIBLE) hideBrushSize();
                }

                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    stickerPanel.setVisibility(View.GONE);
                }
                break;
            // Returns to plain colour drawing. The brush size panel is shown, the strip is
            // reloaded with colours and the picker closes, while closePickerIfOpen(false) leaves
            // the brush panel open.
            case R.id.pen:
                useTexture = false;
                myDrawView.isDraw = true;
                ispatternClicked = false;
                MyConstant.SELECTED_TOOL = PEN;
                MyConstant.erase = false;
                menuSelectedClick(PEN);

                if (lay_brush_size.getVisibility() != View.VISIBLE) showBrushSize();
                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    stickerPanel.setVisibility(View.GONE);
                }

                MyConstant.TYPE_FILL = 0;
                List<Data> bottomData = getFillTypeDate(0);
                refreshData(bottomData);
                closePickerIfOpen(false);
                break;

            case R.id.pen_glit:

                useTexture = false;
                myDrawView.isDraw = true;
                ispatternClicked = true;
                MyConstant.SELECTED_TOOL = PEN;
                MyConstant.erase = false;
                menuSelectedClick(PEN_GLITTER);

                if (lay_brush_size.getVisibility() != View.VISIBLE) showBrushSize();
                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    stickerPanel.setVisibility(View.GONE);
                }

                // TYPE_FILL 2 makes the new glitter strip's default item go straight to setPattern
                // inside refreshData.
                MyConstant.TYPE_FILL = 2;
                refreshData(getFillTypeDate(2));

                closePickerIfOpen(false);
                break;
            case R.id.pen_patt:

                useTexture = false;
                myDrawView.isDraw = true;
                ispatternClicked = true;
                MyConstant.SELECTED_TOOL = PEN;
                MyConstant.erase = false;
                menuSelectedClick(PEN_PATTERN);

                if (lay_brush_size.getVisibility() != View.VISIBLE) showBrushSize();
                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    stickerPanel.setVisibility(View.GONE);
                }

                // TYPE_FILL 1 does the same for the pattern strip.
                MyConstant.TYPE_FILL = 1;
                refreshData(getFillTypeDate(1));

                closePickerIfOpen(false);
                break;


            case R.id.col_picker:
                // Toggles the picker. Opening it also restores selectedColor as the drawing colour
                // and rebinds the strip, which now shows no selection because openPicker sets
                // row_index to -1.
                if (popUpPicker.getVisibility() == View.VISIBLE) {
                    closePicker();
                } else {
                    openPicker();
                    MyConstant.DRAW_COLOR = selectedColor;
                    horizontalAdapter.notifyDataSetChanged();
                }
                if (clickEnabled) {
                    disableClick();
                    if (lay_brush_size.getVisibility() == View.VISIBLE) hideBrushSize();
                }
                break;
            case R.id.close_picker:
                // The strip is rebound only if a colour was picked since the picker opened.
                if (isCol_picked)
                    horizontalAdapter.notifyDataSetChanged();
                isCol_picked = false;
                closePickerIfOpen(true);
                break;
            case R.id.tick:
                if (clickEnabled) {
                    disableClick();
                    MyConstant.isBackFromGlow = false;
                    if (stickerPanel.getVisibility() == View.VISIBLE) {
                        stickerPanel.setVisibility(View.GONE);
                    }
                    // Destroying the cache before re-enabling it forces getDrawingCache to rebuild
                    // the bitmap from the current drawing. The snapshot is handed over through
                    // MyConstant.myart with coloring book id -1. This activity stays on the back
                    // stack.
                    myDrawView.destroyDrawingCache();
                    myDrawView.setDrawingCacheEnabled(true);
                    MyConstant.myart = myDrawView.getDrawingCache();
                    MyConstant.COlORING_BOOK_ID = -1;
                    startActivity(new Intent(this, DrawActivity2.class));
                }
                break;
            case R.id.eraser:


                // The view with id eraser steps the drawing back through myDrawView.Undo.
                myDrawView.Undo();
                closePickerIfOpen(true);
                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    stickerPanel.setVisibility(View.GONE);
                }

                break;


            case R.id.undo:
                // The view with id undo calls myDrawView.Redo.
                myDrawView.Redo();
                closePickerIfOpen(true);
                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    stickerPanel.setVisibility(View.GONE);
                }

                break;


            case R.id.stickers:
                // Drawing is disabled while stickers are handled. The pen buttons and strip taps
                // set isDraw back to true.
                myDrawView.isDraw = false;
                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    stickerPanel.setVisibility(View.GONE);
                } else {
                    stickerPanel.setVisibility(View.VISIBLE);
                }
                closePickerIfOpen(true);
                if (clickEnabled) {
                    disableClick();
                    if (lay_brush_size.getVisibility() == View.VISIBLE) hideBrushSize();
                }
                break;

            case R.id.back:
                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    stickerPanel.setVisibility(View.GONE);
                }
                // Unlike the system back key, this button always goes to the save dialog after
                // hiding the sticker panel.
                savePageDialogOnBackPressed();
                break;
            case R.id.brush_small:
                // 20, 30 and 40 are stored in MyConstant.BRUSH_SIZE. They reach
                // MyConstant.strokeWidth only when turnEraserToBrush or brushSelectedOnClickButton
                // copies them.
                setBrushClick(20);
                if (clickEnabled) {
                    disableClick();
                    if (lay_brush_size.getVisibility() == View.VISIBLE) hideBrushSize();
                }
                break;
            case R.id.brush_medium:
                setBrushClick(30);
                if (clickEnabled) {
                    disableClick();
                    if (lay_brush_size.getVisibility() == View.VISIBLE) hideBrushSize();
                }
                break;
            case R.id.brush_large:
                setBrushClick(40);
                if (clickEnabled) {
                    disableClick();
                    if (lay_brush_size.getVisibility() == View.VISIBLE) hideBrushSize();
                }
                break;
            case R.id.zoom:
                // Resetting both bars fires their listeners, which sets seek_cos_X and seek_cos_Y
                // to 0 before the frame is scaled around the origin.
                seekbar_hor.setProgress(0);
                seekbar_var.setProgress(0);
                if (isZoom) {
                    seekbar_lay.setVisibility(View.GONE);
                    // Zooming out restores scale 1 and hides the pan bars; zooming in doubles the
                    // scale around (0, 0) and shows the bars.
                    zoom(1.0f, 1.0f, new PointF(0, 0));
                    isZoom = false;
                    iv_zoom.setImageResource(R.drawable.btn_zoomin);
                } else {
                    seekbar_lay.setVisibility(View.VISIBLE);
                    zoom(2.0f, 2.0f, new PointF(0, 0));
                    isZoom = true;
                    iv_zoom.setImageResource(R.drawable.btn_zoomout);
                }
                closePickerIfOpen(true);
                if (stickerPanel.getVisibility() == View.VISIBLE) {
                    stickerPanel.setVisibility(View.GONE);
                }
                if (clickEnabled) {
                    disableClick();
                    if (lay_brush_size.getVisibility() == View.VISIBLE) hideBrushSize();
                }
                break;

        }
    }

    private void setBrushClick(int size) {
        MyConstant.SELECTED_TOOL = PEN;
        mediaPlayer.playSound(R.raw.select);
        MyConstant.BRUSH_SIZE = size;
        MyConstant.erase = false;
    }

    /**
     * Exactly one of the three crayon buttons gets its _sel image for PEN, PEN_GLITTER or
     * PEN_PATTERN. Any other value leaves all three images unchanged.
     */
    private void menuSelectedClick(int selectedMenu) {
        if (selectedMenu == PEN) {
            iv_pen.setImageResource(R.drawable.btn_crayoncol_sel);
            iv_pen_glit.setImageResource(R.drawable.btn_crayonglitter);
            iv_pen_patt.setImageResource(R.drawable.btn_crayonpatt);

        } else if (selectedMenu == PEN_GLITTER) {
            iv_pen.setImageResource(R.drawable.btn_crayoncol);
            iv_pen_glit.setImageResource(R.drawable.btn_crayonglitter_sel);
            iv_pen_patt.setImageResource(R.drawable.btn_crayonpatt);
        } else if (selectedMenu == PEN_PATTERN) {
            iv_pen.setImageResource(R.drawable.btn_crayoncol);
            iv_pen_glit.setImageResource(R.drawable.btn_crayonglitter);
            iv_pen_patt.setImageResource(R.drawable.btn_crayonpatt_sel);
        }
    }

    public void insertBitmap() {
        if (MyConstant.fromGridActivityColoringBook) {
            MyConstant.fromGridActivityColoringBook = false;
        }
    }

    /**
     * If the permission is not yet granted, requestPermissionWrite only starts an asynchronous
     * request and this method returns, so the user must confirm again. Any exception is swallowed,
     * which keeps the user in the editor.
     */
    private void saveBitmapOnBackPressed() {
        requestPermissionWrite();
        if (!writePermission) return;
        myDrawView.setDrawingCacheEnabled(true);
        try {
            MyConstant.isBackFromDrawActivity = false;
            CapturePhotoUtils.insertImage(this, myDrawView.getDrawingCache());
            mediaPlayer.playSound(R.raw.camera_click);
            // The static myart keeps the same drawing cache bitmap that was just inserted;
            // finishActivity then opens ShareUrArt.
            myart = myDrawView.getDrawingCache();
            finishActivity();
        } catch (Exception e) {
        }
    }

    /**
     * Same permission gate as saveBitmapOnBackPressed, but the user stays in the editor. The cache
     * is destroyed afterwards so the next save rebuilds it from the current drawing.
     */
    private void saveBitmap() {
        requestPermissionWrite();
        if (!writePermission) return;
        myDrawView.setDrawingCacheEnabled(true);
        CapturePhotoUtils.insertImage(this, myDrawView.getDrawingCache());
        mediaPlayer.playSound(R.raw.camera_click);
        myDrawView.destroyDrawingCache();
    }

    public void requestPermissionWrite() {
        // Below API 23, permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.v(TAG, "Permission is granted");
            writePermission = true;
        } else {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                writePermission = true;
            } else {
                Log.v(TAG, "Permission is revoked");
                // Uses request code 1, which onRequestPermissionsResult does not act on.
                // writePermission becomes true only on a later call, once checkSelfPermission
                // reports the permission as granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * The pivot is set before the scale, so the scaling is anchored at the given point. The Float
     * arguments are unboxed by the setters.
     */
    public void zoom(Float scaleX, Float scaleY, PointF point) {
        zoomFrame.setPivotX(point.x);
        zoomFrame.setPivotY(point.y);
        zoomFrame.setScaleX(scaleX);
        zoomFrame.setScaleY(scaleY);
    }

    /**
     * Returns to the crayon tool when the stored tool is PEN_GLITTER, or when it is 0 while
     * pattern mode is on. In both cases BRUSH_SIZE is copied into strokeWidth and erase is
     * cleared.
     */
    private void brushSelectedOnClickButton() {
        if (MyConstant.SELECTED_TOOL == PEN_GLITTER) {
            menuSelectedClick(PEN);
            MyConstant.SELECTED_TOOL = PEN;
            MyConstant.strokeWidth = MyConstant.BRUSH_SIZE;
            MyConstant.erase = false;
        }
        if (MyConstant.SELECTED_TOOL == 0 && ispatternClicked) {
            menuSelectedClick(PEN);
            MyConstant.SELECTED_TOOL = PEN;
            MyConstant.strokeWidth = MyConstant.BRUSH_SIZE;
            MyConstant.erase = false;
        }
    }

    private void animateClicked(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }

    /**
     * Each call posts its own re-enable. The earliest one wins: calls at 0 ms and 500 ms make
     * clicks available again at 1000 ms.
     */
    private void disableClick() {
        clickEnabled = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickEnabled = true;
            }
        }, 1000);
    }


    @Override
    public void onStop() {
        super.onStop();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    @Override
    protected void onResume() {
        // Music restarts before super.onResume, matching the pauses in onPause and onStop.
        mediaPlayerSoundAndMusic.startMainMusic();

        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }

    @Override
    public void onBackPressed() {
        // With the sticker panel open, back only closes the panel; a second back opens the save
        // dialog.
        if (stickerPanel.getVisibility() == View.VISIBLE) {
            stickerPanel.setVisibility(View.GONE);
        } else {
            savePageDialogOnBackPressed();
        }
    }

    private void showBrushSize() {
        // Slides the panel up from 2000 px below over one second. It is made visible before the
        // animation starts so the slide can be seen.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 2000f, 0.0f);
        animation.setDuration(1000);
        lay_brush_size.setVisibility(View.VISIBLE);
        lay_brush_size.startAnimation(animation);
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void hideBrushSize() {
        // The panel is set to GONE only in onAnimationEnd. During the one-second slide it still
        // reports VISIBLE, so checks made then see it as open.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 2000f);
        animation.setDuration(1000);
        lay_brush_size.startAnimation(animation);
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lay_brush_size.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Clears the strip selection and enlarges nothing; instead it shrinks the active history slot
     * to 0.9 scale. colorHistory must have at least five children, because the loop runs over the
     * five history values.
     */
    private void openPicker() {
        row_index = -1;
        if (colorIndex < 0 || colorIndex >= 5)
            colorIndex = 0;
        for (int i = 0; i < colorHistoryValues.length; i++) {
            if (i == colorIndex) {
                colorHistory.getChildAt(i).setScaleX(0.9f);
                colorHistory.getChildAt(i).setScaleY(0.9f);
            } else {
                colorHistory.getChildAt(i).setScaleX(1f);
                colorHistory.getChildAt(i).setScaleY(1f);
            }

        }

        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 2000f, 0.0f);
        animation.setDuration(500);
        // Made visible before the 500 ms slide. The close button stays disabled while the slide
        // runs so it cannot start a second animation midway.
        popUpPicker.setVisibility(View.VISIBLE);
        popUpPicker.startAnimation(animation);
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                layerView.setVisibility(View.GONE);
                popUpPicker.setVisibility(View.VISIBLE);
                closePickerButton.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                closePickerButton.setEnabled(true);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void closePicker() {
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 2000f);
        animation.setDuration(500);
        popUpPicker.startAnimation(animation);
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                layerView.setVisibility(View.VISIBLE);
                closePickerButton.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layerView.setVisibility(View.VISIBLE);
                // The picker becomes GONE only after the slide, so the toggle in onClick still
                // sees it as open during the animation.
                popUpPicker.setVisibility(View.GONE);
                closePickerButton.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * The whole body is gated by clickEnabled, so within a second of another gated click nothing
     * is closed. The method starts its own one-second lock. removeBrush also hides the brush size
     * panel.
     */
    public void closePickerIfOpen(boolean removeBrush) {
        if (clickEnabled) {
            disableClick();
            if (popUpPicker.getVisibility() == View.VISIBLE) {
                closePicker();
            }
            if (removeBrush && lay_brush_size.getVisibility() == View.VISIBLE)
                hideBrushSize();
        }
    }

    public void setUpColorPicker() {

        colorPickerView = new ColorPickerView(this);
        // The picker opens on the colour stored in the active history slot.
        colorPickerView.setInitialColor(colorHistoryValues[colorIndex]);
        colorPickerView.subscribe(new ColorObserver() {
            @Override
            public void onColor(int newColor, boolean fromUser, boolean shouldPropagate) {
                try {
                    // A picked colour overwrites the active history slot and tints both that slot
                    // and the picker button. It also clears the strip selection, leaves pattern
                    // mode and becomes the path colour at once.
                    selectedColor = newColor;
                    colorHistoryValues[colorIndex] = newColor;
                    ((ImageView) colorHistory.getChildAt(colorIndex)).setColorFilter(colorHistoryValues[colorIndex]);
                    isCol_picked = true;
                    iv_col_picker.setColorFilter(selectedColor);
                    row_index = -1;
                    ispatternClicked = false;
                    horizontalAdapter.notifyDataSetChanged();
                    MyConstant.DRAW_COLOR = selectedColor;
                    myDrawView.setPathColor(MyConstant.DRAW_COLOR);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        });

        pickerContainer.removeAllViews();
        pickerContainer.addView(colorPickerView);
        // Each history child gets a tap handler that makes its slot active and applies that slot's
        // colour, just as picking the same colour would.
        for (int i = 0; i < colorHistory.getChildCount(); i++) {
            // A final copy of the index, because the anonymous listener must capture a value that
            // does not change with i.
            final int position = i;
            colorHistory.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClicked(v);
                    mediaPlayer.playClickSound();
                    colorIndex = position;
                    colorPickerView.setInitialColor(colorHistoryValues[colorIndex]);
                    selectedColor = colorHistoryValues[colorIndex];
                    MyConstant.DRAW_COLOR = selectedColor;
                    ispatternClicked = false;
                    horizontalAdapter.notifyDataSetChanged();
                    myDrawView.setPathColor(MyConstant.DRAW_COLOR);
                    iv_col_picker.setColorFilter(selectedColor);

                    for (int i = 0; i < colorHistoryValues.length; i++) {
                        if (i == colorIndex) {
                            colorHistory.getChildAt(i).setScaleX(0.9f);
                            colorHistory.getChildAt(i).setScaleY(0.9f);
                        } else {
                            colorHistory.getChildAt(i).setScaleX(1f);
                            colorHistory.getChildAt(i).setScaleY(1f);
                        }

                    }
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Recycles the drawing view's bitmaps and clears the references after the activity is torn
        // down.
        if (myDrawView.canvasBitmap != null) {
            myDrawView.canvasBitmap.recycle();
            myDrawView.canvasBitmap = null;
        }
        if (myDrawView.kidBitmap != null) {
            myDrawView.kidBitmap.recycle();
            myDrawView.kidBitmap = null;
        }
    }

    /**
     * Highlights the colour crayon, selects PEN, copies BRUSH_SIZE into strokeWidth and turns
     * erasing off; isDefaultPosition also calls it when erase is set.
     */
    public void turnEraserToBrush() {
        menuSelectedClick(PEN);
        MyConstant.SELECTED_TOOL = PEN;
        MyConstant.strokeWidth = MyConstant.BRUSH_SIZE;
        MyConstant.erase = false;
    }

    /**
     * An inner class, so it reads and writes the activity's row_index, listItemDefaultPos,
     * useTexture and myDrawView directly.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        int width, height;
        List<Data> data = Collections.emptyList();
        Context context;

        public HorizontalAdapter(List<Data> data, Application context) {
            this.data = data;
            this.context = context;
            // Item size comes from the screen height. For example, a height of 1080 gives 1080 /
            // 5.2 = 207.7, which rounds to 208, and the width is round(83.2) = 83; only the width
            // is applied to each item.
            float internalHeight = (DisplayManager.getScreenHeight(ImageEditorActivity.this) / 5.2f);
            height = Math.round(internalHeight);
            width = Math.round((height * 0.4f));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu, parent, false);
            RecyclerView.LayoutParams params;
            params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            params.width = width;
            view.setLayoutParams(params);

            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {


            // Shows the entry's swatch drawable; the colour or pattern name is used only when the
            // item is tapped.
            holder.imageView.setImageResource(data.get(position).imageId);


            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stickerPanel.getVisibility() == View.VISIBLE) {
                        stickerPanel.setVisibility(View.GONE);
                    }

                    myDrawView.isDraw = true;
                    mediaPlayer.playSound(R.raw.click);
                    brushSelectedOnClickButton();
                    // Stores the tapped position and rebinds every row, so the raised swatch moves
                    // to the new item.
                    row_index = position;
                    notifyDataSetChanged();

                    if (useTexture) {
                        myDrawView.setTexture(data.get(position).getTxt());
                    } else {
                        // In pattern or glitter mode the tap always goes to setPattern with the
                        // item's name; for example, glitter row 0 passes "g_12".
                        if (MyConstant.TYPE_FILL == 1 || MyConstant.TYPE_FILL == 2) {
                            ispatternClicked = true;
                        }
                        if (ispatternClicked) {
                            myDrawView.setPattern(data.get(position).getTxt());
                            pattern = data.get(position).getTxt();
                        } else {

                            // In colour mode the entry's colour resource id is resolved to an ARGB
                            // value and used for the path.
                            MyConstant.DRAW_COLOR = ContextCompat.getColor(context, data.get(position).getColorId());
                            myDrawView.setPathColor(MyConstant.DRAW_COLOR);
                        }
                    }


                }
            });

            // Runs on every bind but acts only when row_index still equals listItemDefaultPos,
            // which is true just after refreshData.
            if (row_index != -1) {
                isDefaultPosition(row_index);
            }
            setSelectedColorTick(holder, position);
        }

        /**
         * A vertical bias of 0 lifts the selected swatch to the top of its cell and 1 drops the
         * others to the bottom. While a default row is pending, the first holder bound after
         * refreshData is lifted and the pending marker is cleared, so later binds compare
         * row_index with each position.
         */
        private void setSelectedColorTick(MyViewHolder holder, int position) {

            if (listItemDefaultPos != -1) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.imageView.getLayoutParams();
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
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.imageView.getLayoutParams();
                    layoutParams.verticalBias = 0.0f;
                    holder.imageView.setLayoutParams(layoutParams);
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.imageView.getLayoutParams();
                    layoutParams.verticalBias = 1.0f;
                    holder.imageView.setLayoutParams(layoutParams);
                }
            }
        }

        /**
         * Applies the default row as if it had been tapped, without the sound or rebind, and turns
         * off the eraser if it is on.
         */
        private void isDefaultPosition(int position) {

            if (position == listItemDefaultPos) {
                brushSelectedOnClickButton();
                if (MyConstant.erase) {
                    turnEraserToBrush();
                }
                if (useTexture) {
                    myDrawView.setTexture(data.get(position).getTxt());
                } else {
                    if (ispatternClicked) {
                        myDrawView.setPattern(data.get(position).getTxt());
                        pattern = data.get(position).getTxt();
                    } else {

                        MyConstant.DRAW_COLOR = ContextCompat.getColor(context, data.get(position).getColorId());
                        myDrawView.setPathColor(MyConstant.DRAW_COLOR);
                    }

                }
            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView imageViewTick;

            public MyViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview);
                imageViewTick = itemView.findViewById(R.id.imageviewTick);
            }
        }

    }

    /**
     * The dialog width is the screen width less one ninth, and the height is that width plus one
     * eighth. For example, 1080 gives a width of 960 and a height of 960 + 120 = 1080.
     */
    public void savePageDialog() {
        int heightOfDialog;
        int widthOfDialog;
        widthOfDialog = DisplayManager.getScreenWidth(this);
        widthOfDialog = widthOfDialog - (widthOfDialog / 9);
        heightOfDialog = (widthOfDialog / 8) + widthOfDialog;

        FrameLayout.LayoutParams frames = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        frames.height = heightOfDialog;
        frames.width = widthOfDialog;
        frames.gravity = Gravity.CENTER;

        int newUiOption = 0;

        // Each flag is distinct and starts from zero, so XOR has the same effect here as OR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            newUiOption ^= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            newUiOption ^= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            newUiOption ^= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            newUiOption ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            newUiOption ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
            newUiOption ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        try {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            // The window is kept unfocusable while it is shown and the immersive flags are
            // applied. Focus is restored only after that, so showing the dialog keeps the system
            // bars hidden.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.setContentView(R.layout.dialog_save_delete);
            // The dialog cannot be dismissed by back or by an outside tap; only its yes and no
            // buttons close it.
            dialog.setCancelable(false);
            dialog.findViewById(R.id.bg_dialog).setLayoutParams(frames);

            ImageView iv_dd_save = dialog.findViewById(R.id.picture);
            ImageView iv_dd_yes = dialog.findViewById(R.id.yes);
            ImageView iv_dd_no = dialog.findViewById(R.id.no);
            TextView iv_dd_msg = dialog.findViewById(R.id.msg);
            iv_dd_msg.setTypeface(Typeface.createFromAsset(getAssets(), SettingsActivity.TTF_PATH));

            iv_dd_save.setImageResource(R.drawable.img_save);
            iv_dd_msg.setText(getString(R.string.store_picture_title));

            iv_dd_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClicked(v);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    // Yes dismisses the dialog and saves, staying in the editor.
                    saveBitmap();
                }
            });
            iv_dd_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClicked(v);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                }
            });

            dialog.show();
            final View decorView;
            decorView = dialog.getWindow().getDecorView();
            decorView.setSystemUiVisibility(newUiOption);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same dialog as savePageDialog but cancelable. Yes saves and opens ShareUrArt, and
     * no leaves for MainActivity without saving.
     */
    public void savePageDialogOnBackPressed() {
        int heightOfDialog;
        int widthOfDialog;
        widthOfDialog = DisplayManager.getScreenWidth(this);
        widthOfDialog = widthOfDialog - (widthOfDialog / 9);
        heightOfDialog = (widthOfDialog / 8) + widthOfDialog;

        FrameLayout.LayoutParams frames = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        frames.height = heightOfDialog;
        frames.width = widthOfDialog;
        frames.gravity = Gravity.CENTER;

        int newUiOption = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            newUiOption ^= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            newUiOption ^= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            newUiOption ^= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            newUiOption ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            newUiOption ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
            newUiOption ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        try {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.setContentView(R.layout.dialog_save_delete);
            dialog.findViewById(R.id.bg_dialog).setLayoutParams(frames);

            ImageView iv_dd_save = dialog.findViewById(R.id.picture);
            ImageView iv_dd_yes = dialog.findViewById(R.id.yes);
            ImageView iv_dd_no = dialog.findViewById(R.id.no);
            TextView iv_dd_msg = dialog.findViewById(R.id.msg);
            iv_dd_msg.setTypeface(Typeface.createFromAsset(getAssets(), SettingsActivity.TTF_PATH));

            iv_dd_save.setImageResource(R.drawable.img_save);
            iv_dd_msg.setText(getString(R.string.store_picture_title));

            iv_dd_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClicked(v);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    // Saves, then moves on to ShareUrArt.
                    saveBitmapOnBackPressed();
                }
            });
            iv_dd_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClicked(v);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    finishActivityNoSave();
                }
            });

            dialog.show();
            final View decorView;
            decorView = dialog.getWindow().getDecorView();
            decorView.setSystemUiVisibility(newUiOption);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the system bars again whenever the window regains focus, for example after a
        // dialog closes.
        if (hasFocus) {
            RemoveBackButton.hideBackButtonBar(this);
        }
    }

    private void finishActivity() {
        // Uses the static file in CapturePhotoUtils for the saved image's path. ShareUrArt is
        // started without finishing this activity.
        if (CapturePhotoUtils.file.getAbsolutePath() != null) {
            MyConstant.isBackFromDrawActivity = true;
            mediaPlayer.StopMp();
            mediaPlayer.playSound(R.raw.click);
            Intent intent = new Intent(ImageEditorActivity.this, ShareUrArt.class);
            intent.putExtra("BitmapImage", CapturePhotoUtils.file.getAbsolutePath());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else {
            finishActivityNoSave();
        }
    }

    /**
     * Finishes the editor, stops the media player and opens MainActivity with the same slide
     * transition as the save path.
     */
    private void finishActivityNoSave() {
        MyConstant.isBackFromDrawActivity = true;
        mediaPlayer.StopMp();
        mediaPlayer.playSound(R.raw.click);
        finish();
        startActivity(new Intent(ImageEditorActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
