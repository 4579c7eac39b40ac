/*
 * Holds one cloud's rectangle and signed horizontal speed. After construction only the x position
 * can change, through setPosX; y, size and speed stay fixed.
 */
package com.wellaren.coloring.games.preschool.animateView;

/**
 * One cloud drifting across CloudSky: its position, size and horizontal speed in pixels per frame
 * (positive moves right, negative moves left).
 */
public class Cloud {
    private float posX, posY, height, width;
    private int speed;

    /**
     * Takes height before width, and both are floats, so arguments passed in the wrong order still
     * compile.
     */
    public Cloud(float posX, float posY, float height, float width, int speed) {
        this.posX = posX;
        this.posY = posY;
        this.height = height;
        this.width = width;
        this.speed = speed;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public int getSpeed() {
        return speed;
    }
}
