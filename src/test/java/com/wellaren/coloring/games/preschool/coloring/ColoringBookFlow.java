/*
 * Builds the app's screens the way a user reaches them, and keeps what the coloring-book tests
 * check afterwards: every activity controller it set up and every media player created since the
 * last read. The constructor resets process-wide state (FileProvider's cache, the sound setting
 * and the shadow media hooks), so a new instance must exist before any activity is built. build
 * checks that an Intent targets the expected class, then sets that activity up and records it.
 * openGrid, grid and openPage chain menu taps into a grid and then a coloring screen, and pauseAll
 * is meant for teardown.
 */
package com.wellaren.coloring.games.preschool.coloring;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.customView.DrawingPicture;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** The user's way into the coloring book, shared by the coloring-book tests. */
class ColoringBookFlow {
    /**
     * Every controller set up through this flow, in order; pauseAll walks this list.
     */
    final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Shadows of the players created since the last played() call, filled by the create listener
     * below.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    ColoringBookFlow() {
        // On a device the system creates the manifest's PicassoProvider at start; Robolectric
        // creates providers only when asked.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test gets new app folders, but FileProvider keeps the folders it found first for
        // the process; a device's app has one set of folders.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test while the flow is being constructed.
            throw new AssertionError(e);
        }
        // Every short raw sound plays (the looping music tracks stay silent), and each player made
        // is kept to tell what played.
        MyConstant.SOUND_SETTING = MyConstant.SOUND_ON;
        // Resource URIs take the numeric id after the package, so each music track's DataSource
        // equals the one its player is given.
        String raw = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        List<DataSource> music = new ArrayList<>();
        for (int track : new int[]{R.raw.mainmenu, R.raw.submenu, R.raw.coloring}) {
            music.add(DataSource.toDataSource(raw + track));
        }
        ShadowMediaPlayer.setMediaInfoProvider(
                source -> music.contains(source) ? null : new ShadowMediaPlayer.MediaInfo(50, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The raw sounds played since the last call. */
    List<Integer> played() {
        List<Integer> ids = new ArrayList<>();
        // Ids are read in creation order, and the list is then cleared so the next call sees only
        // newer players.
        for (ShadowMediaPlayer p : players) ids.add(p.getSourceResId());
        players.clear();
        return ids;
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms, running every task posted or delayed within that
        // window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Pauses what is still running (the menu's clouds draw on their own threads). */
    void pauseAll() {
        for (ActivityController<?> c : started) {
            // Activities that are already finishing are left alone; only live ones are paused.
            if (!c.get().isFinishing()) c.pause();
        }
    }

    <T extends Activity> T build(Class<T> screen, Intent intent) {
        // Fails with "nothing opened" when the last tap started no activity, and checks the target
        // class before building, so a wrong screen fails here rather than in a later findViewById.
        assertNotNull("nothing opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, postCreate and resume, and makes it
        // visible.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Opens a tab of a new MainActivity, taps the entry that pick finds and builds the grid. */
    GridActivityColoringBook openGrid(int tab, Function<MainActivity, View> pick) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        MainActivity main = c.get();
        main.findViewById(tab).performClick();
        // Lets delayed work from the tab tap run before pick looks for its entry.
        idle(2500);
        pick.apply(main).performClick();
        // The tap started the grid from main, so main's next started Intent is the one build
        // checks and opens.
        return build(GridActivityColoringBook.class, shadowOf(main).getNextStartedActivity());
    }

    /** The entry at the given place of a menu list. */
    static Function<MainActivity, View> entry(int listId, int index) {
        return main -> {
            RecyclerView list = main.findViewById(listId);
            // Scrolling and idling lay out the row, so findViewHolderForAdapterPosition returns a
            // holder instead of null.
            list.scrollToPosition(index);
            idle(50);
            return list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.icon);
        };
    }

    /** The animal book, from MainActivity's colour tab. */
    GridActivityColoringBook animalBook() {
        // Entry 1 of the colour tab's left list; ColoringBookTest expects this to choose book 0.
        return openGrid(R.id.tab_color, entry(R.id.recyclerView_left, 1));
    }

    /** A grid built for the given book, as the menu leaves it. */
    GridActivityColoringBook grid(int book) {
        // Sets the static book id that the grid reads, as the menu would, without building
        // MainActivity.
        MyConstant.COlORING_BOOK_ID = book;
        return build(GridActivityColoringBook.class, new Intent(RuntimeEnvironment.getApplication(),
                GridActivityColoringBook.class));
    }

    static View tile(Activity grid, int position) {
        RecyclerView list = grid.findViewById(R.id.grid_view);
        list.scrollToPosition(position);
        idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a page of the grid and builds the coloring screen it opened. */
    <T extends DrawActivity> T openPage(GridActivityColoringBook grid, int position, Class<T> screen) {
        tile(grid, position).findViewById(R.id.imageView).performClick();
        // The grid's next started Intent must target screen; the 1100 ms idle then runs the new
        // screen's delayed work.
        T draw = build(screen, shadowOf(grid).getNextStartedActivity());
        idle(1100);
        return draw;
    }

    static DrawingPicture drawingView(Activity draw) {
        ViewGroup scene = draw.findViewById(R.id.scene);
        for (int i = 0; i < scene.getChildCount(); i++) {
            // Only direct children of the scene are searched, and the first DrawingPicture found
            // is returned.
            if (scene.getChildAt(i) instanceof DrawingPicture) return (DrawingPicture) scene.getChildAt(i);
        }
        throw new AssertionError("no drawing view");
    }
}
