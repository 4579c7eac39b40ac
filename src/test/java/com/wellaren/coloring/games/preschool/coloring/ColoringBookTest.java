/*
 * Checks the coloring book's grid screens, reached from MainActivity's tabs or built directly for
 * a book id. It covers which page array each book selects, the locked and store tiles, the
 * category strip, the maze easy/hard switch and which screen each page opens. A further test loads
 * each book's sounds and compares the map size with the page and sound arrays. The chosen book
 * travels between screens through static MyConstant fields, so the assertions read those fields
 * after each tap. Each test builds a new ColoringBookFlow, and teardown pauses every activity it
 * started.
 */
package com.wellaren.coloring.games.preschool.coloring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.GalleryActivity;
import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SoundManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The coloring book's grids, from MainActivity's menu, and the screen each book's pages open. */
@RunWith(RobolectricTestRunner.class)
public class ColoringBookTest {
    /**
     * A field initialiser, so each test's flow resets FileProvider's cache and the media hooks
     * before any screen is built.
     */
    private final ColoringBookFlow flow = new ColoringBookFlow();

    @After
    public void tearDown() {
        flow.pauseAll();
    }

    /**
     * The lock overlay of a grid tile: GONE on an open page, VISIBLE on a locked one.
     */
    private static View lock(GridActivityColoringBook grid, int position) {
        return ColoringBookFlow.tile(grid, position).findViewById(R.id.lock);
    }

