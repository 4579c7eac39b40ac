/*
 * Draws up to three bitmaps in a fixed order on every onDraw: the private copy of the picture,
 * then the texture through a multiply paint, then the frame through a plain paint, so the frame is
 * never textured. Each setter swaps one field and invalidates, so any mix can change between
 * draws.
 */
package com.wellaren.coloring.games.preschool.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * DrawActivity2's picture: the finished drawing with an optional texture multiplied over it (white
 * takes the texture, black outlines stay black) and an optional frame on top, each stretched over
 * the whole view, so the drawing cache holds all three.
 */
public class FilterView extends View {
    private Bitmap picture;
    private Bitmap filter;
    private Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Paint filterPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final RectF rect = new RectF();

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Multiply scales each channel, so a mid-grey texture pixel over white gives mid-grey, and
        // over black stays black.
        filterPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Keeps its own copy, because the bitmap handed over is usually another view's drawing cache,
     * which that view recycles when its cache is rebuilt or dropped.
     */
    public void setPicture(Bitmap bitmap) {
        // A null or recycled bitmap clears the picture instead of being copied.
        picture = (bitmap == null || bitmap.isRecycled()) ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        invalidate();
    }

    /** The texture laid over the picture; null removes it. */
    public void setFilter(Bitmap texture) {
        // The texture is kept by reference, unlike the picture, so it must stay unrecycled while
        // it is shown.
        filter = texture;
        invalidate();
    }

    /** The frame drawn on top; null removes it. */
    public void setFrame(Bitmap frameBitmap) {
        frame = frameBitmap;
        invalidate();
    }

    /** Back to the given picture with no texture and no frame. */
    public void reset(Bitmap bitmap) {
        // The fields are cleared directly, so the single invalidate in setPicture redraws
        // everything once.
        filter = null;
        frame = null;
        setPicture(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is rebuilt on each draw, so every bitmap is stretched to the current view
        // size without keeping its aspect ratio.
        rect.set(0, 0, getWidth(), getHeight());
        if (picture != null) {
            canvas.drawBitmap(picture, null, rect, paint);
        }
        if (filter != null) {
            canvas.drawBitmap(filter, null, rect, filterPaint);
        }
        if (frame != null) {
            canvas.drawBitmap(frame, null, rect, paint);
        }
    }
}
