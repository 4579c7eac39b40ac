/*
 * Provides the drawing surface of the image editor, which layers a stretched background image,
 * recorded brush strokes, the stroke being drawn, a texture overlay and stickers. Touches either
 * build a stroke or, when drawing is off, pick the topmost sticker and hand it to a listener. A
 * finished stroke is saved as a PathPoints entry and also painted into canvasBitmap. Brush color,
 * size and pattern are read from static fields of MyConstant and ImageEditorActivity, so all
 * drawing follows that shared state.
 */
package com.wellaren.coloring.games.preschool.imageEditor;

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
import com.wellaren.coloring.games.preschool.customSticker.StickerNew;

import java.util.ArrayList;

public class DrawingPicture_ImgEdit extends View {

    //drawing path
    private Path drawPath;
    //drawing and canvas paint
    private Paint drawPaint, circlePaint;

    /**
     * Last touch point; each move curves toward the midpoint between it and the new touch.
     */
    private float mX, mY;

    //canvas
    private Canvas drawCanvas;
    //canvas bitmap
    public Bitmap canvasBitmap,kidBitmap;
    /**
     * True while touches draw strokes; false while they hit-test stickers.
     */
    public boolean isDraw;


    /**
     * Overlay drawn over all strokes and under the stickers, scaled to the view size.
     */
    private Bitmap textureBitmap = null;


    /**
     * Saved strokes, drawn oldest first; Undo and Redo move the last entry between this list and
     * undonePaths.
     */
    private ArrayList<PathPoints> paths = new ArrayList<PathPoints>();
    private ArrayList<PathPoints> undonePaths = new ArrayList<>();
    // Sticker
    private ArrayList<StickerNew> mStickers = new ArrayList<>();
    private OnStickerTouchListener onStickerTouchListener;
    int viewWidth = 0, viewHeight = 0;
    /**
     * Reused for every sticker on every frame, reset by setTranslate before each use.
     */
    Matrix stickerMatrix = new Matrix();

    ImageEditorActivity activity;

    /**
     * Reused destination rectangle so onDraw does not allocate one per frame.
     */
    RectF canvasRect;



    public DrawingPicture_ImgEdit(Context context, AttributeSet attrs){
        super(context, attrs);

        // The view only works inside ImageEditorActivity; any other context fails this cast.
        activity = (ImageEditorActivity) context;

        setupDrawing();
        isDraw = true;
        canvasRect = new RectF();

        cleanUp();
    }


    private void setDefaultBrushSize() {
        // Sets the shared size that onDraw and touch handling read, not just this paint.
        MyConstant.BRUSH_SIZE = 20;
        drawPaint.setStrokeWidth(20);
    }

