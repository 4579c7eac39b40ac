/*
 * Runs the colouring of one picture. onCreate loads the target cells, collects their distinct
 * colours into the palette and sizes the board, and each touch on the board then goes to
 * paintCell. paintCell writes the chosen colour into painted, rebuilds the full list of painted
 * cells for PixelDrawing to draw, and checks the target with isComplete. The target picture and
 * its colours never change after onCreate; only painted, selectedColor and completed change as the
 * child plays.
 */
package com.wellaren.coloring.games.preschool.pixelart;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellaren.coloring.games.preschool.MediaPlayerSoundAndMusic;
import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Colours one pixel picture. The extra "grid_picture" is the picture's index among the pictures
 * of GridPixelArtActivity.GRID_TYPE. The grid starts empty, the palette holds the picture's
 * colours, a tap on a cell paints it in the chosen colour, and the clap plays once every cell of
 * the picture has its colour.
 */
public class PixelArtActivity extends Activity implements View.OnClickListener {

    private PixelDrawing board;
    private LinearLayout palette;
    private MyMediaPlayer soundPlayer;
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;
    private int gridSize;
    /**
     * Target cells of the loaded picture; stays empty when the index extra is outside the list.
     */
    private final ArrayList<Grid> picture = new ArrayList<>();
    /**
     * Distinct colours of the picture in order of first appearance; palette child i shows
     * colors.get(i), so the two must keep the same order.
     */
    private final ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Painted colour of each cell, 0 while empty.
     */
    private int[][] painted;
    private int selectedColor;
    /**
     * Set when the picture is first matched, so the clap plays only once even if cells are
     * repainted afterwards.
     */
    private boolean completed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pixel_art);
        soundPlayer = new MyMediaPlayer(this);
        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        mediaPlayerSoundAndMusic.instializeMusic(this, R.raw.coloring);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this);
        board = findViewById(R.id.pixel_board);
        palette = findViewById(R.id.palette);

        gridSize = GridPixelArtActivity.GRID_TYPE;
        ArrayList<JSONObject> pictures = GridPixelArtActivity.loadPictures(this, gridSize);
        int index = getIntent().getIntExtra("grid_picture", 0);
        if (index >= 0 && index < pictures.size()) {
            picture.addAll(PixelArtAdapter.readPicture(pictures.get(index)));
        }
        // Indexed [row][column]; isComplete reads it at every target cell's position.
        painted = new int[gridSize][gridSize];
        for (Grid grid : picture) {
            if (!colors.contains(grid.getColor())) {
                colors.add(grid.getColor());
            }
        }

        // A square board, as wide as 90% of the screen and a whole number of cells.
        int size = Math.round(DisplayManager.getScreenWidth(this) * 0.9f);
        // Rounds down to a multiple of gridSize so every cell is a whole number of pixels: a
        // 1080-pixel screen gives 972, and with 15 cells 972 - 12 = 960, so cells are 64 wide.
        size -= size % gridSize;
        board.getLayoutParams().width = size;
        board.getLayoutParams().height = size;
        board.setNumRows(gridSize);
        board.setNumColumns(gridSize);
        // The board starts with no filled cells; the target is never drawn, only what the child
        // paints.
        board.setPicture(new ArrayList<Grid>());
        board.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Y picks the row and x the column; a touch at x 130 with cells 64 wide gives
                    // column 2.
                    paintCell((int) (event.getY() / board.getCellHeight()),
                            (int) (event.getX() / board.getCellWidth()));
                }
                // Consumes every event so the board keeps receiving the gesture, though only
                // ACTION_DOWN paints; dragging paints nothing.
                return true;
            }
        });
        setUpPalette();
    }

    private void setUpPalette() {
        palette.removeAllViews();
        // Each swatch is a square a ninth of the screen width wide, with an 8-pixel margin on
        // every side.
        int swatchSize = Math.round(DisplayManager.getScreenWidth(this) / 9f);
        for (int i = 0; i < colors.size(); i++) {
            final int color = colors.get(i);
            View swatch = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatchSize, swatchSize);
            params.setMargins(8, 8, 8, 8);
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(PixelArtActivity.this, R.anim.pop_in_low));
                    soundPlayer.playColorRandomSound();
                    selectColor(color);
                }
            });
            palette.addView(swatch);
        }
        if (!colors.isEmpty()) {
            // Preselects the first colour so the first tap already paints.
            selectColor(colors.get(0));
        }
    }

    /**
     * The chosen swatch gets a thick dark ring, the others a thin grey one.
     */
    private void selectColor(int color) {
        selectedColor = color;
        for (int i = 0; i < palette.getChildCount(); i++) {
            boolean chosen = colors.get(i) == color;
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(colors.get(i));
            swatch.setStroke(chosen ? 10 : 3, chosen ? Color.BLACK : Color.GRAY);
            palette.getChildAt(i).setBackground(swatch);
        }
    }

    private void paintCell(int row, int column) {
        // Rejects touches off the grid, including a touch on the far edge that divides out to
        // gridSize, and every tap when no picture was loaded.
        if (row < 0 || column < 0 || row >= gridSize || column >= gridSize || colors.isEmpty()) {
            return;
        }
        painted[row][column] = selectedColor;
        // Builds a new list each time, since the board keeps the reference it is given; cells
        // still at 0 count as unpainted.
        ArrayList<Grid> cells = new ArrayList<>();
        for (int r = 0; r < gridSize; r++) {
            for (int c = 0; c < gridSize; c++) {
                if (painted[r][c] != 0) {
                    cells.add(new Grid(r, c, painted[r][c]));
                }
            }
        }
        board.setPicture(cells);
        if (!completed && isComplete()) {
            completed = true;
            soundPlayer.playSound(R.raw.clap);
        }
    }

    private boolean isComplete() {
        for (Grid grid : picture) {
            // Only target cells are checked, so extra painted cells elsewhere do not prevent
            // completion.
            if (painted[grid.getRow()][grid.getColumn()] != grid.getColor()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
        soundPlayer.playClickSound();
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        mediaPlayerSoundAndMusic.startMainMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    @Override
    protected void onDestroy() {
        mediaPlayerSoundAndMusic.destroyMusic();
        super.onDestroy();
    }
}
