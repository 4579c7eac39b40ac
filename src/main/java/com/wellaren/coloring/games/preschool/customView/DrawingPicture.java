/*
 * A colouring canvas view that keeps the child's work in an offscreen bitmap (canvasBitmap, drawn
 * through drawCanvas) and, on every redraw, layers it under the outline image, an optional texture
 * and any stickers. Touches either build a smoothed stroke path that is committed to the bitmap on
 * release, run a flood fill from the release point, or, when isDraw is false, pick a sticker off
 * the view and hand it to a listener. Sizes, pixel buffers, tool choice, brush and eraser settings
 * are shared through static fields of MyConstant and DrawActivity, so the activity and this view
 * read and write the same state. onSizeChanged must allocate the bitmap and pixel arrays before
 * dispatchDraw or a touch can use them; dispatchDraw calls it itself when drawCanvas is still
 * null.
 */
package com.wellaren.coloring.games.preschool.customView;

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
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.QueueLinearFloodFiller;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SharedPreference;
import com.wellaren.coloring.games.preschool.coloring.DrawActivity;
import com.wellaren.coloring.games.preschool.customSticker.StickerNew;
import com.wellaren.coloring.games.preschool.imageEditor.DrawingPicture_ImgEdit;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;

public class DrawingPicture extends View {
    /**
     * When true, touches draw or fill; when false (set by setTexture), a touch down picks the
     * topmost sticker under the finger instead.
     */
    public boolean isDraw = true;
    public boolean isFirstTime = true;
    public Bitmap canvasBitmap;
    public Bitmap kidBitmap;
    public boolean kidBitmapDrawn;// 检查是否已添加 Kid Bitmap Image 到 canvas
    /**
     * Set after every committed stroke so the outline is painted back into drawCanvas over the new
     * colour before the next fill, keeping the outline as a fill boundary.
     */
    public boolean kidBitmapNeedDrawn;
    /**
     * Redraw counter cycling 1..99 then 0; the eraser sound plays when it is 0, 30, 60 or 90.
     */
    public int gapPlaySound = 0;
    private Paint drawPaint;
    private Paint circlePaint;
    private Paint linePaint;
    private Path drawPath;
    private Paint canvasPaint;
    private Canvas drawCanvas;
    private DrawingPicture drawingPicture;
    private DrawActivity activity;

    /**
     * True while a stroke is in progress, which is when dispatchDraw shows the eraser ring.
     */
    private boolean drawEraser;

    private float mX, mY; // 记录坐标位置

    private Bitmap textureBitmap = null;

    private ArrayList<StickerNew> mStickers = new ArrayList<StickerNew>();
    private DrawingPicture_ImgEdit.OnStickerTouchListener onStickerTouchListener;
    /**
     * Reused for every sticker on every frame to avoid allocating during drawing.
     */
    Matrix stickerMatrix = new Matrix();

    // 屏幕是否可以绘画
    boolean touchBlocked;
    /**
     * Stays false for the first 500 ms; onTouchEvent returns it, so a gesture started before then
     * does not receive its later events.
     */
    private boolean startDraw = false;
    /**
     * Decides whether a bottom strip of the canvas is reserved below a black divider line.
     */
    boolean isBought;

    /**
     * Area the outline image is stretched into; shorter than the canvas when isBought is false.
     */
    public RectF imgRect = new RectF();
    RectF canvasRect = new RectF();
    /**
     * The context is cast to DrawActivity, so this view can only be inflated inside that activity.
     */
    public DrawingPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (DrawActivity) context;
        drawingPicture = this;
        drawEraser = false;
        touchBlocked = false;
        startDraw = false;
        isFirstTime = true;
        if(SharedPreference.getBuyChoise(getContext())==0)
        {
            isBought = false;
        }
        else
        {
            isBought = true;
        }

