/*
 * Runs the gallery flow under Robolectric with real activities: openGallery clicks through
 * MainActivity and CBNGridActivity, takes each started intent from the shadow and builds the next
 * activity from it by hand. The two tests then check the empty state and, after two pictures are
 * saved, the order, the thumbnails, the jump to ItemViewerActivity and the way back.
 */
package com.wellaren.coloring.games.preschool;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.wellaren.coloring.games.preschool.colorByNumber.CBNGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** GalleryActivity, reached from a book's grid, and ItemViewerActivity. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, so delayed work
        // posted by a click runs before the next step.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Bitmap shownBitmap(View image) {
        // Assumes the view is an ImageView showing a BitmapDrawable; anything else fails the test
        // with a ClassCastException.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    /** MainActivity, the ltd tab, colour by number, then its grid's gallery button. */
    private static GalleryActivity openGallery() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_ltd).performClick();
        // Lets 2.5 seconds of posted work run before the colour by number button is clicked.
        idle(2500);
        main.get().findViewById(R.id.col_by_number).performClick();
        Intent gridIntent = shadowOf(main.get()).getNextStartedActivity();
        // Pauses the main screen, as the platform would when the grid comes to the front.
        main.pause();
        CBNGridActivity grid = Robolectric.buildActivity(CBNGridActivity.class, gridIntent).setup().get();
        grid.findViewById(R.id.gallery).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    @Test
    public void withoutPicturesTheEmptyMessageShows() {
        GalleryActivity gallery = openGallery();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.empty_msg).getVisibility());
        // With no saved files, the grid's adapter has no items.
        assertEquals(0, ((GridView) gallery.findViewById(R.id.PhoneImageGrid)).getCount());
    }

    @Test
    public void savedPicturesShowNewestFirstAndOpenInTheViewerWhoseBackReturns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File older = new File(app.getDir("gallery", Context.MODE_PRIVATE), "older.jpeg");
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(older)) {
            // Writes PNG bytes even though the name ends in .jpeg.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Dates this file an hour before the picture inserted next, which fixes the newest-first
        // order.
        older.setLastModified(System.currentTimeMillis() - 3_600_000);
        String newest = CapturePhotoUtils.insertImage(app, picture);

        GalleryActivity gallery = openGallery();
        assertEquals(View.GONE, gallery.findViewById(R.id.empty_msg).getVisibility());
        GridView grid = gallery.findViewById(R.id.PhoneImageGrid);
        assertEquals(2, grid.getCount());
        View first = grid.getChildAt(0);
        assertNotNull(shownBitmap(first.findViewById(R.id.thumbImage)));
        grid.performItemClick(first, 0, 0);

        Intent viewerIntent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ItemViewerActivity.class.getName(), viewerIntent.getComponent().getClassName());
        // The first cell must open the picture that insertImage returned, which is what shows the
        // newest comes first.
        assertEquals(newest, viewerIntent.getStringExtra("index"));
        // Opening the viewer closes the gallery; the viewer's back then starts the gallery again
        // and closes itself.
        assertTrue(gallery.isFinishing());

        ItemViewerActivity viewer = Robolectric.buildActivity(ItemViewerActivity.class, viewerIntent).setup().get();
        assertNotNull(shownBitmap(viewer.findViewById(R.id.image)));
        viewer.findViewById(R.id.back).performClick();
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }
}
