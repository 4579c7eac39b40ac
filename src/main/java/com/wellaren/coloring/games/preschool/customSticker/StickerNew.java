/*
 * Plain holder for one sticker's drawing data: the resource id, top-left point, side length,
 * rotation, bitmap and an anti-aliased Paint, with a hit test on a square fixed at construction.
 */
package com.wellaren.coloring.games.preschool.customSticker;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class StickerNew
{
    public Paint paint;
    public Point point;
    public float rotation;
    public Bitmap bitmap;
    public int drawable;
    public int size;
    Rect bounds;

    public StickerNew(int drawable, Point point, int size)
    {
        rotation = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        this.point = point;
        this.size = size;
        this.drawable = drawable;
        // Bounds are taken once from the point and size given here; later changes to point, size
        // or rotation do not move them.
        bounds = new Rect(point.x, point.y, point.x + size, point.y + size);
    }

    public boolean contains(int xCoordinate, int yCoordinate)
    {
        // Strict comparisons leave the edges out: with point (10, 10) and size 50, x 10 or x 60 is
        // outside.
        return xCoordinate > bounds.left && xCoordinate < bounds.right && yCoordinate > bounds.top && yCoordinate < bounds.bottom;
    }

    public void setBitmap(Bitmap bitmap)
    {
        // Free the previous bitmap before replacing it
        if(this.bitmap != null && !this.bitmap.isRecycled())
        {
            // A recycled bitmap can no longer be drawn, so the caller must stop using the old one.
            this.bitmap.recycle();
            this.bitmap = null;
        }

        this.bitmap = bitmap;
    }

    public void setRotation(float rotation)
    {
        this.rotation = rotation;
    }
}