        setupDrawing();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startDraw = true;
            }
        }, 500);
    }

    // 设置默认画笔尺寸
    private void setDefaultBrushSize() {
        // The static value is also written because onTouchEvent reapplies MyConstant.BRUSH_SIZE on
        // each touch down.
        MyConstant.BRUSH_SIZE = 20;
        drawPaint.setStrokeWidth(20);
    }

    private void setPointOfSparkImage(float x, float y) {
        // The static image view is moved to the release point so the particle bursts in
        // startOneShotParticle start from there.
        DrawActivity.iv.setX(x);
        DrawActivity.iv.setY(y);
    }

    private void setupDrawing() {
        // 获取画笔对象的绘画路径对象
        drawPath = new Path();
        // 设置画笔
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds sharp path corners with a 10 px radius so fast finger turns do not leave spikes.
        drawPaint.setPathEffect(new CornerPathEffect(10));
        // Dithering for stretching canvasBitmap, the outline and the texture onto the screen.
        canvasPaint = new Paint(Paint.DITHER_FLAG);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.BLACK);

        // Black 5 px paint used only for the divider line in dispatchDraw.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(5);


        setDefaultBrushSize();
    }

    /**
     * A drawable id of 0 adds nothing; otherwise the sticker is scaled to a size by size square
     * and placed with its top left at point.
     */
    public void addNewSticker(int drawable, float rotation, int size, Point point) {
        if (drawable != 0) {
            Log.d("dsds", "drawable: "+drawable);
            Log.d("dsds", "rotation: "+rotation);
            Log.d("dsds", "size: "+size);
            Log.d("dsds", "point.x: "+point.x);

            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), drawable);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
            // The full-size decode is no longer needed once it has been scaled. At its own size
            // the scaled bitmap is the decode itself, which the sticker keeps.
            if (scaledBitmap != bitmap)
                bitmap.recycle();

            StickerNew sticker = new StickerNew(drawable, point, size);
            sticker.setRotation(rotation);
            sticker.setBitmap(scaledBitmap);
            mStickers.add(sticker);
            Log.d("dsds", "size: "+mStickers.size());
            mStickers.size();
            invalidate();
        }
    }

    public void addOnStickerTouchListener(DrawingPicture_ImgEdit.OnStickerTouchListener listener) {
        this.onStickerTouchListener = listener;
    }

    // Canvas方法
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Fills the screen white first, so areas outside canvasRect show white.
        canvas.drawColor(Color.WHITE);
        if (drawCanvas == null) {
            // Lazily creates the offscreen bitmap when the first draw comes before any size
            // callback.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getWidth());
        }
        if(isBought)
        {
            imgRect.set(0, 0, MyConstant.drawWidth, MyConstant.drawHeight);
        }
        else
        {
            // Example: drawHeight 1270 gives round(100.0) = 100, so the image area is 1170 px tall
            // and the divider sits at y = 1170.
            imgRect.set(0, 0, MyConstant.drawWidth, MyConstant.drawHeight-Math.round(MyConstant.drawHeight/12.7f));
        }
        gapPlaySound++;
        if (gapPlaySound == 100) {
            gapPlaySound = 0;
        }

        canvas.save();

        // Paints the stroke still in progress into the offscreen bitmap each frame, so the user
        // sees it grow before ACTION_UP commits it.
        drawCanvas.drawPath(drawPath, drawPaint);// 获取到绘画的路径，放在空白画布上

        canvasRect.set(0, 0, MyConstant.drawWidth, MyConstant.drawHeight);

        canvas.drawBitmap(canvasBitmap, null, canvasRect, canvasPaint); // 在 canvas 上绘制 canvasBitmap

        if(!isBought)
        {
            canvas.drawLine(0, MyConstant.drawHeight-Math.round(MyConstant.drawHeight/12.7f), MyConstant.drawWidth, MyConstant.drawHeight-Math.round(MyConstant.drawHeight/12.7f), linePaint);
            // Drawn into drawCanvas as well so the black line is part of the stored picture; a
            // bucket tap on it is then rejected by the black-pixel check in ACTION_UP.
            drawCanvas.drawLine(0, MyConstant.drawHeight-Math.round(MyConstant.drawHeight/12.7f), MyConstant.drawWidth, MyConstant.drawHeight-Math.round(MyConstant.drawHeight/12.7f), linePaint);
        }
        // Eraser feedback: a black disc with a white disc of 90 % radius on top leaves a thin ring
        // at the finger.
        if (MyConstant.SELECTED_TOOL == 2 && drawEraser) {
            if (gapPlaySound % 30 == 0)// 如果当前是“橡皮擦”工具 设置音效并在控件上动态显示“橡皮擦”
                activity.mediaPlayer.playSound(R.raw.eraser);
            drawPaint.setShader(null);
            circlePaint.setColor(Color.BLACK);
            canvas.drawCircle(MyConstant.eraseX, MyConstant.eraseY, MyConstant.eraseR, circlePaint);
            circlePaint.setColor(Color.WHITE);
            canvas.drawCircle(MyConstant.eraseX, MyConstant.eraseY, (float) (0.9 * MyConstant.eraseR), circlePaint);
        }

        // The outline is drawn over the painted layer so black lines stay visible whatever colour
        // is under them.
        if (kidBitmap != null) {
            canvas.drawBitmap(kidBitmap, null, imgRect, canvasPaint); // 在 canvas 的缓存区里绘制 图片
        }

        if (textureBitmap != null) {
            canvas.drawBitmap(textureBitmap, null, canvasRect, canvasPaint); // 在 canvas 的缓存区里绘制 文理图案
        }

        // Stickers are drawn in list order, so later ones lie on top; ACTION_DOWN searches from
        // the end to pick the topmost.
        for (int i = 0; i < mStickers.size(); i++) {
            StickerNew sticker = mStickers.get(i);
            Point point = sticker.point;
            stickerMatrix.setTranslate(point.x, point.y);
            // Rotates about the sticker centre; size 100 at (50, 80) turns around (100, 130). size
            // / 2 is integer division.
            stickerMatrix.postRotate(sticker.rotation,
                    point.x + sticker.size / 2,
                    point.y + sticker.size / 2);
            canvas.drawBitmap(sticker.bitmap, stickerMatrix,
                    sticker.paint);
        }

        // On the first full draw the outline is copied into drawCanvas so fills see it, and the
        // resulting pixels are snapshot.
        if (isFirstTime) {
            if (drawCanvas == null)
                onSizeChanged(getWidth(), getHeight(), getWidth(), getWidth());
            else {
                // Skipped when there is no image (a blank page), or when it was already drawn and
                // no redraw is pending.
                if (kidBitmap == null || (kidBitmapDrawn && !kidBitmapNeedDrawn)) {

                } else {
                    System.err.println("ooo::" + drawCanvas + "--" +
                            kidBitmap + "---" + canvasPaint);
                    drawCanvas.drawBitmap(kidBitmap, null, imgRect, canvasPaint); // 动态在缓存中绘制 kidbitmap
                    kidBitmapDrawn = true;
                    kidBitmapNeedDrawn = false;
                }
                Log.d("dsds", "called");
                isFirstTime = false;
                // Keeps a copy of the starting picture in MyConstant.expPixels, taken after the
                // outline has been added.
                canvasBitmap.getPixels(MyConstant.expPixels, 0, MyConstant.drawWidth, 0, 0,
                        MyConstant.drawWidth, MyConstant.drawHeight);
            }
        }
        canvas.restore();
        super.dispatchDraw(canvas);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        MyConstant.onSizeCalled++;
        // The counter lives in MyConstant, so setup runs only when it was 0 before this call;
        // later size changes keep the existing bitmap and arrays.
        if (MyConstant.onSizeCalled < 2) {
            if (MyConstant.drawWidth == 0 || MyConstant.drawHeight == 0) {
                MyConstant.drawWidth = 700;
                MyConstant.drawHeight = 700;
            }
            MyConstant.drawWidth = w;
            MyConstant.drawHeight = h;

            if (canvasBitmap == null || drawCanvas == null) {
                canvasBitmap = Bitmap.createBitmap(MyConstant.drawWidth, MyConstant.drawHeight, Bitmap.Config.ARGB_8888);
                drawCanvas = new Canvas(canvasBitmap);
                drawCanvas.drawColor(Color.WHITE);
            }

            // One int per pixel, row-major; a 1080 by 1500 view gives 1,620,000 entries per array.
            MyConstant.pixels = new int[MyConstant.drawWidth * MyConstant.drawHeight];
            MyConstant.expPixels = new int[MyConstant.drawWidth * MyConstant.drawHeight];
            System.err.println("   MyConstant.pixels:" + MyConstant.pixels.length);
            // Lets the activity load its picture once the canvas and buffers exist.
            DrawActivity.getDrawActivity().insertBitmap();
        }
    }

    public void onStickerTouched(int drawable, int size, Point point, float rotation) {
        if (onStickerTouchListener != null) {
            onStickerTouchListener.onStickerTouched(drawable, size, point, rotation);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Multi-touch events are ignored but still answered with startDraw.
        if (!touchBlocked && motionEvent.getPointerCount() == 1) {
            float touchX = motionEvent.getX(); // 获取相对于控件左端所在的坐标X
            float touchY = motionEvent.getY(); // 获取相对于控件上端所在的坐标Y

            // The eraser ring drawn in dispatchDraw follows the finger through these shared
            // coordinates.
            MyConstant.eraseX = touchX;
            MyConstant.eraseY = touchY;

            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mX = motionEvent.getX();
                    mY = motionEvent.getY();
                    if (!isDraw) {
                        // Only the first hit from the top is taken; it is removed from this view
                        // after its data goes to the listener.
                        for (int i = mStickers.size() - 1; i >= 0; i--) {
                            if (mStickers.get(i)
                                    .contains((int) touchX, (int) touchY)) {
                                StickerNew sticker = mStickers.get(i);
                                onStickerTouched(sticker.drawable, sticker.size, sticker.point, sticker.rotation);
                                mStickers.remove(i);
                                break;
                            }
                        }
                    }

                    if (isDraw) {
                        // Tool 0 is the bucket, which works on release only, so no path is
                        // started.
                        if (MyConstant.SELECTED_TOOL != 0) {
                            drawPaint.setStrokeWidth(MyConstant.BRUSH_SIZE);
                            // The eraser paints white at MyConstant.ERASER_WIDTH; a pattern keeps
                            // the shader set by setPattern and uses white only as the paint
                            // colour.
                            if (MyConstant.SELECTED_TOOL == 2 || DrawActivity.ispatternClicked) {
                                if (MyConstant.SELECTED_TOOL == 2) {
                                    drawPaint.setShader(null);
                                    drawPaint.setColor(Color.WHITE);
                                    drawPaint.setStrokeWidth(MyConstant.ERASER_WIDTH);
                                } else {
                                    drawPaint.setColor(Color.WHITE);
                                }
                            } else {
                                setPathColor(MyConstant.DRAW_COLOR);
                            }
                            drawPath.moveTo(touchX, touchY);
                            // A zero-length segment makes a single tap leave a round dot.
                            drawPath.lineTo(touchX, touchY);
                            drawEraser = true;
                        }
                    }

                    activity.closePickerIfOpen(true);
                    break;


                case MotionEvent.ACTION_MOVE:
                    if (isDraw && MyConstant.SELECTED_TOOL != 0) {
                        float dx = Math.abs(touchX - mX);
                        float dy = Math.abs(touchY - mY);
                        // 可以扩大这个范围
                        if (dx >= 0 || dy >= 0) {
                            // Curves toward the midpoint using the previous point as control: from
                            // (10, 10) to a touch at (20, 30) the segment ends at (15, 20).
                            drawPath.quadTo(mX, mY, (touchX + mX) / 2, (touchY + mY) / 2);
                            mX = touchX;
                            mY = touchY;
                        }
                    }
                    break;


                case MotionEvent.ACTION_UP:
                    // The sparkle and sound play on every release, whatever the tool.
                    setPointOfSparkImage(mX, mY);
                    activity.mediaPlayer.playColorRandomSound();
                    startOneShotParticle(DrawActivity.iv);
                    if (isDraw) {
                        if (MyConstant.SELECTED_TOOL == 0)// 填充工具：对点击区域进行填充
                        {
                            // Puts the outline into the bitmap first if it is missing or a stroke
                            // has covered it, so the fill stops at its lines.
                            if (kidBitmap != null && (!kidBitmapDrawn || kidBitmapNeedDrawn)) {
                                System.err.println("ooo::" + drawCanvas + "--" +
                                        kidBitmap + "---" + canvasPaint);
                                drawCanvas.drawBitmap(kidBitmap, null, imgRect, canvasPaint); // 动态在缓存中绘制 kidbitmap
                                kidBitmapDrawn = true;
                                kidBitmapNeedDrawn = false;
                            }

                            // The fill's result reaches the bitmap only by the copy back from
                            // MyConstant.pixels after floodFill.
                            canvasBitmap.getPixels(MyConstant.pixels, 0, MyConstant.drawWidth, 0, 0,
                                    MyConstant.drawWidth, MyConstant.drawHeight);

                            // mX and mY hold the last down or move point, which is where the fill
                            // starts.
                            int pixel = canvasBitmap.getPixel((int) mX, (int) mY);

                            int redValue = Color.red(pixel);
                            int blueValue = Color.blue(pixel);
                            int greenValue = Color.green(pixel);

                            // The test holds only for pure black (r = g = b = 0), so tapping an
                            // outline line fills nothing and drops the rest of the event; alpha is
                            // not checked.
                            if (redValue < 255 && redValue == greenValue && redValue == blueValue && redValue <= 0)
                                return false;

                            invalidate();
                            QueueLinearFloodFiller filler;
                            // White areas are replaced with the current colour; tolerance 60 also
                            // lets near-white anti-aliased edge pixels fill.
                            filler = new QueueLinearFloodFiller(Color.WHITE, MyConstant.DRAW_COLOR);
                            filler.setTolerance(60);
                            filler.floodFill((int) mX, (int) mY);

                            canvasBitmap.setPixels(MyConstant.pixels, 0, MyConstant.drawWidth, 0, 0,
                                    MyConstant.drawWidth, MyConstant.drawHeight);
                        } else {
                            kidBitmapNeedDrawn = true;
                            // Finishes the stroke at the last sampled point before committing it
                            // to the bitmap.
                            drawPath.lineTo(mX, mY);
                            drawCanvas.drawPath(drawPath, drawPaint);// 将获取到的路径绘制到画布上
                            // Emptied so dispatchDraw stops redrawing the committed stroke.
                            drawPath.reset();
                            drawEraser = false;
                        }
                        // On a blank page with a texture and no stickers, the first release drops
                        // texture mode and restores normal colour drawing.
                        if (kidBitmap == null && mStickers.isEmpty() && activity.useTexture) {
                            activity.useTexture = false;
                            isDraw = true;
                            MyConstant.TYPE_FILL = 0;
                            activity.setBottomColorLayout(activity.getFillTypeDate(0));
                            activity.setDefaultColor();
                            DrawActivity.ispatternClicked = false;
                        }

                    } else if (mStickers.isEmpty() && activity.useTexture) {
                        activity.useTexture = false;
                        isDraw = true;
                        MyConstant.TYPE_FILL = 0;
                        activity.setBottomColorLayout(activity.getFillTypeDate(0));
                        activity.setDefaultColor();
                        DrawActivity.ispatternClicked = false;
                    }
                    break;

                default:
                    return false;
            }
            invalidate();

        }
        // Returning false during the start-up delay means the view does not receive the rest of
        // that gesture.
        return startDraw;
    }

    /**
     * 需要再一次把图片显示
     */
    public void setKidsImage() {
        // Clears the painted layer to white and marks the outline as not yet drawn; the next
        // first-time draw or fill puts it back.
        invalidate();
        if (canvasBitmap != null) {
            canvasBitmap.eraseColor(Color.WHITE);
        } else
            onSizeChanged(MyConstant.drawWidth, MyConstant.drawHeight, MyConstant.drawWidth, MyConstant.drawHeight);
        kidBitmapDrawn = false;
    }

    public void setPathColor(int newColor) {
        System.err.println("color cliked inside color");
        // A plain colour replaces the pattern, for the bucket too.
        MyConstant.selectedPatternBitmap = null;
        drawPaint.setShader(null);
        drawPaint.setColor(newColor);
    }

    public void setPattern(String name) {
        try {
            System.err.println("color cliked inside pattern");
            invalidate();
            // The drawable is looked up by name; any failure is printed, and if it happens before
            // the shader is set the paint is left as it was.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    getResources().getIdentifier(name, "drawable", activity.getPackageName()));

            BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // With a shader set the paint's colour does not show; the tiled pattern is what gets
            // drawn.
            drawPaint.setColor(Color.WHITE);
            drawPaint.setShader(shader);

            MyConstant.PP_WIDTH = bmp.getWidth();
            MyConstant.PP_HEIGHT = bmp.getHeight();

            // The previous pattern copy is recycled before being replaced.
            if (MyConstant.selectedPatternBitmap != null) {
                MyConstant.selectedPatternBitmap.recycle();
                MyConstant.selectedPatternBitmap = null;
            }

            MyConstant.selectedPatternBitmap = Bitmap.createScaledBitmap(bmp, MyConstant.PP_WIDTH,
                    MyConstant.PP_HEIGHT, false);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * @param texture_name 底纹名称
     */
    public void setTexture(String texture_name) {
        try {
            // An empty name removes the texture; otherwise the drawable is stretched to the view's
            // current size.
            if (!texture_name.equals("")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(texture_name, "drawable", activity.getPackageName()));
                bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(),
                        false);
                textureBitmap = bitmap;

            } else {
                textureBitmap = null;
            }
            // Texture mode turns touches into sticker picking until ACTION_UP switches back to
            // drawing.
            isDraw = false;
            invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void startNew() {
        try {
            isDraw = true;
            isFirstTime = true;

            drawPath = new Path();
            // CLEAR empties the bitmap to transparent; setKidsImage then fills it white, and
            // isFirstTime makes the next draw restore the outline.
            drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mStickers.clear(); // 所有贴纸置空
            textureBitmap = null;
            MyConstant.TYPE_FILL = 0;
            activity.setBottomColorLayout(activity.getFillTypeDate(0));
            activity.setDefaultColor();
            DrawActivity.ispatternClicked = false;
            setKidsImage();
            invalidate();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void startOneShotParticle(View approachingView) {
        // Five bursts of up to five particles each, with lifetimes of 200 to 400 ms and different
        // speeds, emitted from the view's position.
        new ParticleSystem(activity, 5, R.drawable.spark_bluedot, 200).setSpeedRange(0.45f, 0.75f).oneShot(approachingView, 4);
        new ParticleSystem(activity, 5, R.drawable.effect_star1, 300).setSpeedRange(0.35f, 0.7f).oneShot(approachingView, 3);
        new ParticleSystem(activity, 5, R.drawable.effect_star2, 400).setSpeedRange(0.3f, 0.68f).oneShot(approachingView, 2);
        new ParticleSystem(activity, 5, R.drawable.effect_star3, 250).setSpeedRange(0.42f, 0.6f).oneShot(approachingView, 4);
        new ParticleSystem(activity, 5, R.drawable.spark_yellowdot, 350).setSpeedRange(0.37f, 0.65f).oneShot(approachingView, 3);
    }

    /**
     * Callback shape for a picked sticker; the listener field above is typed by the
     * DrawingPicture_ImgEdit interface, which has the same method.
     */
    public interface OnStickerTouchListener {
        public void onStickerTouched(int drawable, int size, Point point, float rotation);
    }
}
