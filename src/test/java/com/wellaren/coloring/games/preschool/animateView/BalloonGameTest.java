/*
 * Tests for the two games on MainActivity's game tab. play opens the tab, taps a game, checks the
 * book id it set, and starts Balloon_n_RocketActivity from that intent. The tests then step
 * BubbleView by hand through update, without its drawing loop. Controllers go into started and are
 * paused afterwards unless their activity finished.
 */
package com.wellaren.coloring.games.preschool.animateView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellaren.coloring.games.preschool.Balloon_n_RocketActivity;
import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game tab: balloon pop and rocket, played on BubbleView. */
@RunWith(RobolectricTestRunner.class)
public class BalloonGameTest {
    /**
     * Holds both the menu and the game controllers, in start order.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void pauseAll() {
        // Stops the main menu's cloud threads.
        for (ActivityController<?> c : started) {
            if (!c.get().isFinishing()) c.pause();
        }
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Passing a null intent builds the activity with a default one.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Opens the game tab and taps one of its two games; returns the game screen it opened. */
    private Balloon_n_RocketActivity play(int gameId, int expectedBookId) {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_game).performClick();
        // The tab content is added after delayed work, so the game buttons exist only after this
        // idle.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        main.findViewById(gameId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Balloon_n_RocketActivity.class.getName(), intent.getComponent().getClassName());
        // Balloon sets 100 and rocket sets 101, and the game screen reads this value.
        assertEquals(expectedBookId, MyConstant.COlORING_BOOK_ID);
        return start(Balloon_n_RocketActivity.class, intent);
    }

    private static BubbleView bubbles(Activity game) {
        return game.findViewById(R.id.bubbleView);
    }

    @Test
    public void balloonsArePoppedByATapAndANewRoundFollows() {
        Balloon_n_RocketActivity game = play(R.id.balloon, 100);
        BubbleView view = bubbles(game);
        // The bitmap's source resource shows which game picture was chosen.
        assertEquals(R.drawable.balloon, shadowOf(view.bubbleBitmap).getCreatedFromResId());

        view.update();
        // From an empty view, one update spawns exactly one bubble.
        assertEquals(1, view.bubbles.size());
        Bubble balloon = view.bubbles.get(0);
        long t = SystemClock.uptimeMillis();
        // A touch down at the centre of the balloon's bounds. The pop is read on the next update.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                balloon.bounds.centerX(), balloon.bounds.centerY(), 0));
        view.update();
        assertTrue(balloon.popped);

        // The burst shows for a few frames; when the last one is gone the round ends and the
        // spawn count starts again.
        for (int i = 0; i < 12 && !view.bubbles.isEmpty(); i++) view.update();
        assertTrue(view.bubbles.isEmpty());
        // Once the last bubble is gone, spawnCount is back at 0. One more update spawns again and
        // counts 1.
        assertEquals(0, view.spawnCount);
        view.update();
        assertEquals(1, view.spawnCount);
    }

    @Test
    public void rocketsUseTheRocketPictureAndBackReturnsToTheMenu() {
        Balloon_n_RocketActivity game = play(R.id.rocket, 101);
        assertEquals(R.drawable.rocket, shadowOf(bubbles(game).bubbleBitmap).getCreatedFromResId());

        // Back finishes the game and starts MainActivity.
        game.findViewById(R.id.back).performClick();
        assertTrue(game.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
