/*
 * Paints the board from three pieces of state set by PixelArtActivity: the row count, the column
 * count and a list of filled cells, with each setter invalidating so the next onDraw uses the new
 * value. Cell size comes from the view's current size, so touch mapping and drawing share the same
 * cells.
 */
package com.wellaren.coloring.games.preschool.pixelart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws a pixel picture: a numRows x numColumns grid on white, with each listed cell filled in
 * its colour and thin grey lines between the cells.
 */
public class PixelDrawing extends View {
    private int numRows;
    private int numColumns;
    private ArrayList<Grid> picture = new ArrayList<>();
    private final Paint cellPaint = new Paint();
    private final Paint linePaint = new Paint();

    public PixelDrawing(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellPaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(1);
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
        invalidate();
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        invalidate();
    }

    public void setPicture(ArrayList<Grid> picture) {
        // Keeps the caller's list itself, without copying, so later changes to that list show on
        // the next draw.
        this.picture = picture;
        invalidate();
    }

    public float getCellWidth() {
        // Returns 0 while there are no columns; a width of 970 with 10 columns gives cells 97
        // wide.
        return numColumns == 0 ? 0 : (float) getWidth() / numColumns;
    }

    public float getCellHeight() {
        return numRows == 0 ? 0 : (float) getHeight() / numRows;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        // Draws nothing but white until both counts are set, which also avoids zero-sized cells.
        if (numRows == 0 || numColumns == 0) {
            return;
        }
        float cellWidth = getCellWidth();
        float cellHeight = getCellHeight();
        for (Grid grid : picture) {
            cellPaint.setColor(grid.getColor());
            canvas.drawRect(grid.getColumn() * cellWidth, grid.getRow() * cellHeight,
                    (grid.getColumn() + 1) * cellWidth, (grid.getRow() + 1) * cellHeight, cellPaint);
        }
        // Runs to numColumns inclusive so both outer edges get a line; the lines come after the
        // fills so they stay visible over coloured cells.
        for (int i = 0; i <= numColumns; i++) {
            canvas.drawLine(i * cellWidth, 0, i * cellWidth, getHeight(), linePaint);
        }
        for (int i = 0; i <= numRows; i++) {
            canvas.drawLine(0, i * cellHeight, getWidth(), i * cellHeight, linePaint);
        }
    }
}
