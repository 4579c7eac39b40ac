/*
 * Tests the glow colouring screens under Robolectric. Each test reaches the glow grid through
 * GlowDoodleTest.fromGlowTab, checks the grid's tiles, and can tap a page to build the
 * DrawActivityGlow that the grid asked to start. Robolectric only records started intents, so each
 * next screen is built by hand from getNextStartedActivity. Every controller built is kept in
 * started, so pauseAll can pause the ones still running after each test. openPage always builds a
 * new grid, so two calls give two grids and two glow screens; the last test relies on this to see
 * the first screen finish.
 */
package com.wellaren.coloring.games.preschool.glowDoodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.coloring.DrawActivity2;
import com.wellaren.coloring.games.preschool.coloring.DrawActivityGlow;
import com.wellaren.coloring.games.preschool.coloring.GridActivityColoringBookGlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The glow pages from MainActivity's glow tab: the grid, its store tiles and the glow screen on a page. */
@RunWith(RobolectricTestRunner.class)
public class GlowPagesTest {
    /**
     * Holds every controller built during one test. JUnit makes a new instance for each test
     * method, so the list starts empty each time.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void pauseAll() {
        // Activities that are already finishing are skipped; only the ones still alive are paused.
        for (ActivityController<?> c : started) {
            if (!c.get().isFinishing()) c.pause();
        }
    }

    private GridActivityColoringBookGlow openGrid() {
        // The intent handed back must target the glow grid, or the test stops here before anything
        // is built.
        Intent intent = GlowDoodleTest.fromGlowTab(started, R.id.glow1);
        assertEquals(GridActivityColoringBookGlow.class.getName(), intent.getComponent().getClassName());
        ActivityController<GridActivityColoringBookGlow> c =
                Robolectric.buildActivity(GridActivityColoringBookGlow.class, intent).setup();
        started.add(c);
        return c.get();
    }

    private static View tile(GridActivityColoringBookGlow grid, int position) {
        // Far positions are not laid out yet, and findViewHolderForAdapterPosition gives null for
        // them. The scroll and the 50 ms idle make sure a holder exists, so position 19 works as
        // well as position 3.
        RecyclerView list = grid.findViewById(R.id.grid_view);
        list.scrollToPosition(position);
        GlowDoodleTest.idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView);
    }

    /** Taps a page and builds the glow screen it opened. */
    private DrawActivityGlow openPage(int position) {
        GridActivityColoringBookGlow grid = openGrid();
        // The grid finishes itself as it starts the glow screen, so the grid built here is spent
        // after one tap.
        tile(grid, position).performClick();
        assertTrue(grid.isFinishing());
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(DrawActivityGlow.class.getName(), next.getComponent().getClassName());
        ActivityController<DrawActivityGlow> c = Robolectric.buildActivity(DrawActivityGlow.class, next).setup();
        started.add(c);
        return c.get();
    }

    @Test
    public void theGridShowsTheGlowPagesWithStoreTilesAndBackGoesHome() {
        GridActivityColoringBookGlow grid = openGrid();
        RecyclerView list = grid.findViewById(R.id.grid_view);
        // The adapter shows one tile per entry of bitmapGlowIds. At least 20 entries are needed so
        // that store positions 8 and 19 exist.
        assertEquals(MyConstant.bitmapGlowIds.length, list.getAdapter().getItemCount());
        assertTrue(MyConstant.bitmapGlowIds.length >= 20);

        // Store tiles: a tap only tells to press long, a long press opens the store entry.
        for (int position : new int[]{8, 19}) {
            tile(grid, position).performClick();
            // A short tap starts nothing; it only shows the longpress toast.
            assertNull(shadowOf(grid).getNextStartedActivity());
            assertEquals(grid.getString(R.string.longpress), ShadowToast.getTextOfLatestToast());
            // More than a second passes before the long press, as this app's screens get between
            // taps elsewhere in these tests.
            GlowDoodleTest.idle(1100);
            tile(grid, position).performLongClick();
            // Position 8 leads to moreAppsPackageFirst and position 19 to moreAppsPackageSecond.
            String app = position == 8 ? MyConstant.moreAppsPackageFirst : MyConstant.moreAppsPackageSecond;
            assertEquals("market://details?id=" + app, shadowOf(grid).getNextStartedActivity().getDataString());
        }

        // Back both finishes the grid and starts MainActivity.
        grid.findViewById(R.id.back).performClick();
        assertTrue(grid.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageOpensTheGlowScreenOnItWhoseTickAndBackLeadToTheGrid() {
        DrawActivityGlow a = openPage(3);
        // DrawActivityGlow.drawActivityGlow always points to the newest glow screen, and here that
        // is the one just built.
        assertSame(a, DrawActivityGlow.drawActivityGlow);
        // The activity built is a DrawActivityGlow2 at run time, which is how drawingView is
        // reached.
        DrawingPictureGlow2 view = ((DrawActivityGlow2) a).drawingView;
        assertNotNull(view.page);
        // The page shown is the same object the grid left in MyConstant.selectedImageFromBitmap.
        assertSame(MyConstant.selectedImageFromBitmap, view.page);
        // A new glow screen starts with stroke type 0.
        assertEquals(0, GlowDoodleTest.stroke(view).getType());

        GlowDoodleTest.idle(1100);
        // Tick starts DrawActivity2 and sets COlORING_BOOK_ID to 8, which is why home from there
        // leads back to the glow grid.
        a.findViewById(R.id.tick).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DrawActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(8, MyConstant.COlORING_BOOK_ID);
        ActivityController<DrawActivity2> c = Robolectric.buildActivity(DrawActivity2.class, next).setup();
        started.add(c);
        c.get().findViewById(R.id.home).performClick();
        // Answering no in the home dialog skips saving and goes back to the glow grid.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertEquals(GridActivityColoringBookGlow.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());

        a.onBackPressed();
        // The system back asks the same question, and no also finishes the glow screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(a.isFinishing());
        assertEquals(GridActivityColoringBookGlow.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstPageIsBlankAndOpeningAPageFinishesTheOpenGlowScreen() {
        DrawActivityGlow first = openPage(5);
        // Opening page 0 while page 5 is still open finishes the first screen. The static
        // reference then moves to the new screen, whose page is null because page 0 is blank.
        DrawActivityGlow blank = openPage(0);
        assertTrue(first.isFinishing());
        assertSame(blank, DrawActivityGlow.drawActivityGlow);
        assertNull(((DrawActivityGlow2) blank).drawingView.page);
    }
}
