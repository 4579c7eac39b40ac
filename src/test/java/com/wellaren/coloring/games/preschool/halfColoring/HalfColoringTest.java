/*
 * Tests the half colouring game under Robolectric. A page shows a picture whose right half must be
 * coloured to match the left. The grid opens HalfColoringActivity with the picture name and a
 * tapCount of white regions. Each page starts behind a curtain that hides the palette until it is
 * tapped. pick clicks a palette entry, tap lifts a finger at a bitmap point, and pixel reads
 * scaledBitmap at that point, so the points are given in scaledBitmap pixels. When every region is
 * filled with the right colour, balloonContainer shows stars and the page then closes.
 */
package com.wellaren.coloring.games.preschool.halfColoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.animateView.BubbleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

/**
 * Half colouring, from MainActivity's ltd tab. Page 2 (half_img_2, 300x225, shown 320x240 here) is
 * a triangle (yellow on the left) with a circle inside (purple on the left); its right half has
 * three white regions: the triangle above and below the circle, and the circle.
 */
@RunWith(RobolectricTestRunner.class)
public class HalfColoringTest {
    /**
     * Palette positions; the same numbers index colorValues.
     */
    private static final int RED = 0, YELLOW = 2, PURPLE = 5;
    /**
     * Points on the right half of half_img_2, one per white region. TRIANGLE_RIGHT lies below the
     * circle, TRIANGLE_TOP above it, and CIRCLE_RIGHT inside it.
     */
    private static final int[] TRIANGLE_RIGHT = {203, 197}, TRIANGLE_TOP = {170, 76}, CIRCLE_RIGHT = {181, 133};

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static HalfColoringActivity openWithCurtain(Intent intent) {
        // The palette is hidden until the curtain is tapped. The 3000 ms idle lets the curtain go
        // and the palette appear.
        HalfColoringActivity page = Robolectric.buildActivity(HalfColoringActivity.class, intent).setup().get();
        assertEquals(View.INVISIBLE, page.colorPalette.getVisibility());
        page.curtain.performClick();
        idle(3000);
        assertEquals(View.GONE, page.curtain.getVisibility());
        assertEquals(View.VISIBLE, page.colorPalette.getVisibility());
        return page;
    }

