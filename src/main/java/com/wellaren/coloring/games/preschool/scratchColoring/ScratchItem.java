/*
 * Holds the two picture strings of a scratch item and the flag that says how to read them; all
 * three are set in the constructor and have no setters.
 */
package com.wellaren.coloring.games.preschool.scratchColoring;

/**
 * One scratch picture: the white picture that is scratched away and the coloured picture under
 * it. Local items hold drawable ids as text, downloaded ones file paths.
 */
public class ScratchItem {
    private String white_pic;
    private String col_pic;
    private boolean isLocal;

    public ScratchItem(String white_pic, String col_pic, boolean isLocal) {
        this.white_pic = white_pic;
        this.col_pic = col_pic;
        this.isLocal = isLocal;
    }

    public String getWhite_pic() {
        return white_pic;
    }

    public String getCol_pic() {
        return col_pic;
    }

    public boolean isLocal() {
        return isLocal;
    }
}
