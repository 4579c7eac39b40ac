/*
 * ColorPickerView reports each picked colour through this callback, as an ARGB int with two flags.
 */
package com.wellaren.coloring.games.preschool.color_picker;

/**
 * Told of every colour that a ColorPickerView picks. fromUser is true when a touch picked it;
 * shouldPropagate tells whether the colour is meant to be passed on.
 */
public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
