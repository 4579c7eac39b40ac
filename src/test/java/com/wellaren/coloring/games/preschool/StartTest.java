/*
 * A single test that runs the splash screen until it starts MainActivity, then builds MainActivity
 * from that intent and checks the home layout. The splash is polled because its animation loads
 * off the main thread. The activity is paused at the end.
 */
package com.wellaren.coloring.games.preschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start: SplashScreenActivity plays its animation to the end and opens MainActivity, which
 * shows its home screen. Run alone (see README) it also prints what it saw.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainActivityShowingHome() throws Exception {
        ActivityController<SplashScreenActivity> splash =
                Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The animation is loaded off the main thread, then played on it.
        Intent next = null;
        // Up to 100 tries, each sleeping 20 ms of real time and running 100 ms of looper time,
        // until the splash records a started intent.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // MainActivity is built from the splash's own intent, so it sees the same extras.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        ViewGroup container = main.findViewById(R.id.container);
        LinearLayout tabs = main.findViewById(R.id.tabs);
        // Home puts one view in the container, and the tab bar holds seven tab buttons.
        assertEquals(1, container.getChildCount());
        assertEquals(7, tabs.getChildCount());
        View shortcut = container.findViewById(R.id.random_game);
        assertNotNull(shortcut);
        System.out.println("Started " + next.getComponent().getShortClassName()
                + ": home screen with the random shortcut and " + tabs.getChildCount() + " tabs");
        // Pausing stops the cloud thread, which never gets a surface here.
        controller.pause();
    }
}
