/*
 * An immutable value of four ints fixed by the constructor; pattern and shape only carry meaning
 * for the types named above.
 */
package com.wellaren.coloring.games.preschool.glowDoodle;

/**
 * One entry of the pen/shape strip: the icon it shows, the drawable stamped by pattern entries
 * (type 7), the shape number of shape entries (type 6) and the draw type it sets.
 */
public class Brush {
    private int icon;
    private int pattern;
    private int shape;
    private int type;

    /**
     * All four arguments are ints, so passing them in another order still compiles.
     */
    public Brush(int icon, int pattern, int shape, int type) {
        this.icon = icon;
        this.pattern = pattern;
        this.shape = shape;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public int getPattern() {
        return pattern;
    }

    public int getShape() {
        return shape;
    }

    public int getType() {
        return type;
    }
}
