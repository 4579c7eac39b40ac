/*
 * Holds two int values, image and category, set in the constructor and read through getters.
 */
package com.wellaren.coloring.games.preschool.pojo;

public class Category
{
    public Category(int image, int category) {
        this.image = image;
        this.category = category;
    }

    int image, category;

    public int getCategory() {
        return category;
    }

    public int getImage() {
        return image;
    }


}
