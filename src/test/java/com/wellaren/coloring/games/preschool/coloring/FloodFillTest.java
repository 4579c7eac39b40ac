/*
 * Runs QueueLinearFloodFiller directly on the static MyConstant.pixels array, a page of drawWidth
 * by drawHeight pixels stored row by row. A fresh 12 x 8 page is built before every test because
 * those fields are static and shared. The fill checks cover outlines, colour tolerance, refilling
 * a coloured area and tiling a pattern. The chosen pattern is cleared before and after each test
 * so no other test inherits a tile.
 */
package com.wellaren.coloring.games.preschool.coloring;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.QueueLinearFloodFiller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The bucket's fill on MyConstant.pixels: outlines, tolerance, refills and patterns. */
@RunWith(RobolectricTestRunner.class)
public class FloodFillTest {
    /**
     * WHITE is -1, which is 0xFFFFFFFF as an ARGB int.
     */
    private static final int W = 12, H = 8, WHITE = -1, BLACK = 0xFF000000, RED = 0xFFFF0000, BLUE = 0xFF0000FF;

    /** A white page of W x H split by a black outline down column 5. */
    @Before
    public void page() {
        MyConstant.drawWidth = W;
        MyConstant.drawHeight = H;
        MyConstant.pixels = new int[W * H];
        Arrays.fill(MyConstant.pixels, WHITE);
        // Index y * W + 5 is column 5 of row y; row 2 gives 29. The outline cuts the page into
        // columns 0-4 and 6-11.
        for (int y = 0; y < H; y++) MyConstant.pixels[y * W + 5] = BLACK;
        MyConstant.selectedPatternBitmap = null;
    }

    @After
    public void noPattern() {
        MyConstant.selectedPatternBitmap = null;
    }

    private static int at(int x, int y) {
        // Row-major lookup, matching how the page is laid out.
        return MyConstant.pixels[y * W + x];
    }

    private static void fill(int colour, int x, int y) {
        QueueLinearFloodFiller filler = new QueueLinearFloodFiller(-1, colour);
        // Tolerance 60 is what decides that the near-white pixel is filled and the grey one is
        // not.
        filler.setTolerance(60);
        filler.floodFill(x, y);
    }

    @Test
    public void theFillStopsAtOutlinesTakesNearColoursAndRecoloursAColouredArea() {
        MyConstant.pixels[2 * W + 1] = 0xFFE0E0E0; // near white: filled
        MyConstant.pixels[3 * W + 2] = 0xFF808080; // grey: a line of its own
        // A fill from the top-left corner must cover only the left part.
        fill(RED, 0, 0);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Column 5 stays black, the right part stays white, and only the grey pixel at
                // (2,3) keeps its colour. Everything else on the left, including the near-white
                // pixel, turns red.
                int expected = x == 5 ? BLACK : x > 5 ? WHITE : (x == 2 && y == 3) ? 0xFF808080 : RED;
                assertEquals("(" + x + "," + y + ")", expected, at(x, y));
            }
        }
        // A second fill from (4,7) lands on red, not white, and must still recolour the whole left
        // area, (1,2) included.
        fill(BLUE, 4, 7);
        assertEquals(BLUE, at(0, 0));
        assertEquals(BLUE, at(1, 2));
        assertEquals(WHITE, at(6, 0));
    }

    @Test
    public void aChosenPatternIsPaintedTiledFromTheTopLeftCorner() {
        // The tile is 2 x 2 in row order: red, blue on top; green, yellow below.
        int[] tile = {RED, BLUE, 0xFF00FF00, 0xFFFFFF00};
        Bitmap pattern = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        pattern.setPixels(tile, 0, 2, 0, 0, 2, 2);
        MyConstant.selectedPatternBitmap = pattern;
        // PP_WIDTH and PP_HEIGHT are set to the tile's size along with the bitmap.
        MyConstant.PP_WIDTH = 2;
        MyConstant.PP_HEIGHT = 2;
        // RED is passed, but with a pattern chosen the right part must receive the tile instead.
        fill(RED, 8, 3);
        for (int y = 0; y < H; y++) {
            for (int x = 6; x < W; x++) {
                // Tile index (y % 2) * 2 + x % 2 counts from the page origin. At (7,3) it is 1 * 2
                // + 1 = 3, yellow, whatever point the fill started from.
                assertEquals(tile[(y % 2) * 2 + x % 2], at(x, y));
            }
            // The outline keeps the left part white.
            assertEquals(WHITE, at(0, y));
        }
    }
}
