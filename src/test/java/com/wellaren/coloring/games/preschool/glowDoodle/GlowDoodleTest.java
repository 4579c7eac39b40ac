/*
 * Opens DrawActivityGlow2 the way a user does, from MainActivity's glow tab, and checks each
 * stroke mostly as the DrawPath it adds to drawingView.drawnPaths, not as pixels. The static
 * MyConstant rainbow flag and tool are reset before every test, since the colouring book and
 * earlier tests leave them set. After every test, each controller started here is paused unless it
 * is finishing. The stroke helper asserts that exactly one path is committed, so a gesture that
 * commits none or two fails at once. Back-dialog tests check saving against the storage permission
 * and the private gallery folder.
 */
package com.wellaren.coloring.games.preschool.glowDoodle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SharedPreference;
import com.wellaren.coloring.games.preschool.color_picker.ColorPickerView;
import com.wellaren.coloring.games.preschool.coloring.DrawActivity2;
import com.wellaren.coloring.games.preschool.pojo.DrawPath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The glow doodle from MainActivity's glow tab: pens, shapes, colours, picker, eraser, undo, tick and back. */
@RunWith(RobolectricTestRunner.class)
public class GlowDoodleTest {
    /**
     * Every controller built in a test, MainActivity included, so pauseAll can reach them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void reset() {
        MyConstant.IS_RAINBOW_COLOR_SELECTED = false;
        MyConstant.SELECTED_TOOL = 0;
    }

    @After
    public void pauseAll() {
        for (ActivityController<?> c : started) {
            // Activities that are already finishing are left as they are.
            if (!c.get().isFinishing()) c.pause();
        }
    }

    static void idle(long ms) {
        // Moves the paused main looper's clock forward and runs the delayed tasks that fall due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the glow tab of a new MainActivity and taps the entry; returns the intent it started. */
    static Intent fromGlowTab(List<ActivityController<?>> started, int entry) {
        // setup takes MainActivity through create, start and resume before the tab is tapped.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        c.get().findViewById(R.id.tab_glow).performClick();
        // 2500 ms lets the tab's delayed work run before the entry is tapped.
        idle(2500);
        c.get().findViewById(entry).performClick();
        // Only the intent is returned; callers build the next activity from it themselves.
        return shadowOf(c.get()).getNextStartedActivity();
    }

    private DrawActivityGlow2 openDoodle() {
        Intent intent = fromGlowTab(started, R.id.glow2);
        assertEquals(DrawActivityGlow2.class.getName(), intent.getComponent().getClassName());
        ActivityController<DrawActivityGlow2> c = Robolectric.buildActivity(DrawActivityGlow2.class, intent).setup();
        started.add(c);
        return c.get();
    }

    static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Draws a stroke across the view and returns what it committed. */
    static DrawPath stroke(DrawingPictureGlow2 view) {
        // The stroke runs from (20,20) through five moves of 40 px right and 30 px down each,
        // ending at (220,170). The size taken before the stroke is the index of the path it adds.
        int before = view.drawnPaths.size();
        touch(view, MotionEvent.ACTION_DOWN, 20, 20);
        for (int i = 1; i <= 5; i++) touch(view, MotionEvent.ACTION_MOVE, 20 + 40 * i, 20 + 30 * i);
        touch(view, MotionEvent.ACTION_UP, 220, 170);
        assertEquals(before + 1, view.drawnPaths.size());
        return view.drawnPaths.get(before);
    }

