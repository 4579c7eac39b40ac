/*
 * Handles colouring on the graph screen. ACTION_DOWN either starts a stroke path or, when drawing
 * is off, picks up the topmost sticker under the finger. ACTION_MOVE extends the path with
 * smoothed curves, and ACTION_UP either commits the path into the static canvasBitmap or
 * flood-fills the touched white region. The view shares its state through MyConstant: the canvas
 * size and pixel array, the selected tool, the brush size and the eraser position. It also relies
 * on GraphDrawActivity's static spark view and static accessor. The backing bitmap and pixel
 * buffer are set up by the first onSizeChanged call, which is gated by a global call counter.
 */
package com.wellaren.coloring.games.preschool.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.QueueLinearFloodFiller;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SharedPreference;
import com.wellaren.coloring.games.preschool.customSticker.StickerNew;
import com.wellaren.coloring.games.preschool.customView.DrawingPicture;
import com.wellaren.coloring.games.preschool.imageEditor.DrawingPicture_ImgEdit;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;

/**
 * Drawing surface for the graph screen. Each frame it paints the shared canvasBitmap, vertical
 * grid lines, the eraser ring, the outline image, the texture and the stickers, in that order.
 * It is a DrawingPicture, so DrawActivity drives it (tools, isDraw, kidBitmap) for
 * GraphDrawActivity; it draws, sizes and handles touches itself.
 */
public class DrawingPicture_Graph extends DrawingPicture {
    /**
     * Holds the committed strokes and fills; the constructor nulls it so that the next sizing pass
     * allocates a new one for this view.
     */
    public static Bitmap canvasBitmap;
    private Paint canvasPaint;
    GraphDrawActivity activity;
    private float cellWidth;
    private Paint circlePaint;
    RectF canvasRect = new RectF();
    private Canvas drawCanvas;
    private boolean drawEraser;
    private Path drawPath;
    private Paint drawPaint;
    private DrawingPicture_Graph drawingPicture;
    /**
     * Frame counter that cycles 0 to 99, so while the eraser is down its sound plays on frames 0,
     * 30, 60 and 90.
     */
    public int gapPlaySound = 0;
    private Paint gridPaint = new Paint();
    /**
     * kidBitmapDrawn records that the outline has been stamped into canvasBitmap;
     * kidBitmapNeedDrawn is set after each stroke so that the next fill stamps the outline again
     * over the paint.
     */
    public boolean kidBitmapDrawn;
    public boolean kidBitmapNeedDrawn;
    public RectF imgRect = new RectF();
    /**
     * Unless a purchase is recorded, the outline rectangle stops short of the bottom: at a 700 px
     * height it loses round(700 / 12.7) = 55 px and ends at 645.
     */
    boolean isPurchased = false;
    private float mX;
    private float mY;
    Matrix stickerMatrix = new Matrix();
    /**
     * Only the column count drives the drawn lines; numRows is used just as a zero check to decide
     * whether the grid is ready.
     */
    private float numColumns;
    private float numRows;
    private DrawingPicture_ImgEdit.OnStickerTouchListener onStickerTouchListener;
    private ArrayList<StickerNew> mStickers = new ArrayList<>();
    private Bitmap textureBitmap = null;

    public interface OnStickerTouchListener {
        void onStickerTouched(int drawable, int size, Point point, float rotation);
    }

    public DrawingPicture_Graph(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a GraphDrawActivity, or construction fails with ClassCastException.
        this.activity = (GraphDrawActivity) context;
        this.drawingPicture = this;
        this.drawEraser = false;
        canvasBitmap = null;
        this.gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.gridPaint.setColor(getResources().getColor(R.color.black1));
        if (SharedPreference.getBuyChoise(getContext()) == 0) {
            this.isPurchased = false;
        } else {
            this.isPurchased = true;
        }
        setupDrawing();
    }

    /**
     * Splits the width into 10 columns: a 700 x 700 view gives cellWidth 70 and numRows 10.
     */
    private void calculateDimension() {
        this.numColumns = 10.0f;
        this.cellWidth = getWidth() / this.numColumns;
        this.numRows = getHeight() / this.cellWidth;
        invalidate();
    }

    private void setDefaultBrushSize() {
        // Also resets the shared MyConstant.BRUSH_SIZE, so any other screen that reads it sees 20
        // afterwards.
        MyConstant.BRUSH_SIZE = 20;
        this.drawPaint.setStrokeWidth(MyConstant.BRUSH_SIZE);
    }

