/*
 * A touch drawing view on a black background. Each gesture builds a stroke, and how it is built
 * depends on DRAW_TYPE: either one smoothed Path (drawPath) or a list of DrawPoints, which some
 * types pair with per-segment Paths. On ACTION_UP the stroke is committed as a DrawPath to
 * drawnPaths. onDraw repaints everything each frame: the optional page bitmap fitted to the view,
 * every committed stroke in commit order, then the unfinished stroke. Colour, brush size, glow
 * radius and tool selection are read from and written to static fields on MyConstant, so other
 * screens share them. setDRAW_TYPE, setShapeType and setShapeImg should be set before a gesture
 * starts, since every event and frame reads them.
 */
package com.wellaren.coloring.games.preschool.glowDoodle;

import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.pojo.DrawPath;
import com.wellaren.coloring.games.preschool.pojo.DrawPoint;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DrawingPictureGlow2 extends View {
    /**
     * Random index into mColoursList, chosen on ACTION_DOWN while rainbow colour is selected and
     * returned by getColorIndex.
     */
    int rainbowColorIndex;
    /**
     * Per-segment Paths of the stroke in progress, kept parallel to currentPoints for types 3 and
     * 4; null between strokes.
     */
    ArrayList<Path> currentPaths;
    /**
     * Points of the stroke in progress for the point-based types (3, 4, 6, 7); null between
     * strokes, recreated on the first event after strokeFinished.
     */
    ArrayList<DrawPoint> currentPoints;
    private List<Integer> mColoursList;
    private int mCurrentColorIndex = 0;
    /**
     * Twelve resource colours that the per-segment types cycle through, restarting at index 0 for
     * each stroke drawn.
     */
    int[] rainbowPalette;
    public int gapPlaySound = 0;
    private final Paint mPaintLazer;
    private final Paint mPaintLazerRainBow;
    private final Paint mPaintMain;
    private final Paint drawPaintGlow;
    private Paint drawPaint, canvasPaint;
    /**
     * Stroke kind, 0 to 8, that selects how touches are recorded and how the unfinished stroke is
     * painted.
     */
    private int DRAW_TYPE;
    /**
     * Last touch position, updated on ACTION_DOWN and ACTION_MOVE and read by changePosition and
     * isItOkToDraw.
     */
    private float mX, mY;
    private Paint circlePaint;
    /**
     * Scratch path reused by drawShape for every outline to avoid allocating per point; reset
     * before each use.
     */
    Path shapePath = new Path();
    int shapeType = 0;
    /**
     * A tenth of the screen width (1080 px gives 108), passed as the third DrawPoint argument for
     * shape points.
     */
    int pointSpacing = 0;
    private int width = 0;
    private int height = 0;
    /**
     * Minimum spacing for drawable stamps: a twelfth of the view width, so 1080 px gives 90.
     */
    private int border = 0;
    /**
     * Size class 0 to 3, re-rolled on every down and move event, that stamp points created by
     * changePosition carry.
     */
    private int randomSizeType = 0;
    private Random random = new Random();
    /**
     * True between gestures; the next touch event clears it and starts fresh point and path lists.
     */
    boolean strokeFinished = true;
    /**
     * Committed strokes, oldest first; drawing order follows list order, so later strokes paint
     * over earlier ones.
     */
    ArrayList<DrawPath> drawnPaths = new ArrayList<>();
    /**
     * Counts of committed type-3 and type-4 strokes, kept in step with drawnPaths by commit,
     * trimming and undo.
     */
    int rainbowStrokeCount = 0, rainbowGlowStrokeCount = 0;
    int shapeCount = 0;
    /**
     * Host activity; the constructor casts the Context, so this view can only be inflated inside
     * DrawActivityGlow2.
     */
    DrawActivityGlow2 activity;
    /**
     * Drawable stamped for type 7; committed strokes receive this reference and the live stroke
     * tints and draws it directly.
     */
    private Drawable shapeImg;
    /** The glow page shown under the strokes, or null for a blank page. */
    Bitmap page;
    /**
     * Destination rectangle for the page bitmap, recomputed every frame rather than allocated.
     */
    private final RectF pageRect = new RectF();


    /**
     * Sizes come from the screen, not the view, until onDraw overwrites width and height with the
     * view's own size. The four final paints must exist before setupDrawing configures them.
     */
    public DrawingPictureGlow2(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (DrawActivityGlow2) context;
        shapeImg = ContextCompat.getDrawable(getContext(), R.drawable.bubble_img);
        height = DisplayManager.getScreenHeight(activity);
        width = DisplayManager.getScreenWidth(activity);
        // For example, a 1080 px wide screen gives a spacing of 108.
        pointSpacing = width / 10;

        rainbowPalette = new int[]{
                getResources().getColor(R.color.col1), getResources().getColor(R.color.col2), getResources().getColor(R.color.col3), getResources().getColor(R.color.col4),
                getResources().getColor(R.color.col5), getResources().getColor(R.color.col6), getResources().getColor(R.color.col7), getResources().getColor(R.color.col8), getResources().getColor(R.color.col9),
                getResources().getColor(R.color.col10), getResources().getColor(R.color.col11), getResources().getColor(R.color.col12)};
        mPaintLazer = new Paint();
        mPaintLazerRainBow = new Paint();
        mPaintMain = new Paint();
        drawPaintGlow = new Paint();
        setupDrawing();

    }

    /**
     * Offscreen bitmap and canvas, created only on the first onSizeChanged call; onDraw paints to
     * the view canvas, not to these.
     */
    public Bitmap canvasBitmap;
    public Canvas drawCanvas;

    // Trims the current stroke and drops the oldest rainbow/glow/shape strokes once there are too many
    private void checkExtraDrawing() {


        // After ACTION_UP the lists are null, so only the count caps apply then.
        if (currentPoints != null && currentPaths != null) {
            if (!drawnPaths.isEmpty() && !currentPaths.isEmpty()) {
                if (currentPoints.size() > width / 2) {
                    currentPoints.remove(0);
                    currentPaths.remove(0);
                }
            }
        }
        if (rainbowStrokeCount > 20) {
            removeExtraRainBow();
        }
        if (rainbowGlowStrokeCount > 15) {
            removeExtraRainBowGlow();
        }
        if (shapeCount > 15) {
            removeExtraShape();
        }

    }

    /**
     * The result is always rainbowColorIndex, which onTouchEvent sets to a random value below the
     * list size just before calling, so the index stays in range.
     */
    private int getColorIndex() {
        int numberOfColors = mColoursList.size();
        System.err.println("sizeee ::" + numberOfColors + "--" + rainbowColorIndex);
        if (mCurrentColorIndex == numberOfColors) {
            mCurrentColorIndex = 0;// Reset back to first color
        }
        mCurrentColorIndex = rainbowColorIndex;
        return mCurrentColorIndex;
    }

    /**
     * Eight colours in shuffled order, so each constructed view gets a different sequence.
     */
    private List<Integer> initRainbowColors() {
        List<Integer> rainbowColors = new ArrayList<>();
        rainbowColors.add(Color.RED);
        rainbowColors.add(Color.GREEN);
        rainbowColors.add(Color.BLUE);
        rainbowColors.add(Color.YELLOW);
        rainbowColors.add(Color.MAGENTA);
        rainbowColors.add(Color.CYAN);
        rainbowColors.add(getResources().getColor(R.color.pink));
        rainbowColors.add(getResources().getColor(R.color.orange));
        Collections.shuffle(rainbowColors);
        return rainbowColors;
    }

    /**
     * Scans from the front, so the oldest type-3 stroke is the one removed; stops after one. If
     * none is found the count is left as is.
     */
    private void removeExtraRainBow() {
        for (int i = 0; i < drawnPaths.size(); i++) {
            if (drawnPaths.get(i).getType() == 3) {
                drawnPaths.remove(i);
                rainbowStrokeCount--;
                return;
            }
        }
    }

    /**
     * Same as removeExtraRainBow but for type 4, the strokes that get the white overlay line.
     */
    private void removeExtraRainBowGlow() {
        for (int i = 0; i < drawnPaths.size(); i++) {
            if (drawnPaths.get(i).getType() == 4) {
                drawnPaths.remove(i);
                rainbowGlowStrokeCount--;
                return;
            }
        }
    }

    /**
     * Removes the oldest type-6 shape stroke and lowers shapeCount.
     */
    private void removeExtraShape() {
        for (int i = 0; i < drawnPaths.size(); i++) {
            if (drawnPaths.get(i).getType() == 6) {
                drawnPaths.remove(i);
                shapeCount--;
                return;
            }
        }
    }

    /**
     * Applies the global BRUSH_SIZE to every stroke paint, with the thin overlay paints at a third
     * of it: 20 gives 6.67.
     */
    private void setBrushSize() {
        mPaintMain.setStrokeWidth(MyConstant.BRUSH_SIZE);
        mPaintLazer.setStrokeWidth(MyConstant.BRUSH_SIZE / 3.0f);
        mPaintLazerRainBow.setStrokeWidth(MyConstant.BRUSH_SIZE / 3.0f);
        drawPaint.setStrokeWidth(MyConstant.BRUSH_SIZE);
        drawPaintGlow.setStrokeWidth(MyConstant.BRUSH_SIZE);
    }

    private Path drawPathRainBow;
    private Path drawPath;

    /**
     * Called once from the constructor. mPaintMain and drawPaintGlow get identical soft, blurred,
     * rounded settings (blur 17, corner radius 100). The two overlay paints are white with almost
     * no blur. drawPaint is crisp with a small corner radius, and shapePaint draws 4 px outlines.
     */
    private void setupDrawing() {
        mColoursList = initRainbowColors();
        drawPath = new Path();
        drawPathRainBow = new Path();
        canvasPaint = new Paint(Paint.DITHER_FLAG);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.BLACK);

        mPaintMain.setAntiAlias(true);
        mPaintMain.setPathEffect(new CornerPathEffect(100));
        mPaintMain.setStyle(Paint.Style.STROKE);
        mPaintMain.setStrokeJoin(Paint.Join.ROUND);
        mPaintMain.setStrokeCap(Paint.Cap.ROUND);
        mPaintMain.setMaskFilter(new BlurMaskFilter(17, BlurMaskFilter.Blur.NORMAL));
        mPaintMain.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        drawPaintGlow.setAntiAlias(true);
        drawPaintGlow.setPathEffect(new CornerPathEffect(100));
        drawPaintGlow.setStyle(Paint.Style.STROKE);
        drawPaintGlow.setStrokeJoin(Paint.Join.ROUND);
        drawPaintGlow.setStrokeCap(Paint.Cap.ROUND);
        drawPaintGlow.setMaskFilter(new BlurMaskFilter(17, BlurMaskFilter.Blur.NORMAL));
        drawPaintGlow.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        mPaintLazer.setAntiAlias(true);
        mPaintLazer.setStyle(Paint.Style.STROKE);
        mPaintLazer.setStrokeJoin(Paint.Join.ROUND);
        mPaintLazer.setStrokeCap(Paint.Cap.ROUND);
        mPaintLazer.setColor(Color.WHITE);
        mPaintLazer.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
        mPaintLazer.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        mPaintLazerRainBow.setAntiAlias(true);
        mPaintLazerRainBow.setStyle(Paint.Style.STROKE);
        mPaintLazerRainBow.setStrokeJoin(Paint.Join.ROUND);
        mPaintLazerRainBow.setStrokeCap(Paint.Cap.ROUND);
        mPaintLazerRainBow.setColor(Color.WHITE);
        mPaintLazerRainBow.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
        mPaintLazerRainBow.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        // drawPaint and shapePaint are only created here, so setDefaultBrushSize must stay after
        // this point or it would dereference a null drawPaint.
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setPathEffect(new CornerPathEffect(10));

        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setStyle(Paint.Style.STROKE);
        shapePaint.setStrokeCap(Paint.Cap.ROUND);
        shapePaint.setStrokeWidth(4);


        setDefaultBrushSize();
    }

    /**
     * Resets the shared global BRUSH_SIZE to 20 for every screen that reads it, then pushes it
     * into the paints as setBrushSize does.
     */
    private void setDefaultBrushSize() {
        MyConstant.BRUSH_SIZE = 20;
        mPaintMain.setStrokeWidth(MyConstant.BRUSH_SIZE);
        mPaintLazer.setStrokeWidth(MyConstant.BRUSH_SIZE / 3.0f);
        mPaintLazerRainBow.setStrokeWidth(MyConstant.BRUSH_SIZE / 3.0f);
        drawPaint.setStrokeWidth(MyConstant.BRUSH_SIZE);
        drawPaintGlow.setStrokeWidth(MyConstant.BRUSH_SIZE);
    }

    /**
     * Adds one stamp point offset diagonally from the last touch, by width/60 or width/50 (18 or
     * 21 px at 1080 wide), with a random sign. The point carries the current size class and
     * drawable. currentPoints must already exist, which onTouchEvent ensures.
     */
    public void changePosition() {
        int gap = 0;
        switch (random.nextInt(2)) {
            case 0:
                gap = width / 60;
                break;
            case 1:
                gap = width / 50;
                break;
            case 2:
                gap = 0;
                break;
        }
        if (random.nextBoolean()) {
            currentPoints.add(new DrawPoint(mX + gap, mY + gap, randomSizeType, shapeImg));
        } else {
            currentPoints.add(new DrawPoint(mX - gap, mY - gap, randomSizeType, shapeImg));
        }
    }

    /**
     * Outlines shape number 0 to 10 centred on (x, y) with shapePaint, and draws nothing for other
     * numbers. sizeType acts as the size in pixels. Polygons put their vertices on a circle of
     * radius sizeType/2 (integer division), so 108 gives 54. Angles grow clockwise because screen
     * y points down, which is why 270 degrees puts a vertex straight above the centre.
     */
    public void drawShape(Canvas canvas, int shapeNo, float x, float y, int sizeType) {
        Log.d("TOUCH_TEST", "drawShape: " + shapeNo);
        int sizeRad = sizeType;

        switch (shapeNo) {
            case 0:
                // Radius is 0.6 of the size: 108 gives 64.8.
                canvas.drawCircle(x, y, sizeRad * 0.6f, shapePaint);
                break;
            case 1:
                // Half-side rounded from 0.6 of the size: 108 gives 65, so a 130 px square.
                sizeRad = Math.round(sizeRad * 0.6f);
                canvas.drawRect(x - sizeRad, y - sizeRad, x + sizeRad, y + sizeRad, shapePaint);
                break;
            case 2:
                sizeRad = Math.round(sizeRad * 0.6f);
                if (shapePath == null) {
                    shapePath = new Path();
                }
                shapePath.reset();
                // Base corners below the centre and apex above it, so the triangle points up.
                shapePath.moveTo(x - sizeRad, y + sizeRad);
                shapePath.lineTo(x, y - sizeRad);
                shapePath.lineTo(x + sizeRad, y + sizeRad);
                shapePath.close();
                canvas.drawPath(shapePath, shapePaint);
                break;
            case 3:

                if (shapePath == null) {
                    shapePath = new Path();
                }
                sizeRad = sizeRad / 2;
                shapePath.reset();
                //star shape // 5 points
                shapePath.moveTo((float) (x + sizeRad * cos(toRadians(198))), (float) (y + sizeRad * sin(toRadians(198))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(342))), (float) (y + sizeRad * sin(toRadians(342))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(126))), (float) (y + sizeRad * sin(toRadians(126))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(270))), (float) (y + sizeRad * sin(toRadians(270))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(54))), (float) (y + sizeRad * sin(toRadians(54))));

                shapePath.close();

                canvas.drawPath(shapePath, shapePaint);
                break;
            case 4:
                // Scaled by 0.6, rounded, then halved: 108 gives 65, then 32.
                sizeRad = Math.round(sizeRad * 0.6f);

                if (shapePath == null) {
                    shapePath = new Path();
                }
                sizeRad = sizeRad / 2;
                shapePath.reset();

                // Two closed five-point outlines through the centre, the second mirrored across
                // the vertical line through x, so the figure spans 3 times the halved size above
                // and below (96 px each way for 32).
                shapePath.moveTo(x, y);
                shapePath.lineTo(x - sizeRad, y + sizeRad);
                shapePath.lineTo(x - sizeRad, y + 3 * sizeRad);
                shapePath.lineTo(x + sizeRad, y - 3 * sizeRad);
                shapePath.lineTo(x + sizeRad, y - sizeRad);
                shapePath.close();

                shapePath.moveTo(x, y);
                shapePath.lineTo(x + sizeRad, y + sizeRad);
                shapePath.lineTo(x + sizeRad, y + 3 * sizeRad);
                shapePath.lineTo(x - sizeRad, y - 3 * sizeRad);
                shapePath.lineTo(x - sizeRad, y - sizeRad);
                shapePath.close();


                canvas.drawPath(shapePath, shapePaint);
                break;
            case 5:
                if (shapePath == null) {
                    shapePath = new Path();
                }
                sizeRad = sizeRad / 2;
                shapePath.reset();
                //triangle shape
                shapePath.moveTo((float) (x + sizeRad * cos(toRadians(270))), (float) (y + sizeRad * sin(toRadians(270))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(30))), (float) (y + sizeRad * sin(toRadians(30))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(150))), (float) (y + sizeRad * sin(toRadians(150))));
                shapePath.close();

                canvas.drawPath(shapePath, shapePaint);
                break;
            case 6:
                if (shapePath == null) {
                    shapePath = new Path();
                }
                sizeRad = sizeRad / 2;
                shapePath.reset();
                //pentagon shape
                shapePath.moveTo((float) (x + sizeRad * cos(toRadians(270))), (float) (y + sizeRad * sin(toRadians(270))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(342))), (float) (y + sizeRad * sin(toRadians(342))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(54))), (float) (y + sizeRad * sin(toRadians(54))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(126))), (float) (y + sizeRad * sin(toRadians(126))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(198))), (float) (y + sizeRad * sin(toRadians(198))));

                shapePath.close();

                canvas.drawPath(shapePath, shapePaint);
                break;
            case 7:
                if (shapePath == null) {
                    shapePath = new Path();
                }
                sizeRad = sizeRad / 2;
                shapePath.reset();
                //hexagon shape
                shapePath.moveTo((float) (x + sizeRad * cos(toRadians(0))), (float) (y + sizeRad * sin(toRadians(0))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(60))), (float) (y + sizeRad * sin(toRadians(60))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(120))), (float) (y + sizeRad * sin(toRadians(120))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(180))), (float) (y + sizeRad * sin(toRadians(180))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(240))), (float) (y + sizeRad * sin(toRadians(240))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(300))), (float) (y + sizeRad * sin(toRadians(300))));

                shapePath.close();

                canvas.drawPath(shapePath, shapePaint);
                break;
            case 8:
                if (shapePath == null) {
                    shapePath = new Path();
                }
                sizeRad = sizeRad / 2;
                shapePath.reset();

                //octagon shape
                shapePath.moveTo((float) (x + sizeRad * cos(toRadians(337.5))), (float) (y + sizeRad * sin(toRadians(337.5))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(22.5))), (float) (y + sizeRad * sin(toRadians(22.5))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(67.5))), (float) (y + sizeRad * sin(toRadians(67.5))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(112.5))), (float) (y + sizeRad * sin(toRadians(112.5))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(157.5))), (float) (y + sizeRad * sin(toRadians(157.5))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(202.5))), (float) (y + sizeRad * sin(toRadians(202.5))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(247.5))), (float) (y + sizeRad * sin(toRadians(247.5))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(292.5))), (float) (y + sizeRad * sin(toRadians(292.5))));
                shapePath.close();

                canvas.drawPath(shapePath, shapePaint);
                break;

            case 9:
                if (shapePath == null) {
                    shapePath = new Path();
                }
                sizeRad = sizeRad / 2;
                shapePath.reset();
                //nonagon shape
                shapePath.moveTo((float) (x + sizeRad * cos(toRadians(270))), (float) (y + sizeRad * sin(toRadians(270))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(310))), (float) (y + sizeRad * sin(toRadians(310))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(350))), (float) (y + sizeRad * sin(toRadians(350))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(30))), (float) (y + sizeRad * sin(toRadians(30))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(70))), (float) (y + sizeRad * sin(toRadians(70))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(110))), (float) (y + sizeRad * sin(toRadians(110))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(150))), (float) (y + sizeRad * sin(toRadians(150))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(190))), (float) (y + sizeRad * sin(toRadians(190))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(230))), (float) (y + sizeRad * sin(toRadians(230))));

                shapePath.close();

                canvas.drawPath(shapePath, shapePaint);
                break;
            case 10:
                if (shapePath == null) {
                    shapePath = new Path();
                }
                sizeRad = sizeRad / 2;
                shapePath.reset();
                //decagon shape
                shapePath.moveTo((float) (x + sizeRad * cos(toRadians(252))), (float) (y + sizeRad * sin(toRadians(252))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(288))), (float) (y + sizeRad * sin(toRadians(288))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(324))), (float) (y + sizeRad * sin(toRadians(324))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(0))), (float) (y + sizeRad * sin(toRadians(0))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(36))), (float) (y + sizeRad * sin(toRadians(36))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(72))), (float) (y + sizeRad * sin(toRadians(72))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(108))), (float) (y + sizeRad * sin(toRadians(108))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(144))), (float) (y + sizeRad * sin(toRadians(144))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(180))), (float) (y + sizeRad * sin(toRadians(180))));
                shapePath.lineTo((float) (x + sizeRad * cos(toRadians(216))), (float) (y + sizeRad * sin(toRadians(216))));

                shapePath.close();

                canvas.drawPath(shapePath, shapePaint);

                break;
        }

    }

    /**
     * Shared outline paint for drawShape; its colour is set per stroke before the shapes are
     * drawn.
     */
    Paint shapePaint;

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the view's real size, so stamp sizes and border follow the view rather than the
        // screen values set in the constructor.
        width = getWidth();
        height = getHeight();

        border = width / 12;
        canvas.drawColor(Color.BLACK);
        if (page != null) {
            // Fitted into the view and centred, keeping its proportions.
            float scale = Math.min((float) width / page.getWidth(), (float) height / page.getHeight());
            float left = (width - page.getWidth() * scale) / 2;
            float top = (height - page.getHeight() * scale) / 2;
            pageRect.set(left, top, left + page.getWidth() * scale, top + page.getHeight() * scale);
            canvas.drawBitmap(page, null, pageRect, null);
        }
        // The paints are shared across strokes, so colour and path effect are set again for each
        // stroke. The effect is rebuilt from the current global glow radius, so committed strokes
        // follow later radius changes.
        for (DrawPath stroke : drawnPaths) {
            drawPathRainBow.reset();
            setPathEffect(stroke.getType());
            mPaintMain.setColor(stroke.getColor());
            // Types 0, 1 and 2 draw a blurred body in the stroke colour and then the thin white
            // overlay, whose dots, dashes or rounding come from setPathEffect.
            if (stroke.getType() == 0) {
                canvas.drawPath(stroke.getPath(), mPaintMain);
                canvas.drawPath(stroke.getPath(), mPaintLazer);
            } else if (stroke.getType() == 2) {
                canvas.drawPath(stroke.getPath(), mPaintMain);
                canvas.drawPath(stroke.getPath(), mPaintLazer);
            } else if (stroke.getType() == 1) {
                canvas.drawPath(stroke.getPath(), mPaintMain);
                canvas.drawPath(stroke.getPath(), mPaintLazer);
            } else if (stroke.getType() == 7) {
                // Each point stamps the stroke's drawable, tinted with its colour via SRC_ATOP.
                // Its half-size is width/30, /16, /24 or /46 for size class 0 to 3 (36, 67, 45 or
                // 23 px at 1080). Other classes draw nothing.
                for (DrawPoint point : stroke.getDrawPoints()) {
                    Drawable drawable = stroke.getPicture();
                    drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(stroke.getColor(), BlendModeCompat.SRC_ATOP));

                    switch (point.getRandomSizeType()) {
                        case 0:
                            drawable.setBounds((int) point.getX() - width / 30, (int) point.getY() - width / 30, (int) (point.getX()) + width / 30, (int) (point.getY()) + width / 30);
                            drawable.draw(canvas);
                            break;
                        case 1:
                            drawable.setBounds((int) point.getX() - width / 16, (int) point.getY() - width / 16, (int) (point.getX()) + width / 16, (int) (point.getY()) + width / 16);
                            drawable.draw(canvas);
                            break;
                        case 2:
                            drawable.setBounds((int) point.getX() - width / 24, (int) point.getY() - width / 24, (int) (point.getX()) + width / 24, (int) (point.getY()) + width / 24);
                            drawable.draw(canvas);
                            break;
                        case 3:
                            drawable.setBounds((int) point.getX() - width / 46, (int) point.getY() - width / 46, (int) (point.getX()) + width / 46, (int) (point.getY()) + width / 46);
                            drawable.draw(canvas);
                            break;
                    }
                }
            } else if (stroke.getType() == 4) {
                // Each segment from point j-1 to point j gets the next palette colour, restarting
                // at 0 for every stroke; 14 points make 13 segments coloured 0 to 11 and then 0.
                // Segments without a matching stored path are skipped.
                int colorIndex = 0;
                for (int j = 1; j < stroke.getDrawPoints().size(); j++) {
                    DrawPoint point1 = stroke.getDrawPoints().get(j - 1);
                    DrawPoint point2 = stroke.getDrawPoints().get(j);
                    ArrayList<Path> segmentPaths = stroke.getPathList();
                    if (j < segmentPaths.size()) {
                        if (colorIndex >= rainbowPalette.length) {
                            colorIndex = 0;
                        }
                        drawPaintGlow.setColor(rainbowPalette[colorIndex++]);

                        drawPathRainBow.moveTo(point1.getX(), point1.getY());
                        drawPathRainBow.lineTo(point2.getX(), point2.getY());
                        // The stored segment path is built, drawn and reset within the frame, so
                        // it stays empty between frames and never accumulates repeated lines.
                        segmentPaths.get(j).moveTo(point1.getX(), point1.getY());
                        segmentPaths.get(j).lineTo(point2.getX(), point2.getY());
                        canvas.drawPath(segmentPaths.get(j), drawPaintGlow);
                        segmentPaths.get(j).reset();
                    }

                }
                // drawPathRainBow has collected every segment drawn above, and a single thin white
                // line is drawn along the whole stroke on top.
                canvas.drawPath(drawPathRainBow, mPaintLazerRainBow);

            } else if (stroke.getType() == 3) {
                // Same palette cycling as type 4, but with the crisp drawPaint and no white
                // overlay.
                int colorIndex = 0;
                for (int j = 1; j < stroke.getDrawPoints().size(); j++) {
                    DrawPoint point1 = stroke.getDrawPoints().get(j - 1);
                    DrawPoint point2 = stroke.getDrawPoints().get(j);
                    ArrayList<Path> segmentPaths = stroke.getPathList();
                    if (j < segmentPaths.size()) {
                        if (colorIndex >= rainbowPalette.length) {
                            colorIndex = 0;
                        }
                        drawPaint.setColor(rainbowPalette[colorIndex++]);
                        segmentPaths.get(j).moveTo(point1.getX(), point1.getY());
                        segmentPaths.get(j).lineTo(point2.getX(), point2.getY());
                        canvas.drawPath(segmentPaths.get(j), drawPaint);
                        segmentPaths.get(j).reset();
                    }
                }
            } else if (stroke.getType() == 6) {
                // Every recorded point gets the stroke's shape number, sized by that point's size
                // class.
                int shape = stroke.getShape();
                shapePaint.setColor(stroke.getColor());
                for (DrawPoint point : stroke.getDrawPoints()) {
                    drawShape(canvas, shape, point.getX(), point.getY(), point.getRandomSizeType());
                }


            } else if (stroke.getType() == 5) {
                // Types 5 and 8 draw a crisp line in the stored colour; type 8 strokes are
                // committed in black.
                drawPaint.setColor(stroke.getColor());
                canvas.drawPath(stroke.getPath(), drawPaint);

            } else if (stroke.getType() == 8) {
                drawPaint.setColor(stroke.getColor());
                canvas.drawPath(stroke.getPath(), drawPaint);

            }
        }

        // The unfinished stroke is drawn last, using DRAW_TYPE, the global DRAW_COLOR and the live
        // lists or path instead of stored values.
        if (!strokeFinished) {
            drawPathRainBow.reset();
            setPathEffect(DRAW_TYPE);
            mPaintMain.setColor(MyConstant.DRAW_COLOR);
            if (DRAW_TYPE == 0) {
                canvas.drawPath(drawPath, mPaintMain);
                canvas.drawPath(drawPath, mPaintLazer);
            } else if (DRAW_TYPE == 2) {

                canvas.drawPath(drawPath, mPaintMain);
                canvas.drawPath(drawPath, mPaintLazer);

            } else if (DRAW_TYPE == 1) {

                canvas.drawPath(drawPath, mPaintMain);
                canvas.drawPath(drawPath, mPaintLazer);

            } else if (DRAW_TYPE == 7) {
                if (drawnPaths != null) {
                    // Stamps the shared shapeImg at each point so far, with the same size-class
                    // table as committed type-7 strokes.
                    for (DrawPoint point : currentPoints) {
                        shapeImg.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(MyConstant.DRAW_COLOR, BlendModeCompat.SRC_ATOP));

                        switch (point.getRandomSizeType()) {
                            case 0:
                                shapeImg.setBounds((int) point.getX() - width / 30, (int) point.getY() - width / 30, (int) (point.getX()) + width / 30, (int) (point.getY()) + width / 30);
                                shapeImg.draw(canvas);
                                break;
                            case 1:
                                shapeImg.setBounds((int) point.getX() - width / 16, (int) point.getY() - width / 16, (int) (point.getX()) + width / 16, (int) (point.getY()) + width / 16);
                                shapeImg.draw(canvas);
                                break;
                            case 2:
                                shapeImg.setBounds((int) point.getX() - width / 24, (int) point.getY() - width / 24, (int) (point.getX()) + width / 24, (int) (point.getY()) + width / 24);
                                shapeImg.draw(canvas);
                                break;
                            case 3:
                                shapeImg.setBounds((int) point.getX() - width / 46, (int) point.getY() - width / 46, (int) (point.getX()) + width / 46, (int) (point.getY()) + width / 46);
                                shapeImg.draw(canvas);
                                break;
                        }

                    }

                }
            } else if (DRAW_TYPE == 4) {
                int colorIndex = 0;
                // The unfinished type-4 stroke uses the blurred mPaintMain for its segments, then
                // the white overlay, as committed ones do.
                for (int j = 1; j < currentPoints.size(); j++) {
                    if (j < currentPaths.size()) {
                        DrawPoint point1 = currentPoints.get(j - 1);
                        DrawPoint point2 = currentPoints.get(j);

                        if (colorIndex >= rainbowPalette.length) {
                            colorIndex = 0;
                        }
                        mPaintMain.setColor(rainbowPalette[colorIndex++]);
                        drawPathRainBow.moveTo(point1.getX(), point1.getY());
                        drawPathRainBow.lineTo(point2.getX(), point2.getY());
                        currentPaths.get(j).moveTo(point1.getX(), point1.getY());
                        currentPaths.get(j).lineTo(point2.getX(), point2.getY());
                        canvas.drawPath(currentPaths.get(j), mPaintMain);
                        currentPaths.get(j).reset();
                    }
                }

                canvas.drawPath(drawPathRainBow, mPaintLazerRainBow);

            } else if (DRAW_TYPE == 3) {
                int colorIndex = 0;
                for (int j = 1; j < currentPoints.size(); j++) {
                    if (j < currentPaths.size()) {
                        DrawPoint point1 = currentPoints.get(j - 1);
                        DrawPoint point2 = currentPoints.get(j);
                        if (colorIndex >= rainbowPalette.length) {
                            colorIndex = 0;
                        }
                        drawPaint.setColor(rainbowPalette[colorIndex++]);
                        currentPaths.get(j).moveTo(point1.getX(), point1.getY());
                        currentPaths.get(j).lineTo(point2.getX(), point2.getY());
                        canvas.drawPath(currentPaths.get(j), drawPaint);
                        currentPaths.get(j).reset();
                    }
                }
            } else if (DRAW_TYPE == 6) {
                shapePaint.setColor(MyConstant.DRAW_COLOR);


                for (DrawPoint point : currentPoints) {
                    drawShape(canvas, shapeType, point.getX(), point.getY(), point.getRandomSizeType());
                }

            } else if (DRAW_TYPE == 5) {
                drawPaint.setColor(MyConstant.DRAW_COLOR);
                canvas.drawPath(drawPath, drawPaint);

            } else if (DRAW_TYPE == 8) {
                // Type 8 is always drawn black, whatever colour is selected.
                drawPaint.setColor(Color.BLACK);
                canvas.drawPath(drawPath, drawPaint);

            }


        }


    }


    /**
     * Decides whether a new stamp point may be added. It returns true when none exists yet.
     * Otherwise it returns false while the touch is within border of the last stored point on both
     * axes. With border 90 and a last point at (100,100), a touch at (150,180) gives 50 and 80,
     * both within 90, so false; (200,100) gives 100 on x, so true. The last point is the offset
     * one from changePosition, not the raw touch.
     */
    public boolean isItOkToDraw() {
        if (currentPoints == null || currentPoints.size() <= 0) {
            Log.d("dsds", "isItOkToDraw: true");
            return true;
        } else {
            DrawPoint lastPoint = currentPoints.get(currentPoints.size() - 1);
            int xMoved = (int) Math.abs(lastPoint.getX() - mX);
            int yMoved = (int) Math.abs(lastPoint.getY() - mY);
            Log.d("dsds", "border: " + border + " diffX: " + xMoved + " diffY: " + yMoved);
            if (xMoved <= border && yMoved <= border) {
                Log.d("dsds", "isItOkToDraw: false");
                return false;
            } else {
                Log.d("dsds", "isItOkToDraw: true");
                return true;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The counter is static and counts calls made by any instance, so only the first call
        // allocates the bitmap and pixel buffer; later calls only update border.
        MyConstant.onSizeCalled += 1;
        border = w / 12;
        if (MyConstant.onSizeCalled < 2) {
            if (MyConstant.drawWidth == 0 || MyConstant.drawHeight == 0) {
                MyConstant.drawWidth = 700;
                MyConstant.drawHeight = 700;
            }
            if (canvasBitmap == null) {
                canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawCanvas = new Canvas(canvasBitmap);
            }
            // The pixel buffer holds one int per view pixel: 1080x1920 gives 2,073,600 entries.
            MyConstant.drawWidth = w;
            MyConstant.drawHeight = h;
            MyConstant.pixels = new int[MyConstant.drawWidth * MyConstant.drawHeight];
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        // Every event publishes the touch position globally, whatever the action.
        MyConstant.eraseX = touchX;
        MyConstant.eraseY = touchY;
        int action = event.getAction();
        // The first event after a commit or cancel starts fresh lists, so committed DrawPaths keep
        // the lists they were given.
        if (strokeFinished) {
            strokeFinished = false;
            currentPoints = new ArrayList<>();
            currentPaths = new ArrayList<>();
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                randomSizeType = random.nextInt(4);
                mX = event.getX();
                mY = event.getY();
                mPaintMain.setStrokeWidth(MyConstant.BRUSH_SIZE);
                setPathEffect(DRAW_TYPE);
                // In rainbow mode each new stroke takes a random colour from the shuffled list and
                // stores it as the global DRAW_COLOR, which the commit below records.
                if (MyConstant.IS_RAINBOW_COLOR_SELECTED) {
                    rainbowColorIndex = new Random().nextInt(mColoursList.size());
                    int color = mColoursList.get(getColorIndex());
                    MyConstant.DRAW_COLOR = color;

                }
                if (DRAW_TYPE == 0 || DRAW_TYPE == 1 || DRAW_TYPE == 2 || DRAW_TYPE == 5 || DRAW_TYPE == 8) {
                    // Tool 2 paints the line types in the black1 resource colour at ERASER_WIDTH
                    // for both body and overlay.
                    if (MyConstant.SELECTED_TOOL == 2) {
                        int color = ContextCompat.getColor(activity, R.color.black1);
                        mPaintMain.setColor(color);
                        mPaintLazer.setColor(color);
                        mPaintMain.setStrokeWidth(MyConstant.ERASER_WIDTH);
                    } else if (MyConstant.IS_RAINBOW_COLOR_SELECTED) {
                        mPaintLazer.setColor(Color.WHITE);
                        mPaintMain.setColor(MyConstant.DRAW_COLOR);
                        Log.d("COLOR_TEST", "onTouchEvent:DOWN " + MyConstant.DRAW_COLOR);
                    } else {
                        setPathColor(MyConstant.DRAW_COLOR);
                        setBrushSize();
                    }

                    // Only the line types extend drawPath; the point-based types record DrawPoints
                    // instead.
                    drawPath.moveTo(touchX, touchY);
                } else if (DRAW_TYPE == 7) {
                    if (isItOkToDraw()) {
                        changePosition();
                    }

                } else if (DRAW_TYPE == 4) {
                    currentPoints.add(new DrawPoint(touchX, touchY));
                    currentPaths.add(new Path());

                } else if (DRAW_TYPE == 3) {
                    currentPoints.add(new DrawPoint(touchX, touchY));
                    currentPaths.add(new Path());

                } else if (DRAW_TYPE == 6) {
                    // Shape points get pointSpacing as their third argument; drawShape later reads
                    // it back as the size.
                    currentPoints.add(new DrawPoint(touchX, touchY, pointSpacing));
                }
                // Starting a stroke asks the host activity to close its picker.
                activity.closePickerIfOpen(true);


                break;
            case MotionEvent.ACTION_MOVE:
                randomSizeType = random.nextInt(4);
                // The last touch is updated before the branches below, so isItOkToDraw and
                // changePosition measure against the newest position.
                mX = event.getX();
                mY = event.getY();
                // In eraser mode the paints are recoloured on each move; otherwise the brush size
                // is reapplied in case the global value changed.
                if (MyConstant.SELECTED_TOOL == 2) {
                    int color = ContextCompat.getColor(activity, R.color.black1);
                    mPaintMain.setColor(color);
                    mPaintLazer.setColor(color);
                    mPaintMain.setStrokeWidth(MyConstant.ERASER_WIDTH);
                } else {
                    setBrushSize();
                    invalidate();
                }
                if (DRAW_TYPE == 0 || DRAW_TYPE == 1 || DRAW_TYPE == 2 || DRAW_TYPE == 5 || DRAW_TYPE == 8) {
                    float dx = abs(touchX - mX);
                    float dy = abs(touchY - mY);
                    if (dx >= 0 || dy >= 0) {
                        drawPath.quadTo(mX, mY, (touchX + mX) / 2, (touchY + mY) / 2);
                        mX = touchX;
                        mY = touchY;
                    }
                } else if (DRAW_TYPE == 7) {
                    if (isItOkToDraw()) {
                        changePosition();
                    }

                } else if (DRAW_TYPE == 4) {
                    currentPoints.add(new DrawPoint(touchX, touchY));
                    currentPaths.add(new Path());

                } else if (DRAW_TYPE == 3) {
                    currentPoints.add(new DrawPoint(touchX, touchY));
                    currentPaths.add(new Path());

                } else if (DRAW_TYPE == 6) {
                    Log.d("TOUCH_TEST", "onTouchEvent: " + DRAW_TYPE);

                    currentPoints.add(new DrawPoint(touchX, touchY, pointSpacing));
                }
                // Keeps long strokes and stroke counts within their caps while drawing continues.
                checkExtraDrawing();

                break;
            case MotionEvent.ACTION_UP:
                // Runs for every type, but only the line types commit drawPath.
                drawPath.lineTo(mX, mY);
                Log.d("COLOR_TEST", "onTouchEvent:UP " + MyConstant.DRAW_COLOR);
                if (DRAW_TYPE == 0 || DRAW_TYPE == 1 || DRAW_TYPE == 2 || DRAW_TYPE == 5) {
                    // The stored colour is the global DRAW_COLOR, not the paint colour, so eraser
                    // strokes keep the selected colour in the record.
                    drawnPaths.add(new DrawPath(drawPath, MyConstant.DRAW_COLOR, DRAW_TYPE));
                } else if (DRAW_TYPE == 7) {

                    // Shows a short on-screen message each time a stamp stroke ends.
                    Toast.makeText(getContext(), "DRAW SHAPE", Toast.LENGTH_SHORT).show();
                    drawnPaths.add(new DrawPath(currentPoints, MyConstant.DRAW_COLOR, shapeImg, DRAW_TYPE));

                } else if (DRAW_TYPE == 4) {
                    drawnPaths.add(new DrawPath(currentPoints, currentPaths, DRAW_TYPE));
                    rainbowGlowStrokeCount++;
                } else if (DRAW_TYPE == 3) {
                    drawnPaths.add(new DrawPath(currentPoints, currentPaths, DRAW_TYPE));
                    rainbowStrokeCount++;
                } else if (DRAW_TYPE == 6) {
                    drawnPaths.add(new DrawPath(currentPoints, MyConstant.DRAW_COLOR, shapeType, DRAW_TYPE));
                    shapeCount++;
                } else if (DRAW_TYPE == 8) {
                    drawnPaths.add(new DrawPath(drawPath, Color.BLACK, DRAW_TYPE));
                }

                // drawPath is replaced rather than reset, so the Path just handed to DrawPath is
                // not cleared here.
                drawPath = new Path();
                strokeFinished = true;
                currentPoints = null;
                currentPaths = null;
                // Applies the count caps right after a commit; the live lists are already null, so
                // no point trimming happens.
                checkExtraDrawing();


                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped, so the next one starts on fresh lists and path.
                drawPath = new Path();
                strokeFinished = true;
                currentPoints = null;
                currentPaths = null;
                break;
            default:
                // Other actions are not consumed and trigger no redraw.
                return false;
        }
        invalidate();
        return true;
    }


    /**
     * Read on every touch event and every frame, so changing it mid-stroke changes how the rest of
     * that stroke is recorded and drawn.
     */
    public void setDRAW_TYPE(int DRAW_TYPE) {
        this.DRAW_TYPE = DRAW_TYPE;

    }

    /**
     * Does nothing while rainbow colour is selected, so ACTION_DOWN's random colour is kept.
     * Otherwise it stores the colour globally and sets the body colour and the thin overlay
     * widths.
     */
    public void setPathColor(int drawColor) {
        if (MyConstant.IS_RAINBOW_COLOR_SELECTED) {
            return;
        }
        MyConstant.DRAW_COLOR = drawColor;
        mPaintLazer.setColor(Color.WHITE);
        mPaintMain.setColor(drawColor);
        mPaintMain.setStrokeWidth(MyConstant.BRUSH_SIZE);
        mPaintLazer.setStrokeWidth(MyConstant.BRUSH_SIZE / 3.0f);
        mPaintLazerRainBow.setStrokeWidth(MyConstant.BRUSH_SIZE / 3.0f);
    }

    /**
     * Sets only the thin white overlay's effect. Type 0 gets rounded corners, type 2 gets equal on
     * and off dashes (15, 25 or 35 px for radius 5, 8 or 10, else 15), and type 1 gets circles
     * stamped along the line. Any other type keeps whatever effect was last set.
     * mPaintLazerRainBow is never changed.
     */
    public void setPathEffect(int drawType) {
        if (drawType == 1) {
            Path dot = new Path();
            // A circle of TYPE_GLOW_RADIUS is stamped along the path every advance px: 15, 20 or
            // 35 for radius 5, 8 or 10, and 20 for any other radius.
            dot.addCircle(0f, 0f, MyConstant.TYPE_GLOW_RADIUS, Path.Direction.CCW);
            float advance = 20f;
            switch (MyConstant.TYPE_GLOW_RADIUS) {
                case 5:
                    advance = 15f;
                    break;
                case 8:
                    advance = 20f;
                    break;
                case 10:
                    advance = 35f;
                    break;
            }
            // The 20 is the phase, so the first circle sits 20 px into the path.
            mPaintLazer.setPathEffect(new PathDashPathEffect(dot, advance, 20f, PathDashPathEffect.Style.ROTATE));
        } else if (drawType == 2) {
            switch (MyConstant.TYPE_GLOW_RADIUS) {
                case 5:
                    mPaintLazer.setPathEffect(new DashPathEffect(new float[]{15, 15, 15, 15}, 0));
                    break;
                case 8:
                    mPaintLazer.setPathEffect(new DashPathEffect(new float[]{25, 25, 25, 25}, 0));
                    break;
                case 10:
                    mPaintLazer.setPathEffect(new DashPathEffect(new float[]{35, 35, 35, 35}, 0));
                    break;
                default:
                    mPaintLazer.setPathEffect(new DashPathEffect(new float[]{15, 15, 15, 15}, 0));
            }

        } else if (drawType == 0) {
            mPaintLazer.setPathEffect(new CornerPathEffect(100));
        }
    }

    /**
     * Affects points recorded afterwards and the unfinished stroke's drawing; strokes already
     * committed keep the drawable they were given.
     */
    public void setShapeImg(Drawable shapeImg) {
        this.shapeImg = shapeImg;

    }

    /**
     * Redraws at once so the new page appears without waiting for a touch.
     */
    public void setPage(Bitmap page) {
        this.page = page;
        invalidate();
    }

    /**
     * Used to draw the unfinished type-6 stroke and stored with it on ACTION_UP.
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    /**
     * Removes the most recently committed stroke of any type, and takes it off its kind's count.
     */
    public void undo() {
        // An empty list is left alone. The matching count goes down so the caps in
        // checkExtraDrawing keep matching the strokes left.
        if (drawnPaths.size() > 0) {
            int type = drawnPaths.remove(drawnPaths.size() - 1).getType();
            if (type == 3) {
                rainbowStrokeCount--;
            } else if (type == 4) {
                rainbowGlowStrokeCount--;
            } else if (type == 6) {
                shapeCount--;
            }
            invalidate();
        }
    }

}
