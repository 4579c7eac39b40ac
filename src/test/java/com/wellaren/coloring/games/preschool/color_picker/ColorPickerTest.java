/*
 * Drives a ColorPickerView with synthetic touches. It checks that setting the colour in code stays
 * silent, while each touch reports exactly one colour, marked as coming from the user and as one
 * to propagate. The view is measured and laid out at 400 by 200 first, so touch coordinates land
 * on the square or on the hue bar at the right edge.
 */
package com.wellaren.coloring.games.preschool.color_picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The shared colour picker: the square sets saturation and brightness, the bar the hue. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both 0 and metaState is 0; recycle hands the event back to
        // the pool once it has been dispatched.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void touchesPickColoursAndOnlyTheyTellTheObservers() {
        ColorPickerView picker = new ColorPickerView(RuntimeEnvironment.getApplication());
        picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 400, 200);
        final List<Integer> colors = new ArrayList<>();
        picker.subscribe(new ColorObserver() {
            @Override
            public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
                assertTrue(fromUser && shouldPropagate);
                colors.add(color);
            }
        });

        // Red fixes the hue that the later square touches keep, but it must reach no observer, as
        // the next assertion checks.
        picker.setInitialColor(Color.RED);
        assertTrue(colors.isEmpty());
        // Halfway down the hue bar, full saturation and brightness kept: cyan.
        touch(picker, MotionEvent.ACTION_DOWN, 399, 100);
        // Dragging from the bar stays on the bar even over the square.
        touch(picker, MotionEvent.ACTION_MOVE, 10, 0);
        // The square: top left is white, bottom left black.
        touch(picker, MotionEvent.ACTION_DOWN, 0, 0);
        touch(picker, MotionEvent.ACTION_UP, 0, 200);
        // Four touches give four colours: the move at (10, 0) stays on the bar, so y 0, the bar's
        // top, gives red; the square touches then give white and black.
        assertEquals(4, colors.size());
        assertEquals(Color.CYAN, (int) colors.get(0));
        assertEquals(Color.RED, (int) colors.get(1));
        assertEquals(Color.WHITE, (int) colors.get(2));
        assertEquals(Color.BLACK, (int) colors.get(3));
    }
}
