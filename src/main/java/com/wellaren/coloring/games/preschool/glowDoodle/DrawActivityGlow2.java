/*
 * Runs a glow-drawing screen. A toolbar switches one shared horizontal RecyclerView between line
 * styles, shapes and image patterns, and a preset palette, and each pick is pushed into
 * drawingView as a draw type (0–5 line styles, 6 shapes, 7 image patterns, 8 eraser) plus a path
 * effect, shape, image or color. A slide-up picker keeps five saved colors, one per child of the
 * history row; choosing from the wheel or a slot sets MyConstant.DRAW_COLOR and the path color and
 * clears the palette highlight. The tick button hands the drawing cache to DrawActivity2 through
 * static MyConstant fields. Back opens a save dialog that can store the image, after a
 * storage-permission check, and then goes to MainActivity.
 */
package com.wellaren.coloring.games.preschool.glowDoodle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.CapturePhotoUtils;
import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MediaPlayerSoundAndMusic;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SettingsActivity;
import com.wellaren.coloring.games.preschool.SharedPreference;
import com.wellaren.coloring.games.preschool.color_picker.ColorObserver;
import com.wellaren.coloring.games.preschool.color_picker.ColorPickerView;
import com.wellaren.coloring.games.preschool.coloring.DrawActivity2;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RedirectManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.util.ArrayList;

/**
 * Serves as the one click listener for every toolbar button and the picker's close button; onClick
 * dispatches on the view id.
 */
public class DrawActivityGlow2 extends Activity implements View.OnClickListener {

    private static final String TAG = "DrawActivityGlow2";
    ImageView penButton;
    ImageView shapeButton;
    ImageView colorButton;
    ImageView undoButton;
    ImageView eraserButton;
    ImageView colorPickerButton;
    ImageView tickButton;

    RecyclerView optionsList;
    DrawingPictureGlow2 drawingView;
    FrameLayout frameContainer;

    BrushAdapter brushAdapter;
    ColorAdapter colorAdapter;

    /**
     * Menu ids for selectMenu. They only choose which toolbar icon shows its selected image and
     * are not the draw types sent to drawingView.
     */
    private final int BRUSH = 0;
    private final int SHAPE = 1;
    private final int COLOR = 2;
    private final int ERASER = 3;


    ConstraintLayout colorPickerPopup;
    LinearLayout pickerContainer;
    LinearLayout colorHistory;
    View layer;
    ColorPickerView colorPickerView;
    ImageView closePickerButton;
    /**
     * Five color slots, all set to R.color.color25 in onCreate. openPicker and the slot listeners
     * read colorHistory children at these same indexes, so the history row needs at least five
     * children.
     */
    int[] savedColors;
    int selectedColor;
    /**
     * Slot that wheel changes are written into; openPicker puts it back to 0 if it is outside
     * 0..4.
     */
    int selectedColorSlot = 0;
    /**
     * Set whenever the wheel reports a color. The close button clears the palette highlight only
     * when this is set, then resets it to false.
     */
    public boolean isCol_picked = false;

    ArrayList<Brush> brushes = new ArrayList<>();
    ArrayList<Color> colors = new ArrayList<>();


    /**
     * Remembered picks, so reopening the brush, shape or color list highlights and reapplies the
     * last item. pen_index and shape_index start at 0, and col_index becomes -1 whenever a picker
     * color takes over.
     */
    private int pen_index;
    private int shape_index;
    private int col_index;
    /**
     * Starts false. requestPermissionWrite sets it true once the permission is found granted, or
     * at once below Android M, and saveBitmapOnBackPressed stops while it is false.
     */
    private boolean writePermission;
    SharedPreference preferences;
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;
    MyMediaPlayer soundPlayer;