    private static void pick(HalfColoringActivity page, int position) {
        RecyclerView palette = page.colorPalette;
        // Creates and binds a holder straight from the adapter instead of using a laid-out row, so
        // any position can be clicked without scrolling.
        RecyclerView.ViewHolder holder = palette.getAdapter().createViewHolder(palette, position);
        palette.getAdapter().bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.color_code).performClick();
        idle(10);
    }

    private static void tap(HalfColoringActivity page, int[] p) {
        long t = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent; the page reacts to the finger being lifted.
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p[0], p[1], 0);
        page.page.dispatchTouchEvent(up);
        up.recycle();
    }

    private static int pixel(HalfColoringActivity page, int[] p) {
        return page.scaledBitmap.getPixel(p[0], p[1]);
    }

    @Test
    public void ltdTabOpensGridAndRightColoursFillTheRightHalfUntilStarsClosePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_ltd).performClick();
        idle(2500);
        main.findViewById(R.id.half_coloring).performClick();
        Intent gridIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(HCGridActivity.class.getName(), gridIntent.getComponent().getClassName());

        HCGridActivity grid = Robolectric.buildActivity(HCGridActivity.class, gridIntent).setup().get();
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        // The grid has 20 pages. A holder of position 0's type bound to position 1 opens
        // half_img_2, whose three right-hand regions give tapCount 3.
        assertEquals(20, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.performClick();
        Intent pageIntent = shadowOf(grid).getNextStartedActivity();
        assertEquals(HalfColoringActivity.class.getName(), pageIntent.getComponent().getClassName());
        assertEquals("half_img_2", pageIntent.getStringExtra("drawblePath"));
        assertEquals(3, pageIntent.getIntExtra("tapCount", 0));

        HalfColoringActivity page = openWithCurtain(pageIntent);
        pick(page, RED);
        // Red does not match the triangle's left half, so the region stays white.
        tap(page, TRIANGLE_RIGHT);
        assertEquals("the wrong colour filled", Color.WHITE, pixel(page, TRIANGLE_RIGHT));
        pick(page, YELLOW);
        tap(page, TRIANGLE_RIGHT);
        assertEquals(page.colorValues[YELLOW], pixel(page, TRIANGLE_RIGHT));
        // Yellow fills the part above the circle too. With 2 of 3 regions done, the stars stay
        // hidden.
        tap(page, TRIANGLE_TOP);
        assertEquals(View.INVISIBLE, page.balloonContainer.getVisibility());
        pick(page, PURPLE);
        // The third region filled makes balloonContainer visible.
        tap(page, CIRCLE_RIGHT);
        assertEquals(page.colorValues[PURPLE], pixel(page, CIRCLE_RIGHT));

        assertEquals(View.VISIBLE, page.balloonContainer.getVisibility());
        idle(100);
        BubbleView stars = (BubbleView) page.balloonContainer.getChildAt(0);
        // Steps the stars by hand until the page finishes. The 5000 bound keeps the loop from
        // running forever.
        for (int i = 0; i < 5000 && !page.isFinishing(); i++) {
            stars.update();
        }
        assertTrue("the page did not close after the stars", page.isFinishing());
    }

    @Test
    public void deleteStartsThePageAgainSaveStoresAndBackCloses() {
        // Android 13 and later still ask for WRITE_EXTERNAL_STORAGE only up to target SDK 32.
        assertTrue(RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion <= 32);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The extras are the ones the grid sends for page 2.
        HalfColoringActivity page = openWithCurtain(new Intent()
                .putExtra("drawblePath", "half_img_2").putExtra("position", 1).putExtra("tapCount", 3));
        pick(page, YELLOW);
        tap(page, TRIANGLE_RIGHT);
        tap(page, TRIANGLE_TOP);
        assertEquals(page.colorValues[YELLOW], pixel(page, TRIANGLE_RIGHT));

        // Delete turns the coloured region white again and forgets the regions already done.
        page.findViewById(R.id.hca_delete).performClick();
        assertEquals(Color.WHITE, pixel(page, TRIANGLE_RIGHT));
        // After a delete every region is needed again.
        tap(page, TRIANGLE_RIGHT);
        // Only TRIANGLE_RIGHT and the circle are filled after the delete, 2 of 3, so the stars
        // stay hidden until TRIANGLE_TOP is filled again.
        pick(page, PURPLE);
        tap(page, CIRCLE_RIGHT);
        assertEquals(View.INVISIBLE, page.balloonContainer.getVisibility());

        // Capture asks first; the positive button writes one file into the app's private gallery
        // directory.
        page.findViewById(R.id.hca_capture).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        File[] saved = page.getDir("gallery", Context.MODE_PRIVATE).listFiles();
        assertEquals(1, saved.length);

        // Back closes the page.
        page.findViewById(R.id.hca_back).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Shared by several tests; none of them changes its extras.
     */
    private static final Intent PAGE_2 = new Intent()
            .putExtra("drawblePath", "half_img_2").putExtra("position", 1).putExtra("tapCount", 3);

    /** A screen as wide as the picture (300 px): the page is shown at the picture's own size and fills. */
    @Test
    @Config(qualifiers = "w300dp-h450dp")
    public void pageAsWideAsTheScreenFills() {
        HalfColoringActivity page = openWithCurtain(PAGE_2);
        // At 300 dp wide the bitmap keeps the picture's 300 px width, with no scaling.
        assertEquals(300, page.scaledBitmap.getWidth());
        int[] triangle = {190, 185};
        pick(page, YELLOW);
        tap(page, triangle);
        assertEquals(page.colorValues[YELLOW], pixel(page, triangle));
    }

    /** A finger lifted past the right edge, on the row of a region of the chosen colour, colours nothing. */
    @Test
    public void liftPastTheRightEdgeIsIgnored() {
        HalfColoringActivity page = openWithCurtain(PAGE_2);
        pick(page, YELLOW);
        tap(page, TRIANGLE_RIGHT);
        // Mirrored, x 437 falls 117 px left of the page, which in the flat pixel array is
        // TRIANGLE_RIGHT one row up.
        tap(page, new int[]{437, TRIANGLE_RIGHT[1] + 1});
        // Neither the lift nor the earlier fill completes the page, and TRIANGLE_TOP stays white,
        // so the stray lift was not taken as a tap on that row.
        assertEquals(View.INVISIBLE, page.balloonContainer.getVisibility());
        assertEquals(Color.WHITE, pixel(page, TRIANGLE_TOP));
    }

    /** A page made from attributes, as a layout makes it, draws. */
    @Test
    public void pageFromAttributesDraws() {
        // Passes as long as building from an attribute set, laying out at 10x10 and drawing into a
        // 10x10 bitmap throw nothing.
        HalfColoringPage view = new HalfColoringPage(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        view.layout(0, 0, 10, 10);
        view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }
}
