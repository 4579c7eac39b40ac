/*
 * Holds one cell of a pixel picture as three ints fixed at construction; PixelArtActivity builds
 * these from its painted array and PixelDrawing fills them in.
 */
package com.wellaren.coloring.games.preschool.pixelart;

/**
 * One cell of a pixel picture: its row, its column and its colour.
 */
public class Grid {
    private int row;
    private int column;
    private int color;

    public Grid(int row, int column, int color) {
        this.row = row;
        this.column = column;
        this.color = color;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getColor() {
        return color;
    }
}
