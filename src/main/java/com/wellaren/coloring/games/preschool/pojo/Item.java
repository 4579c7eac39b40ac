/*
 * Pairs an int icon with an Intent, both fixed at construction and exposed through getters.
 */
package com.wellaren.coloring.games.preschool.pojo;

import android.content.Intent;

public class Item {

    int icon;
    Intent intent;

    public Item(int icon, Intent intent) {
        this.icon = icon;
        this.intent = intent;
    }

    public int getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }
}
