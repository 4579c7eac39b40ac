/*
 * Shows a picture whose left half is a colored reference and whose right half is filled in by
 * touch. When a finger lifts in the right half, the touch is mirrored onto the left half. If the
 * reference pixel there equals the selected color, a flood fill from the touched point recolors a
 * pixel array, which is copied back into the shown bitmap. Results go to one listener as a new
 * fill, a repeat fill or a wrong color. The bitmap must be mutable, and the view must be laid out
 * at the bitmap's pixel size, because touch coordinates index the arrays directly.
 */
package com.wellaren.coloring.games.preschool.halfColoring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class HalfColoringPage extends View {

    /**
     * Bitmap that is drawn and filled in place; it must be mutable because fills write into it
     * with setPixels.
     */
    private Bitmap borderImage;
    private Paint paint;
    int viewWidth = 0, viewHeight = 0;
    Rect bounds = new Rect();
    ColorFiller colorFiller = null;
    /**
     * Pixels of borderImage composited on white. The flood fill writes into this array, and the
     * result is copied back to borderImage.
     */
    private int[] borderPixels;
    /**
     * Starts as the same composited copy and supplies the color at the mirrored reference point of
     * a tap.
     */
    private int[] expPixels;
    int selectedColor = 0;

    public interface OnActionChangeListener {
        public void onSizeChanged();
        public void onFillingColor(boolean isFilled);
        public void onFillingWrongColor();
    }

    private OnActionChangeListener onActionChangeListener;

    /**
     * Replaces any earlier listener, so only one is kept.
     */
    public void addOnActionChangeListener(OnActionChangeListener listener) {
        onActionChangeListener = listener;
    }


    public HalfColoringPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfColoringPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HalfColoringPage(Context context, Bitmap borderImage) {
        super(context);
        // setBorderBitmap runs before paint exists, so its first drawing uses a null Paint, which
        // Canvas accepts as default settings.
        setBorderBitmap(borderImage);
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        bounds = new Rect();
    }


    public void clearMemory() {
        if (borderImage != null) {
            borderImage.recycle();
            borderImage = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        bounds.set(0, 0, viewWidth, viewHeight);

        if (borderImage != null && viewWidth != 0) {
            // The bitmap is stretched to the whole view; with the activity's sizing the two sizes
            // match, so no scaling takes place.
            canvas.drawBitmap(borderImage, null, bounds, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        onSizeChanged();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift is handled; every other action just redraws and is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Example: with viewWidth 1000, a tap at x 800 maps to actualX 500 - 300 = 200,
                // and a tap at x 999 maps to 1.
                if (x >= viewWidth / 2 && x < viewWidth) {

                    // mirror the touch onto the left (reference) half
                    int actualX = viewWidth / 2 - (x - (viewWidth / 2));
                    // Row-major index, valid only because the view width equals the bitmap width.
                    // Example: y 10, actualX 200, width 1000 gives 10200.
                    int selectionColorIndex = (y * viewWidth) + actualX;

                    if (selectionColorIndex >= 0 && selectionColorIndex < borderPixels.length) {
                        Log.d("dsds", "selectedColor: " + selectedColor);
                        // Exact int comparison including alpha: the mirrored reference pixel must
                        // be the very palette color.
                        if (borderPixels[selectionColorIndex] != selectedColor) {
                            onFillingWrongColor();
                        } else {
                            // A transparent or opaque white pixel counts as a newly filled spot.
                            // Any other value means the spot was already painted.
                            if (borderImage.getPixel(x, y) == Color.TRANSPARENT || borderImage.getPixel(x, y) == Color.WHITE) {
                                onFillingColor(true);
                            } else onFillingColor(false);

                            int selectionColor = expPixels[selectionColorIndex];
                            int r = Color.red(selectionColor);
                            int g = Color.green(selectionColor);
                            int b = Color.blue(selectionColor);

                            // A color with red at 255 or with unequal channels gets a fill. An
                            // exact gray below 255 does not, and pure black (red 0) returns false
                            // without the redraw below.
                            if (r >= 255 || r != g || r != b) {
                                // Built on the first fill with tolerance 60 over the shared
                                // arrays; later taps only set its new fill color.
                                if (colorFiller == null) {
                                    colorFiller = new ColorFiller(selectionColor, selectedColor,
                                            borderPixels, expPixels,
                                            viewWidth, viewHeight);
                                    colorFiller.setTolerance(60);

                                } else {
                                    colorFiller.setFillColor(selectedColor);
                                }
                                // Fills from the touched point in the right half, not from the
                                // mirrored point.
                                colorFiller.floodFill(x, y);
                                // Copies the filled array back into the shown bitmap, which is why
                                // borderImage must be mutable.
                                borderImage.setPixels(borderPixels, 0, viewWidth, 0, 0, viewWidth, viewHeight);
                            } else {
                                if (r <= 0) return false;
                            }

                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        invalidate();
        return true;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void onSizeChanged() {
        if (onActionChangeListener != null)
            onActionChangeListener.onSizeChanged();
    }

    public void onFillingColor(boolean isFilled) {
        if (onActionChangeListener != null)
            onActionChangeListener.onFillingColor(isFilled);
    }

    public void onFillingWrongColor() {
        if (onActionChangeListener != null)
            onActionChangeListener.onFillingWrongColor();
    }

    /**
     * Composites the bitmap onto white and reads the result into both arrays, so transparent
     * pixels become opaque white there. The arrays are allocated only on the first call, so later
     * bitmaps must have the same width and height or the arrays will not fit them.
     */
    public void setBorderBitmap(Bitmap bitmap) {

        if (borderPixels == null) {
            borderPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            expPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        }

        Bitmap workingBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        borderImage = bitmap;
        Canvas bitmapRender = new Canvas(workingBitmap);
        bitmapRender.drawColor(Color.WHITE);
        bitmapRender.drawBitmap(borderImage, 0, 0, paint);
        workingBitmap.getPixels(borderPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        workingBitmap.getPixels(expPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Only the temporary copy is recycled; borderImage remains the caller's bitmap.
        workingBitmap.recycle();
        invalidate();
    }
}
