/*
 * Holds one picture's path or resource name together with its tap count, with no setters, for
 * HCAdapter to read.
 */
package com.wellaren.coloring.games.preschool.halfColoring;

public class HCItem {

    private String filePath;
    private int tapCount;

    public HCItem(String filePath, int tapCount) {
        this.filePath = filePath;
        this.tapCount = tapCount;
    }
    public String getFilePath(){
        return filePath;
    }
    public int getTapCount(){
        return tapCount;
    }
}
