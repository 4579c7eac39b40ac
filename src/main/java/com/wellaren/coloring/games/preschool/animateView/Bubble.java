/*
 * Models one tinted bubble that rises and drifts a little sideways each time update is called,
 * pops when a touch point lands inside it, and marks itself dead once it has finished bursting or
 * left the screen. Its owner calls update to move the bubble and refresh its bounds, then
 * checkCollision with the current touch point, then draw. Those bounds are shared state: update
 * writes them, and both the hit test and the drawing read them. A popped bubble stops moving and
 * shows its burst image for a few more updates before it is marked dead.
 */
package com.wellaren.coloring.games.preschool.animateView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

public class Bubble {
    /**
     * Once this is false the bubble draws nothing, and the owner removes it from its list.
     */
    boolean alive;
    float size, posX, posY, riseSpeed, driftSpeed;
    RectF bounds = new RectF();
    Bitmap bubbleBitmap, shadowBitmap, burstBitmap;
    /**
     * Set only by a hit in checkCollision; a popped bubble no longer moves, cannot be hit again,
     * and counts popFrames until it dies.
     */
    boolean popped;
    int popFrames, screenWidth;
    //paint and filter
    Paint plainPaint = new Paint(), tintPaint = new Paint();
    //Interface
    interface OnCollisionListener {
        void onCollide();
    }

    /**
     * Holds a single listener; adding another replaces it.
     */
    OnCollisionListener collisionListener;

    //Constructor
    public Bubble(float posX, float posY, float size, float riseSpeed, float driftSpeed, int tint, Bitmap bubbleBitmap, Bitmap shadowBitmap, Bitmap burstBitmap,int width) {
        this.posX = posX;
        this.posY = posY;
        this.size = size;
        this.riseSpeed = riseSpeed; //Bubble vertical speed
        this.driftSpeed = driftSpeed; //Bubble horizontal speed
        this.bubbleBitmap = bubbleBitmap;
        this.shadowBitmap = shadowBitmap;
        this.burstBitmap = burstBitmap;
        this.screenWidth = width;
        //Status
        alive = true;
        popped = false;
        //Paint
        plainPaint.setAntiAlias(true);
        plainPaint.setFilterBitmap(true);
        plainPaint.setDither(true);
        //tint bitmap
        tintPaint.setAntiAlias(true);
        tintPaint.setFilterBitmap(true);
        tintPaint.setDither(true);
        // SRC_ATOP paints the tint colour only where the bitmap already has pixels, so the bubble
        // shape takes the colour and its transparent surround stays clear.
        tintPaint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP));
    }

    void notifyCollision() {
        if (collisionListener != null)
            collisionListener.onCollide();
    }

    public void addOnCollisionListener(OnCollisionListener listener) {
        this.collisionListener = listener;
    }

    //Check when bubble popped
    public void checkCollision(float x, float y) {
        // Needs bounds from at least one update; until then the rectangle is all zeros and holds
        // no point.
        if (bounds.contains(x, y) && alive && !popped ) {
            popped = true;
            notifyCollision();
        }
    }

    public void draw(Canvas canvas) {
        if (alive) {
            if (!popped) {
                // The bubble is drawn tinted and the shadow untinted on top of it, so the shading
                // keeps its own colours.
                canvas.drawBitmap(bubbleBitmap, null, bounds, tintPaint);
                canvas.drawBitmap(shadowBitmap, null, bounds, plainPaint);
            } else {
                canvas.drawBitmap(burstBitmap, null, bounds, tintPaint);
            }
        }
    }

    public void update() {
        //Bubble Path
        if (alive && !popped) {
            posX += driftSpeed;
            // riseSpeed is divided by 60 on each update; with riseSpeed 240 the bubble climbs 4 px
            // per call.
            posY -= (double) riseSpeed / 60;
        }
        //Send to delete
        if (popped) {
            // After the pop, the burst shows for 11 more updates, until popFrames reaches 11, and
            // then the bubble dies.
            popFrames++;
            if (popFrames > 10) {
                alive = false;
            }
        }
        // Bounds are rebuilt from the position on every update, so the hit test and the drawing
        // always use the latest position.
        bounds.set(posX, posY, posX + size, posY + size);
        //Bubble off the top
        if (posY + size < 0)
            alive = false;
        // Besides leaving through the top, a bubble dies once it is wholly past the side edge it
        // drifts toward; a bubble with zero drift can only leave through the top.
        if (driftSpeed > 0 && posX > screenWidth)
            alive = false;
        if (driftSpeed < 0 &&  posX + size <0 )
            alive = false;
    }
}
