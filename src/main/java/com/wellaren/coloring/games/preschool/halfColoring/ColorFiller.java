/*
 * Performs a scanline flood fill on packed ARGB int arrays of width x height. It reads colors from
 * pixels, writes fillColor into outPixels, and uses visited to stop any pixel from being filled
 * twice. floodFill takes its target from the seed pixel, paints the seed's horizontal run with
 * fillLine and queues that run as a FloodFillRange. Each dequeued range is scanned along the rows
 * above and below it, and every unvisited matching pixel there starts another fillLine. Tolerance
 * is per channel and starts at zero, meaning only exact color matches are filled.
 */
package com.wellaren.coloring.games.preschool.halfColoring;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.LinkedList;
import java.util.Queue;

public class ColorFiller {
    /**
     * Allowed difference for each channel, in red, green, blue order.
     */
    protected int[] tolerance;
    protected boolean[] visited;
    int[] pixels;
    protected Queue<FloodFillRange> fillQueue;
    protected int width;
    protected int height;
    protected int fillColor;
    protected int[] targetColor;
    int[] outPixels;

    /**
     * Leaves pixels and outPixels unset, so those arrays must be assigned before floodFill or
     * initBuffers runs.
     */
    public ColorFiller(Bitmap bitmap) {
        tolerance = new int[]{0, 0, 0};
        width = 0;
        height = 0;
        fillColor = 0;
        targetColor = new int[]{0, 0, 0};
    }

    /**
     * floodFill later replaces the target with the seed pixel's color.
     */
    public ColorFiller(int colorToFill, int newColor, int[] out, int[] pix, int w, int h) {
        tolerance = new int[]{0, 0, 0};
        width = 0;
        height = 0;
        fillColor = 0;
        targetColor = new int[]{0, 0, 0};
        width = w;
        height = h;
        outPixels = out;
        pixels = pix;
        setFillColor(newColor);
        setTargetColor(colorToFill);
    }

    /**
     * Checks only the upper bound; callers keep indexes non-negative. Example: a target red of 200
     * with tolerance 10 accepts reds from 190 to 210. All three channels must pass, and alpha is
     * ignored.
     */
    protected boolean isWithinTolerance(int pixelIndex) {
        if (pixelIndex >= outPixels.length) {
            return false;
        }
        int red = pixels[pixelIndex] >>> 16 & 0xFF;
        int green = pixels[pixelIndex] >>> 8 & 0xFF;
        int blue = pixels[pixelIndex] & 0xFF;
        return red >= targetColor[0] - tolerance[0] && red <= targetColor[0] + tolerance[0]
                && green >= targetColor[1] - tolerance[1]
                && green <= targetColor[1] + tolerance[1]
                && blue >= targetColor[2] - tolerance[2]
                && blue <= targetColor[2] + tolerance[2];
    }


    /**
     * Paints left and then right from x, marking pixels visited. The x >= 0 and x < width tests
     * come first so no read happens outside the row. The seed pixel itself is painted without a
     * tolerance test. Example: seed 5 with matches 3..8 leaves leftX=2 and x=9, so the queued span
     * is 3..8.
     */
    protected void fillLine(int x, int y) {
        int pixelIndex = width * y + x;
        int leftX = x;
        do {
            outPixels[pixelIndex] = fillColor;
            visited[pixelIndex] = true;
            --leftX;
            --pixelIndex;
        }
        while (leftX >= 0 && !visited[pixelIndex] && isWithinTolerance(pixelIndex));
        int rightIndex = width * y + x;
        do {
            outPixels[rightIndex] = fillColor;
            visited[rightIndex] = true;
            ++x;
            ++rightIndex;
        }
        while (x < width && !visited[rightIndex] && isWithinTolerance(rightIndex));
        fillQueue.offer(new FloodFillRange(leftX + 1, x - 1, y));
    }

    /**
     * Called at the start of every floodFill, so each fill begins with no visited pixels and an
     * empty queue.
     */
    protected void initBuffers() {
        visited = new boolean[outPixels.length];
        fillQueue = new LinkedList<FloodFillRange>();
    }

    public void floodFill(int x, int y) {
        System.err.println("boook:: floodFill");
        initBuffers();
        // here I read the color of the bg
        int seedColor = pixels[width * y + x];
        targetColor[0] = (seedColor >> 16 & 0xFF);
        targetColor[1] = (seedColor >> 8 & 0xFF);
        targetColor[2] = (seedColor & 0xFF);
        // here I call fillLine()
        this.fillLine(x, y);
        // When the queue is empty, continue jumps to the while test, which then ends the loop.
        do {
            if (this.fillQueue.size() <= 0) {
                continue;
            }
            FloodFillRange range = fillQueue.remove();
            int rowBelow = range.y + 1;
            int pixelIndexBelow = rowBelow * width + range.startX;
            // On row 0 this index is negative, but the range.y > 0 test below fails first, so no
            // read happens there.
            int pixelIndexAbove = width * (range.y - 1) + range.startX;
            int spanX = range.startX;
            // For each pixel of the span, checks the row above and the row below. Any unvisited
            // match starts a new line fill there.
            while (spanX <= range.endX) {
                if (pixelIndexAbove < this.visited.length) {
                    // A fillLine started here marks its whole run visited. Later span positions on
                    // that run are therefore skipped, and the run is queued only once.
                    if (range.y > 0 && !this.visited[pixelIndexAbove] && this.isWithinTolerance(pixelIndexAbove)) {
                        // rowBelow - 2 equals range.y - 1, the row above.
                        this.fillLine(spanX, rowBelow - 2);
                    }
                    ++pixelIndexAbove;
                }
                // On the last row this index runs past the array end. This check and the range.y <
                // height - 1 test keep it from being read.
                if (pixelIndexBelow < this.visited.length) {
                    if (range.y < this.height - 1 && !this.visited[pixelIndexBelow] && this.isWithinTolerance(pixelIndexBelow)) {
                        fillLine(spanX, rowBelow);
                    }
                    ++pixelIndexBelow;
                }
                ++spanX;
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

    /**
     * floodFill overwrites this with the seed pixel's color, so it affects only isWithinTolerance
     * calls made before a fill.
     */
    public void setTargetColor(int color) {
        targetColor[0] = Color.red(color);
        targetColor[1] = Color.green(color);
        targetColor[2] = Color.blue(color);
    }

    /**
     * Applies the same allowance to all three channels.
     */
    public void setTolerance(final int t) {
        System.err.println("boook:: setTolerance");
        this.tolerance = new int[]{t, t, t};
    }

    /**
     * Keeps the caller's array itself, so later changes to that array change the tests. The array
     * needs at least three entries.
     */
    public void setTolerance(final int[] tolerance) {
        this.tolerance = tolerance;
    }

    /**
     * One filled run on row y, from startX to endX inclusive, waiting to have its neighbouring
     * rows scanned.
     */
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
