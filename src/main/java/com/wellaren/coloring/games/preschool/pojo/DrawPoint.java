/*
 * Holds one point of a stroke in package-visible fields, so code in this package can read them
 * directly; the constructor used decides whether the size code and the drawable are set.
 */
package com.wellaren.coloring.games.preschool.pojo;

import android.graphics.drawable.Drawable;

/**
 * A touch point of a glow stroke. randomSizeType is the bubble size code (0 to 3) of stamped
 * pictures, or the pixel size of stamped shapes; picture is the drawable a bubble stroke stamps.
 */
public class DrawPoint {
    float x, y;
    int randomSizeType;
    Drawable picture;

    /**
     * Leaves randomSizeType at 0 and picture null.
     */
    public DrawPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public DrawPoint(float x, float y, int randomSizeType) {
        this.x = x;
        this.y = y;
        this.randomSizeType = randomSizeType;
    }

    public DrawPoint(float x, float y, int randomSizeType, Drawable picture) {
        this.x = x;
        this.y = y;
        this.randomSizeType = randomSizeType;
        this.picture = picture;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getRandomSizeType() {
        return randomSizeType;
    }
}
