package com.wellaren.coloring.games.preschool.halfColoring;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Scanline flood fill over row-major width*height ARGB arrays. It reads from pixels and writes
 * fillColor into outPixels.
 */
public class ColorFiller {
    protected int[] tolerance;
    protected boolean[] visited;
    int[] pixels;
    protected Queue<FloodFillRange> fillQueue;
    protected int width;
    protected int height;
    protected int fillColor;
    protected int[] targetColor;
    int[] outPixels;

    public ColorFiller(Bitmap bitmap) {
        tolerance = new int[]{0, 0, 0};
        width = 0;
        height = 0;
        fillColor = 0;
        targetColor = new int[]{0, 0, 0};
    }

    /**
     * relativeY is used as the fill color and relativeX as the target color. floodFill later
     * replaces the target with the seed pixel's color.
     */
    public ColorFiller(int relativeX, int relativeY, int[] out, int[] pix, int w, int h) {
        tolerance = new int[]{0, 0, 0};
        width = 0;
        height = 0;
        fillColor = 0;
        targetColor = new int[]{0, 0, 0};
        width = w;
        height = h;
        outPixels = out;
        pixels = pix;
        setFillColor(relativeY);
        setTargetColor(relativeX);
    }

    /**
     * Only RGB is compared and alpha is ignored. Each channel must lie within plus or minus
     * tolerance, inclusive, so tolerance 0 means an exact match. An index past the output array
     * counts as outside.
     */
    protected boolean isWithinTolerance(int n) {
        if (n >= outPixels.length) {
            return false;
        }
        int n2 = pixels[n] >>> 16 & 0xFF;
        int n3 = pixels[n] >>> 8 & 0xFF;
        int n4 = pixels[n] & 0xFF;
        return n2 >= targetColor[0] - tolerance[0] && n2 <= targetColor[0] + tolerance[0]
                && n3 >= targetColor[1] - tolerance[1]
                && n3 <= targetColor[1] + tolerance[1]
                && n4 >= targetColor[2] - tolerance[2]
                && n4 <= targetColor[2] + tolerance[2];
    }


    /**
     * Paints left and then right from x, marking pixels visited. The x >= 0 and x < width tests
     * come first so no read happens outside the row. The seed pixel itself is painted without a
     * tolerance test. Example: seed 5 with matches 3..8 leaves x2=2 and x=9, so the queued span is
     * 3..8.
     */
    protected void fillLine(int x, int relativeY) {
        int n = width * relativeY + x;
        int x2 = x;
        do {
            outPixels[n] = fillColor;
            visited[n] = true;
            --x2;
            --n;
        }
        while (x2 >= 0 && !visited[n] && isWithinTolerance(n));
        int n2 = width * relativeY + x;
        do {
            outPixels[n2] = fillColor;
            visited[n2] = true;
            ++x;
            ++n2;
        }
        while (x < width && !visited[n2] && isWithinTolerance(n2));
        fillQueue.offer(new FloodFillRange(x2 + 1, x - 1, relativeY));
    }

    /**
     * Fresh buffers on each fill, so visited flags from an earlier fill don't block this one.
     */
    protected void initBuffers() {
        visited = new boolean[outPixels.length];
        fillQueue = new LinkedList<FloodFillRange>();
    }

    public void floodFill(int x, int y) {
        System.err.println("boook:: floodFill");
        initBuffers();
        // here I read the color of the bg
        int n3 = pixels[width * y + x];
        targetColor[0] = (n3 >> 16 & 0xFF);
        targetColor[1] = (n3 >> 8 & 0xFF);
        targetColor[2] = (n3 & 0xFF);
        // here I call fillLine()
        this.fillLine(x, y);
        // continue in a do-while jumps to the condition, so an empty queue ends the loop.
        do {
            if (this.fillQueue.size() <= 0) {
                continue;
            }
            FloodFillRange range = fillQueue.remove();
            int width = this.width;
            int y2 = range.y + 1;
            int n7 = y2 * width + range.startX;
            int n8 = width * (range.y - 1) + range.startX;
            int n5 = range.startX;
            // For each pixel of the span, checks the row above (n8) and below (n7). Any unvisited
            // match starts a new line fill there.
            while (n5 <= range.endX) {
                if (n8 < this.visited.length) {
                    if (range.y > 0 && !this.visited[n8] && this.isWithinTolerance(n8)) {
                        // y2 - 2 equals range.y - 1, the row above.
                        this.fillLine(n5, y2 - 2);
                    }
                    ++n8;
                }
                if (n7 < this.visited.length) {
                    if (range.y < this.height - 1 && !this.visited[n7] && this.isWithinTolerance(n7)) {
                        fillLine(n5, y2);
                    }
                    ++n7;
                }
                ++n5;
            }
        } while (this.fillQueue.size() > 0);
    }

    public int getFillColor() {
        return fillColor;
    }

    public int[] getTolerance() {
        return tolerance;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setTargetColor(int color) {
        targetColor[0] = Color.red(color);
        targetColor[1] = Color.green(color);
        targetColor[2] = Color.blue(color);
    }

    public void setTolerance(final int t) {
        System.err.println("boook:: setTolerance");
        this.tolerance = new int[]{t, t, t};
    }

    public void setTolerance(final int[] tolerance) {
        this.tolerance = tolerance;
    }

    protected class FloodFillRange {
        public int endX;
        public int startX;
        public int y;

        public FloodFillRange(final int startX, final int endX, final int y) {
            this.startX = startX;
            this.endX = endX;
            this.y = y;
        }
    }
}
