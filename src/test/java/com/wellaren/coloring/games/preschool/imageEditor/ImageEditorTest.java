/*
 * Tests the image editor under Robolectric. The editor asks for camera and storage permissions and
 * then offers a camera or gallery dialog. A choice starts ImagePickerActivity for a result, and
 * the picker's cropped picture is fed back to become the drawing view's background. Other tests
 * drive the crayons, colour picker, undo, zoom and stickers on the scene, then save, tick and
 * back. Touches are sent as raw MotionEvents. The recorded paths of a ShadowCanvas are counted to
 * see what the drawing view paints. Every controller is kept in started, so the main menu's
 * threads can be paused after each test.
 */
package com.wellaren.coloring.games.preschool.imageEditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.CapturePhotoUtils;
import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.ShareUrArt;
import com.wellaren.coloring.games.preschool.coloring.DrawActivity2;
import com.wellaren.coloring.games.preschool.color_picker.ColorPickerView;
import com.wellaren.coloring.games.preschool.customSticker.CustomSticker;
import com.wellaren.coloring.games.preschool.customSticker.StickerNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The image editor: picture from camera or gallery, its tools, stickers, tick, save and back. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditorTest {
    /**
     * Order matters: camera first, storage second. pick checks index 1, and the grant arrays below
     * line up with it.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Every controller built in one test, for pauseAll.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantWrite() {
        // Runs before each test, so storage writes are allowed even where the permission flow is
        // skipped.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void pauseAll() {
        // Stops the main menu's cloud threads.
        for (ActivityController<?> c : started) {
            // Finished activities are left alone; only live ones are paused.
            if (!c.get().isFinishing()) c.pause();
        }
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume. A null intent is allowed for
        // tests that open the editor directly.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** From MainActivity's LTD tab, as a user opens the picture editor. */
    private ImageEditorActivity openFromMenu() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_ltd).performClick();
        // Waits 2.5 s after the tab switch before the editor button is clicked.
        idle(2500);
        main.findViewById(R.id.pic_editor).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), intent.getComponent().getClassName());
        return start(ImageEditorActivity.class, intent);
    }

    /** Grants both permissions and picks an entry of the picker dialog (0 camera, 1 gallery). */
    private static ShadowActivity.IntentForResult pick(ImageEditorActivity editor, int item) {
        // The editor asked for permissions when it opened, with storage second in its request.
        assertEquals(PERMS[1], shadowOf(editor).getLastRequestedPermission().requestedPermissions[1]);
        // Answering with both granted makes the editor show its picker dialog.
        editor.onRequestPermissionsResult(editor.REQUEST_PERMISSIONS, PERMS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Item 0 is the camera and item 1 the gallery. Either one starts ImagePickerActivity for a
        // result with REQUEST_IMAGE.
        shadowOf(dialog).clickOnItem(item);
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(ImageEditorActivity.REQUEST_IMAGE, next.requestCode);
        return next;
    }

    private static void writePicture(File file, int w, int h) throws IOException {
        // Creates the missing folders, then writes a blank w by h picture as PNG, for which the
        // quality of 100 has no effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Bitmap decode(Uri uri) {
        // Reads the file the Uri path names, so it suits only file Uris such as the picker's
        // result.
        return BitmapFactory.decodeFile(uri.getPath());
    }

    private static DrawingPicture_ImgEdit drawView(ImageEditorActivity editor) {
        ViewGroup scene = editor.findViewById(R.id.scene);
        for (int i = 0; i < scene.getChildCount(); i++) {
            // Returns the first drawing view in the scene, wherever stickers sit among the
            // children.
            if (scene.getChildAt(i) instanceof DrawingPicture_ImgEdit) return (DrawingPicture_ImgEdit) scene.getChildAt(i);
        }
        throw new AssertionError("no drawing view");
    }

    private static CustomSticker sticker(ImageEditorActivity editor) {
        ViewGroup scene = editor.findViewById(R.id.scene);
        for (int i = 0; i < scene.getChildCount(); i++) {
            if (scene.getChildAt(i) instanceof CustomSticker) return (CustomSticker) scene.getChildAt(i);
        }
        // Null means no sticker is on the scene, which is how drops and deletes are checked.
        return null;
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // One event whose down time and event time are the same moment.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void stroke(View v, float x, float y) {
        // Three events: down, a move 20 px right and 20 px down, and up at the moved point, giving
        // one short stroke.
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + 20, y + 20);
        touch(v, MotionEvent.ACTION_UP, x + 20, y + 20);
    }

    /** Draws the view on a recording canvas; the last recorded path is the empty stroke in progress. */
    private static ShadowCanvas render(View v) {
        // The bitmap is sized to the view, so the view must already be laid out with a non-zero
        // size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void cameraPhotoFromTheMenuIsCroppedScaledAndBecomesTheCanvas() throws IOException {
        ImageEditorActivity editor = openFromMenu();
        ShadowActivity.IntentForResult pickerIntent = pick(editor, 0);
        Intent extras = pickerIntent.intent;
        // Option 0 marks the camera. The extras also carry the aspect ratio from MyConstant and a
        // 1000 px maximum width.
        assertEquals(0, extras.getIntExtra("image_picker_option", -1));
        assertTrue(MyConstant.ratioX > 0 && MyConstant.ratioY > 0);
        assertEquals(MyConstant.ratioX, extras.getIntExtra("aspect_ratio_x", 0));
        assertEquals(1000, extras.getIntExtra("max_width", 0));

        ImagePickerActivity picker = start(ImagePickerActivity.class, extras);
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The picker asks a camera app for a photo and gives it a FileProvider Uri of this app's
        // package to write to.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".provider", output.getAuthority());
        // The camera app writes its photo where the FileProvider Uri points.
        writePicture(new File(new File(app.getCacheDir(), "camera"), output.getLastPathSegment()), 3000, 1200);
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        Bitmap cropped = decode(result.getParcelableExtra("path"));
        // The crop fits within 1000 px on both sides and keeps ratioX:ratioY to within 0.02.
        assertTrue(cropped.getWidth() <= 1000 && cropped.getHeight() <= 1000);
        assertEquals((float) MyConstant.ratioX / MyConstant.ratioY, (float) cropped.getWidth() / cropped.getHeight(), 0.02f);

        // Passes the picker's answer to the editor, as the system would on return.
        shadowOf(editor).receiveResult(extras, Activity.RESULT_OK, result);
        // Robolectric's MediaStore names the file it loaded in the bitmap's description.
        BitmapDrawable canvas = (BitmapDrawable) drawView(editor).getBackground();
        assertTrue(shadowOf(canvas.getBitmap()).getDescription().contains(result.getParcelableExtra("path").toString()));
        // The picker's cache is cleared once the picture is loaded.
        assertEquals(0, new File(app.getCacheDir(), "camera").listFiles().length);
        assertFalse(editor.isFinishing());
    }

    @Test
    public void galleryPictureIsCroppedToTheRatioWithoutAMaximum() throws IOException {
        ImageEditorActivity editor = start(ImageEditorActivity.class, null);
        ShadowActivity.IntentForResult pickerIntent = pick(editor, 1);
        assertEquals(1, pickerIntent.intent.getIntExtra("image_picker_option", -1));
        // Sets a 4:3 ratio in MyConstant and in the extras; the extra keys are used exactly as
        // spelled.
        MyConstant.ratioX = 4;
        MyConstant.ratioY = 3;
        pickerIntent.intent.putExtra("aspect_ratio_x", 4).putExtra("aspect_ratio_Y", 3);

        ImagePickerActivity picker = start(ImagePickerActivity.class, pickerIntent.intent);
        Intent choose = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, choose.getAction());
        File chosen = new File(app.getFilesDir(), "chosen.png");
        // A 1200 by 1500 picture cropped to 4:3 with no maximum keeps the full 1200 width and
        // takes 1200 * 3 / 4 = 900 px of height.
        writePicture(chosen, 1200, 1500);
        shadowOf(picker).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));

        Bitmap cropped = decode(shadowOf(picker).getResultIntent().getParcelableExtra("path"));
        assertEquals(1200, cropped.getWidth());
        assertEquals(900, cropped.getHeight());
    }

    @Test
    public void cancellingThePickerOrThePictureLeavesTheEditor() {
        // Cancel button: back to the main menu.
        ImageEditorActivity editor = start(ImageEditorActivity.class, null);
        editor.onRequestPermissionsResult(editor.REQUEST_PERMISSIONS, PERMS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The negative button finishes the editor and starts MainActivity; the idle runs the
        // dialog's posted work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // Dismissing the dialog does the same.
        editor = start(ImageEditorActivity.class, null);
        editor.onRequestPermissionsResult(editor.REQUEST_PERMISSIONS, PERMS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Cancelling the dialog without a button finishes the editor too.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(getMainLooper()).idle();
        assertTrue(editor.isFinishing());

        // The gallery was left without a choice: the picker answers RESULT_CANCELED and the
        // editor closes.
        editor = start(ImageEditorActivity.class, null);
        ShadowActivity.IntentForResult pickerIntent = pick(editor, 1);
        ImagePickerActivity picker = start(ImagePickerActivity.class, pickerIntent.intent);
        // The gallery returns RESULT_CANCELED with no data, so the picker finishes with
        // RESULT_CANCELED.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // The editor closes when the picker comes back cancelled.
        shadowOf(editor).receiveResult(pickerIntent.intent, Activity.RESULT_CANCELED, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void permissionsRefusedForGoodOpenTheAppSettings() {
        ImageEditorActivity editor = start(ImageEditorActivity.class, null);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The first refusal asks again and is remembered; the second opens the settings page.
        editor.onRequestPermissionsResult(editor.REQUEST_PERMISSIONS, PERMS, denied);
        editor.onRequestPermissionsResult(editor.REQUEST_PERMISSIONS, PERMS, denied);
        // After the second refusal, the app details settings page opens for this package.
        Intent settings = shadowOf(editor).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void crayonsBrushSizesColourPickerUndoAndRedo() {
        ImageEditorActivity editor = start(ImageEditorActivity.class, null);
        DrawingPicture_ImgEdit view = drawView(editor);
        // color2 is the crayon colour the editor starts with.
        int red = ContextCompat.getColor(editor, R.color.color2);

        // Default crayon: the last palette colour, small brush.
        stroke(view, 40, 40);
        // One stroke leaves two recorded paths: the finished stroke at index 0 and the empty
        // stroke in progress.
        ShadowCanvas drawn = render(view);
        assertEquals(2, drawn.getPathPaintHistoryCount());
        assertEquals(red, drawn.getDrawnPathPaint(0).getColor());

        // A palette colour and the large brush.
        editor.findViewById(R.id.brush_large).performClick();
        RecyclerView palette = editor.findViewById(R.id.horizontal_recycler_view);
        // Uses the first visible palette row and looks up its colour through the adapter's data at
        // that row's position.
        View item = palette.getChildAt(0);
        int position = palette.getChildAdapterPosition(item);
        item.findViewById(R.id.imageview).performClick();
        int chosen = ContextCompat.getColor(editor, ((ImageEditorActivity.HorizontalAdapter) palette.getAdapter()).data.get(position).getColorId());
        stroke(view, 60, 60);
        drawn = render(view);
        assertEquals(chosen, drawn.getDrawnPathPaint(1).getColor());
        // The large brush draws 40 px wide.
        assertEquals(40f, drawn.getDrawnPathPaint(1).getStrokeWidth(), 0f);

        // Glitter and pattern crayons paint with their tile.
        editor.findViewById(R.id.pen_glit).performClick();
        idle(100);
        // The glitter pen uses tile g_1 and the pattern pen uses patt_1.
        assertEquals("g_1", ImageEditorActivity.pattern);
        stroke(view, 80, 80);
        editor.findViewById(R.id.pen_patt).performClick();
        idle(100);
        assertEquals("patt_1", ImageEditorActivity.pattern);
        stroke(view, 100, 100);
        drawn = render(view);
        // Strokes 0 to 4 are at 40, 60, 80, 100 and 120. The plain stroke at index 1 has no
        // shader, while the glitter and pattern strokes at 2 and 3 do.
        assertNull(drawn.getDrawnPathPaint(1).getShader());
        assertNotNull(drawn.getDrawnPathPaint(2).getShader());
        assertNotNull(drawn.getDrawnPathPaint(3).getShader());
        // Drawing the pattern strokes asks for no further frame.
        shadowOf(view).clearWasInvalidated();
        render(view);
        assertFalse(shadowOf(view).wasInvalidated());

        // The colour picker: opening it applies its colour, a touch picks a new one.
        editor.findViewById(R.id.pen).performClick();
        // The pen comes first so the picker opens from the plain crayon. The 1100 ms idle lets the
        // popup show.
        editor.findViewById(R.id.col_picker).performClick();
        idle(1100);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_popUpPicker).getVisibility());
        assertEquals(ContextCompat.getColor(editor, R.color.color25), MyConstant.DRAW_COLOR);
        ViewGroup container = editor.findViewById(R.id.picker_container);
        ColorPickerView picker = (ColorPickerView) container.getChildAt(0);
        // A touch a quarter of the way into the picker sets DRAW_COLOR to something other than
        // color25.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 4f, picker.getHeight() / 4f);
        int picked = MyConstant.DRAW_COLOR;
        assertNotEquals(ContextCompat.getColor(editor, R.color.color25), picked);
        stroke(view, 120, 120);
        // Index 4 is the fifth stroke, drawn with the picked colour.
        assertEquals(picked, render(view).getDrawnPathPaint(4).getColor());

        // Undo (the eraser-placed button) and redo (the "undo" id).
        editor.findViewById(R.id.eraser).performClick();
        editor.findViewById(R.id.eraser).performClick();
        // Five strokes plus the stroke in progress make 6 paths; two undos take away strokes 4 and
        // 3, leaving 4.
        assertEquals(4, render(view).getPathPaintHistoryCount());
        editor.findViewById(R.id.undo).performClick();
        drawn = render(view);
        // Redo brings back stroke 3, the pattern stroke, making 5 paths again with its shader at
        // index 3.
        assertEquals(5, drawn.getPathPaintHistoryCount());
        assertNotNull(drawn.getDrawnPathPaint(3).getShader());
    }

    @Test
    public void zoomDoublesTheCanvasAndBack() {
        ImageEditorActivity editor = start(ImageEditorActivity.class, null);
        View frame = editor.findViewById(R.id.zoomFrame);
        // The zoom button toggles: 2x with the seekbar shown, then back to 1x with it gone.
        editor.findViewById(R.id.zoom).performClick();
        assertEquals(2f, frame.getScaleX(), 0f);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekbar_lay).getVisibility());
        editor.findViewById(R.id.zoom).performClick();
        assertEquals(1f, frame.getScaleX(), 0f);
        assertEquals(View.GONE, editor.findViewById(R.id.seekbar_lay).getVisibility());
    }

    @Test
    public void stickersAreAddedMovedTurnedResizedDroppedPickedUpAndDeleted() {
        ImageEditorActivity editor = start(ImageEditorActivity.class, null);
        View panel = editor.findViewById(R.id.lay_sticker);
        editor.findViewById(R.id.stickers).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        idle(100);
        RecyclerView list = editor.findViewById(R.id.st_recyclerview);
        // Choosing a sticker closes the panel and adds a CustomSticker showing stick_1 to the
        // scene.
        list.getChildAt(0).findViewById(R.id.icon).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        CustomSticker s = sticker(editor);
        assertEquals(R.drawable.stick_1, s.getDrawableId());
        idle(100);

        // Move by dragging the body.
        int top = s.getPoints().y;
        // The finger moves 30 right and 20 down, and the sticker moves the same amount, from x 0
        // to 30.
        touch(s, MotionEvent.ACTION_DOWN, 5, top + 5);
        touch(s, MotionEvent.ACTION_MOVE, 35, top + 25);
        assertEquals(30, s.getPoints().x);
        assertEquals(top + 20, s.getPoints().y);

        // Turn, with the finger on the screen and the scene below the top bar: straight right of
        // the centre gives -135 degrees, straight below it -45.
        View rotate = s.findViewById(R.id.rotate);
        // The angle is worked out from screen points around the sticker's centre on screen. The
        // centre adds the scene's own screen offset to the sticker's point plus half its size.
        touch(rotate, MotionEvent.ACTION_DOWN, 0, 0);
        int[] scene = new int[2];
        editor.findViewById(R.id.scene).getLocationOnScreen(scene);
        // The scene must sit below the top of the screen, or screen and scene coordinates would
        // match and the test could not tell them apart.
        assertTrue(scene[1] > 0);
        int cx = scene[0] + s.getPoints().x + s.getSize() / 2, cy = scene[1] + s.getPoints().y + s.getSize() / 2;
        touch(rotate, MotionEvent.ACTION_MOVE, cx + 50, cy);
        assertEquals(-135f, s.getCurrentAngle(), 0.01f);
        touch(rotate, MotionEvent.ACTION_MOVE, cx, cy + 50);
        assertEquals(-45f, s.getCurrentAngle(), 0.01f);

        // Resize: dragging the handle down and right grows it.
        int size = s.getSize();
        View scale = s.findViewById(R.id.scale);
        // A move of 10 px right and 10 px down from where the handle was pressed makes the sticker
        // larger.
        touch(scale, MotionEvent.ACTION_DOWN, 100, 100);
        touch(scale, MotionEvent.ACTION_MOVE, 110, 110);
        assertTrue(s.getSize() > size);

        // Drop: the sticker becomes part of the drawing; touching it picks it up again.
        size = s.getSize();
        // The point, size and angle are kept so the sticker picked up again can be compared with
        // them.
        android.graphics.Point at = s.getPoints();
        touch(s.findViewById(R.id.drop), MotionEvent.ACTION_DOWN, 0, 0);
        assertNull(sticker(editor));
        // A touch on the middle of where the dropped sticker lay brings it back as a live
        // CustomSticker.
        touch(drawView(editor), MotionEvent.ACTION_DOWN, at.x + size / 2f, at.y + size / 2f);
        CustomSticker again = sticker(editor);
        assertEquals(at, again.getPoints());
        assertEquals(size, again.getSize());
        assertEquals(-45f, again.getCurrentAngle(), 0.01f);

        // Delete removes it.
        again.findViewById(R.id.del).performClick();
        // Delete leaves no sticker on the scene.
        assertNull(sticker(editor));
    }

    /** Adds the first sticker of the panel and drags it off the edges, as the user does. */
    private static CustomSticker addSticker(ImageEditorActivity editor) {
        editor.findViewById(R.id.stickers).performClick();
        idle(100);
        RecyclerView list = editor.findViewById(R.id.st_recyclerview);
        list.getChildAt(0).findViewById(R.id.icon).performClick();
        CustomSticker s = sticker(editor);
        idle(100);
        int top = s.getPoints().y;
        // The same 30 by 20 drag as in the test above moves the new sticker off x 0.
        touch(s, MotionEvent.ACTION_DOWN, 5, top + 5);
        touch(s, MotionEvent.ACTION_MOVE, 35, top + 25);
        return s;
    }

    @Test
    public void stickerShrunkPastItsSmallestSizeGrowsAtOnceWhenDraggedBack() {
        ImageEditorActivity editor = start(ImageEditorActivity.class, null);
        CustomSticker s = addSticker(editor);
        int size = s.getSize();
        // A new sticker starts at MyConstant.STICKER_SIZE.
        assertEquals(MyConstant.STICKER_SIZE, size);
        View scale = s.findViewById(R.id.scale);
        touch(scale, MotionEvent.ACTION_DOWN, 100, 100);
        // Ten moves, each 1 right and 1 up, would shrink it, yet the size stays at the starting
        // size, its smallest.
        for (int i = 1; i <= 10; i++) touch(scale, MotionEvent.ACTION_MOVE, 100 + i, 100 - i);
        assertEquals(size, s.getSize());
        // One move 20 right of the press grows it straight away, with no shrink left over to undo
        // first.
        touch(scale, MotionEvent.ACTION_MOVE, 120, 100);
        assertTrue(s.getSize() > size);
    }

    @Test
    @Config(qualifiers = "w288dp")
    @SuppressWarnings("unchecked")
    public void stickerAsLargeAsItsPictureKeepsThePictureOnceDropped() throws Exception {
        // A third of this screen is the sticker picture's own size.
        ImageEditorActivity editor = start(ImageEditorActivity.class, null);
        CustomSticker s = addSticker(editor);
        // At 288 dp, the new sticker's size equals the decoded width of stick_1.
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.stick_1).getWidth(), s.getSize());
        touch(s.findViewById(R.id.drop), MotionEvent.ACTION_DOWN, 0, 0);
        // A device throws (or worse) drawing a recycled bitmap, so look at the one the drawing holds.
        Field stickers = DrawingPicture_ImgEdit.class.getDeclaredField("mStickers");
        stickers.setAccessible(true);
        StickerNew dropped = ((List<StickerNew>) stickers.get(drawView(editor))).get(0);
        assertFalse(dropped.bitmap.isRecycled());
    }

    @Test
    public void tickHandsTheDrawingToDrawActivity2() {
        ImageEditorActivity editor = start(ImageEditorActivity.class, null);
        // Clearing myart first means the later assertNotNull proves that tick set it.
        MyConstant.myart = null;
        editor.findViewById(R.id.tick).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(DrawActivity2.class.getName(), next.getComponent().getClassName());
        assertNotNull(MyConstant.myart);
        // Tick marks the art with COlORING_BOOK_ID -1 and starts DrawActivity2.
        assertEquals(-1, MyConstant.COlORING_BOOK_ID);
    }

    @Test
    public void saveStoresThePictureAndBackSavesThenSharesOrLeaves() {
        ImageEditorActivity editor = start(ImageEditorActivity.class, null);
        // Clearing the file and the recorded intents means the checks see only what this save
        // does.
        CapturePhotoUtils.file = null;
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yes on the save dialog writes the file and starts no screen.
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(CapturePhotoUtils.file.exists());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // Back's dialog: yes saves and moves on to ShareUrArt.
        CapturePhotoUtils.file.delete();
        // The file was deleted just before, so its existing again shows that back with yes saved
        // once more; ShareUrArt receives that file's path.
        editor.findViewById(R.id.back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(CapturePhotoUtils.file.exists());
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareUrArt.class.getName(), share.getComponent().getClassName());
        assertEquals(CapturePhotoUtils.file.getAbsolutePath(), share.getStringExtra("BitmapImage"));

        // The system back with "no" leaves for the main menu without saving.
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