    private static void tapItem(DrawActivityGlow2 a, int position) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        idle(50);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon).performClick();
    }

    @Test
    public void aStrokeDrawsInGlowAndThePenListDrawsEachPenType() {
        DrawActivityGlow2 a = openDoodle();
        DrawPath glow = stroke(a.drawingView);
        // With nothing chosen, a stroke is type 0 in DRAW_COLOR.
        assertEquals(0, glow.getType());
        assertEquals(MyConstant.DRAW_COLOR, glow.getColor());

        a.findViewById(R.id.pen).performClick();
        assertEquals(6, a.optionsList.getAdapter().getItemCount());
        // Pen list positions 0 to 5 give path types 0 to 5 in order.
        int[] types = {0, 1, 2, 3, 4, 5};
        for (int i = 0; i < types.length; i++) {
            tapItem(a, i);
            DrawPath p = stroke(a.drawingView);
            assertEquals(types[i], p.getType());
            // Types 3 and 4 store one path per point instead of a single path.
            if (types[i] == 3 || types[i] == 4) {
                // Rainbow strokes keep their points with one path per point.
                assertEquals(p.getDrawPoints().size(), p.getPathList().size());
                assertTrue(p.getDrawPoints().size() > 1);
            } else {
                assertNotNull(p.getPath());
            }
        }
        // Undo drops the last stroke; the eraser draws black.
        int n = a.drawingView.drawnPaths.size();
        a.findViewById(R.id.undo).performClick();
        assertEquals(n - 1, a.drawingView.drawnPaths.size());
        a.findViewById(R.id.eraser).performClick();
        DrawPath erased = stroke(a.drawingView);
        // Eraser strokes are type 8 and are drawn in black.
        assertEquals(8, erased.getType());
        assertEquals(android.graphics.Color.BLACK, erased.getColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theColouringBooksEraserLeavesTheGlowPenAWhiteCore() {
        MyConstant.SELECTED_TOOL = 2; // as the colouring book's eraser leaves it
        DrawingPictureGlow2 view = openDoodle().drawingView;
        stroke(view);
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // (100,80) is the second move point of the stroke, 20 + 40 * 2 and 20 + 30 * 2.
        int core = shown.getPixel(100, 80); // on the stroke: white, give or take the blur
        // Each channel above 240 allows for the glow's blur around a white core.
        assertTrue(Color.red(core) > 240 && Color.green(core) > 240 && Color.blue(core) > 240);
    }

    @Test
    public void theShapeListStampsShapesAndPatterns() {
        DrawActivityGlow2 a = openDoodle();
        a.findViewById(R.id.shape).performClick();
        // The shape list has 41 entries.
        assertEquals(41, a.optionsList.getAdapter().getItemCount());

        tapItem(a, 3);
        DrawPath star = stroke(a.drawingView);
        // Shape position 3 is stamped as type 6 with shape 3 and six points.
        assertEquals(6, star.getType());
        assertEquals(3, star.getShape());
        assertEquals(6, star.getDrawPoints().size());

        // Position 12 is a pattern: type 7, carrying a picture and its points.
        tapItem(a, 12);
        DrawPath pattern = stroke(a.drawingView);
        assertEquals(7, pattern.getType());
        assertNotNull(pattern.getPicture());
        assertFalse(pattern.getDrawPoints().isEmpty());
    }

    @Test
    public void undoneShapesNoLongerCountTowardsTheCapOfFifteen() {
        DrawActivityGlow2 a = openDoodle();
        a.findViewById(R.id.shape).performClick();
        tapItem(a, 3);
        for (int i = 0; i < 15; i++) stroke(a.drawingView);
        // Five undos after fifteen shapes leave ten.
        for (int i = 0; i < 5; i++) a.findViewById(R.id.undo).performClick();
        DrawPath first = a.drawingView.drawnPaths.get(0);

        // Ten shapes are left, so the next one is kept along with the oldest.
        stroke(a.drawingView);
        assertEquals(11, a.drawingView.drawnPaths.size());
        // assertSame checks the very same object, so the oldest shape was not dropped to make
        // room.
        assertSame(first, a.drawingView.drawnPaths.get(0));
    }

    @Test
    public void theColourListSetsTheColourAndItsFirstEntryIsRainbow() {
        DrawActivityGlow2 a = openDoodle();
        a.findViewById(R.id.color).performClick();
        // The colour list has 21 entries.
        assertEquals(21, a.optionsList.getAdapter().getItemCount());

        tapItem(a, 3);
        // Position 3 is d_color3.
        int green = ContextCompat.getColor(a, R.color.d_color3);
        assertEquals(green, stroke(a.drawingView).getColor());

        tapItem(a, 0);
        assertTrue(MyConstant.IS_RAINBOW_COLOR_SELECTED);
        List<Integer> rainbow = new ArrayList<>();
        // Eight rainbow strokes each take one of eight colours; the order is not checked.
        for (int i = 0; i < 8; i++) rainbow.add(stroke(a.drawingView).getColor());
        for (int c : rainbow) {
            assertTrue(c == android.graphics.Color.RED || c == android.graphics.Color.GREEN
                    || c == android.graphics.Color.BLUE || c == android.graphics.Color.YELLOW
                    || c == android.graphics.Color.MAGENTA || c == android.graphics.Color.CYAN
                    || c == ContextCompat.getColor(a, R.color.pink) || c == ContextCompat.getColor(a, R.color.orange));
        }
    }

    @Test
    public void theColourPickerPicksAnyColourIntoTheChosenSlot() {
        DrawActivityGlow2 a = openDoodle();
        a.findViewById(R.id.col_picker).performClick();
        idle(600);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_popUpPicker).getVisibility());

        // The second history slot becomes the one the picker writes.
        a.colorHistory.getChildAt(1).performClick();
        ColorPickerView picker = (ColorPickerView) a.pickerContainer.getChildAt(0);
        assertTrue(picker.getWidth() > 0 && picker.getHeight() > 0);
        // A touch at the picker's corner (0,0) picks white.
        touch(picker, MotionEvent.ACTION_DOWN, 0, 0);
        touch(picker, MotionEvent.ACTION_UP, 0, 0);
        int white = android.graphics.Color.WHITE;
        assertEquals(white, a.savedColors[1]);
        // The slot shows its colour through a SRC_ATOP filter, and the filters compare by colour
        // and mode.
        assertEquals(new PorterDuffColorFilter(white, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) a.colorHistory.getChildAt(1)).getColorFilter());

        // Drawing closes the picker; the stroke takes the picked colour.
        assertEquals(white, stroke(a.drawingView).getColor());
        // The picker closes after a delay, so the looper runs 600 ms before the check.
        idle(600);
        assertEquals(View.GONE, a.findViewById(R.id.lay_popUpPicker).getVisibility());
    }

    @Test
    public void tickOpensDrawActivity2WithTheDrawing() {
        DrawActivityGlow2 a = openDoodle();
        stroke(a.drawingView);
        idle(1100); // drawing closes the picker, which holds taps for a second
        a.findViewById(R.id.tick).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DrawActivity2.class.getName(), next.getComponent().getClassName());
        // Tick copies the drawing into MyConstant.myart at the view's width.
        assertNotNull(MyConstant.myart);
        assertEquals(a.drawingView.getWidth(), MyConstant.myart.getWidth());
        assertTrue(MyConstant.isBackFromGlow);
        // The book id is set to -1 along with the glow flag above.
        assertEquals(-1, MyConstant.COlORING_BOOK_ID);
        assertFalse(a.isFinishing());

        // A second tap within the second is ignored.
        a.findViewById(R.id.tick).performClick();
        // The first started activity was taken off the queue above, so null shows the second tap
        // started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        ActivityController<DrawActivity2> c = Robolectric.buildActivity(DrawActivity2.class, next).setup();
        started.add(c);
        c.get().findViewById(R.id.home).performClick();
        // Home opens a dialog, and its no leads to MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private static File[] gallery(Context c) {
        File[] files = c.getDir("gallery", Context.MODE_PRIVATE).listFiles();
        // listFiles returns null when the gallery path is not a folder, as in the last test, so
        // null is turned into an empty array.
        return files == null ? new File[0] : files;
    }

    private static Dialog backDialog(DrawActivityGlow2 a) {
        // onBackPressed is called directly, and the dialog it shows is the latest one.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void backAsksToSaveOnlyWithTheStoragePermissionOrLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        DrawActivityGlow2 a = openDoodle();
        stroke(a.drawingView);

        // Cross keeps drawing; no leaves for the main screen without saving.
        backDialog(a).findViewById(R.id.cross).performClick();
        assertFalse(a.isFinishing());
        backDialog(a).findViewById(R.id.no).performClick();
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, gallery(app).length);

        // Yes without the permission asks for it and saves nothing.
        DrawActivityGlow2 b = openDoodle();
        backDialog(b).findViewById(R.id.yes).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(b).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertFalse(b.isFinishing());
        assertEquals(0, gallery(app).length);
        // Refused for good: the next yes opens the app's settings to grant it there.
        b.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        // The refusal is stored in shared preferences under the names given here.
        assertTrue(new SharedPreference("pref_name", "pref_key").getStoragePermissionNever(b));
        backDialog(b).findViewById(R.id.yes).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(b).getNextStartedActivity().getAction());
        assertEquals(0, gallery(app).length);

        // With the permission yes saves the drawing and leaves.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once granted, yes saves one picture, finishes the screen and returns to MainActivity.
        backDialog(b).findViewById(R.id.yes).performClick();
        assertEquals(1, gallery(app).length);
        assertTrue(b.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSaveThatCannotBeWrittenKeepsTheDrawingOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file in the gallery folder's place: the picture cannot be written.
        File folder = app.getDir("gallery", Context.MODE_PRIVATE);
        // delete fails on a folder that still holds files, so the assertion also shows the setup
        // really put a file in the folder's place.
        assertTrue(folder.delete() && folder.createNewFile());
        try {
            DrawActivityGlow2 a = openDoodle();
            stroke(a.drawingView);
            backDialog(a).findViewById(R.id.yes).performClick();
            // When the write fails, the screen stays open and starts nothing.
            assertFalse(a.isFinishing());
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            // Removing the file lets getDir create a real folder again for later tests.
            folder.delete();
        }
    }
}