    //setup drawing
    private void setupDrawing(){
        //prepare for drawing and setup paint stroke properties
        drawPath = new Path();
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds path corners with a radius of 10 so joins between quad segments look smooth.
        drawPaint.setPathEffect(new CornerPathEffect(10) );
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.BLACK);
        setDefaultBrushSize();
    }

    public void Redo(){
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            invalidate();
        }

    }

    public void Undo(){
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }

    }

    /**
     * An id of 0 adds nothing. The decoded resource is scaled to a size-by-size square and the
     * full-size bitmap is recycled at once, so only the scaled copy stays alive. At its own size
     * the scaled bitmap is the decoded one, which is kept.
     */
    public void addNewSticker(int id, float rotation, int size, Point point) {
        if (id != 0) {
            Log.d("dsds", "drawable: " + id);
            Log.d("dsds", "rotation: " + rotation);
            Log.d("dsds", "size: " + size);
            Log.d("dsds", "point.x: " + point.x);
            Bitmap b = BitmapFactory.decodeResource(getContext().getResources(), id);
            // Example: size 120 scales a 512 by 512 resource down to 120 by 120.
            Bitmap scaled = Bitmap.createScaledBitmap(b, size, size, false);
            if (scaled != b)
                b.recycle();
            StickerNew sticker = new StickerNew(id, point, size);
            sticker.setRotation(rotation);
            sticker.setBitmap(scaled);
            mStickers.add(sticker);
            Log.d("dsds", "size: " + mStickers.size());
            invalidate();
        }
    }

    public void addOnStickerTouchListener(OnStickerTouchListener listener) {
        this.onStickerTouchListener = listener;
    }

    public void cleanUp() {
        paths.clear();
        undonePaths.clear();
    }

    public BitmapShader getPattern(String pattern) {
        System.err.println("color cliked inside pattern");
        Bitmap bitmapPattern = BitmapFactory.decodeResource(this.getResources(),
                getResources().getIdentifier(pattern, "drawable", activity.getPackageName()));
        BitmapShader bitmapPatternShader = new BitmapShader(bitmapPattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return bitmapPatternShader;
    }

    //draw view
    @Override
    protected void onDraw(Canvas canvas) {

        // Cached here for other methods; a view with no width and no height draws nothing.
        viewWidth = getWidth();
        viewHeight = getHeight();

        if (viewWidth == 0 && viewHeight ==0)
            return;

        canvasRect.set(0, 0, viewWidth, viewHeight);

        //draw canvas
        if (kidBitmap != null)
            canvas.drawBitmap(kidBitmap, null, canvasRect, null);

        // The paint is shared, so each saved stroke sets its own color, width and shader before
        // drawing.
        for (PathPoints p : paths) {

            drawPaint.setColor(p.getColor());
            drawPaint.setStrokeWidth(p.getBrush_width());
            if (p.isIs_Pattern()) {
                // A pattern stroke has its drawable decoded again into a tiling shader on every
                // frame.
                drawPaint.setShader(getPattern(p.getPattern_Name()));
                canvas.drawPath(p.getPath(), drawPaint);
            } else {
                drawPaint.setShader(null);
                canvas.drawPath(p.getPath(), drawPaint);
            }

        }

        // The in-progress stroke uses the current global color, size and pattern instead of saved
        // values.
        if(ImageEditorActivity.ispatternClicked)
        {
            drawPaint.setColor(MyConstant.DRAW_COLOR);
            drawPaint.setStrokeWidth(MyConstant.BRUSH_SIZE);

            drawPaint.setShader(getPattern(ImageEditorActivity.pattern));
            canvas.drawPath(drawPath, drawPaint);
        }
        else
        {
            drawPaint.setColor(MyConstant.DRAW_COLOR);
            drawPaint.setStrokeWidth(MyConstant.BRUSH_SIZE);
            drawPaint.setShader(null);
            canvas.drawPath(drawPath, drawPaint);
        }


        // also Draw texture layer
        if (textureBitmap != null)
            canvas.drawBitmap(textureBitmap, 0, 0, null);

        //draw stickers
        for (int i = 0; i < mStickers.size(); i++) {
            StickerNew sticker = mStickers.get(i);

            // Places the sticker's top-left at its point, then rotates around its center; point
            // (100,50) with size 80 turns around (140,90).
            stickerMatrix.setTranslate(sticker.point.x, sticker.point.y);
            stickerMatrix.postRotate(sticker.rotation, sticker.point.x + sticker.size / 2, sticker.point.y + sticker.size / 2);
            canvas.drawBitmap(sticker.bitmap, stickerMatrix, sticker.paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // shared counter: only the first size change sets up the drawing buffers
        int sizeCallCount = ++MyConstant.onSizeCalled;

        viewWidth = w;
        viewHeight = 0;

        if (sizeCallCount < 2) {

            // The 700 by 700 default is overwritten just below by the real size.
            if (MyConstant.drawWidth == 0 || MyConstant.drawHeight == 0) {
                MyConstant.drawWidth = 700;
                MyConstant.drawHeight = 700;
            }
            // Finished strokes are drawn into this bitmap as well, and startNew clears it.
            if (canvasBitmap == null) {
                canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawCanvas = new Canvas(canvasBitmap);
            }

            MyConstant.drawWidth = w;
            MyConstant.drawHeight = h;
            // One int per pixel; a 1080 by 1920 view gives 2,073,600 entries.
            MyConstant.pixels = new int[MyConstant.drawWidth * MyConstant.drawHeight];
            System.err.println("  MyConstant.pixels:" + MyConstant.pixels.length);

            // Asks the activity to load its image once the buffers exist.
            ImageEditorActivity.getImageEditorActivity().insertBitmap();
        }

    }

    public void onStickerTouched(int drawable, int size, Point point, float rotation) {
        if (onStickerTouchListener != null)
            onStickerTouchListener.onStickerTouched(drawable, size, point, rotation);
    }

    /**
     * Receives the drawable id, size, position and rotation of a sticker picked up by touch.
     */
    public interface OnStickerTouchListener {
        void onStickerTouched(int drawable, int size, Point point, float rotation);
    }

    //respond to touch interaction
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float X = event.getX();
        float Y = event.getY();

        // Every touch position is published to these shared fields, whatever the mode.
        MyConstant.eraseX = X;
        MyConstant.eraseY = Y;


        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                if (!isDraw) {
                    // Walks from the top sticker down, so where stickers overlap the top one is
                    // picked.
                    for (int i = mStickers.size() - 1; i >= 0; i--) {
                        StickerNew sticker = mStickers.get(i);
                        if (sticker.contains((int) X, (int) Y)) {
                            // Sticker touched.
                            onStickerTouched(sticker.drawable, sticker.size, sticker.point, sticker.rotation);

                            // The touched sticker is taken off the view once its data has gone to
                            // the listener.
                            mStickers.remove(i);
                            break;
                        }
                    }
                }


                if (isDraw) {
                    mX = event.getX();
                    mY = event.getY();
                    drawPaint.setStrokeWidth(MyConstant.BRUSH_SIZE);
                    System.err.println("test--4");
                    setPathColor(MyConstant.DRAW_COLOR);
                    System.err.println("test--5");

                    drawPath.moveTo(X, Y);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                if (isDraw) {
                    float dx = Math.abs(X - mX);
                    float dy = Math.abs(Y - mY);
                    // An absolute value is never negative, so every move adds a segment.
                    if (dx >= 0 || dy >= 0) {
                        drawPath.quadTo(mX, mY, (X + mX) / 2, (Y + mY) / 2);
                        mX = X;
                        mY = Y;
                    }
                }

                break;
            }
            case MotionEvent.ACTION_UP: {

                try {
                    if (isDraw) {
                        activity.mediaPlayer.playColorRandomSound();
                        // Ends the curve at the last touch point, since each quad segment only
                        // reached a midpoint.
                        drawPath.lineTo(mX, mY);

                        drawCanvas.drawPath(drawPath, drawPaint);

                        if(ImageEditorActivity.ispatternClicked)
                        {
                            // The stroke keeps the global color, size and pattern at release, so
                            // later changes don't restyle it.
                            paths.add(new PathPoints(drawPath, MyConstant.DRAW_COLOR, MyConstant.BRUSH_SIZE, true, ImageEditorActivity.pattern));

                        }
                        else
                        {
                            paths.add(new PathPoints(drawPath, MyConstant.DRAW_COLOR, MyConstant.BRUSH_SIZE, false, null));

                        }
                        // A fresh Path is needed because the saved PathPoints keeps the old
                        // object, and reusing it would change the saved stroke.
                        drawPath = new Path();
                        drawPath.reset();
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Drawing mode comes back on after a release once no stickers remain.
                if (mStickers.isEmpty()) {
                    isDraw = true;
                }
                break;
            }
            default:
                // Actions other than down, move and up, including cancel, are not consumed and do
                // not redraw.
                return false;
        }

        invalidate();
        return true;
    }



    public void setPathColor(int color)
    {
        System.err.println("color cliked inside color");

        // Clears any pattern shader so the color alone is used.
        drawPaint.setShader(null);
        drawPaint.setColor(color);

    }

    public void setPattern(String pattern)
    {
        System.err.println("color cliked inside pattern");
        invalidate();
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                getResources().getIdentifier(pattern, "drawable", activity.getPackageName()));
        BitmapShader mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // White leaves the tiled pattern's own colors shown through the shader.
        drawPaint.setColor(Color.WHITE);
        drawPaint.setShader(mBitmapShader);
    }


    public void setTexture(String textureName) {

        try {
            // An empty name removes the overlay instead of loading one.
            if (!textureName.equals("")) {

                Bitmap bitmapTexture = BitmapFactory.decodeResource(this.getResources(),
                        getResources().getIdentifier(textureName, "drawable", activity.getPackageName()));
                textureBitmap = Bitmap.createScaledBitmap(bitmapTexture, getWidth(), getHeight(), false);
            } else {
                textureBitmap = null;
            }
            // Loading or clearing a texture switches touches to sticker hit-testing.
            isDraw = false;


            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startNew() {
        // Clears the strokes, background image and stroke bitmap; stickers and texture stay.
        cleanUp();
        kidBitmap = null;
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }
}
