/*
 * Robolectric tests that walk from MainActivity's pixel tab to the grid of pictures and then
 * colour one picture by tapping palette swatches and cells. pixelTabOpens sets up the main
 * activity, switches tab, clicks a difficulty button and checks the recorded intent. Each test
 * then builds the next activity from that intent itself, because Robolectric only records started
 * activities. The colouring test registers a MediaPlayer create listener to collect shadows in
 * players. clapped() searches them for the clap sound, and pauseMain clears the static listener
 * afterwards.
 */
package com.wellaren.coloring.games.preschool.pixelart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Pixel art, from MainActivity's pixel tab: the grid of one size, then colouring a picture. */
@RunWith(RobolectricTestRunner.class)
public class PixelArtTest {
    private ActivityController<MainActivity> mainController;
    /**
     * Filled only while the create listener is set, so it holds players created after the picture
     * page was set up.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @After
    public void pauseMain() {
        // The create listener is static, so clearing it keeps later tests from adding to this
        // instance's list.
        ShadowMediaPlayer.setCreateListener(null);
        if (mainController != null) mainController.pause();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Intent pixelTabOpens(int buttonId, int gridType) {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.tab_pixel).performClick();
        // Lets anything the tab switch posted within 2.5 s run before the difficulty button is
        // clicked.
        idle(2500);
        main.findViewById(buttonId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GridPixelArtActivity.class.getName(), next.getComponent().getClassName());
        // The grid size is checked on the static GRID_TYPE, not on an intent extra: 15 for hard,
        // 10 for easy.
        assertEquals(gridType, GridPixelArtActivity.GRID_TYPE);
        return next;
    }

    private boolean clapped() {
        // Order and count are ignored: any player created from the clap resource counts.
        for (ShadowMediaPlayer p : players) {
            if (p.getSourceResId() == R.raw.clap) return true;
        }
        return false;
    }

    @Test
    public void hardListsTheFifteenGridPictures() {
        Intent toGrid = pixelTabOpens(R.id.hard, 15);
        GridPixelArtActivity grid = Robolectric.buildActivity(GridPixelArtActivity.class, toGrid).setup().get();
        RecyclerView list = grid.findViewById(R.id.grid_view);
        // The hard grid is expected to show three list items.
        assertEquals(3, list.getAdapter().getItemCount());
        LinearLayout parent = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent);
        // Each item's parent layout is expected to start with a PixelDrawing preview.
        assertTrue(parent.getChildAt(0) instanceof PixelDrawing);
    }

    @Test
    public void easyPictureIsColouredCellByCellAndClapsWhenRight() throws Exception {
        Intent toGrid = pixelTabOpens(R.id.easy, 10);
        GridPixelArtActivity grid = Robolectric.buildActivity(GridPixelArtActivity.class, toGrid).setup().get();
        RecyclerView list = grid.findViewById(R.id.grid_view);
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clicker).performClick();
        Intent toPicture = shadowOf(grid).getNextStartedActivity();
        assertEquals(PixelArtActivity.class.getName(), toPicture.getComponent().getClassName());
        // Tapping position 1 must pass that position as the grid_picture extra.
        assertEquals(1, toPicture.getIntExtra("grid_picture", -1));

        PixelArtActivity page = Robolectric.buildActivity(PixelArtActivity.class, toPicture).setup().get();
        // Set after setup, so players created while the page loads are not recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        PixelDrawing board = page.findViewById(R.id.pixel_board);
        LinearLayout palette = page.findViewById(R.id.palette);
        JSONObject picture = GridPixelArtActivity.loadPictures(page, 10).get(1);
        // Each cell has three keys (Color i, row i, column i), so 30 keys give 10 cells.
        int cells = picture.length() / 3;
        List<Integer> colours = new ArrayList<>();
        // Collects the distinct colours in first-seen order, one per expected swatch.
        for (int i = 0; i < cells; i++) {
            if (!colours.contains(picture.getInt("Color" + i))) colours.add(picture.getInt("Color" + i));
        }
        assertEquals("the palette holds the picture's colours", colours.size(), palette.getChildCount());

        // Every cell right but the last, which gets another colour first: no clap yet.
        for (int i = 0; i < cells; i++) {
            int colour = picture.getInt("Color" + i);
            // The last cell takes the next distinct colour, wrapping round: with colours [A, B, C]
            // and a last cell of C, (2 + 1) % 3 = 0 gives A.
            if (i == cells - 1) colour = colours.get((colours.indexOf(colour) + 1) % colours.size());
            paint(board, palette, colour, picture.getInt("row" + i), picture.getInt("column" + i));
        }
        assertFalse(clapped());
        // Repainting the last cell with its own colour completes the picture, so the clap must
        // come now.
        paint(board, palette, picture.getInt("Color" + (cells - 1)),
                picture.getInt("row" + (cells - 1)), picture.getInt("column" + (cells - 1)));
        assertTrue(clapped());
    }

    private static void paint(PixelDrawing board, LinearLayout palette, int colour, int row, int column) {
        // Clicks every swatch whose fill equals colour, which selects it before the cell is
        // tapped.
        for (int i = 0; i < palette.getChildCount(); i++) {
            View swatch = palette.getChildAt(i);
            if (((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor() == colour) {
                swatch.performClick();
            }
        }
        // Aims at the centre of the cell on a 10 by 10 split of the board: with width 500 and
        // column 3, x = 3.5 × 500 / 10 = 175.
        float x = (column + 0.5f) * board.getWidth() / 10, y = (row + 0.5f) * board.getHeight() / 10;
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent, with down time and event time both now.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        board.dispatchTouchEvent(down);
        down.recycle();
    }
}
