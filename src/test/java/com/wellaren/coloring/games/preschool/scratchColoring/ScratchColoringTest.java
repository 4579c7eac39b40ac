/*
 * Robolectric tests for the scratch-colouring activity, reached from MainActivity's colour tab or
 * opened directly for the back dialog. open pauses the choreographer, so animation frames run only
 * as idle steps the clock in 16 ms slices. The helpers read state back through resource ids: the
 * picture shown, the filled stars, and the drawable each view was created from. stroke sends one
 * down-move-up swipe across a view at a given height, which the first test repeats over six bands
 * to fill stars.
 */
package com.wellaren.coloring.games.preschool.scratchColoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.animateView.BubbleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Scratch colouring, from MainActivity's colour tab: the gift box, scratching, the next picture. */
@RunWith(RobolectricTestRunner.class)
public class ScratchColoringTest {
    /**
     * Set only by openFromColorTab; the back-dialog test leaves it null, hence the null check in
     * pauseMain.
     */
    private ActivityController<MainActivity> mainController;

    /** The box shakes until it is tapped: its frames must run only as idle() moves the clock. */
    private static ScratchColoringActivity open(Intent intent) {
        ShadowChoreographer.setPaused(true);
        ScratchColoringActivity a = Robolectric.buildActivity(ScratchColoringActivity.class, intent).setup().get();
        // 20 ms is two 16 ms steps, so the first frames after setup have run.
        idle(20);
        return a;
    }

    @After
    public void pauseMain() {
        if (mainController != null) mainController.pause();
    }

    /** With the choreographer paused, each step of the clock runs one frame. */
    private static void idle(long ms) {
        // Runs ceil(ms / 16) steps: idle(100) steps at t = 0, 16, …, 96, seven steps or 112 ms of
        // clock.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static int picture(ScratchColoringActivity a) {
        // The drawable's source resource id identifies the picture, so comparing it before and
        // after shows a change.
        return shadowOf(((ImageView) a.findViewById(R.id.picture)).getDrawable()).getCreatedFromResId();
    }

    private static int stars(ScratchColoringActivity a) {
        ViewGroup starContainer = a.findViewById(R.id.starContainer);
        int n = 0;
        for (int i = 0; i < starContainer.getChildCount(); i++) {
            ImageView star = (ImageView) starContainer.getChildAt(i);
            // Only stars drawn with star_16 count; any other drawable counts as empty.
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star_16) n++;
        }
        return n;
    }

    /** One finger stroke across the picture at height y. */
    private static void stroke(View v, float y) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Left edge, middle and right edge at the same height, so one stroke spans the full width.
        float[] xs = {0, v.getWidth() / 2f, v.getWidth()};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t, actions[i], xs[i], y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private ScratchColoringActivity openFromColorTab() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.tab_color).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        RecyclerView left = main.findViewById(R.id.recyclerView_left);
        // The first icon of the left list is expected to launch the scratch activity.
        left.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScratchColoringActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    @Test
    public void boxOpensScratchingFillsStarsAndBubblesBringTheNextPicture() throws Exception {
        ScratchColoringActivity a = openFromColorTab();
        View box = a.findViewById(R.id.box_front);
        assertTrue(!box.isEnabled());
        idle(2100); // the box arrives
        assertTrue(box.isEnabled());
        box.performClick();
        View layer = a.findViewById(R.id.layer);
        // Polls up to 200 times, sleeping 10 ms of real time so background work can progress, then
        // running 100 ms of looper time, until the layer is gone.
        for (int i = 0; i < 200 && layer.getVisibility() != View.GONE; i++) {
            Thread.sleep(10); // the confetti loads off the main thread
            idle(100);
        }
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.starContainer).getVisibility());
        int first = picture(a);

        ViewGroup container = a.findViewById(R.id.scratchView_container);
        View scratch = container.getChildAt(0);
        View picture = a.findViewById(R.id.scratchContainer);
        // A sixth of the larger side: with 600 px the band is 100, and strokes at band × (i + 0.5)
        // hit 50, 150, …, 550, the centre of each band.
        float band = Math.max(scratch.getWidth(), scratch.getHeight()) / 6f; // one stroke's width
        stroke(picture, band * 0.5f);
        // After one stroke no star is filled yet; three strokes give two and six give five.
        assertEquals(0, stars(a));
        stroke(picture, band * 1.5f);
        stroke(picture, band * 2.5f);
        assertEquals(2, stars(a));
        // Strokes four to six, at 350, 450 and 550 for a 600 px band set.
        for (int i = 3; i < 6; i++) stroke(picture, band * (i + 0.5f));
        assertEquals(5, stars(a));
        idle(400); // the layer fades, the bubbles come
        assertEquals(View.INVISIBLE, scratch.getVisibility());
        BubbleView bubbles = a.findViewById(R.id.bubbleView);
        assertEquals(View.VISIBLE, bubbles.getVisibility());

        idle(100);
        // The bubbles rise (their loop's steps, run here) until the last is gone.
        for (int i = 0; i < 20000 && bubbles.getVisibility() == View.VISIBLE; i++) {
            bubbles.update();
        }
        assertEquals(View.GONE, bubbles.getVisibility());
        // Once the bubbles are gone, a new picture is shown, the stars are reset and a new scratch
        // view replaces the old one.
        assertNotEquals(first, picture(a));
        assertEquals(0, stars(a));
        assertNotEquals(scratch, container.getChildAt(0));
    }

    @Test
    public void backDialogStartsANewPictureOrGoesHome() {
        // Opened with no intent and without MainActivity, so only the dialog's own paths are
        // tested.
        ScratchColoringActivity a = open(null);
        int first = picture(a);
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yes swaps the picture and keeps the activity running.
        dialog.findViewById(R.id.yes).performClick();
        assertNotEquals(first, picture(a));
        assertTrue(!a.isFinishing());

        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        // No finishes the activity and starts MainActivity.
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
