/*
 * Carries one drawn element as a type code and a color, plus one kind of geometry picked by the
 * constructor: a single Path, a list of Paths, DrawPoints with a shape code, DrawPoints with a
 * Drawable, or DrawPoints together with Paths. Fields a constructor does not set stay null or 0,
 * and the getters return them as stored.
 */
package com.wellaren.coloring.games.preschool.pojo;

import android.graphics.Path;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class DrawPath
{
    int color, type, shape;
    Path path;
    ArrayList<DrawPoint> drawPoints;
    ArrayList<Path> pathList;
    Drawable picture;

    /**
     * Only path is set among the geometry fields; pathList and drawPoints stay null.
     */
    public DrawPath(Path path, int color, int type) {
        this.path = path;
        this.color = color;
        this.type = type;
    }

    public DrawPath(ArrayList<Path> paths, int color, int type) {
        this.pathList = paths;
        this.color = color;
        this.type = type;
    }

    /**
     * Shape is an int code; picture stays null here.
     */
    public DrawPath(ArrayList<DrawPoint> drawPoints, int color, int shape, int type) {
        this.drawPoints = drawPoints;
        this.color = color;
        this.shape = shape;
        this.type = type;
    }

    /**
     * The Drawable is kept by reference, and shape stays 0.
     */
    public DrawPath(ArrayList<DrawPoint> drawPoints, int color, Drawable picture, int type) {
        this.drawPoints = drawPoints;
        this.color = color;
        this.picture = picture;
        this.type = type;
    }

    /**
     * Color and shape stay 0 here.
     */
    public DrawPath(ArrayList<DrawPoint> drawPoints, ArrayList<Path> pathList, int type) {
        this.drawPoints = drawPoints;
        this.pathList = pathList;
        this.type = type;
    }

    public int getShape() {
        return shape;
    }

    public Drawable getPicture() {
        return picture;
    }

    public int getColor() {
        return color;
    }

    public Path getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public ArrayList<DrawPoint> getDrawPoints() {
        return drawPoints;
    }

    public ArrayList<Path> getPathList() {
        return pathList;
    }
}
