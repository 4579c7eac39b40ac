/*
 * Robolectric tests that drive MainActivity's home shortcut, its tabs, the exit dialog, the rate
 * dialog and SoundManager, and check which activity each tap asks to start and which static values
 * it leaves behind. Every MainActivity comes from startMain, so its controller lands in started,
 * and pauseAll pauses the unfinished ones after each test. Time only moves through idle, which
 * runs the paused main looper forward. openTab returns the single content view a tab puts in the
 * container. listOpens walks a list and passes each icon to tapOpens, which sets COlORING_BOOK_ID
 * to -7, clicks, and compares the intent that was started and the id that was left.
 */
package com.wellaren.coloring.games.preschool;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.colorByNumber.CBNGridActivity;
import com.wellaren.coloring.games.preschool.coloring.GridActivityColoringBook;
import com.wellaren.coloring.games.preschool.coloring.GridActivityColoringBookGlow;
import com.wellaren.coloring.games.preschool.glowDoodle.DrawActivityGlow2;
import com.wellaren.coloring.games.preschool.graph.GraphGridActivity;
import com.wellaren.coloring.games.preschool.halfColoring.HCGridActivity;
import com.wellaren.coloring.games.preschool.imageEditor.ImageEditorActivity;
import com.wellaren.coloring.games.preschool.pixelart.GridPixelArtActivity;
import com.wellaren.coloring.games.preschool.scratchColoring.ScratchColoringActivity;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** MainActivity's menu: the home shortcut, the seven tabs, the exit dialog and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Holds controllers in start order. The shortcut test removes each one after destroying it, so
     * pauseAll never touches a destroyed activity.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    private MainActivity startMain() {
        // setup() runs create, start, resume and makes the window visible, so the views are laid
        // out and clickable when this returns.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        return c.get();
    }

    @After
    public void pauseAll() {
        // Stops the clouds' drawing threads.
        for (ActivityController<?> c : started) {
            // Activities that have already called finish are skipped and left as they are.
            if (!c.get().isFinishing()) c.pause();
        }
    }

    private static void idle(long ms) {
        // With the paused looper, only tasks that fall due within this span of looper time run,
        // including delayed posts, in time order.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The entries appear when their Lottie animation starts, and Lottie loads it off the main thread. */
    private static boolean shownSoon(View v) throws InterruptedException {
        // Each try sleeps 10 ms of real time for the background load and then runs 100 ms of
        // looper time. This allows about 5 s real time and 50 s looper time at most.
        for (int tries = 0; tries < 500 && !v.isShown(); tries++) {
            Thread.sleep(10);
            idle(100);
        }
        return v.isShown();
    }

    private static View openTab(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        // 2500 ms lets the delayed work of the tab switch finish before the container is read.
        idle(2500);
        ViewGroup container = main.findViewById(R.id.container);
        // Exactly one child shows that the new content replaced the old content instead of being
        // stacked on top of it.
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    /** Taps a view and checks the screen it opened and the book id it left (null: not set). */
    private static void tapOpens(Activity a, View v, Class<?> screen, Integer bookId) {
        // The id is written before the click. A tap that never writes it leaves -7, and that is
        // what a null bookId expects.
        MyConstant.COlORING_BOOK_ID = -7;
        v.performClick();
        // getNextStartedActivity removes the intent it returns, so each tap is checked against its
        // own start only. A tap that starts nothing gives null.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(bookId == null ? -7 : bookId, MyConstant.COlORING_BOOK_ID);
        idle(1100); // the menu lists take one tap per second
    }

    /** The list's first item opens firstScreen, the others the coloring grid; ids in list order. */
    private static void listOpens(Activity a, View content, int listId, Class<?> firstScreen, int... ids) {
        RecyclerView list = content.findViewById(listId);
        // The expected ids must match the adapter's item count exactly, one id per row.
        assertEquals(ids.length, list.getAdapter().getItemCount());
        for (int i = 0; i < ids.length; i++) {
            // Scrolling and then idling lets the RecyclerView bind a holder for position i.
            // Without it, findViewHolderForAdapterPosition can return null for rows off screen.
            list.scrollToPosition(i);
            idle(20);
            View icon = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.icon);
            // Example: the colour tab's left list 0, 0, 5, 10, 1 expects row 0 to open
            // ScratchColoringActivity with id 0 and row 2 to open GridActivityColoringBook with id
            // 5.
            tapOpens(a, icon, i == 0 ? firstScreen : GridActivityColoringBook.class, ids[i]);
        }
    }

    @Test
    public void homeShortcutOpensTheScreenOfItsIcon() {
        Map<Integer, Object[]> byIcon = new HashMap<>();
        // Pairs of drawable id and book id. The loop steps by two, so books[0] (color_animal) maps
        // to GridActivityColoringBook with id 0.
        int[] books = {R.drawable.color_animal, 0, R.drawable.color_vehicle, 5, R.drawable.color_festive, 10,
                R.drawable.color_toy, 1, R.drawable.color_fruit, 4, R.drawable.color_food, 3,
                R.drawable.color_shape, 2, R.drawable.learn_abc, 6, R.drawable.learn_123, 7,
                R.drawable.learn_connect, 12, R.drawable.learn_worksheet, 13};
        for (int i = 0; i < books.length; i += 2) {
            byIcon.put(books[i], new Object[]{GridActivityColoringBook.class, books[i + 1]});
        }
        // The second element is the expected book id. For the two pixel-art icons it is also the
        // expected GRID_TYPE.
        byIcon.put(R.drawable.color_scratch, new Object[]{ScratchColoringActivity.class, 0});
        byIcon.put(R.drawable.glow_1, new Object[]{GridActivityColoringBookGlow.class, 8});
        byIcon.put(R.drawable.glow_2, new Object[]{DrawActivityGlow2.class, 0});
        byIcon.put(R.drawable.ltd_graph, new Object[]{GraphGridActivity.class, 16});
        byIcon.put(R.drawable.ltd_colnumber, new Object[]{CBNGridActivity.class, 0});
        byIcon.put(R.drawable.ltd_halfcolor, new Object[]{HCGridActivity.class, 0});
        byIcon.put(R.drawable.ltd_picedit, new Object[]{ImageEditorActivity.class, 0});
        byIcon.put(R.drawable.pix_easy, new Object[]{GridPixelArtActivity.class, 10});
        byIcon.put(R.drawable.pix_hard, new Object[]{GridPixelArtActivity.class, 15});
        byIcon.put(R.drawable.game_balloon_pop, new Object[]{Balloon_n_RocketActivity.class, 100});
        byIcon.put(R.drawable.game_fireworks, new Object[]{Balloon_n_RocketActivity.class, 101});

        // The shortcut is drawn at random: look at several homes until a pixel-art one shows too.
        boolean sawPixel = false;
        // Runs at most 40 homes. It stops only when a pixel-art shortcut has been seen and at
        // least 8 homes are done. If pixel art first shows at n = 3 the loop still runs to n = 7;
        // if it shows at n = 12 the loop stops before n = 13.
        for (int n = 0; n < 40 && !(sawPixel && n >= 8); n++) {
            MainActivity main = startMain();
            ImageView shortcut = main.findViewById(R.id.random_game);
            // getCreatedFromResId gives the drawable resource the shortcut image was loaded from,
            // and that is the key into byIcon.
            int icon = shadowOf(shortcut.getDrawable()).getCreatedFromResId();
            Object[] expected = byIcon.get(icon);
            assertNotNull("unknown shortcut icon " + icon, expected);
            // Resetting to 0 makes the GRID_TYPE checked below come from this tap, not from an
            // earlier home.
            GridPixelArtActivity.GRID_TYPE = 0;
            tapOpens(main, shortcut, (Class<?>) expected[0], (Integer) expected[1]);
            if (expected[0] == GridPixelArtActivity.class) {
                // The pixel-art grid takes its size from GRID_TYPE.
                assertEquals(expected[1], GridPixelArtActivity.GRID_TYPE);
                sawPixel = true;
            }
            main.finish();
            // Finishing, then pausing, stopping and destroying the last controller tears this home
            // down before the next one starts. Removing it keeps pauseAll from touching it.
            started.remove(started.size() - 1).pause().stop().destroy();
        }
        assertTrue(sawPixel);
    }

    @Test
    public void colorTabOpensTheTenBooks() {
        MainActivity main = startMain();
        View content = openTab(main, R.id.tab_color);
        // The tab that is showing has its button disabled, and the home button becomes visible.
        assertFalse(main.findViewById(R.id.tab_color).isEnabled());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home).getVisibility());
        // Ten books over two lists: the left list's first row opens scratch colouring and the
        // right list's first row opens the coloring grid with id 4.
        listOpens(main, content, R.id.recyclerView_left, ScratchColoringActivity.class, 0, 0, 5, 10, 1);
        listOpens(main, content, R.id.recyclerView_right, GridActivityColoringBook.class, 4, 3, 2, 9, 11);

        // Home brings the shortcut back and every tab is enabled again.
        openTab(main, R.id.home);
        // Finding random_game again shows that the home content was put back in the container.
        assertNotNull(main.findViewById(R.id.random_game));
        assertTrue(main.findViewById(R.id.tab_color).isEnabled());
    }

    @Test
    public void learnTabOpensItsFourBooksInCellsAThirdOfTheScreenHigh() {
        MainActivity main = startMain();
        View content = openTab(main, R.id.tab_learn);
        RecyclerView list = content.findViewById(R.id.recyclerView);
        int height = DisplayManager.getScreenHeight(main);
        // The width of the first cell is checked against height / 3 rounded. For example, a height
        // of 800 gives 267.
        assertEquals(Math.round(height / 3f), list.getChildAt(0).getLayoutParams().width);
        listOpens(main, content, R.id.recyclerView, GridActivityColoringBook.class, 6, 7, 12, 13);
    }

    @Test
    public void homeGlowAndLtdShowTheirEntriesOnEveryVisit() throws InterruptedException {
        MainActivity main = startMain();
        // The first idle lets the initial home content settle before visit 0.
        idle(2500);
        // The second visit checks that the entries show again when the tabs are rebuilt, not only
        // on first creation.
        for (int visit = 0; visit < 2; visit++) {
            if (visit > 0) openTab(main, R.id.home);
            assertTrue(shownSoon(main.findViewById(R.id.random_game)));
            View glow = openTab(main, R.id.tab_glow);
            assertTrue(shownSoon(glow.findViewById(R.id.glow1)));
            assertTrue(shownSoon(glow.findViewById(R.id.glow2)));
            View ltd = openTab(main, R.id.tab_ltd);
            for (int id : new int[]{R.id.graph, R.id.col_by_number, R.id.half_coloring, R.id.pic_editor}) {
                assertTrue(shownSoon(ltd.findViewById(id)));
            }
        }
    }

    @Test
    public void glowLtdMazeAndGameTabsOpenTheirScreens() {
        MainActivity main = startMain();
        View glow = openTab(main, R.id.tab_glow);
        tapOpens(main, glow.findViewById(R.id.glow1), GridActivityColoringBookGlow.class, 8);
        // tapOpens writes -7 before every tap, so the 8 here comes from the glow2 tap itself, not
        // from the earlier glow1 tap.
        tapOpens(main, glow.findViewById(R.id.glow2), DrawActivityGlow2.class, 8);

        View ltd = openTab(main, R.id.tab_ltd);
        tapOpens(main, ltd.findViewById(R.id.graph), GraphGridActivity.class, 16);
        // null: these three entries start their screen without writing COlORING_BOOK_ID.
        tapOpens(main, ltd.findViewById(R.id.col_by_number), CBNGridActivity.class, null);
        tapOpens(main, ltd.findViewById(R.id.half_coloring), HCGridActivity.class, null);
        tapOpens(main, ltd.findViewById(R.id.pic_editor), ImageEditorActivity.class, null);

        View maze = openTab(main, R.id.tab_maze);
        // The maze tab reuses the coloring grid: easy expects id 15 and hard expects id 14.
        tapOpens(main, maze.findViewById(R.id.easy), GridActivityColoringBook.class, 15);
        tapOpens(main, maze.findViewById(R.id.hard), GridActivityColoringBook.class, 14);

        View game = openTab(main, R.id.tab_game);
        tapOpens(main, game.findViewById(R.id.balloon), Balloon_n_RocketActivity.class, 100);
        tapOpens(main, game.findViewById(R.id.rocket), Balloon_n_RocketActivity.class, 101);
    }

    @Test
    public void pixelTabSetsTheGridSize() {
        MainActivity main = startMain();
        View pixel = openTab(main, R.id.tab_pixel);
        // The pixel tab leaves the book id alone and sets GRID_TYPE instead: 10 for easy, 15 for
        // hard.
        tapOpens(main, pixel.findViewById(R.id.easy), GridPixelArtActivity.class, null);
        assertEquals(10, GridPixelArtActivity.GRID_TYPE);
        tapOpens(main, pixel.findViewById(R.id.hard), GridPixelArtActivity.class, null);
        assertEquals(15, GridPixelArtActivity.GRID_TYPE);
    }

    @Test
    public void backOpensTheExitDialogWhoseChoicesStayLeaveOrShowMoreApps() {
        MainActivity main = startMain();
        // Back starts the CustomDialog activity instead of finishing MainActivity.
        main.onBackPressed();
        Intent dialogIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomDialog.class.getName(), dialogIntent.getComponent().getClassName());
        assertFalse(main.isFinishing());

        // Each choice needs its own dialog built from the same intent, because every click
        // finishes its dialog.
        CustomDialog no = Robolectric.buildActivity(CustomDialog.class, dialogIntent).setup().get();
        no.findViewById(R.id.no).performClick();
        idle(200);
        assertTrue(no.isFinishing());
        // "No" only closes the dialog and starts nothing.
        assertNull(shadowOf(no).getNextStartedActivity());

        CustomDialog yes = Robolectric.buildActivity(CustomDialog.class, dialogIntent).setup().get();
        yes.findViewById(R.id.yes).performClick();
        idle(200);
        assertTrue(yes.isFinishing());
        // "Yes" starts the launcher's home screen.
        Intent home = shadowOf(yes).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        CustomDialog more = Robolectric.buildActivity(CustomDialog.class, dialogIntent).setup().get();
        more.findViewById(R.id.moreApps).performClick();
        idle(200);
        // "More apps" opens a store search link.
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://search?q=pub:"));
    }

    /** Robolectric's sound pool, which also records the streams it is asked to stop. */
    @Implements(SoundPool.class)
    public static class StopRecordingSoundPool extends ShadowSoundPool {
        /**
         * Static, so it is shared by every shadow instance and survives across tests. The test
         * clears it before use.
         */
        static final List<Integer> stopped = new ArrayList<>();

        @Implementation
        protected void stop(int streamID) {
            stopped.add(streamID);
        }
    }

    @Test
    @Config(shadows = StopRecordingSoundPool.class)
    public void stopSoundStopsTheStreamItsSoundPlays() {
        startMain(); // sets up the SoundManager
        SoundManager.loadNumberSounds();
        // Clearing after loading means only the stop made by stopSound is counted.
        StopRecordingSoundPool.stopped.clear();
        // Plays sound 3 looped and stops the same index, so the recorded stream must be the one
        // that play returned.
        SoundManager.playLoopedSound(3);
        SoundManager.stopSound(3);
        // Robolectric's pool plays every sound in stream 1; the number sounds have later sound IDs.
        assertEquals(Arrays.asList(1), StopRecordingSoundPool.stopped);
    }

    private static void storeLaunches(int count) {
        Context app = RuntimeEnvironment.getApplication();
        // Stores the launch count that MainActivity reads when it is set up, under the same
        // preference file and key.
        new SharedPreference("pref_name", "pref_key").save(app, count);
    }

    @Test
    public void rateDialogComesEveryThirdLaunchUntilNever() {
        storeLaunches(1);
        startMain();
        // A count of 1 shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A count of 3 shows the dialog. Its positive button opens the store page for this
        // package.
        storeLaunches(3);
        MainActivity main = startMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        // A count of 6 shows it again. The negative button is clicked this time.
        storeLaunches(6);
        startMain();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        // reset clears the latest dialog, so the null check below concerns launch 9 alone.
        ShadowAlertDialog.reset();

        storeLaunches(9);
        startMain();
        // 9 is a multiple of three, yet no dialog appears: the negative choice stopped further
        // prompts.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
