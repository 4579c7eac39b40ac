/*
 * Drives the coloring screen under Robolectric and reads the results back from the screen's views
 * and from the static MyConstant fields. Pages are opened through ColoringBookFlow, and the static
 * touch helpers build the gestures. Those helpers are reused by PageFillTest. Because MyConstant
 * is static, every assertion on it sees whatever the screen last wrote, so each test sets its tool
 * before checking. Tool taps wait just over a second so the screen's one-tap-a-second guard lets
 * the next tap through. Outside the native-graphics test, strokes are checked through the canvas's
 * recorded description, while the bucket's result is read with getPixel.
 */
package com.wellaren.coloring.games.preschool.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.ShareUrArt;
import com.wellaren.coloring.games.preschool.color_picker.ColorPickerView;
import com.wellaren.coloring.games.preschool.customSticker.CustomSticker;
import com.wellaren.coloring.games.preschool.customView.DrawingPicture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The coloring screen: the page, its sound, every tool, and saving through Back's dialog. */
@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {
    /**
     * One flow per test instance; tearDown calls pauseAll on it after each test.
     */
    private final ColoringBookFlow flow = new ColoringBookFlow();

    @After
    public void tearDown() {
        flow.pauseAll();
    }

    /** Opens a page of the animal book and lets the screen draw its first frame. */
    private AnimalActivity openAnimalPage(int page) {
        // Page numbers go straight to the flow; page 0 is the blank page tested below.
        AnimalActivity draw = flow.openPage(flow.animalBook(), page, AnimalActivity.class);
        DrawingPicture view = ColoringBookFlow.drawingView(draw);
        // The throwaway bitmap takes the view's current size, so this runs the view's draw pass
        // only after the activity has laid it out.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return draw;
    }

    /**
     * A single-pointer event with zero times and no meta state. Sending it through
     * dispatchTouchEvent lets both touch listeners and onTouchEvent see it.
     */
    static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // obtain takes the event from a shared pool, so it goes back once dispatched.
        e.recycle();
    }

    /**
     * Down, one move at the midpoint, a move to the end, then up. For (40,100) to (200,100) the
     * finger passes through (120,100), so the path has more than a single segment.
     */
    static void stroke(View v, float x1, float y1, float x2, float y2) {
        touch(v, MotionEvent.ACTION_DOWN, x1, y1);
        touch(v, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(v, MotionEvent.ACTION_MOVE, x2, y2);
        touch(v, MotionEvent.ACTION_UP, x2, y2);
    }

    /** A tool button; the screen takes one guarded tap a second. */
    private static void tool(DrawActivity draw, int id) {
        draw.findViewById(id).performClick();
        // 1100 ms is just over the one-second guard, so the next tool tap in the same test is not
        // swallowed.
        ColoringBookFlow.idle(1100);
    }

    private static void pickFromStrip(DrawActivity draw, int position) {
        RecyclerView strip = draw.findViewById(R.id.horizontal_recycler_view);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the strip scrolls first and the looper runs 50 ms to bind it.
        strip.scrollToPosition(position);
        ColoringBookFlow.idle(50);
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageview).performClick();
        ColoringBookFlow.idle(1100);
    }

    /** What Robolectric's canvas recorded on a bitmap (it draws no pixels). */
    private static String drawnOn(Bitmap bitmap) {
        // The description lists each recorded draw call, so checks search it for a drawable's name
        // or a path point.
        return shadowOf(bitmap).getDescription();
    }

    /**
     * A down and an up at the same point, with no move between them, is the single tap the bucket
     * answers.
     */
    private static void tap(View view, int x, int y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void thePageShowsWithItsSoundAndTheBucketFillsWithColourOrPattern() {
        flow.played();
        AnimalActivity draw = openAnimalPage(1);
        // The monkey sound shows page 1 of the animal book played its own sound on opening.
        assertTrue(flow.played().contains(R.raw.monkey));
        DrawingPicture view = ColoringBookFlow.drawingView(draw);
        // The page's outline bitmap is scaled to MyConstant.drawWidth, the width the fill works
        // in.
        assertEquals(MyConstant.drawWidth, view.kidBitmap.getWidth());
        assertTrue(drawnOn(view.canvasBitmap).contains("drawable/col_animal_1"));
        // A new page starts on tool 0, and the taps below fill, so 0 is the bucket.
        assertEquals(0, MyConstant.SELECTED_TOOL);

        // A point at half the width and a quarter of the height, assumed to lie in an open white
        // area of page 1.
        int x = view.getWidth() / 2, y = view.getHeight() / 4;
        tap(view, x, y);
        assertEquals(MyConstant.DRAW_COLOR, view.canvasBitmap.getPixel(x, y));
        // The sparkles start where the finger left.
        assertEquals(x, DrawActivity.iv.getX(), 0.5f);

        // With a pattern chosen the bucket paints the pattern, tiled.
        tool(draw, R.id.pen_patt);
        // Tapping the pattern crayon also chooses a tile, so the bucket now has a pattern to
        // paint.
        Bitmap pattern = MyConstant.selectedPatternBitmap;
        assertNotNull(pattern);
        tap(view, x, y);
        // The tile is anchored at the page's top-left corner, not at the tap. With a 100 px tile
        // and x = 150, the pixel comes from tile column 50.
        assertEquals(pattern.getPixel(x % pattern.getWidth(), y % pattern.getHeight()), view.canvasBitmap.getPixel(x, y));
        assertNotEquals(MyConstant.DRAW_COLOR, view.canvasBitmap.getPixel(x, y));

        // Clear gives the white page back, and with plain colours the bucket paints the colour.
        tool(draw, R.id.undo);
        assertEquals(Color.WHITE, view.canvasBitmap.getPixel(x, y));
        // mPaint switches back to plain colours, so the same tap must give DRAW_COLOR again and
        // not the tile.
        tool(draw, R.id.mPaint);
        tap(view, x, y);
        assertEquals(MyConstant.DRAW_COLOR, view.canvasBitmap.getPixel(x, y));
    }

    @Test
    public void theCrayonDrawsInThreeSizesWithColoursPatternsAndGlitterAndTheEraserWipes() {
        AnimalActivity draw = openAnimalPage(1);
        DrawingPicture view = ColoringBookFlow.drawingView(draw);
        // Tool 1 is the crayon; choosing it opens the brush-size row.
        tool(draw, R.id.pen);
        assertEquals(1, MyConstant.SELECTED_TOOL);
        assertEquals(View.VISIBLE, draw.findViewById(R.id.lay_brush_size).getVisibility());
        // Pairs of button id and expected BRUSH_SIZE, read two at a time by the loop: small 20,
        // medium 30, large 40.
        int[] sizes = {R.id.brush_small, 20, R.id.brush_medium, 30, R.id.brush_large, 40};
        for (int i = 0; i < sizes.length; i += 2) {
            tool(draw, sizes[i]);
            assertEquals(sizes[i + 1], MyConstant.BRUSH_SIZE);
            // The chosen size button still shows its picture after the tap.
            assertNotNull(((ImageView) draw.findViewById(sizes[i])).getDrawable());
        }
        pickFromStrip(draw, 1);
        // Strip position 1 is color26.
        assertEquals(ContextCompat.getColor(draw, R.color.color26), MyConstant.DRAW_COLOR);
        stroke(view, 40, 100, 200, 100);
        // The stroke's recorded path begins with a MOVE_TO at the down point, (40,100).
        assertTrue(drawnOn(view.canvasBitmap).contains("Point(40.0,100.0,MOVE_TO)"));
        // The flag tells the view the outline must be drawn over the new stroke.
        assertTrue(view.kidBitmapNeedDrawn);

        tool(draw, R.id.eraser);
        // The eraser is tool 2 and also sets MyConstant.erase.
        assertEquals(2, MyConstant.SELECTED_TOOL);
        assertTrue(MyConstant.erase);

        // The pattern and glitter crayons take their tiles, found by name, from their strips.
        int[] crayons = {R.id.pen_patt, 20, R.id.pen_glit, 12};
        for (int i = 0; i < crayons.length; i += 2) {
            // Each special crayon is tapped with the crayon tool selected first.
            tool(draw, R.id.pen);
            tool(draw, crayons[i]);
            assertTrue(DrawActivity.ispatternClicked);
            assertNotNull(MyConstant.selectedPatternBitmap);
            // The strip is swapped for the crayon's own tiles, so its item count tells which list
            // is showing.
            assertEquals(crayons[i + 1],
                    ((RecyclerView) draw.findViewById(R.id.horizontal_recycler_view)).getAdapter().getItemCount());
            // Choosing strip entry 0 must leave a tile chosen, not clear it.
            pickFromStrip(draw, 0);
            assertNotNull(MyConstant.selectedPatternBitmap);
        }
    }

    @Test
    public void stickersArePlacedMovedResizedRotatedDroppedPickedUpAgainAndDeleted() {
        AnimalActivity draw = openAnimalPage(1);
        DrawingPicture view = ColoringBookFlow.drawingView(draw);
        ViewGroup scene = draw.findViewById(R.id.scene);
        tool(draw, R.id.stickers);
        assertEquals(View.VISIBLE, draw.findViewById(R.id.lay_sticker).getVisibility());
        RecyclerView stickers = draw.findViewById(R.id.st_recyclerview);
        // Choosing a sticker adds a CustomSticker as the scene's newest child and closes the
        // sticker panel.
        stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon).performClick();
        assertEquals(View.GONE, draw.findViewById(R.id.lay_sticker).getVisibility());
        CustomSticker sticker = (CustomSticker) scene.getChildAt(scene.getChildCount() - 1);
        // Lets the new sticker lay out so its handles can take touches.
        ColoringBookFlow.idle(50);

        touch(sticker, MotionEvent.ACTION_DOWN, 50, 60);
        // A drag of 30 px right and 40 px down after the down at (50,60); the sticker's x point
        // ends at 30.
        touch(sticker, MotionEvent.ACTION_MOVE, 80, 100);
        assertEquals(30, sticker.getPoints().x);
        int size = sticker.getSize();
        View scale = sticker.findViewById(R.id.scale);
        touch(scale, MotionEvent.ACTION_DOWN, 100, 100);
        // Dragging the scale handle outward by 4 px both ways must make the sticker larger than it
        // was.
        touch(scale, MotionEvent.ACTION_MOVE, 104, 104);
        assertTrue(sticker.getSize() > size);
        View rotate = sticker.findViewById(R.id.rotate);
        touch(rotate, MotionEvent.ACTION_DOWN, 100, 100);
        // A long drag on the rotate handle gives a non-zero angle, and the same angle is applied
        // as the view's rotation.
        touch(rotate, MotionEvent.ACTION_MOVE, 300, 160);
        float angle = sticker.getCurrentAngle();
        assertNotEquals(0f, angle, 0.1f);
        assertEquals(angle, sticker.getRotation(), 0.1f);

        int dropped = scene.getChildCount();
        // The drop handle acts on ACTION_DOWN alone, with no up and no click, and takes the
        // sticker out of the scene onto the page.
        touch(sticker.findViewById(R.id.drop), MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(dropped - 1, scene.getChildCount());

        // Touching the dropped sticker on the page picks it up again as it was.
        touch(view, MotionEvent.ACTION_DOWN, sticker.getPoints().x + 10, sticker.getPoints().y + 10);
        assertEquals(dropped, scene.getChildCount());
        CustomSticker again = (CustomSticker) scene.getChildAt(dropped - 1);
        // The picked-up sticker keeps its place and angle.
        assertEquals(sticker.getPoints(), again.getPoints());
        assertEquals(angle, again.getCurrentAngle(), 0.1f);
        // The delete handle works by click and removes the sticker for good.
        again.findViewById(R.id.del).performClick();
        assertEquals(dropped - 1, scene.getChildCount());
    }

    /**
     * On a 288 px wide phone a new sticker is a third of it, 96 px: its picture's own size. Native
     * graphics, which draw pixels and refuse a recycled bitmap.
     */
    @Test
    @Config(qualifiers = "w288dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStickerOfItsPicturesOwnSizeIsDroppedOnThePageAndDrawn() {
        AnimalActivity draw = openAnimalPage(1);
        DrawingPicture view = ColoringBookFlow.drawingView(draw);
        tool(draw, R.id.stickers);
        RecyclerView stickers = draw.findViewById(R.id.st_recyclerview);
        stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon).performClick();
        // Under native graphics the drop really paints the sticker into the page, so the shared
        // check can compare pixels.
        dropNewestStickerAndSeeItDrawn(draw.findViewById(R.id.scene), view);
    }

    /** Drops the scene's newest sticker, a 96 px stick_1, and checks that the view draws its picture. */
    public static void dropNewestStickerAndSeeItDrawn(ViewGroup scene, View view) {
        CustomSticker sticker = (CustomSticker) scene.getChildAt(scene.getChildCount() - 1);
        // 96 px is the sticker picture's own size, so it is drawn unscaled and picture pixels map
        // one to one.
        assertEquals(96, sticker.getSize());
        touch(sticker.findViewById(R.id.drop), MotionEvent.ACTION_DOWN, 0, 0);
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        Bitmap picture = BitmapFactory.decodeResource(view.getResources(), R.drawable.stick_1);
        // The picture's centre (48,48) must appear 48 px right and down from the sticker's point.
        // A wrong size or offset would sample another pixel.
        assertEquals(picture.getPixel(48, 48), shown.getPixel(sticker.getPoints().x + 48, sticker.getPoints().y + 48));
    }

    @Test
    public void zoomWithItsSeekBarsAndTheColourPicker() {
        AnimalActivity draw = openAnimalPage(1);
        View frame = draw.findViewById(R.id.zoomFrame);
        // The first zoom tap doubles the frame's scale and shows the two seek bars.
        tool(draw, R.id.zoom);
        assertEquals(2f, frame.getScaleX(), 0f);
        assertEquals(View.VISIBLE, draw.findViewById(R.id.seekbar_lay).getVisibility());
        ((SeekBar) draw.findViewById(R.id.seekbar_hor)).setProgress(50);
        ((SeekBar) draw.findViewById(R.id.seekbar_var)).setProgress(25);
        // Progress 50 puts the pivot at half the width and 25 at a quarter of the height, within a
        // pixel.
        assertEquals(frame.getWidth() / 2f, frame.getPivotX(), 1f);
        assertEquals(frame.getHeight() / 4f, frame.getPivotY(), 1f);
        // A second zoom tap resets the scale to 1 and hides the bars.
        tool(draw, R.id.zoom);
        assertEquals(1f, frame.getScaleX(), 0f);
        assertEquals(View.GONE, draw.findViewById(R.id.seekbar_lay).getVisibility());

        // mPaint comes first so the picker's colour goes to plain fills.
        tool(draw, R.id.mPaint);
        tool(draw, R.id.col_picker);
        assertEquals(View.VISIBLE, draw.findViewById(R.id.lay_popUpPicker).getVisibility());
        // The picker is the container's first child.
        ColorPickerView picker = (ColorPickerView) ((ViewGroup) draw.findViewById(R.id.picker_container)).getChildAt(0);
        ColoringBookFlow.idle(50);
        // A touch a third of the way in picks some colour other than color_new.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, picker.getHeight() / 3f);
        int picked = MyConstant.DRAW_COLOR;
        assertNotEquals(ContextCompat.getColor(draw, R.color.color_new), picked);
        ViewGroup history = draw.findViewById(R.id.col_history);
        // History slot 1 holds color25. Slot 0 holds the colour just picked, so tapping it
        // restores that colour.
        history.getChildAt(1).performClick();
        assertEquals(ContextCompat.getColor(draw, R.color.color25), MyConstant.DRAW_COLOR);
        history.getChildAt(0).performClick();
        assertEquals(picked, MyConstant.DRAW_COLOR);
        tool(draw, R.id.close_picker);

        // The picked colour fills.
        DrawingPicture view = ColoringBookFlow.drawingView(draw);
        // (20,20) is assumed to lie in an open area, so the fill there must take the picked
        // colour.
        tap(view, 20, 20);
        assertEquals(picked, view.canvasBitmap.getPixel(20, 20));
    }

    @Test
    public void aBlankPageOpensAndTakesColour() {
        AnimalActivity draw = openAnimalPage(0);
        DrawingPicture view = ColoringBookFlow.drawingView(draw);
        // Page 0 has no outline, so kidBitmap is null.
        assertNull(view.kidBitmap);
        // The white that the view paints its new canvas with (Robolectric's canvas paints none).
        view.canvasBitmap.eraseColor(Color.WHITE);
        tool(draw, R.id.mPaint);
        tap(view, 20, 20);
        // The check reads the page's centre, not the tap at (20,20). With no outline to stop it,
        // the fill covered the whole page.
        assertEquals(MyConstant.DRAW_COLOR, view.canvasBitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    private static void answerBackDialog(DrawActivity draw, int button) {
        draw.onBackPressed();
        // ShadowDialog keeps the dialog shown last, which is the back dialog just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        // Waits past the one-second guard so a later dialog button is not ignored.
        ColoringBookFlow.idle(1100);
    }

    private static File[] gallery() {
        // getDir creates the folder when missing, so listFiles returns an array here, empty until
        // a save.
        return RuntimeEnvironment.getApplication().getDir("gallery", Context.MODE_PRIVATE).listFiles();
    }

    @Test
    public void backSavesOnlyWithTheStoragePermissionThenSharesOrGoesHome() {
        AnimalActivity draw = openAnimalPage(1);
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Without the permission, yes asks for it and saves nothing.
        answerBackDialog(draw, R.id.yes);
        // The first yes requests the storage permission instead of saving.
        assertEquals(write, shadowOf(draw).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, gallery().length);
        // Robolectric records the permission request as a started activity. Reading it here takes
        // it off the queue, so later reads see the next activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(draw).getNextStartedActivity().getAction());

        // Refused for good: the next yes sends the user to the app's settings, still saving nothing.
        draw.onRequestPermissionsResult(1001, new String[]{write}, new int[]{PackageManager.PERMISSION_DENIED});
        answerBackDialog(draw, R.id.yes);
        Intent settings = shadowOf(draw).getNextStartedActivity();
        // The second yes opens the app's details page in Settings, where the user can grant
        // storage.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(0, gallery().length);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        answerBackDialog(draw, R.id.yes);
        // With the permission granted, yes writes exactly one picture into the private gallery
        // folder.
        assertEquals(1, gallery().length);
        Intent shown = shadowOf(draw).getNextStartedActivity();
        // The next screen gets the saved file's absolute path under "BitmapImage".
        assertEquals(gallery()[0].getAbsolutePath(), shown.getStringExtra("BitmapImage"));

        // The share screen is built from the very intent the save started, so it loads that file.
        ShareUrArt share = flow.build(ShareUrArt.class, shown);
        assertNotNull(((ImageView) share.findViewById(R.id.picture)).getDrawable());
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // Share starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes out as a content Uri under the app's FileProvider authority, not as a
        // file path.
        assertEquals("com.gamesforkids.coloring.games.preschool.fileprovider", picture.getAuthority());
        share.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        // No leaves for the book's grid without saving.
        answerBackDialog(draw, R.id.no);
        // No finishes the screen, opens the book's grid, and leaves the earlier save as the only
        // file.
        assertTrue(draw.isFinishing());
        assertEquals(GridActivityColoringBook.class.getName(),
                shadowOf(draw).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, gallery().length);
    }
}
