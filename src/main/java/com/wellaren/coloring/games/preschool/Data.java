/*
 * Mutable holder pairing a color sequence number, a color id, an image id and a text label, with a
 * clicked flag that starts false and is changed through setClicked.
 */
package com.wellaren.coloring.games.preschool;

public class Data {
    public boolean clicked=false;
    public int colorSeq;
    public int colorId;
    public int imageId;
    public String txt;

    /**
     * The parameter order differs from the field order (colorSeq, imageId, txt, colorId), so
     * swapping the two int ids compiles without error.
     */
    public Data(int colorSeq,int imageId, String txt,int colorId) {
        this.imageId = imageId;
        this.txt = txt;
        this.colorSeq=colorSeq;
        this.colorId=colorId;
        this.clicked=false;
    }

    public int getColorId() {
        return colorId;
    }
    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getColorSeq() {
        return colorSeq;
    }
    public void setColorSeq(int colorSeq) {
        this.colorSeq = colorSeq;
    }

    public int getImageId() {
        return imageId;
    }
    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTxt() {
        return txt;
    }
    public void setTxt(String txt) {
        this.txt = txt;
    }


    public boolean isClicked() {
        return clicked;
    }
    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

}