    /**
     * Plays pop_in_low on the tapped view as touch feedback.
     */
    private void animateClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
    }

    /**
     * Guard for the tick and close-picker actions. disableClick clears it for one second, so
     * further taps in that window are ignored.
     */
    boolean clickEnabled = true;

    /**
     * Slides the popup 2000 px down over 500 ms and hides it only when the slide ends. The close
     * button stays disabled during the slide, so a tap cannot restart it halfway.
     */
    private void closePicker() {
        TranslateAnimation slideDown = new TranslateAnimation(0, 0, 0, 2000);
        slideDown.setDuration(500);
        colorPickerPopup.startAnimation(slideDown);
        slideDown.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The layer view comes back while the picker leaves; openPicker hides it.
                layer.setVisibility(View.VISIBLE);
                closePickerButton.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layer.setVisibility(View.VISIBLE);
                // A view animation moves only the drawing and not the view, so without GONE the
                // popup would reappear in place once the slide ends.
                colorPickerPopup.setVisibility(View.GONE);
                closePickerButton.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Turns clicks back on 1000 ms later on the main looper. Callers check clickEnabled before
     * calling this, so they never queue a second timer while one is pending.
     */
    private void disableClick() {
        clickEnabled = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clickEnabled = true;
            }
        }, 1000);
    }

    /**
     * Looks up every view and wires this activity as their click listener. It must run after
     * setContentView and before any list loader, since the loaders use optionsList and
     * drawingView. The popup starts hidden.
     */
    private void initIds() {
        penButton = findViewById(R.id.pen);
        shapeButton = findViewById(R.id.shape);
        colorButton = findViewById(R.id.color);
        undoButton = findViewById(R.id.undo);
        eraserButton = findViewById(R.id.eraser);
        colorPickerButton = findViewById(R.id.col_picker);
        tickButton = findViewById(R.id.tick);
        optionsList = findViewById(R.id.recyclerView);
        drawingView = findViewById(R.id.drawView);
        layer = findViewById(R.id.layer);

        colorHistory = findViewById(R.id.col_history);
        colorPickerPopup = findViewById(R.id.lay_popUpPicker);
        pickerContainer = findViewById(R.id.picker_container);
        closePickerButton = findViewById(R.id.close_picker);


        penButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        colorPickerButton.setOnClickListener(this);
        tickButton.setOnClickListener(this);
        closePickerButton.setOnClickListener(this);
        optionsList.setHasFixedSize(true);
        optionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        colorPickerPopup.setVisibility(View.GONE);
    }

    /**
     * Refills the shared list with six line styles, whose last constructor argument (0–5) is the
     * draw type, installs a new BrushAdapter and applies pen_index to the highlight and to
     * drawingView, so the view's mode matches the highlighted item. Example: pen_index 3 picks
     * style_rainbow, and type 3 goes to both setDRAW_TYPE and setPathEffect.
     */
    private void loadBrushes() {

        // loadShapes fills the same list, so it is cleared first; otherwise shape entries would
        // stay mixed in with the styles.
        brushes.clear();
        brushes.add(new Brush(R.drawable.style_glow, 0, 0, 0));
        brushes.add(new Brush(R.drawable.style_glow_dotted, 0, 0, 1));
        brushes.add(new Brush(R.drawable.style_glow_dashed, 0, 0, 2));
        brushes.add(new Brush(R.drawable.style_rainbow, 0, 0, 3));
        brushes.add(new Brush(R.drawable.style_raibow_glow, 0, 0, 4));
        brushes.add(new Brush(R.drawable.style_line, 0, 0, 5));

        brushAdapter = new BrushAdapter(this, brushes);
        optionsList.setAdapter(brushAdapter);
        brushAdapter.setSel_index(pen_index);
        drawingView.setDRAW_TYPE(brushes.get(pen_index).getType());
        drawingView.setPathEffect(brushes.get(pen_index).getType());

        brushAdapter.addOnItemClickListener(new BrushAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap also re-highlights the brush icon, for example after the eraser was
                // chosen, and stores the position for the next time the list is loaded.
                soundPlayer.playClickSound();

                selectMenu(BRUSH);
                pen_index = position;

                // Setting the draw type here also takes the view out of eraser mode 8.
                drawingView.setDRAW_TYPE(brushes.get(position).getType());
                drawingView.setPathEffect(brushes.get(position).getType());


            }
        });


    }

    /**
     * Fills 21 palette entries. Index 0 is the rainbow entry (color 0, flag true), and indexes
     * 1–20 hold R.color.d_color1 to d_color20. Unlike the brush loaders, it restores only the
     * adapter highlight from col_index and sends no color to drawingView.
     */
    private void loadColors() {
        colors.clear();

        colors.add(new Color(R.drawable.paintsplash_rainbow, 0, true));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color1, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color2, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color3, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color4, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color5, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color6, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color7, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color8, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color9, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color10, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color11, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color12, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color13, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color14, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color15, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color16, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color17, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color18, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color19, false));
        colors.add(new Color(R.drawable.paintsplash, R.color.d_color20, false));

        colorAdapter = new ColorAdapter(this, colors);
        optionsList.setAdapter(colorAdapter);
        // col_index is -1 after a picker color was chosen, so no palette item is highlighted then.
        colorAdapter.setSel_index(col_index);


        colorAdapter.addOnItemClickListener(new ColorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                soundPlayer.playClickSound();
                selectMenu(COLOR);
                col_index = position;
                // Position 0 only raises the shared rainbow flag and leaves the path color as it
                // was. Any other position clears the flag and resolves its resource color; for
                // example, position 5 sets the path color from R.color.d_color5.
                if (position == 0) {
                    MyConstant.IS_RAINBOW_COLOR_SELECTED = true;
                } else {
                    MyConstant.IS_RAINBOW_COLOR_SELECTED = false;
                    drawingView.setPathColor(ContextCompat.getColor(getApplicationContext(), colors.get(position).getColor()));

                }


            }
        });
    }

    /**
     * Refills the shared list with eleven outline shapes (type 6, shape index 0–10 in the third
     * argument), then bubble_img and 29 patterns (type 7, drawable in the second argument): 41
     * entries in all.
     */
    private void loadShapes() {

        brushes.clear();
        brushes.add(new Brush(R.drawable.shape1, 0, 0, 6));
        brushes.add(new Brush(R.drawable.shape2, 0, 1, 6));
        brushes.add(new Brush(R.drawable.shape3, 0, 2, 6));
        brushes.add(new Brush(R.drawable.shape4, 0, 3, 6));
        brushes.add(new Brush(R.drawable.shape5, 0, 4, 6));
        brushes.add(new Brush(R.drawable.shape6, 0, 5, 6));
        brushes.add(new Brush(R.drawable.shape7, 0, 6, 6));
        brushes.add(new Brush(R.drawable.shape8, 0, 7, 6));
        brushes.add(new Brush(R.drawable.shape9, 0, 8, 6));
        brushes.add(new Brush(R.drawable.shape10, 0, 9, 6));
        brushes.add(new Brush(R.drawable.shape11, 0, 10, 6));

        brushes.add(new Brush(R.drawable.bubble_img, R.drawable.bubble_img, 0, 7));
        brushes.add(new Brush(R.drawable.pattern1, R.drawable.pattern1, 0, 7));
        brushes.add(new Brush(R.drawable.pattern2, R.drawable.pattern2, 0, 7));
        brushes.add(new Brush(R.drawable.pattern3, R.drawable.pattern3, 0, 7));
        brushes.add(new Brush(R.drawable.pattern4, R.drawable.pattern4, 0, 7));
        brushes.add(new Brush(R.drawable.pattern5, R.drawable.pattern5, 0, 7));
        brushes.add(new Brush(R.drawable.pattern6, R.drawable.pattern6, 0, 7));
        brushes.add(new Brush(R.drawable.pattern7, R.drawable.pattern7, 0, 7));
        brushes.add(new Brush(R.drawable.pattern8, R.drawable.pattern8, 0, 7));
        brushes.add(new Brush(R.drawable.pattern9, R.drawable.pattern9, 0, 7));
        brushes.add(new Brush(R.drawable.pattern10, R.drawable.pattern10, 0, 7));
        brushes.add(new Brush(R.drawable.pattern11, R.drawable.pattern11, 0, 7));
        brushes.add(new Brush(R.drawable.pattern12, R.drawable.pattern12, 0, 7));
        brushes.add(new Brush(R.drawable.pattern13, R.drawable.pattern13, 0, 7));
        brushes.add(new Brush(R.drawable.pattern14, R.drawable.pattern14, 0, 7));
        brushes.add(new Brush(R.drawable.pattern15, R.drawable.pattern15, 0, 7));
        brushes.add(new Brush(R.drawable.pattern16, R.drawable.pattern16, 0, 7));
        brushes.add(new Brush(R.drawable.pattern17, R.drawable.pattern17, 0, 7));
        brushes.add(new Brush(R.drawable.pattern18, R.drawable.pattern18, 0, 7));
        brushes.add(new Brush(R.drawable.pattern19, R.drawable.pattern19, 0, 7));
        brushes.add(new Brush(R.drawable.pattern20, R.drawable.pattern20, 0, 7));
        brushes.add(new Brush(R.drawable.pattern21, R.drawable.pattern21, 0, 7));
        brushes.add(new Brush(R.drawable.pattern22, R.drawable.pattern22, 0, 7));
        brushes.add(new Brush(R.drawable.pattern23, R.drawable.pattern23, 0, 7));
        brushes.add(new Brush(R.drawable.pattern24, R.drawable.pattern24, 0, 7));
        brushes.add(new Brush(R.drawable.pattern25, R.drawable.pattern25, 0, 7));
        brushes.add(new Brush(R.drawable.pattern26, R.drawable.pattern26, 0, 7));
        brushes.add(new Brush(R.drawable.pattern27, R.drawable.pattern27, 0, 7));
        brushes.add(new Brush(R.drawable.pattern28, R.drawable.pattern28, 0, 7));
        brushes.add(new Brush(R.drawable.pattern29, R.drawable.pattern29, 0, 7));

        brushAdapter = new BrushAdapter(this, brushes);
        optionsList.setAdapter(brushAdapter);
        // shape_index starts at 0, so the first time the list opens it selects shape1.
        brushAdapter.setSel_index(shape_index);

        // Applying the remembered item means opening the list also switches the view into shape or
        // pattern mode. Example: shape_index 12 is pattern1, because eleven shapes and bubble_img
        // come first, so type 7 is set with that drawable.
        Brush brush = brushes.get(shape_index);
        if (brush.getType() == 6) {
            drawingView.setDRAW_TYPE(brush.getType());
            drawingView.setShapeType(brush.getShape());

        } else if (brush.getType() == 7) {
            drawingView.setDRAW_TYPE(brush.getType());
            drawingView.setShapeImg(ContextCompat.getDrawable(getApplicationContext(),brush.getPattern()));
        }

        brushAdapter.addOnItemClickListener(new BrushAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                soundPlayer.playClickSound();

                selectMenu(SHAPE);
                shape_index = position;
                Brush brush = brushes.get(position);
                // The draw type is set first for both kinds; then type 6 sends the shape index and
                // type 7 loads the pattern drawable.
                drawingView.setDRAW_TYPE(brush.getType());

                if (brush.getType() == 6) {
                    drawingView.setShapeType(brush.getShape());

                } else if (brush.getType() == 7) {
                    drawingView.setShapeImg(ContextCompat.getDrawable(getApplicationContext(),brush.getPattern()));
                }

            }
        });

    }

    /**
     * Clears the palette highlight and keeps the slot within 0..4. It then shrinks the current
     * slot's swatch to 0.9 scale to mark it and slides the popup up from 2000 px below over 500
     * ms.
     */
    private void openPicker() {
        resetColSel();
        if (selectedColorSlot < 0 || selectedColorSlot >= 5) {
            selectedColorSlot = 0;
        }

        // Loops over the five savedColors entries and rescales the colorHistory children at the
        // same indexes, so only the current slot stays shrunk.
        for (int i = 0; i < savedColors.length; i++) {
            if (i == selectedColorSlot) {
                colorHistory.getChildAt(i).setScaleX(.9f);
                colorHistory.getChildAt(i).setScaleY(.9f);
            } else {
                colorHistory.getChildAt(i).setScaleX(1f);
                colorHistory.getChildAt(i).setScaleY(1f);
            }
        }

        TranslateAnimation slideUp = new TranslateAnimation(0, 0, 2000, 0);
        slideUp.setDuration(500);
        // Made visible before the animation starts so that the slide can be drawn.
        colorPickerPopup.setVisibility(View.VISIBLE);
        colorPickerPopup.startAnimation(slideUp);
        slideUp.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The layer view is hidden while the picker is open; closePicker shows it again.
                layer.setVisibility(View.GONE);
                colorPickerPopup.setVisibility(View.VISIBLE);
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

    /**
     * Sets col_index to -1 so that no palette item counts as active. colorAdapter exists only
     * after the color list has been opened once, which is why it is checked for null.
     */
    private void resetColSel() {
        col_index = -1;
        if (colorAdapter != null) {
            colorAdapter.setSel_index(-1);
        }
    }

    /**
     * Checks the permission first. If it is not yet held, a request or the settings page is
     * started and this call returns without saving, so the user has to choose Back and Yes again
     * after granting it. On success it plays the camera sound, hands over the bitmap and leaves.
     */
    private void saveBitmapOnBackPressed() {
        requestPermissionWrite();
        if (!writePermission)
            return;

        // With the drawing cache enabled, getDrawingCache returns a bitmap of the current drawing
        // for insertImage.
        drawingView.setDrawingCacheEnabled(true);
        // One attempt: when the image cannot be stored the screen stays open with the drawing.
        while (true) {
            try {
                if (CapturePhotoUtils.insertImage(this, drawingView.getDrawingCache()) == null) {
                    return;
                }
                soundPlayer.playSound(R.raw.camera_click);
                // The saved bitmap is also passed to the next screen through this static field
                // before the screen is left.
                MyConstant.myart = drawingView.getDrawingCache();
                leaveScreen();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }
    }

    /**
     * Only swaps toolbar icons: the chosen menu gets its _sel image and the other three get their
     * plain ones. Any other index changes nothing, and the draw type is never touched here.
     */
    private void selectMenu(int index) {
        if (index == BRUSH) {
            penButton.setImageResource(R.drawable.glow_brush_sel);
            shapeButton.setImageResource(R.drawable.glow_shape);
            colorButton.setImageResource(R.drawable.glow_color);
            eraserButton.setImageResource(R.drawable.btn_eraser);
        } else if (index == SHAPE) {
            penButton.setImageResource(R.drawable.glow_brush);
            shapeButton.setImageResource(R.drawable.glow_shape_sel);
            colorButton.setImageResource(R.drawable.glow_color);
            eraserButton.setImageResource(R.drawable.btn_eraser);
        } else if (index == COLOR) {
            penButton.setImageResource(R.drawable.glow_brush);
            shapeButton.setImageResource(R.drawable.glow_shape);
            colorButton.setImageResource(R.drawable.glow_color_sel);
            eraserButton.setImageResource(R.drawable.btn_eraser);
        } else if (index == ERASER) {
            penButton.setImageResource(R.drawable.glow_brush);
            shapeButton.setImageResource(R.drawable.glow_shape);
            colorButton.setImageResource(R.drawable.glow_color);
            eraserButton.setImageResource(R.drawable.btn_eraser_sel);
        }

    }

    /**
     * Destroys any cache built by an earlier save before re-enabling it, so getDrawingCache builds
     * a new bitmap. The bitmap goes to DrawActivity2 through static fields. This activity is not
     * finished and stays on the back stack.
     */
    protected void takeToNextScene() {
        drawingView.destroyDrawingCache();
        drawingView.setDrawingCacheEnabled(true);

        MyConstant.selectedImageFromBitmap =null;

        MyConstant.myart = drawingView.getDrawingCache();
        // DrawActivity2 gets -1 as the book id and isBackFromGlow set to true, and
        // selectedImageFromBitmap was cleared just above.
        MyConstant.COlORING_BOOK_ID = -1;
        MyConstant.isBackFromGlow = true;
        startActivity(new Intent(this, DrawActivity2.class));



    }

    /**
     * A second call within one second of the last returns at once. The picker animates out only
     * when it is visible.
     */
    public void closePickerIfOpen(boolean clicktype) {
        if (!clickEnabled) {
            return;
        }
        disableClick();

        if (colorPickerPopup.getVisibility()==View.VISIBLE) {

            closePicker();

        }
    }

    /**
     * Creates the click-sound player and the background music with R.raw.coloring. It must run
     * before initIds and the loaders, whose listeners call soundPlayer, and before onResume starts
     * the music.
     */
    public void initializeMediaPlayer() {
        soundPlayer = new MyMediaPlayer(this);
        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        mediaPlayerSoundAndMusic.instializeMusic(this, R.raw.coloring);

    }

    /**
     * Back never leaves directly; it opens the save dialog, and the dialog's buttons decide what
     * happens.
     */
    @Override
    public void onBackPressed() {
        savePageDialogOnBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Every button animates and clicks before the switch, including the tick when its guard
        // then returns.
        animateClick(v);
        soundPlayer.playClickSound();
        switch (v.getId()){
            case R.id.pen:
                selectMenu(BRUSH);
                // Selecting a menu rebuilds that list's adapter and reapplies its remembered item
                // to drawingView, except the color list, which only restores the highlight.
                loadBrushes();
                break;

            case R.id.shape:
                selectMenu(SHAPE);
                loadShapes();

                break;

            case R.id.color:
                selectMenu(COLOR);
                loadColors();

                break;
            case R.id.undo:
                drawingView.undo();
                break;

            case R.id.eraser:
                selectMenu(ERASER);
                // Draw type 8 is the eraser. The brush and shape picks stay remembered and are
                // reapplied when their list is reopened or tapped.
                drawingView.setDRAW_TYPE(8);

                break;

            case R.id.col_picker:

                MyConstant.erase = false;

                // The same button toggles the picker.
                if (colorPickerPopup.getVisibility() == View.VISIBLE) {
                    closePicker();
                } else {

                    openPicker();
                    // On opening, the last picker color becomes MyConstant.DRAW_COLOR again.
                    // drawingView's path color changes only when a slot or wheel color is chosen.
                    MyConstant.DRAW_COLOR = selectedColor;
                    resetColSel();
                }
                break;

            case R.id.tick:

                // Guarded, so a double tap cannot start DrawActivity2 twice within one second.
                if (!clickEnabled) {
                    return;
                }

                disableClick();
                takeToNextScene();
                break;
            case R.id.close_picker:

                // After a wheel pick, closing also drops the palette highlight; the flag is then
                // reset for the next opening.
                if (isCol_picked) {
                    resetColSel();
                }

                isCol_picked = false;

                closePickerIfOpen(true);
                break;
        }
    }

    /**
     * Order matters here: the media player comes before initIds, loadBrushes needs the looked-up
     * views, and setUpColorPicker needs savedColors filled and the history row found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_glow2);

        // Created once per instance; the permission paths read and write the storage-permission
        // "never" flag through it.
        if(preferences == null){
            preferences = new SharedPreference("pref_name", "pref_key");
        }
        clickEnabled = true;
        // The colouring book's eraser (tool 2) may still be set; here it would paint glow strokes
        // black, and this screen erases with its own draw type 8.
        MyConstant.SELECTED_TOOL = -1;
        // selectedColor and all five slots start as color25.
        selectedColor = ContextCompat.getColor(this, R.color.color25);
        savedColors = new int[]{
                ContextCompat.getColor(this, R.color.color25),
                ContextCompat.getColor(this, R.color.color25),
                ContextCompat.getColor(this, R.color.color25),
                ContextCompat.getColor(this, R.color.color25),
                ContextCompat.getColor(this, R.color.color25)
        };

        initializeMediaPlayer();
        initIds();
        loadBrushes();
        setUpColorPicker();
        setAd();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Music pauses in both onPause and onStop and starts again in onResume.
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    /**
     * Records a permanent refusal. A denial for which shouldShowRequestPermissionRationale is
     * false (Android M and later) is saved as "never", so the next requestPermissionWrite opens
     * app settings instead. Below M every denial is saved. No save is retried here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CODE_REQUEST_PERMISSION:
                for (int index = 0; index < permissions.length; index++) {
                    String permission = permissions[index];
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(permission))) {
                        preferences.saveStoragePermissionNever(this,true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the system bars again on each resume.
        RemoveBackButton.hideBackButtonBar(this);
        mediaPlayerSoundAndMusic.startMainMusic();
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    /**
     * Request code shared by both request paths and matched in onRequestPermissionsResult.
     */
    private final int CODE_REQUEST_PERMISSION = 1001;

    /**
     * On Android M and later, sets writePermission only when the permission is already granted;
     * otherwise it asks, or opens settings after a permanent refusal, and leaves the flag as it
     * was. Below M, permissions are granted at install, so the flag is set at once.
     */
    public void requestPermissionWrite() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                writePermission = true;
                Log.v(TAG, "Permission is granted");
            } else {
                if(preferences.getStoragePermissionNever(this)){
                    ShowDialogPermissions(2);
                } else {
                    ShowDialogPermissions(1);
                }
                Log.v(TAG, "Permission is revoked");
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_REQUEST_PERMISSION);
            Log.v(TAG, "Permission is granted");
            writePermission = true;
        }

    }

    public void savePageDialogOnBackPressed() {

        Dialog dialog;


        // Integer math: the width is the screen width minus a ninth of it, and the height is that
        // width plus an eighth. Example: a 1080 px screen gives 1080 − 120 = 960 wide and 960/8 +
        // 960 = 1080 tall.
        int width = DisplayManager.getScreenWidth(this) - DisplayManager.getScreenWidth(this) / 9;
        int height = width / 8 + width;

        FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        parms.height = height;
        parms.width = width;
        parms.gravity = Gravity.CENTER;
        // Stays 0 below KitKat, so no immersive flags are applied there.
        int uiOption = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOption = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }

        try {

            dialog = new Dialog(this, R.style.AlertDialogCustom);
            // The window is created non-focusable, and the flag is cleared only after show() and
            // the system UI flags are set, so the immersive flags are in place before the dialog
            // takes focus.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.setContentView(R.layout.dialog_save_delete);
            View view = dialog.findViewById(R.id.bg_dialog);
            view.setLayoutParams(parms);
            ImageView picture = (ImageView) dialog.findViewById(R.id.picture);
            ImageView yes = (ImageView) dialog.findViewById(R.id.yes);
            ImageView no = (ImageView) dialog.findViewById(R.id.no);
            ImageView cross = (ImageView) dialog.findViewById(R.id.cross);
            cross.setVisibility(View.VISIBLE);
            TextView message = (TextView) dialog.findViewById(R.id.msg);


            message.setTypeface(Typeface.createFromAsset(getAssets(), SettingsActivity.TTF_PATH));

            picture.setImageResource(R.drawable.img_save);

            message.setText(getString(R.string.store_picture_title));

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateClick(view);
                    soundPlayer.playSound(R.raw.click);
                    // Dismissed before saving, since the save may leave the screen or start a
                    // permission request.
                    dialog.dismiss();
                    saveBitmapOnBackPressed();

                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateClick(view);
                    soundPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    // Leaves without saving.
                    leaveScreen();
                }
            });
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateClick(view);
                    soundPlayer.playSound(R.raw.click);
                    // The cross only closes the dialog and keeps the drawing on screen.
                    dialog.dismiss();

                }
            });
            dialog.show();

            dialog.getWindow().getDecorView().setSystemUiVisibility(uiOption);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Creates the wheel at the current slot's color and puts it into pickerContainer, replacing
     * any earlier view. Wheel changes are written into the current slot, tint that swatch and the
     * picker button, clear the rainbow flag and palette highlight, and set the path color. Each
     * history child gets a listener that makes its slot current.
     */
    public void setUpColorPicker() {


        colorPickerView = new ColorPickerView(this);
        colorPickerView.setInitialColor(savedColors[selectedColorSlot]);

        colorPickerView.subscribe(new ColorObserver() {
            @Override
            public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
                // The try catches only index errors from the slot index or the history row.
                try {
                    selectedColor = color;
                    savedColors[selectedColorSlot] = color;
                    ((ImageView) colorHistory.getChildAt(selectedColorSlot)).setColorFilter(savedColors[selectedColorSlot]);

                    isCol_picked = true;

                    colorPickerButton.setColorFilter(selectedColor);
                    MyConstant.IS_RAINBOW_COLOR_SELECTED = false;
                    resetColSel();
                    MyConstant.DRAW_COLOR = selectedColor;
                    drawingView.setPathColor(MyConstant.DRAW_COLOR);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        pickerContainer.removeAllViews();
        pickerContainer.addView(colorPickerView);

        for (int i = 0; i < colorHistory.getChildCount(); i++) {
            // Final copy of the loop index for the anonymous listener, since the loop variable
            // keeps changing.
            final int slot = i;
            colorHistory.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateClick(view);
                    soundPlayer.playClickSound();

                    selectedColorSlot = slot;
                    // Loading the slot's color into the wheel makes later wheel changes start from
                    // it, and they are written back into this slot.
                    colorPickerView.setInitialColor(savedColors[slot]);

                    selectedColor = savedColors[slot];
                    MyConstant.DRAW_COLOR = selectedColor;
                    MyConstant.IS_RAINBOW_COLOR_SELECTED = false;
                    resetColSel();
                    colorPickerButton.setColorFilter(selectedColor);
                    drawingView.setPathColor(MyConstant.DRAW_COLOR);

                    // Same marking as openPicker: only the chosen slot stays at 0.9 scale.
                    for (int j = 0; j < savedColors.length; j++) {
                        if (j == selectedColorSlot) {
                            colorHistory.getChildAt(j).setScaleX(.9f);
                            colorHistory.getChildAt(j).setScaleY(.9f);
                        } else {
                            colorHistory.getChildAt(j).setScaleX(1f);
                            colorHistory.getChildAt(j).setScaleY(1f);
                        }
                    }


                }
            });
        }


    }

    /**
     * Where the back dialog leaves to: the main screen.
     */
    protected void leaveScreen() {
        // Finishing after starting MainActivity keeps this drawing screen from coming back when
        // Back is pressed there.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void setAd(){

    }

    /**
     * Asks for the storage permission: 1 shows the system request, 2 (the user refused for good,
     * so the system would not ask again) opens the app's settings page, where it can be granted.
     */
    private void ShowDialogPermissions(int kind){
        // kind 2 comes from the saved "never" preference in requestPermissionWrite; any other
        // value issues the request with CODE_REQUEST_PERMISSION.
        if (kind == 2) {
            RedirectManager.openAppSettings(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_REQUEST_PERMISSION);
        }
    }


}
