/*
 * Follows a page of the animal book through the tick button to DrawActivity2. It checks the frame
 * and texture lists, what the picture draws, saving into the private gallery folder behind the
 * storage permission, sharing through FileProvider, deleting a frame and the home button. The
 * drawn check renders the FilterView into a bitmap and reads Robolectric's description, which
 * names the drawn drawables in order. The last test builds the screen directly for several book
 * ids and checks where home leads.
 */
package com.wellaren.coloring.games.preschool.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.customView.FilterView;
import com.wellaren.coloring.games.preschool.graph.GraphGridActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Tick on the coloring screen: DrawActivity2's frames, textures, save, share, delete and home. */
@RunWith(RobolectricTestRunner.class)
public class DrawActivity2Test {
    private final ColoringBookFlow flow = new ColoringBookFlow();

    @After
    public void tearDown() {
        flow.pauseAll();
    }

    private DrawActivity2 tickOnAPage() {
        // Tick must store the picture in MyConstant.myart and start DrawActivity2, which is then
        // built from that Intent.
        AnimalActivity draw = flow.openPage(flow.animalBook(), 1, AnimalActivity.class);
        draw.findViewById(R.id.tick).performClick();
        assertNotNull(MyConstant.myart);
        return flow.build(DrawActivity2.class, shadowOf(draw).getNextStartedActivity());
    }

    /** What the picture draws (Robolectric's canvas records the drawn bitmaps by resource). */
    private static String drawn(DrawActivity2 screen) {
        FilterView view = screen.findViewById(R.id.customView);
        // The bitmap matches the laid-out view, and its description lists resources such as
        // drawable/frame_1.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return shadowOf(b).getDescription();
    }

    private static void pick(DrawActivity2 screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        ColoringBookFlow.idle(50);
        // Taps the filter view inside the item at position, after scrolling that item into the
        // layout.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.filter).performClick();
    }

    private static int itemCount(DrawActivity2 screen) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static File[] gallery() {
        // listFiles counts the pictures saved into the app's private gallery folder.
        return RuntimeEnvironment.getApplication().getDir("gallery", Context.MODE_PRIVATE).listFiles();
    }

    private static void answerDialog(int button) {
        // Clicks a button, by id, in the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void tickShowsThePictureWithFramesAndTextures() {
        DrawActivity2 screen = tickOnAPage();
        // The frame list holds 13 items; the filter button switches the list to 21 textures.
        assertEquals(13, itemCount(screen));
        pick(screen, 1);
        assertTrue(drawn(screen).contains("drawable/frame_1"));
        screen.findViewById(R.id.filter).performClick();
        assertEquals(21, itemCount(screen));
        pick(screen, 3);
        String both = drawn(screen);
        assertTrue(both.contains("drawable/txtr3"));
        // The texture is drawn before the frame, so the frame lies on top of it.
        assertTrue(both.indexOf("txtr3") < both.indexOf("frame_1"));
        // Position 0 of the texture list removes the texture again.
        pick(screen, 0);
        assertFalse(drawn(screen).contains("txtr3"));
    }

    @Test
    public void saveAsksForThePermissionThenSavesSharesDeletesAndGoesHomeToTheGrid() {
        DrawActivity2 screen = tickOnAPage();
        screen.findViewById(R.id.save).performClick();
        // Without the permission nothing is saved, and a permission request starts instead.
        assertEquals(0, gallery().length);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.save).performClick();
        assertEquals(1, gallery().length);

        screen.findViewById(R.id.share).performClick();
        // Share starts a chooser whose EXTRA_INTENT carries the ACTION_SEND intent.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.gamesforkids.coloring.games.preschool.fileprovider", picture.getAuthority());
        assertEquals("image/png", send.getType());
        // The shared PNG is written first to images/image.png under the cache folder.
        assertTrue(new File(screen.getCacheDir(), "images/image.png").exists());

        // Picks frame 2, then delete answered with yes removes it from the drawing.
        pick(screen, 2);
        ColoringBookFlow.idle(1100);
        screen.findViewById(R.id.delete).performClick();
        answerDialog(R.id.yes);
        assertFalse(drawn(screen).contains("frame_2"));

        screen.findViewById(R.id.home).performClick();
        // Answering no to the home dialog still finishes the screen, returns to the grid and keeps
        // the one saved file.
        answerDialog(R.id.no);
        assertTrue(screen.isFinishing());
        assertEquals(GridActivityColoringBook.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, gallery().length);
    }

    @Test
    public void homeGoesBackToTheListThePictureCameFrom() {
        // Pairs of book id and expected screen: -1 leads to MainActivity, 8 to the glow grid, 16
        // to GraphGridActivity and 12 to the coloring-book grid.
        Object[] lists = {-1, MainActivity.class, 8, GridActivityColoringBookGlow.class,
                16, GraphGridActivity.class, 12, GridActivityColoringBook.class};
        for (int i = 0; i < lists.length; i += 2) {
            MyConstant.COlORING_BOOK_ID = (Integer) lists[i];
            // Gives DrawActivity2 a picture to show, as the tick would.
            MyConstant.myart = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            DrawActivity2 screen = flow.build(DrawActivity2.class,
                    new Intent(RuntimeEnvironment.getApplication(), DrawActivity2.class));
            screen.findViewById(R.id.home).performClick();
            answerDialog(R.id.no);
            assertTrue(screen.isFinishing());
            assertEquals(((Class<?>) lists[i + 1]).getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