    @Test
    public void theColourTabOpensTheBookWithLockedPagesAndStoreTiles() {
        GridActivityColoringBook grid = flow.animalBook();
        assertEquals(0, MyConstant.COlORING_BOOK_ID);
        // assertSame proves the grid uses the animal array object itself, not a copy.
        assertSame(MyConstant.bitmapAnimalIds, MyConstant.selected_bitmapIds);
        RecyclerView list = grid.findViewById(R.id.grid_view);
        assertEquals(MyConstant.bitmapAnimalIds.length, list.getAdapter().getItemCount());

        // 30 % of the pages stay locked while nothing was bought: the lock takes the tap and says no.
        int last = MyConstant.bitmapAnimalIds.length - 1;
        assertEquals(View.GONE, lock(grid, 1).getVisibility());
        assertEquals(View.VISIBLE, lock(grid, last).getVisibility());
        // Drains the sounds played so far, so the next read holds only what the lock tap played.
        flow.played();
        lock(grid, last).performClick();
        assertEquals(R.raw.no, (int) flow.played().get(0));
        // Null here means the locked tile's tap started no activity.
        assertNull(shadowOf(grid).getNextStartedActivity());

        // A store tile only hints at a tap, and a long press opens the store entry.
        View store = ColoringBookFlow.tile(grid, 8).findViewById(R.id.imageView);
        store.performClick();
        assertEquals(grid.getString(R.string.longpress), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).getNextStartedActivity());
        store.performLongClick();
        Intent market = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market Intent's data must end with the id taken from MyConstant.E.
        assertTrue(market.getDataString().endsWith("id=" + MyConstant.E));
    }

    @Test
    public void theCategoryStripSwitchesBooksAndGalleryAndBackWork() {
        // Opened from the learn tab, the worksheet book marks its own tab (drawn smaller).
        GridActivityColoringBook grid = flow.openGrid(R.id.tab_learn, ColoringBookFlow.entry(R.id.recyclerView, 3));
        // Entry 3 of the learn tab's list selects book 13, whose tab sits at position 12 of the
        // strip.
        assertEquals(13, MyConstant.COlORING_BOOK_ID);
        RecyclerView strip = grid.findViewById(R.id.category);
        strip.scrollToPosition(12);
        ColoringBookFlow.idle(50);
        View worksheetTab = strip.findViewHolderForAdapterPosition(12).itemView;
        // The marked tab is told apart by an icon shorter than its row.
        assertTrue(worksheetTab.findViewById(R.id.icon).getLayoutParams().height
                < worksheetTab.getLayoutParams().height);

        // Strip position 2 switches to book 2 inside the same activity, swapping the page and
        // sound arrays and the grid's item count.
        strip.scrollToPosition(2);
        ColoringBookFlow.idle(50);
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.icon).performClick();
        assertEquals(2, MyConstant.COlORING_BOOK_ID);
        assertSame(MyConstant.bitmapShapeIds, MyConstant.selected_bitmapIds);
        assertSame(MyConstant.bitmapShapeSoundIds, MyConstant.selected_bitmapSoundIds);
        assertEquals(MyConstant.bitmapShapeIds.length,
                ((RecyclerView) grid.findViewById(R.id.grid_view)).getAdapter().getItemCount());

        grid.findViewById(R.id.gallery).performClick();
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        // Back both finishes the grid and starts MainActivity.
        grid.findViewById(R.id.back).performClick();
        assertTrue(grid.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMazeTabOpensTheEasyMazesAndTheSwitchChangesBooks() {
        // The easy button opens book 15, where the maze switch shows and the category strip is
        // hidden.
        GridActivityColoringBook grid = flow.openGrid(R.id.tab_maze, main -> main.findViewById(R.id.easy));
        assertEquals(15, MyConstant.COlORING_BOOK_ID);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.switch_maze).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.category).getVisibility());
        // The selected difficulty's tick has a background and the other has none.
        assertNotNull(grid.findViewById(R.id.tick_easy).getBackground());

        // Hard selects book 14 with bitmapMazeIds; easy goes back to 15 with bitmapMazeEasyIds.
        grid.findViewById(R.id.hard).performClick();
        assertEquals(14, MyConstant.COlORING_BOOK_ID);
        assertSame(MyConstant.bitmapMazeIds, MyConstant.selected_bitmapIds);
        assertNull(grid.findViewById(R.id.tick_easy).getBackground());
        assertNotNull(grid.findViewById(R.id.tick_hard).getBackground());
        grid.findViewById(R.id.easy).performClick();
        assertEquals(15, MyConstant.COlORING_BOOK_ID);
        assertSame(MyConstant.bitmapMazeEasyIds, MyConstant.selected_bitmapIds);
    }

    @Test
    public void aPageOpensItsBooksScreenWithThePictureAndPageZeroIsBlank() {
        // Indexed by book id from 0 to 15: the null at 8 skips that book, and both 14 and 15 open
        // MazeActivity.
        Class<?>[] screens = {AnimalActivity.class, ToyActivity.class, ShapeActivity.class, FoodActivity.class,
                FruitActivity.class, VehicleActivity.class, AlphabetActivity.class, NumberActivity.class, null,
                FantacyActivity.class, ChristmasActivity.class, FrameActivity.class, ConnectDotsActivity.class,
                WorksheetActivity.class, MazeActivity.class, MazeActivity.class};
        for (int book = 0; book < screens.length; book++) {
            if (screens[book] == null) continue;
            for (int page = 0; page < 2; page++) {
                // A new grid for each page, because a page tap finishes the grid.
                GridActivityColoringBook grid = flow.grid(book);
                ColoringBookFlow.tile(grid, page).findViewById(R.id.imageView).performClick();
                assertTrue(grid.isFinishing());
                Intent next = shadowOf(grid).getNextStartedActivity();
                assertEquals("book " + book, screens[book].getName(), next.getComponent().getClassName());
                assertEquals(page, GridActivityColoringBook.pos);
                // Page 0 leaves selectedImageFromBitmap null, so the screen opens blank; page 1
                // sets it along with fromGridActivityColoringBook.
                if (page == 0) {
                    assertNull(MyConstant.selectedImageFromBitmap);
                } else {
                    assertNotNull(MyConstant.selectedImageFromBitmap);
                    assertTrue(MyConstant.fromGridActivityColoringBook);
                }
                // Runs the grid's delayed work before the next grid is built.
                ColoringBookFlow.idle(1100);
            }
        }
        // Each new coloring screen holds every view the drawing tools look up.
        for (Class<?> screen : new Class<?>[]{AnimalActivity.class, AlphabetActivity.class,
                ChristmasActivity.class, ConnectDotsActivity.class}) {
            // Built from a plain Intent rather than a grid tap, to check each screen's own layout.
            DrawActivity draw = flow.build(screen.asSubclass(DrawActivity.class),
                    new Intent(RuntimeEnvironment.getApplication(), screen));
            // getDrawActivity must return the screen built last.
            assertSame(draw, DrawActivity.getDrawActivity());
            assertNotNull(ColoringBookFlow.drawingView(draw));
        }
    }

    @Test
    public void eachBookWithSoundsHasAPageAndASoundForEveryKeyOfItsSoundMap() {
        // initSounds runs once, before any book's load.
        SoundManager.initSounds(RuntimeEnvironment.getApplication());
        Runnable[] loads = {SoundManager::loadAnimalSounds, SoundManager::loadToySounds,
                SoundManager::loadShapeSounds, SoundManager::loadFoodSounds, SoundManager::loadFruitSounds,
                SoundManager::loadVehicleSounds, SoundManager::loadAlphabetSounds, SoundManager::loadNumberSounds};
        int[][] pages = {MyConstant.bitmapAnimalIds, MyConstant.bitmapToyIds, MyConstant.bitmapShapeIds,
                MyConstant.bitmapFoodIds, MyConstant.bitmapFruitIds, MyConstant.bitmapVehicleIds,
                MyConstant.bitmapAlplabetIds, MyConstant.bitmapNumberIds};
        int[][] sounds = {MyConstant.bitmapAnimalSoundIds, MyConstant.bitmapToySoundIds,
                MyConstant.bitmapShapeSoundIds, MyConstant.bitmapFoodSoundIds, MyConstant.bitmapFruitSoundIds,
                MyConstant.bitmapVehicleSoundIds, MyConstant.bitmapAlplabetSoundIds, MyConstant.bitmapNumberSoundIds};
        for (int book = 0; book < loads.length; book++) {
            // Clearing before each load makes the size count only that book's keys.
            SoundManager.mSoundPoolMap.clear();
            loads[book].run();
            // For each book the key count must equal both its page count and its sound count.
            assertEquals("book " + book, SoundManager.mSoundPoolMap.size(), pages[book].length);
            assertEquals("book " + book, SoundManager.mSoundPoolMap.size(), sounds[book].length);
        }
        // The animal sounds begin with colortouch1 for page 0, then monkey and fish.
        assertArrayEquals(new int[]{R.raw.colortouch1, R.raw.monkey, R.raw.fish},
                java.util.Arrays.copyOf(MyConstant.bitmapAnimalSoundIds, 3));
    }
}
