/*
 * Keeps an offscreen bitmap the size of the view, holding the scratch layer scaled to fit or plain
 * white, and draws it over whatever lies behind. Each touch segment is erased from that bitmap
 * with a CLEAR stroke and also tested against the centres of a 40 by 40 grid of cells; the number
 * of cells hit, divided by 1600, is the extent reported to the listener. setScratchLayer may come
 * before layout, because onSizeChanged builds the bitmap once the view has a size.
 */
package com.wellaren.coloring.games.preschool.scratchColoring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A layer, stretched over the view, that the finger scratches away to show what lies under the
 * view. After each move and lift it reports the share of the layer cleared so far, 0 to 1,
 * measured on a CELLS x CELLS grid of the view.
 */
public class ScratchView extends View {

    public interface OnStickerRevealedListener {
        void OnStickerRevealed(float extent);
    }

    private static final int CELLS = 40;

    private Bitmap scratchLayer;
    private Bitmap layerBitmap;
    private Canvas layerCanvas;
    private final Paint erasePaint = new Paint();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path path = new Path();
    private float lastX, lastY;
    /**
     * One flag per cell so a cell is counted only once; clearedCount is the number of true
     * entries, at most 1600.
     */
    private boolean[][] cleared = new boolean[CELLS][CELLS];
    private int clearedCount;
    private OnStickerRevealedListener revealedListener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setAntiAlias(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setColor(Color.TRANSPARENT);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setScratchLayer(Bitmap layer) {
        scratchLayer = layer;
        // Resets coverage along with the layer, so the reported extent starts again from 0.
        cleared = new boolean[CELLS][CELLS];
        clearedCount = 0;
        buildScratchLayer();
        invalidate();
    }

    public void addOnStickerRevealedListener(OnStickerRevealedListener listener) {
        revealedListener = listener;
    }

    private float brushRadius() {
        // A twelfth of the longer side: a 600 by 800 view gives a radius of about 66.7 pixels and
        // a stroke about 133 wide.
        return Math.max(getWidth(), getHeight()) / 12f;
    }

    /**
     * Draws the layer, stretched to the view, into a bitmap that scratching clears.
     */
    private void buildScratchLayer() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            // Before layout there is no size to make a bitmap from; onSizeChanged calls this again
            // later.
            return;
        }
        layerBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layerBitmap);
        if (scratchLayer != null) {
            layerCanvas.drawBitmap(scratchLayer, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
        } else {
            layerCanvas.drawColor(Color.WHITE);
        }
        // The stroke width is the brush diameter, so the erased band matches the distance that
        // markCleared tests.
        erasePaint.setStrokeWidth(brushRadius() * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildScratchLayer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layerBitmap != null) {
            canvas.drawBitmap(layerBitmap, 0, 0, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layerCanvas == null) {
            // Without a bitmap the touch is not consumed, so no later events of this gesture
            // arrive.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                // A zero-length line, so a single tap erases a round dot through the round cap.
                path.lineTo(x, y);
                markCleared(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // Continues from the previous event's point; ACTION_DOWN does not report, so the
                // listener first hears from the first move.
                markCleared(lastX, lastY, x, y);
                reportRevealed();
                break;
            default:
                return false;
        }
        // Only the newest segment is cleared; the earlier ones already are, and the round caps
        // join them.
        layerCanvas.drawPath(path, erasePaint);
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Marks every grid cell whose centre lies within the brush of the segment from (x0, y0) to
     * (x1, y1).
     */
    private void markCleared(float x0, float y0, float x1, float y1) {
        float cellWidth = (float) getWidth() / CELLS;
        float cellHeight = (float) getHeight() / CELLS;
        float radius = brushRadius();
        float dx = x1 - x0;
        float dy = y1 - y0;
        float lengthSquared = dx * dx + dy * dy;
        for (int row = 0; row < CELLS; row++) {
            for (int column = 0; column < CELLS; column++) {
                if (cleared[row][column]) {
                    continue;
                }
                float cx = (column + 0.5f) * cellWidth;
                float cy = (row + 0.5f) * cellHeight;
                // Nearest point of the segment to the cell centre.
                float t = lengthSquared == 0 ? 0 : ((cx - x0) * dx + (cy - y0) * dy) / lengthSquared;
                t = Math.max(0, Math.min(1, t));
                float px = x0 + t * dx - cx;
                float py = y0 + t * dy - cy;
                if (px * px + py * py <= radius * radius) {
                    cleared[row][column] = true;
                    clearedCount++;
                }
            }
        }
    }

    private void reportRevealed() {
        if (revealedListener != null) {
            // Casts before dividing so the share is fractional: 400 cleared cells give 0.25.
            revealedListener.OnStickerRevealed((float) clearedCount / (CELLS * CELLS));
        }
    }
}