    /**
     * Moves the activity's static spark view to the given point so that the particle bursts start
     * there.
     */
    private void setPointOfSparkImage(float x, float y) {
        GraphDrawActivity.iv.setX(x);
        GraphDrawActivity.iv.setY(y);
    }

    private void setupDrawing() {
        this.drawPath = new Path();
        this.drawPaint = new Paint();
        this.drawPaint.setAntiAlias(true);
        this.drawPaint.setStyle(Paint.Style.STROKE);
        this.drawPaint.setStrokeJoin(Paint.Join.ROUND);
        this.drawPaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds sharp corners of the stroke path with a 10 px radius.
        this.drawPaint.setPathEffect(new CornerPathEffect(10.0f));
        // Bitmap filtering smooths the scaling when bitmaps are stretched into canvasRect and
        // imgRect.
        this.canvasPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint.setColor(Color.BLACK);
        setDefaultBrushSize();
    }

    public void addNewSticker(int drawable, float rotation, int size, Point point) {
        // A drawable id of 0 adds nothing.
        if (drawable != 0) {
            Log.d("dsds", "drawable: " + drawable);
            Log.d("dsds", "rotation: " + rotation);
            Log.d("dsds", "size: " + size);
            Log.d("dsds", "point.x: " + point.x);
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), drawable);
            // The sticker is scaled to a size x size square, and then the decoded source is
            // released, unless it is already that size and so is the sticker's bitmap itself.
            Bitmap stickerBitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
            if (stickerBitmap != bitmap) {
                bitmap.recycle();
            }
            // The sticker keeps its drawable id, point and size so that a later touch can report
            // them back through the listener.
            StickerNew mSticker = new StickerNew(drawable, point, size);
            mSticker.setRotation(rotation);
            mSticker.setBitmap(stickerBitmap);
            this.mStickers.add(mSticker);
            Log.d("dsds", "size: " + this.mStickers.size());
            invalidate();
        }
    }

    /**
     * The listener type is DrawingPicture_ImgEdit's interface, not the nested one declared in this
     * class.
     */
    public void addOnStickerTouchListener(DrawingPicture_ImgEdit.OnStickerTouchListener listener) {
        this.onStickerTouchListener = listener;
    }

    public Bitmap createFlippedBitmap(Bitmap source, boolean xFlip, boolean yFlip) {
        Matrix matrix = new Matrix();
        // Scaling by -1 about the centre mirrors the bitmap in place, so the mirrored copy stays
        // aligned with the original bounds.
        matrix.postScale(xFlip ? -1.0f : 1.0f, yFlip ? -1.0f : 1.0f, source.getWidth() / 2.0f, source.getHeight() / 2.0f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (this.numRows == 0.0f || this.numColumns == 0.0f) {
            calculateDimension();
        }
        if (this.drawCanvas == null) {
            onSizeChanged(MyConstant.drawWidth, MyConstant.drawHeight, MyConstant.drawWidth, MyConstant.drawHeight);
        }
        if (!this.isPurchased) {
            this.imgRect.set(0.0f, 0.0f, (float) MyConstant.drawWidth, (float) (MyConstant.drawHeight - Math.round(((float) MyConstant.drawHeight) / 12.7f)));
        } else {
            this.imgRect.set(0.0f, 0.0f, (float) MyConstant.drawWidth, (float) MyConstant.drawHeight);
        }
        this.canvasRect.set(0.0f, 0.0f, MyConstant.drawWidth, MyConstant.drawHeight);
        // Advances once per frame and wraps at 100, to pace the eraser sound.
        this.gapPlaySound++;
        if (this.gapPlaySound == 100) {
            this.gapPlaySound = 0;
        }
        canvas.save();
        // Committed paint goes first, so the grid, the outline, the texture and the stickers are
        // all drawn over it.
        canvas.drawBitmap(canvasBitmap, null, this.canvasRect, this.canvasPaint);
        if (!(this.numColumns == 0.0f || this.numRows == 0.0f)) {
            int i = 0;
            // With 10 columns and cellWidth 70, lines fall at x = 0, 70, up to 630; no line is
            // drawn at the right edge.
            while (i < this.numColumns) {
                // the first grid line is drawn thicker
                if (i == 0) {
                    this.gridPaint.setStrokeWidth(7.0f);
                } else {
                    this.gridPaint.setStrokeWidth(1.0f);
                }
                float x = i * this.cellWidth;
                canvas.drawLine(x, 0.0f, x, getHeight(), this.gridPaint);
                i++;
            }
        }
        // The eraser preview is a black disc of radius eraseR covered by a white disc of 0.9 times
        // that radius, which leaves a ring: eraseR 50 gives a 5 px black rim.
        if (MyConstant.SELECTED_TOOL == 2 && this.drawEraser) {
            if (this.gapPlaySound % 30 == 0) {
                this.activity.mediaPlayer.playSound(R.raw.eraser);
            }
            // Clears any pattern shader from the stroke paint while the eraser is active.
            this.drawPaint.setShader(null);
            this.circlePaint.setColor(Color.BLACK);
            canvas.drawCircle(MyConstant.eraseX, MyConstant.eraseY, MyConstant.eraseR, this.circlePaint);
            this.circlePaint.setColor(Color.WHITE);
            canvas.drawCircle(MyConstant.eraseX, MyConstant.eraseY, (float) (MyConstant.eraseR * 0.9d), this.circlePaint);
        }
        if (this.kidBitmap != null) {
            // The outline is drawn over the paint on every frame, so its lines stay visible
            // whatever has been painted under them.
            canvas.drawBitmap(this.kidBitmap, null, this.imgRect, this.canvasPaint);
        }
        if (this.textureBitmap != null) {
            canvas.drawBitmap(this.textureBitmap, null, this.canvasRect, this.canvasPaint);
        }
        // Stickers are drawn in list order, so later stickers cover earlier ones; this matches the
        // reverse hit test in onTouchEvent.
        for (int i = 0; i < this.mStickers.size(); i++) {
            StickerNew sticker = this.mStickers.get(i);
            this.stickerMatrix.setTranslate(sticker.point.x, sticker.point.y);
            float rotation = sticker.rotation;
            int half = sticker.size / 2;
            // Rotation pivots about the sticker's centre: point (100, 200) with size 80 gives a
            // pivot of (140, 240).
            this.stickerMatrix.postRotate(rotation, sticker.point.x + half, half + sticker.point.y);
            canvas.drawBitmap(sticker.bitmap, this.stickerMatrix, sticker.paint);
        }
        canvas.restore();
    }

    /**
     * Flipping discards the strokes and stickers, mirrors the outline horizontally and whitens the
     * canvas; clearing kidBitmapDrawn makes the next fill stamp the mirrored outline.
     */
    public void flipPicture() {
        if (this.kidBitmap != null) {
            this.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            this.mStickers.clear();
            this.kidBitmap = createFlippedBitmap(this.kidBitmap, true, false);
            setKidsImage();
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // MyConstant.onSizeCalled is global and only counts up here, so only the first call to
        // reach this point allocates the bitmap and the pixel buffer; later calls do nothing.
        MyConstant.onSizeCalled++;
        if (MyConstant.onSizeCalled < 2) {
            if (MyConstant.drawWidth == 0 || MyConstant.drawHeight == 0) {
                MyConstant.drawWidth = 700;
                MyConstant.drawHeight = 700;
            }
            if (canvasBitmap == null) {
                canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                this.drawCanvas = new Canvas(canvasBitmap);
            }
            MyConstant.drawWidth = w;
            MyConstant.drawHeight = h;
            // The flood-fill buffer holds one int per pixel: 700 x 700 gives 490000 entries.
            MyConstant.pixels = new int[(MyConstant.drawWidth * MyConstant.drawHeight)];
            System.err.println("  MyConstant.pixels:" + MyConstant.pixels.length);
            GraphDrawActivity.getGraphDrawActivity().insertBitmap();
        }
    }

    public void onStickerTouched(int drawable, int size, Point point, float rotation) {
        if (this.onStickerTouchListener != null) {
            this.onStickerTouchListener.onStickerTouched(drawable, size, point, rotation);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch gestures are ignored and not consumed.
        if (event.getPointerCount() != 1) {
            return false;
        }
        float touchX = event.getX();
        float touchY = event.getY();
        // Every event moves the eraser preview to the finger.
        MyConstant.eraseX = touchX;
        MyConstant.eraseY = touchY;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.mX = event.getX();
                this.mY = event.getY();
                if (!this.isDraw) {
                    // Walks the stickers from the end, so the topmost one under the finger is
                    // removed and handed to the listener to be picked up.
                    for (int i = this.mStickers.size() - 1; i >= 0; i--) {
                        if (this.mStickers.get(i).contains((int) touchX, (int) touchY)) {
                            StickerNew mSticker = this.mStickers.get(i);
                            onStickerTouched(mSticker.drawable, mSticker.size, mSticker.point, mSticker.rotation);
                            this.mStickers.remove(i);
                            break;
                        }
                    }
                }
                // Tool 0 is handled as a flood fill on release; every other tool starts a stroke
                // here. Tool 2 paints white at ERASER_WIDTH, and with a pattern selected the
                // colour is only set to white, which keeps the shader from setPattern.
                if (this.isDraw && MyConstant.SELECTED_TOOL != 0) {
                    this.drawPaint.setStrokeWidth(MyConstant.BRUSH_SIZE);
                    if (MyConstant.SELECTED_TOOL != 2 && !GraphDrawActivity.ispatternClicked) {
                        setPathColor(MyConstant.DRAW_COLOR);
                    } else if (MyConstant.SELECTED_TOOL == 2) {
                        this.drawPaint.setShader(null);
                        this.drawPaint.setColor(Color.WHITE);
                        this.drawPaint.setStrokeWidth(MyConstant.ERASER_WIDTH);
                    } else {
                        this.drawPaint.setColor(Color.WHITE);
                    }
                    // moveTo followed by lineTo on the same point makes a tap leave a round dot.
                    this.drawPath.moveTo(touchX, touchY);
                    this.drawPath.lineTo(touchX, touchY);
                    this.drawEraser = true;
                }
                this.activity.closePickerIfOpen(true);
                break;
            case MotionEvent.ACTION_UP:
                // The sparks appear at mX,mY: the down point for a fill, and the last move point
                // for a stroke.
                setPointOfSparkImage(this.mX, this.mY);
                this.activity.mediaPlayer.playColorRandomSound();
                startOneShotParticle(GraphDrawActivity.iv);
                if (this.isDraw) {
                    if (MyConstant.SELECTED_TOOL == 0) {
                        // The outline is stamped into canvasBitmap before a fill so that the fill
                        // stops at its lines; this happens only if it has not been stamped yet or
                        // a stroke has been made since.
                        if (!(this.kidBitmap == null || (this.kidBitmapDrawn && !this.kidBitmapNeedDrawn))) {
                            System.err.println("ooo::" + this.drawCanvas + "--" + this.kidBitmap + "---" + this.canvasPaint);
                            this.drawCanvas.drawBitmap(this.kidBitmap, null, this.imgRect, this.canvasPaint);
                            this.kidBitmapDrawn = true;
                            this.kidBitmapNeedDrawn = false;
                        }
                        // The whole bitmap is copied into the shared buffer before the fill and
                        // written back after it; the copy uses drawWidth as the row stride.
                        canvasBitmap.getPixels(MyConstant.pixels, 0, MyConstant.drawWidth, 0, 0, MyConstant.drawWidth, MyConstant.drawHeight);
                        // getPixel throws IllegalArgumentException if the touch point lies outside
                        // the bitmap.
                        int touchedColor = canvasBitmap.getPixel((int) this.mX, (int) this.mY);
                        int r = Color.red(touchedColor);
                        int g = Color.green(touchedColor);
                        int b = Color.blue(touchedColor);
                        // black outline pixels are not filled
                        if (!(r >= 255 || r != g || r != b || r > 0)) {
                            // A pure black pixel (r = g = b = 0) returns early, without a redraw.
                            return false;
                        }
                        invalidate();
                        // Replaces white with DRAW_COLOR, with a colour tolerance of 60.
                        QueueLinearFloodFiller filler = new QueueLinearFloodFiller(Color.WHITE, MyConstant.DRAW_COLOR);
                        filler.setTolerance(60);
                        filler.floodFill((int) this.mX, (int) this.mY);
                        canvasBitmap.setPixels(MyConstant.pixels, 0, MyConstant.drawWidth, 0, 0, MyConstant.drawWidth, MyConstant.drawHeight);
                    } else {
                        // After a stroke, the next fill must stamp the outline again so that the
                        // outline stays on top of the new paint.
                        this.kidBitmapNeedDrawn = true;
                        this.drawPath.lineTo(this.mX, this.mY);
                        this.drawCanvas.drawPath(this.drawPath, this.drawPaint);
                        this.drawPath.reset();
                        this.drawEraser = false;
                    }
                }
                // Once no stickers remain, a release switches drawing back on; while stickers
                // exist, isDraw keeps its value.
                if (this.mStickers.isEmpty()) {
                    this.isDraw = true;
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.isDraw && MyConstant.SELECTED_TOOL != 0) {
                    float dx = Math.abs(touchX - this.mX);
                    float dy = Math.abs(touchY - this.mY);
                    if (dx >= 0.0f || dy >= 0.0f) {
                        // The previous point is the control point and the midpoint is the end:
                        // from (10, 10) to a touch at (20, 30) the curve ends at (15, 20).
                        this.drawPath.quadTo(this.mX, this.mY, (this.mX + touchX) / 2.0f, (this.mY + touchY) / 2.0f);
                        this.mX = touchX;
                        this.mY = touchY;
                        break;
                    }
                }
                break;
            default:
                // Other actions, such as cancel and extra pointers, are neither consumed nor
                // redrawn.
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Whitens the existing canvas, or creates one through onSizeChanged; either way the outline
     * counts as not stamped yet.
     */
    public void setKidsImage() {
        invalidate();
        if (canvasBitmap != null) {
            canvasBitmap.eraseColor(Color.WHITE);
        } else {
            onSizeChanged(MyConstant.drawWidth, MyConstant.drawHeight, MyConstant.drawWidth, MyConstant.drawHeight);
        }
        this.kidBitmapDrawn = false;
    }

    public void setPathColor(int newColor) {
        System.err.println("color cliked inside color");
        this.drawPaint.setShader(null);
        this.drawPaint.setColor(newColor);
    }

    public void setPattern(String pattern) {
        System.err.println("color cliked inside pattern");
        invalidate();
        // The pattern is a drawable looked up by name; BitmapShader REPEAT tiles it along both
        // axes under the stroke.
        int imgResId = getResources().getIdentifier(pattern, "drawable", this.activity.getPackageName());
        BitmapShader mShader = new BitmapShader(BitmapFactory.decodeResource(getResources(), imgResId), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        this.drawPaint.setColor(Color.WHITE);
        this.drawPaint.setShader(mShader);
    }

    /**
     * An empty name removes the texture; any other name is scaled to the view's current size.
     * Either way drawing is switched off until a release with no stickers, and exceptions are only
     * printed.
     */
    public void setTexture(String res) {
        try {
            if (!res.equals("")) {
                int resID = getResources().getIdentifier(res, "drawable", this.activity.getPackageName());
                Bitmap bt = BitmapFactory.decodeResource(getResources(), resID);
                this.textureBitmap = Bitmap.createScaledBitmap(bt, getWidth(), getHeight(), false);
            } else {
                this.textureBitmap = null;
            }
            this.isDraw = false;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the canvas, the stickers, the texture, the fill type, the bottom list and the colour.
     * A NullPointerException, such as one raised before the view has a drawCanvas, is printed and
     * ends the reset early.
     */
    public void startNew() {
        try {
            this.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            this.mStickers.clear();
            setKidsImage();
            this.textureBitmap = null;
            MyConstant.TYPE_FILL = 0;
            this.activity.initHorizontalRecycler(this.activity.getBottomList(0));
            this.activity.setDefaultColor();
            GraphDrawActivity.ispatternClicked = false;
            invalidate();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void startOneShotParticle(View v) {
        // Fires five bursts of 2 to 4 particles each from v, using different sprites, lifetimes
        // and speed ranges.
        new ParticleSystem(this.activity, 5, R.drawable.spark_bluedot, 200).setSpeedRange(0.45f, 0.75f).oneShot(v, 4);
        new ParticleSystem(this.activity, 5, R.drawable.effect_star1, 300).setSpeedRange(0.35f, 0.7f).oneShot(v, 3);
        new ParticleSystem(this.activity, 5, R.drawable.effect_star2, 400).setSpeedRange(0.3f, 0.68f).oneShot(v, 2);
        new ParticleSystem(this.activity, 5, R.drawable.effect_star3, 250).setSpeedRange(0.42f, 0.6f).oneShot(v, 4);
        new ParticleSystem(this.activity, 5, R.drawable.spark_yellowdot, 350).setSpeedRange(0.37f, 0.65f).oneShot(v, 3);
    }
}
