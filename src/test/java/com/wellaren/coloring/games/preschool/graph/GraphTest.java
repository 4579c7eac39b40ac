/*
 * Tests the graph colouring pages under Robolectric. A test goes from MainActivity's ltd tab to
 * GraphGridActivity, then to GraphDrawActivity on the first page. Each next screen is built by
 * hand from the intent the previous one recorded. The drawing view is found as the last child of
 * the scene, and the tests check pixels of the static DrawingPicture_Graph.canvasBitmap. tap waits
 * just over a second after every touch, so consecutive taps on the tools and the canvas are all
 * taken.
 */
package com.wellaren.coloring.games.preschool.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.coloring.DrawActivity2;
import com.wellaren.coloring.games.preschool.coloring.DrawActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Graph pages, from MainActivity's ltd tab: the grid with its locks, then colouring a page. */
@RunWith(RobolectricTestRunner.class)
public class GraphTest {
    /**
     * Set only by openFirstPage; it stays null in the lock test, which builds the grid directly.
     */
    private ActivityController<MainActivity> mainController;

    /**
     * Only the main screen is paused; the grid and draw screens built here are not kept.
     */
    @After
    public void pauseMain() {
        // Stops the home screen's drawing threads.
        if (mainController != null) mainController.pause();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock ahead by ms and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void tap(View v, float x, float y) {
        // Down and up share one time and point, so the view sees a tap and not a drag.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        idle(1100); // the tools take one tap per second
    }

    private static RecyclerView.ViewHolder holder(RecyclerView grid, int position) {
        // Scrolling first and idling 100 ms lets the holder be laid out; a far position would
        // otherwise give null.
        grid.scrollToPosition(position);
        idle(100);
        return grid.findViewHolderForAdapterPosition(position);
    }

    /** MainActivity's ltd tab -> graph grid -> first page opens on the graph draw screen. */
    private GraphDrawActivity openFirstPage() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.tab_ltd).performClick();
        // Waits 2.5 s after the tab switch before the graph button is used.
        idle(2500);
        main.findViewById(R.id.graph).performClick();
        Intent toGrid = shadowOf(main).getNextStartedActivity();
        assertEquals(GraphGridActivity.class.getName(), toGrid.getComponent().getClassName());

        GraphGridActivity grid = Robolectric.buildActivity(GraphGridActivity.class, toGrid).setup().get();
        RecyclerView list = grid.findViewById(R.id.grid_view);
        assertEquals(MyConstant.bitmapGraphIds.length, list.getAdapter().getItemCount());
        // Tapping the first page finishes the grid and leaves the chosen picture in
        // MyConstant.selectedImageFromBitmap for the draw screen to read.
        holder(list, 0).itemView.findViewById(R.id.imageView).performClick();
        Intent toPage = shadowOf(grid).getNextStartedActivity();
        assertEquals(GraphDrawActivity.class.getName(), toPage.getComponent().getClassName());
        assertTrue(grid.isFinishing());
        assertNotNull(MyConstant.selectedImageFromBitmap);
        return Robolectric.buildActivity(GraphDrawActivity.class, toPage).setup().get();
    }

    private static DrawingPicture_Graph graphView(GraphDrawActivity page) {
        // Relies on the drawing view being the last child of scene at the time of the call, so
        // call it before any sticker is added.
        ViewGroup scene = page.findViewById(R.id.scene);
        return (DrawingPicture_Graph) scene.getChildAt(scene.getChildCount() - 1);
    }

    @Test
    public void lastPagesAreLockedAndTheirLockOpensNothing() {
        // Built with no intent, as the lock rule does not depend on how the grid was reached.
        GraphGridActivity grid = Robolectric.buildActivity(GraphGridActivity.class).setup().get();
        RecyclerView list = grid.findViewById(R.id.grid_view);
        int n = list.getAdapter().getItemCount();
        // 10 pages, 30 % locked: positions 0..7 open, 8 and 9 locked.
        assertEquals(View.GONE, holder(list, 7).itemView.findViewById(R.id.lock).getVisibility());
        // The last position is always among the locked ones. Its lock starts nothing and leaves
        // the grid open.
        View lock = holder(list, n - 1).itemView.findViewById(R.id.lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertFalse(grid.isFinishing());
    }

    @Test
    public void pageFillsClearsAndTicksToDrawActivity2() {
        GraphDrawActivity page = openFirstPage();
        DrawingPicture_Graph view = graphView(page);
        assertNotNull("the chosen page is on the view", view.kidBitmap);
        assertEquals("graph pages open with the bucket", 0, MyConstant.SELECTED_TOOL);

        // With the bucket as the starting tool, one tap in the middle fills that point with
        // DRAW_COLOR.
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        tap(view, x, y);
        assertEquals(MyConstant.DRAW_COLOR, DrawingPicture_Graph.canvasBitmap.getPixel(x, y));

        RecyclerView strip = page.findViewById(R.id.horizontal_recycler_view);
        // The pattern pen swaps the strip to the items of getBottomList(1).
        page.findViewById(R.id.pen_patt).performClick();
        idle(1100);
        assertEquals(page.getBottomList(1).size(), strip.getAdapter().getItemCount());

        // A new page: white again, with the colours back on the strip.
        page.findViewById(R.id.undo).performClick();
        idle(1100);
        // Undo clears the canvas to opaque white and puts the getBottomList(0) colours back on the
        // strip.
        assertEquals(0xFFFFFFFF, DrawingPicture_Graph.canvasBitmap.getPixel(x, y));
        assertEquals(page.getBottomList(0).size(), strip.getAdapter().getItemCount());

        // Tick stores the finished art in MyConstant.myart and starts DrawActivity2.
        page.findViewById(R.id.tick).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DrawActivity2.class.getName(), next.getComponent().getClassName());
        assertNotNull(MyConstant.myart);
    }

    @Test
    public void drawingWorksAgainAfterATextureIsSet() {
        GraphDrawActivity page = openFirstPage();
        DrawingPicture_Graph view = graphView(page);
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        view.setTexture("txtr1");
        // After setTexture the view stops drawing until it is touched again.
        assertFalse(view.isDraw);
        tap(view, x, y); // with no stickers, this touch turns drawing back on
        // Only this second tap paints. The pixel check shows that the first tap switched drawing
        // back on and did not leave it off.
        tap(view, x, y);
        assertEquals(MyConstant.DRAW_COLOR, DrawingPicture_Graph.canvasBitmap.getPixel(x, y));
    }

    /** A 288 px wide phone makes a new sticker 96 px, its picture's own size; native graphics. */
    @Test
    @Config(qualifiers = "w288dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStickerOfItsPicturesOwnSizeIsDroppedOnThePageAndDrawn() {
        GraphDrawActivity page = openFirstPage();
        DrawingPicture_Graph view = graphView(page);
        page.findViewById(R.id.stickers).performClick();
        idle(1100);
        RecyclerView stickers = page.findViewById(R.id.st_recyclerview);
        // Picks the first sticker of the panel; the shared helper then drops the newest one and
        // checks it is drawn.
        holder(stickers, 0).itemView.findViewById(R.id.icon).performClick();
        DrawActivityTest.dropNewestStickerAndSeeItDrawn(page.findViewById(R.id.scene), view);
    }

    @Test
    public void backWithoutSavingReturnsToTheGraphGrid() {
        GraphDrawActivity page = openFirstPage();
        // Back first shows a dialog. Answering no finishes the page without saving and returns to
        // the graph grid.
        page.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.no).performClick();
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GraphGridActivity.class.getName(), next.getComponent().getClassName());
    }
}
