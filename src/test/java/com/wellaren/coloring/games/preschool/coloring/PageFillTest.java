/*
 * Opens page 1 with native graphics, so the outline is really drawn into the pixels the bucket
 * fills. A tap inside the top petal must colour the tap point and leave the page's corner white.
 */
package com.wellaren.coloring.games.preschool.coloring;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.customView.DrawingPicture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The bucket on a page whose outline is drawn into the pixels it fills, so native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageFillTest {
    private final ColoringBookFlow flow = new ColoringBookFlow();

    @After
    public void pause() {
        flow.pauseAll();
    }

    @Test
    public void aFillInsideTheFlowerStaysInsideIt() {
        AnimalActivity draw = flow.openPage(flow.animalBook(), 1, AnimalActivity.class);
        DrawingPicture view = ColoringBookFlow.drawingView(draw);
        // One frame is drawn first so the page bitmaps exist before the tap.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // Coordinates are scaled from a 240-unit grid, so the point keeps its place on any view
        // size. A 480 px wide view gives x = 280.
        int x = view.getWidth() * 140 / 240, y = view.getHeight() * 35 / 240; // in the top petal
        DrawActivityTest.touch(view, MotionEvent.ACTION_DOWN, x, y);
        DrawActivityTest.touch(view, MotionEvent.ACTION_UP, x, y);
        assertEquals(MyConstant.DRAW_COLOR, view.canvasBitmap.getPixel(x, y));
        // (2,2) lies outside the petal; white there shows the fill kept to its outline.
        assertEquals(Color.WHITE, view.canvasBitmap.getPixel(2, 2));
    }
}
