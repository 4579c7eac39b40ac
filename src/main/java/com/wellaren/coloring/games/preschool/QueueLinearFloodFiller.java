/*
 * Adds an optional second pass to ColorFiller's fill. The constructor copies the chosen pattern's
 * pixels into an array once. floodFill then lets ColorFiller colour the area and repaints each
 * pixel marked in visited with the pattern pixel at the same position, wrapped by the pattern
 * size.
 */
package com.wellaren.coloring.games.preschool;

import com.wellaren.coloring.games.preschool.colorByNumber.ColorFiller;

/**
 * The drawing screens' bucket: ColorFiller's scanline fill, in place on MyConstant.pixels of
 * MyConstant.drawWidth x MyConstant.drawHeight. While a pattern or glitter is chosen
 * (MyConstant.selectedPatternBitmap), the filled area is painted with that pattern, tiled from the
 * top left corner, instead of the fill colour.
 */
public class QueueLinearFloodFiller extends ColorFiller {
    private final int[] image;
    private int[] patternPixels;
    private int patternWidth, patternHeight;

    public QueueLinearFloodFiller(int targetColor, int fillColor) {
        super(targetColor, fillColor, MyConstant.pixels, MyConstant.drawWidth, MyConstant.drawHeight);
        // image points at the same MyConstant.pixels given to ColorFiller, so both passes write
        // the same array.
        image = MyConstant.pixels;
        // The pattern is read once, here, so a pattern chosen after the filler is built does not
        // affect it.
        if (MyConstant.selectedPatternBitmap != null && !MyConstant.selectedPatternBitmap.isRecycled()
                && MyConstant.PP_WIDTH > 0 && MyConstant.PP_HEIGHT > 0) {
            patternWidth = MyConstant.PP_WIDTH;
            patternHeight = MyConstant.PP_HEIGHT;
            patternPixels = new int[patternWidth * patternHeight];
            MyConstant.selectedPatternBitmap.getPixels(patternPixels, 0, patternWidth, 0, 0,
                    patternWidth, patternHeight);
        }
    }

    /**
     * Fills the area around (x, y) with the fill colour, then, with a pattern chosen, repaints
     * every pixel the fill reached with the pattern's pixel at that place.
     */
    @Override
    public void floodFill(int x, int y) {
        super.floodFill(x, y);
        if (patternPixels == null) {
            return;
        }
        // visited has one flag per pixel in row-major order, so i % width gives the column and i /
        // width gives the row.
        for (int i = 0; i < visited.length; i++) {
            if (visited[i]) {
                // Worked example: width 700 and a 100 x 80 pattern give, for i = 70250, column 250
                // and row 100, so px = 50, py = 20 and the pattern index is 2050.
                int px = (i % width) % patternWidth;
                int py = (i / width) % patternHeight;
                image[i] = patternPixels[py * patternWidth + px];
            }
        }
    }
}
