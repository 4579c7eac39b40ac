/*
 * The current colour lives in one hsv array that both drawing and touch use. onSizeChanged lays
 * out the square and the bar, and onDraw paints gradients from the current hue and places the
 * markers from hsv. Each handled touch rewrites either the hue or the saturation and value, then
 * redraws and notifies every observer with both flags true.
 */
package com.wellaren.coloring.games.preschool.color_picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks any colour by touch: a saturation/brightness square on the left and a hue bar on the
 * right. Every touch tells the subscribed observers the picked colour.
 */
public class ColorPickerView extends View {
    /**
     * Seven stops, spaced evenly down the bar 60 degrees apart, end on red again, so the bottom of
     * the bar matches hue 360, the same as 0.
     */
    private static final int[] HUES = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
            0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    private final List<ColorObserver> observers = new ArrayList<>();
    /**
     * Hue is in degrees, then saturation and value in 0 to 1; the picker starts at pure red.
     */
    private final float[] hsv = {0f, 1f, 1f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF svRect = new RectF();
    private final RectF hueRect = new RectF();
    private final float density;
    /**
     * This is chosen on ACTION_DOWN and kept for the whole gesture, so a drag that leaves the bar
     * still changes the hue.
     */
    private boolean touchingHue;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3 * density);
        markerPaint.setColor(Color.WHITE);
    }

    /** Places the markers on this colour; observers are not told. */
    public void setInitialColor(int color) {
        // Alpha is dropped, because only hue, saturation and value are stored, and HSVToColor
        // later returns a fully opaque colour.
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public void subscribe(ColorObserver observer) {
        observers.add(observer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (200 * density);
        int w = resolveSize(size, widthMeasureSpec);
        // Asks for a height no larger than the resolved width, which keeps the square within a
        // narrow view.
        int h = resolveSize(Math.min(w, size), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float pad = 8 * density;
        // For example, width 800 px at density 2 gives pad 16 and bar 100, so the hue bar runs
        // from 684 to 784 and the square from 16 to 668.
        float barWidth = Math.max(pad, w / 8f);
        hueRect.set(w - pad - barWidth, pad, w - pad, h - pad);
        svRect.set(pad, pad, hueRect.left - pad, h - pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing before layout, or when the view is too narrow to leave room for the
        // square.
        if (svRect.width() <= 0 || svRect.height() <= 0) return;
        int pure = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        paint.setShader(new LinearGradient(svRect.left, 0, svRect.right, 0,
                Color.WHITE, pure, Shader.TileMode.CLAMP));
        canvas.drawRect(svRect, paint);
        // A second pass over the square fades from clear at the top to black at the bottom, which
        // gives the value.
        paint.setShader(new LinearGradient(0, svRect.top, 0, svRect.bottom,
                Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(svRect, paint);
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom,
                HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        paint.setShader(null);

        float r = 6 * density;
        canvas.drawCircle(svRect.left + hsv[1] * svRect.width(),
                svRect.top + (1f - hsv[2]) * svRect.height(), r, markerPaint);
        float y = hueRect.top + hsv[0] / 360f * hueRect.height();
        canvas.drawRect(hueRect.left, y - 2 * density, hueRect.right, y + 2 * density, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touches up to 8 dp left of the bar still count as the bar, which makes the thin
                // strip easier to hit.
                touchingHue = x >= hueRect.left - 8 * density;
                // Stops a scrolling parent from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (touchingHue) {
                    hsv[0] = clamp((y - hueRect.top) / hueRect.height()) * 360f;
                    // A touch at or below the bottom of the bar gives 360, which is folded to 0 so
                    // the hue stays below 360.
                    if (hsv[0] >= 360f) hsv[0] = 0f;
                } else {
                    hsv[1] = clamp((x - svRect.left) / svRect.width());
                    hsv[2] = 1f - clamp((y - svRect.top) / svRect.height());
                }
                invalidate();
                int color = Color.HSVToColor(hsv);
                for (ColorObserver observer : observers) {
                    observer.onColor(color, true, true);
                }
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, change nothing and notify no one.
                return super.onTouchEvent(event);
        }
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
