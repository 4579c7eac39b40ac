/*
 * Tests for colour by number, from the ltd tab to a finished page. openPage waits for the
 * background scan that fills pixels, colorList and the region counts. pointOf, tap, pick and
 * filled then address the page through pixel coordinates, where index = y × width + x. Palette
 * items and grid items are clicked through holders made by the adapter itself, not through
 * laid-out rows. The star animation is driven either by calling update directly or by firing the
 * surface callbacks.
 */
package com.wellaren.coloring.games.preschool.colorByNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Colour by number, from MainActivity's ltd tab to a finished page. */
@RunWith(RobolectricTestRunner.class)
public class ColorByNumberTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks the item at position through the adapter's own holder and returns the started intent. */
    private static Intent clickItem(android.app.Activity activity, RecyclerView list, int position) {
        // The holder is created and bound directly, so the click works without the list being laid
        // out.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        // The click's result is read as the next started intent, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the page and waits until the scan of its answer picture has filled the palette. */
    private static ColorByNumberActivity openPage(Intent intent) throws InterruptedException {
        ColorByNumberActivity page = Robolectric.buildActivity(ColorByNumberActivity.class, intent).setup().get();
        // pixels stays null until the scan ends. This waits up to 200 tries of 10 ms real time
        // plus 20 ms of looper time.
        for (int i = 0; i < 200 && page.pixels == null; i++) {
            Thread.sleep(10);
            idle(20);
        }
        assertNotNull("the scan never ended", page.pixels);
        return page;
    }

    /** A point inside the region of the answer colour: the middle of its pixels (the shapes are convex). */
    private static int[] pointOf(ColorByNumberActivity page, int color) {
        // Sums are longs so large pages cannot overflow. If no pixel has the colour, n stays 0 and
        // the division throws.
        long sx = 0, sy = 0, n = 0;
        for (int i = 0; i < page.pixels.length; i++) {
            if (page.pixels[i] == color) {
                // Index to coordinates: with a width of 240, i = 481 gives x = 1 and y = 2.
                sx += i % page.width;
                sy += i / page.width;
                n++;
            }
        }
        return new int[]{(int) (sx / n), (int) (sy / n)};
    }

    private static void tap(View view, int[] p) {
        long t = SystemClock.uptimeMillis();
        // Only an up event is sent. The page reacts to it without a preceding down event.
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p[0], p[1], 0);
        view.dispatchTouchEvent(up);
        // The event is recycled after dispatch because obtain takes it from a pool.
        up.recycle();
    }

    private static void pick(ColorByNumberActivity page, int position) {
        RecyclerView palette = page.findViewById(R.id.color_palette_recycler);
        RecyclerView.ViewHolder holder = palette.getAdapter().createViewHolder(palette, position);
        palette.getAdapter().bindViewHolder(holder, position);
        // The click goes to the colour_code child, not to the row itself.
        holder.itemView.findViewById(R.id.color_code).performClick();
        idle(10);
    }

    private static boolean filled(ColorByNumberActivity page, int[] p) {
        // Converts (x, y) back into the flat pixel index the page checks.
        return page.matchingPage.isItAlreadyFilledTwo(p[1] * page.width + p[0]);
    }

    @Test
    public void ltdTabOpensTheGridAndALaterItemOpensItsOwnPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_ltd).performClick();
        idle(2500);
        main.findViewById(R.id.col_by_number).performClick();
        Intent grid = shadowOf(main).getNextStartedActivity();
        assertEquals(CBNGridActivity.class.getName(), grid.getComponent().getClassName());

        CBNGridActivity gridActivity = Robolectric.buildActivity(CBNGridActivity.class, grid).setup().get();
        RecyclerView list = gridActivity.findViewById(R.id.grid_view);
        // The grid lists 30 pages. Clicking position 11 sends indexNo 12, so page numbers count
        // from one.
        assertEquals(30, list.getAdapter().getItemCount());
        Intent pageIntent = clickItem(gridActivity, list, 11);
        assertEquals(ColorByNumberActivity.class.getName(), pageIntent.getComponent().getClassName());
        assertEquals(12, pageIntent.getIntExtra("indexNo", 0));

        ColorByNumberActivity page = openPage(pageIntent);
        assertEquals(12, page.imageIndex);
        assertEquals(2, page.colorList.size());
        assertEquals(2, page.totalRegions);
        // Each number (a twenty-fourth of the page high) stands inside its region, half its
        // height or more from any outline, so it shows whole.
        int r = page.height / 48;
        for (ColorNumber number : page.matchingPage.colorNumbers) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dx = -r; dx <= r; dx++) {
                    int at = ((int) number.getY() + dy) * page.width + (int) number.getX() + dx;
                    assertNotEquals(Color.BLACK, page.pixels[at]);
                }
            }
        }
    }

    @Test
    public void tapOpensWindowAndFillingEveryRegionRaisesStarsAndClosesPage() throws Exception {
        ColorByNumberActivity page = openPage(new Intent().putExtra("indexNo", 1));
        RecyclerView palette = page.findViewById(R.id.color_palette_recycler);
        // The palette stays hidden until the window is tapped.
        assertEquals(View.INVISIBLE, palette.getVisibility());

        page.findViewById(R.id.window).performClick();
        idle(1000);
        assertEquals(View.GONE, page.findViewById(R.id.window).getVisibility());
        assertEquals(View.VISIBLE, palette.getVisibility());
        assertEquals(2, palette.getAdapter().getItemCount());

        int[] first = pointOf(page, page.colorList.get(0));
        int[] second = pointOf(page, page.colorList.get(1));
        // Palette position 1 is the second answer colour, so tapping the first colour's region
        // must leave it unfilled and keep filledCount at 0.
        pick(page, 1);
        tap(page.matchingPage, first);
        assertFalse("a region of another colour took the fill", filled(page, first));
        assertEquals(0, page.filledCount);

        // The matching colour fills. After picking position 0, the first region fills too.
        tap(page.matchingPage, second);
        assertTrue(filled(page, second));
        pick(page, 0);
        tap(page.matchingPage, first);
        assertTrue(filled(page, first));

        View stars = page.findViewById(R.id.bubbleView);
        // Filling every region shows the star view.
        assertEquals(View.VISIBLE, stars.getVisibility());
        idle(100);
        com.wellaren.coloring.games.preschool.animateView.BubbleView bubbles =
                (com.wellaren.coloring.games.preschool.animateView.BubbleView) stars;
        // Stars are stepped by hand for up to 5000 updates until their end closes the page.
        for (int i = 0; i < 5000 && !page.isFinishing(); i++) {
            bubbles.update();
        }
        assertTrue("the page did not close after the stars", page.isFinishing());
    }

    @Test
    public void deleteStartsThePageAgainAndBackReturnsToTheGrid() throws Exception {
        ColorByNumberActivity page = openPage(new Intent().putExtra("indexNo", 7));
        page.findViewById(R.id.window).performClick();
        idle(1000);
        int[] first = pointOf(page, page.colorList.get(0));
        tap(page.matchingPage, first);
        assertTrue(filled(page, first));
        // One region filled counts 1.
        assertEquals(1, page.filledCount);

        // Delete clears the fills and the count without closing the page.
        page.findViewById(R.id.cbn_del_btn).performClick();
        assertFalse(page.isFinishing());
        assertFalse(filled(page, first));
        assertEquals(0, page.filledCount);

        // Back finishes the page and starts the grid.
        page.findViewById(R.id.cbn_back_btn).performClick();
        assertTrue(page.isFinishing());
        assertEquals(CBNGridActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The scan's labels may run before the first layout, and after Back has cleared the page. */
    @Test
    public void scanLabelsEachRegionOnceBeforeLayoutAndBackDuringScanIsSafe() throws Exception {
        // Only create() runs, so the scan can finish before any layout.
        ColorByNumberActivity page = Robolectric.buildActivity(ColorByNumberActivity.class,
                new Intent().putExtra("indexNo", 3)).create().get();
        for (int i = 0; i < 200 && page.pixels == null; i++) {
            Thread.sleep(10);
            idle(20);
        }
        assertEquals(2, page.totalRegions);

        ColorByNumberActivity left = Robolectric.buildActivity(ColorByNumberActivity.class,
                new Intent().putExtra("indexNo", 4)).create().get();
        // Back is pressed while the scan may still be running. The wait then checks that the scan
        // still completed and the page is finishing.
        left.findViewById(R.id.cbn_back_btn).performClick();
        for (int i = 0; i < 200 && left.pixels == null; i++) {
            Thread.sleep(10);
            idle(20);
        }
        assertNotNull(left.pixels);
        assertTrue(left.isFinishing());
    }

    @Test
    public void starLoopRunsOnceTheSurfaceExistsAndStopsOnPause() throws Exception {
        ActivityController<ColorByNumberActivity> controller =
                Robolectric.buildActivity(ColorByNumberActivity.class, new Intent().putExtra("indexNo", 2)).setup();
        com.wellaren.coloring.games.preschool.animateView.BubbleView stars = controller.get().findViewById(R.id.bubbleView);
        // Pausing stops a loop that never ran.
        controller.pause().resume();
        // The view is made visible and every registered surface callback is fired, as the system
        // would do when the surface appears.
        stars.setVisibility(View.VISIBLE);
        idle(100);
        // Logs are cleared so that only STATS_CHECK entries from this loop are counted.
        ShadowLog.clear();
        SurfaceHolder holder = stars.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(stars).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Waits up to 300 tries of 10 ms for five logged updates from the loop thread.
        for (int i = 0; i < 300 && ShadowLog.getLogsForTag("STATS_CHECK").size() < 5; i++) {
            Thread.sleep(10);
        }
        assertTrue("the loop did not update the view", ShadowLog.getLogsForTag("STATS_CHECK").size() >= 5);
        // After pause the number of updates must stay the same for 100 ms.
        controller.pause();
        int updates = ShadowLog.getLogsForTag("STATS_CHECK").size();
        Thread.sleep(100);
        assertEquals("the loop still runs after pause", updates, ShadowLog.getLogsForTag("STATS_CHECK").size());
    }

    /** A screen as wide as the page (240 px): the page is drawn, filled, cleared and filled again. */
    @Test
    @Config(qualifiers = "w240dp-h400dp")
    public void pageAsWideAsTheScreenFillsAndStartsAgain() throws Exception {
        ColorByNumberActivity page = openPage(new Intent().putExtra("indexNo", 1));
        // With a 240 dp wide screen, the page width is 240.
        assertEquals(240, page.width);
        page.findViewById(R.id.window).performClick();
        idle(1000);
        int[] first = pointOf(page, page.colorList.get(0));
        tap(page.matchingPage, first);
        assertTrue(filled(page, first));
        // Delete clears the fill, and the same region can be filled again afterwards.
        page.findViewById(R.id.cbn_del_btn).performClick();
        assertFalse(filled(page, first));
        tap(page.matchingPage, first);
        assertTrue(filled(page, first));
    }

    /** A filler made from a bitmap, or handed one, fills the region under the start point. */
    @Test
    public void fillerOfABitmapFillsTheRegionUnderTheStart() {
        // A 4 × 3 white bitmap with a black column at x = 2 that splits it into two regions.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < 3; y++) {
            bitmap.setPixel(2, y, Color.BLACK);
        }
        // The second filler takes its image later through useImage, so both ways of building a
        // filler are checked.
        ColorFiller used = new ColorFiller(0, 0, null, 0, 0);
        used.useImage(bitmap);
        for (ColorFiller filler : new ColorFiller[]{new ColorFiller(bitmap), used}) {
            filler.setFillColor(Color.RED);
            filler.floodFill(0, 0);
            for (int i = 0; i < 12; i++) {
                // Column i % 4 gives the expected row: columns 0 and 1 turn red, column 2 stays
                // black and column 3 stays white behind the wall.
                assertEquals(i % 4 < 2 ? Color.RED : i % 4 == 2 ? Color.BLACK : Color.WHITE, filler.pixels[i]);
            }
        }
    }
}
