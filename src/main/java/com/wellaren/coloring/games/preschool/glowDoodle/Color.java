/*
 * An immutable value of two ints and a flag fixed by the constructor. Its simple name matches
 * android.graphics.Color, so a file that needs both must fully qualify one of them.
 */
package com.wellaren.coloring.games.preschool.glowDoodle;

/**
 * One entry of the colour strip: the icon it shows, the colour resource it sets and whether the
 * icon is a picture of its own (the rainbow entry) rather than a splash tinted with the colour.
 */
public class Color {
    private int icon;
    private int color;
    private boolean isImage;

    public Color(int icon, int color, boolean isImage) {
        this.icon = icon;
        this.color = color;
        this.isImage = isImage;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    public boolean isImage() {
        return isImage;
    }
}
