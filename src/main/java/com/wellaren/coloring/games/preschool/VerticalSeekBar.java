/*
 * Turns the standard seek bar upright. It swaps width and height for measuring and sizing, rotates
 * the canvas before the base class draws, and maps the touch height to progress itself. Progress
 * grows from bottom to top.
 */
package com.wellaren.coloring.games.preschool;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar
{
    public VerticalSeekBar(Context context) {
        super(context);
    }
    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees and then shifting by -height lays the horizontal track along the
        // view's height, with its start at the bottom.
        c.rotate(-90);
        c.translate(-getHeight(),0);
        super.onDraw(c);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        synchronized (this)
        {
            // The specs go in swapped and the result is swapped back, so the base class measures a
            // horizontal bar as long as this view is tall.
            super.onMeasure(heightMeasureSpec,widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(),getMeasuredWidth());
        }
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the sizes swapped, so the base class lays out its track along the tall side.
        super.onSizeChanged(h, w, oldh, oldw);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The top maps to max and the bottom to 0. With max 100 and height 400, y = 100
                // gives 100 - 25 = 75. Touches above or below the view are clamped to the valid
                // range by setProgress.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                Log.i("Progress",getProgress()+"");
                // Re-runs the swapped size update after each progress change.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        return true;
    }
}
