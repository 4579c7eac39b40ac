/*
 * A square sticker view that can be dragged, rotated, resized, dropped or deleted inside a
 * RelativeLayout parent. Every gesture edits one shared RelativeLayout.LayoutParams: the margins
 * place the sticker, width and height size it, and setRotation turns it. The body, scale and
 * rotate handlers each record a touch position on ACTION_DOWN and apply changes on ACTION_MOVE.
 * The rotate handler also sets scaleAngle, which the scale handler uses to decide which drag
 * direction enlarges the sticker. Drop and delete report the sticker's child index to a single
 * listener, which is cleared after one call.
 */
package com.wellaren.coloring.games.preschool.customSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;

public class CustomSticker extends RelativeLayout
{
    Context context;
    RelativeLayout stickerView;
    ImageView stickerImage;
    ImageButton deleteButton;
    ImageButton rotateButton;
    ImageButton scaleButton;
    ImageButton dropButton;
    /**
     * Finger offset from the sticker centre during a rotate drag, in screen pixels.
     */
    float deltaX;
    float deltaY;
    /**
     * Rotation in degrees passed to setRotation; after a rotate drag it lies in [-135, 225), and
     * getCurrentAngle reports it so it can be saved.
     */
    float currentAngle;
    /**
     * currentAngle plus 45, so in [-90, 270) after a rotate drag; the scale handler uses it to
     * choose which vertical drag direction grows the sticker.
     */
    float scaleAngle;

    /**
     * Single receiver for drop and delete; onDrop and onDelete set it back to null after one call.
     */
    private OnEventChangeListener onEventChangeListener;

    public LayoutInflater mInflater;

    /**
     * Shared by every gesture: the margins are the unrotated top-left corner inside the parent,
     * and width and height are the current side length.
     */
    RelativeLayout.LayoutParams layoutParams;
    /**
     * The handlers refresh this from getParent() before use; zoomInSticker reads it for its
     * bounds, so a handler has to set it first.
     */
    RelativeLayout parentLayout;

    /**
     * Raw screen point of the previous scale-button event, compared with each new one to tell the
     * drag direction.
     */
    int lastRawX;
    int lastRawY;

    /**
     * Distance from the finger's raw point to the sticker's margins, fixed on ACTION_DOWN so the
     * sticker keeps its grip point while it is dragged.
     */
    int offsetX;
    int offsetY;

    /**
     * Sticker centre in screen coordinates, fixed on the rotate button's ACTION_DOWN.
     */
    int centerX;
    int centerY;

    /**
     * Current side length in pixels; each zoom step compares the new size with it and moves the
     * margins by half the change.
     */
    int size;
    /**
     * Side length at construction; each zoom step multiplies this value by scale instead of
     * compounding the current size, so rounding to int does not accumulate.
     */
    int baseSize;
    /**
     * Total zoom factor, multiplied or divided by 1.01 once per accepted zoom step.
     */
    float scale = 1.0f;
    int drawableId;

    MyMediaPlayer mediaPlayer;

    /**
     * Builds a new sticker at the parent's left edge, half its size down from the top, with no
     * rotation; scaleAngle starts at 0, in the same 0 to 90 band that rotation 0 plus 45 would
     * give.
     */
    public CustomSticker(Context context, int size, int drawableId)
    {
        super(context);
        this.context = context;
        this.stickerView = this;
        this.baseSize = size;
        this.size = size;
        this.drawableId = drawableId;
        this.currentAngle = 0;
        this.scaleAngle = currentAngle;
        mediaPlayer = new MyMediaPlayer(context);
        offsetX = 0;
        offsetY = 0;
        centerX = 0;
        centerY = 0;
        mInflater = LayoutInflater.from(this.context);

        // With this view as root and attach set to true, the layout's buttons and image are added
        // inside this view, and inflate returns this view itself.
        View v = mInflater.inflate(R.layout.custom_sticker, this, true);

        deleteButton = (ImageButton) v.findViewById(R.id.del);
        rotateButton = (ImageButton) v.findViewById(R.id.rotate);
        scaleButton = (ImageButton) v.findViewById(R.id.scale);
        dropButton = (ImageButton) v.findViewById(R.id.drop);

        // The sticker is a square of size pixels; leftMargin stays 0, so a new sticker starts at
        // the parent's left edge.
        layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.topMargin = size/2;
        stickerView.setLayoutParams(layoutParams);

        stickerImage = (ImageView) v.findViewById(R.id.sticker_image);
        stickerImage.setImageResource(drawableId);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        stickerView.invalidate();
                        stickerView.performClick();
                        // Example: leftMargin 50 and a touch at raw x 120 give offsetX 70; a later
                        // move to raw x 150 gives newLeftMargin 80, so the sticker follows the
                        // finger without jumping.
                        offsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                        offsetY = (int) (event.getRawY() - layoutParams.topMargin);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int currentX = (int) event.getRawX();
                        int currentY = (int) event.getRawY();
                        Log.d("dsds", "moving");

                        int newLeftMargin = currentX - offsetX;
                        int newTopMargin = currentY - offsetY;

                        // The bounds are strict, so a margin never reaches 0 or the exact far
                        // edge, where the parent's size minus the sticker's size leaves no room.
                        parentLayout = (RelativeLayout) getParent();

                        // Move only while the sticker stays inside its parent
                        if(newLeftMargin > 0 && newLeftMargin < parentLayout.getWidth() - stickerView.getWidth())
                            layoutParams.leftMargin = currentX - offsetX;

                        // This is checked separately from x, so a sticker stopped at the left or
                        // right edge can still slide vertically.
                        if(newTopMargin > 0 && newTopMargin < parentLayout.getHeight() - stickerView.getHeight())
                            layoutParams.topMargin = currentY - offsetY;

                        // Setting the params again requests a new layout pass with the changed
                        // margins.
                        stickerView.setLayoutParams(layoutParams);
                        break;
                }

                // Returning true for ACTION_DOWN is what lets this listener receive the
                // ACTION_MOVE events that follow in the gesture.
                return true;
            }
        });

        // Resizes in 1 percent steps, at most one step per move event, and moves the margins by
        // half of each change so the centre stays fixed.
        scaleButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mediaPlayer.playSound(R.raw.button_click);
                        stickerView.invalidate();
                        stickerView.performClick();
                        // Baseline for the direction test on the first move.
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE :
                        int currentX = (int) event.getRawX();
                        int currentY = (int) event.getRawY();

                        // zoomInSticker limits growth by this parent, so it has to be fetched
                        // before either zoom runs.
                        parentLayout = (RelativeLayout) getParent();

                        // Drag direction that grows the sticker depends on its rotation quadrant
                        if(scaleAngle >= 0 && scaleAngle <= 90)
                        {
                            // In this band and in every other, only the vertical direction
                            // decides: here moving down (y grows) enlarges and moving up shrinks,
                            // whatever the x direction; a move with x or y unchanged matches no
                            // branch and leaves the size as it is.
                            if(currentX > lastRawX && currentY > lastRawY)
                            {
                                zoomInSticker();
                            }
                            else if(currentX > lastRawX && currentY < lastRawY)
                            {
                                zoomOutSticker();
                            }
                            else if(currentX < lastRawX && currentY > lastRawY)
                            {
                                zoomInSticker();
                            }
                            else if(currentX < lastRawX && currentY < lastRawY)
                            {
                                zoomOutSticker();
                            }
                        }
                        else if(scaleAngle > 90 && scaleAngle <= 180)
                        {
                            if(currentX < lastRawX && currentY > lastRawY)
                            {
                                zoomInSticker();
                            }
                            else if(currentX < lastRawX && currentY < lastRawY)
                            {
                                zoomOutSticker();
                            }
                            else if(currentX > lastRawX && currentY > lastRawY)
                            {
                                zoomInSticker();
                            }
                            else if(currentX > lastRawX && currentY < lastRawY)
                            {
                                zoomOutSticker();
                            }                        }
                        else if(scaleAngle > 180 && scaleAngle <= 270)
                        {
                            // From 180 up, and in the -90 to 0 band, the sense flips: moving up
                            // enlarges and moving down shrinks. A scaleAngle of exactly -90 falls
                            // in no band, so the sticker does not resize at that angle.
                            if(currentX < lastRawX && currentY < lastRawY)
                            {
                                zoomInSticker();
                            }
                            else if(currentX < lastRawX && currentY > lastRawY)
                            {
                                zoomOutSticker();
                            }
                            else if(currentX > lastRawX && currentY < lastRawY)
                            {
                                zoomInSticker();
                            }
                            else if(currentX > lastRawX && currentY > lastRawY)
                            {
                                zoomOutSticker();
                            }                        }

                        else if(scaleAngle > -90 && scaleAngle <= 0)
                        {
                            if(currentX > lastRawX && currentY < lastRawY)
                            {
                                zoomInSticker();

                            }
                            else if(currentX > lastRawX && currentY > lastRawY)
                            {
                                zoomOutSticker();

                            }
                            else if(currentX < lastRawX && currentY < lastRawY)
                            {
                                zoomInSticker();

                            }
                            else if(currentX < lastRawX && currentY > lastRawY)
                            {
                                zoomOutSticker();
                            }
                        }

                        // Applies whatever margins and size the zoom step wrote into the shared
                        // params.
                        stickerView.setLayoutParams(layoutParams);

                        // Each move is compared with the one before it, not with the ACTION_DOWN
                        // point, so the user can reverse direction in mid-drag.
                        lastRawX = currentX;
                        lastRawY = currentY;
                        break;
                }
                return true;
            }
        });

        // Sets the rotation from the finger's angle around the centre fixed on ACTION_DOWN, so the
        // sticker turns as the finger circles it.
        rotateButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        mediaPlayer.playSound(R.raw.button_click);
                        stickerView.invalidate();
                        stickerView.performClick();
                        Log.d("dsds", "rotating");
                        // Centre on the screen, like the finger's raw point: the parent's place
                        // on the screen, the margins and the unrotated width and height. Example:
                        // parent at x 0, leftMargin 100 and width 200 give centerX 200.
                        int[] parentOnScreen = new int[2];
                        ((View) getParent()).getLocationOnScreen(parentOnScreen);
                        centerX = parentOnScreen[0] + layoutParams.leftMargin + layoutParams.width / 2;
                        centerY = parentOnScreen[1] + layoutParams.topMargin + layoutParams.height / 2;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        int currentX = (int) event.getRawX();
                        int currentY = (int) event.getRawY();

                        // Screen y grows downward, so getAngle measures clockwise from the
                        // positive x axis.
                        deltaX = currentX - centerX;
                        deltaY = currentY - centerY;

                        currentAngle = getAngle(deltaX, deltaY);

                        // Example: a finger straight to the right of the centre gives 0, so
                        // currentAngle -135 and scaleAngle -90; a finger at 135 degrees (below and
                        // to the left) gives rotation 0. The result lies in [-135, 225).
                        currentAngle -= 135;
                        if(currentAngle >= 360)
                        {
                            currentAngle = currentAngle % 360;
                        }

                        Log.d("dsds", "currentDegree: "+currentAngle);

                        // Adding 45 puts scaleAngle in [-90, 270), the span that the scale
                        // handler's bands cover.
                        scaleAngle = currentAngle;
                        scaleAngle += 45;
                        parentLayout = (RelativeLayout) getParent();

                        // Rotation only turns the drawing; layoutParams, the margins and the drag
                        // handler's bounds checks stay in unrotated terms.
                        stickerView.setRotation(currentAngle);
                        stickerView.setLayoutParams(layoutParams);

                        break;
                }

                return true;
            }
        });

        // Drop fires on ACTION_DOWN itself, without waiting for the finger to lift.
        dropButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        mediaPlayer.playSound(R.raw.button_click);
                        Log.d("dsds", "worked");
                        dropSticker();
                        break;
                }
                return true;
            }
        });

        // Unlike the other buttons, this one uses a click listener, so delete happens when the
        // finger lifts over the button.
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.playSound(R.raw.button_click);
                parentLayout = (RelativeLayout) getParent();
                // A sticker with no parent has no index to report, so delete does nothing.
                if (parentLayout != null)
                {
                    // The child index shifts as other children are added or removed, so it is read
                    // at the moment of the click.
                    int indexToDelete =parentLayout.indexOfChild(stickerView);
                    onDelete(indexToDelete);
                }
            }
        });
    }

    /**
     * Rebuilds a saved sticker from the values that getPoints, getSize and getCurrentAngle return,
     * and sets up the same gesture handlers as the first constructor.
     */
    public CustomSticker(Context context, int size, int drawableId, Point point, float rotation)
    {
        super(context);
        this.context = context;
        this.stickerView = this;
        this.baseSize = size;
        this.size = size;
        this.drawableId = drawableId;
        this.currentAngle = rotation;
        // Derived the same way the rotate handler derives it, so scaling after a restore uses the
        // same band as before saving.
        this.scaleAngle = currentAngle + 45;
        mediaPlayer = new MyMediaPlayer(context);
        offsetX = 0;
        offsetY = 0;
        centerX = 0;
        centerY = 0;
        mInflater = LayoutInflater.from(this.context);

        View v = mInflater.inflate(R.layout.custom_sticker, this, true);

        deleteButton = (ImageButton) v.findViewById(R.id.del);
        rotateButton = (ImageButton) v.findViewById(R.id.rotate);
        scaleButton = (ImageButton) v.findViewById(R.id.scale);
        dropButton = (ImageButton) v.findViewById(R.id.drop);

        // The restored size becomes both baseSize and size, so scale restarts at 1 and later zooms
        // are measured from the restored size.
        layoutParams = new RelativeLayout.LayoutParams(size, size);
        // The saved point is the unrotated top-left corner, the same margins that getPoints
        // returns.
        layoutParams.leftMargin = point.x;
        layoutParams.topMargin = point.y;
        stickerView.setRotation(currentAngle);
        stickerView.setLayoutParams(layoutParams);

        stickerImage = (ImageView) v.findViewById(R.id.sticker_image);
        stickerImage.setImageResource(drawableId);

        // Same body drag as in the first constructor, now starting from the restored margins.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        stickerView.invalidate();
                        stickerView.performClick();
                        offsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                        offsetY = (int) (event.getRawY() - layoutParams.topMargin);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int currentX = (int) event.getRawX();
                        int currentY = (int) event.getRawY();
                        Log.d("dsds", "moving");

                        int newLeftMargin = currentX - offsetX;
                        int newTopMargin = currentY - offsetY;

                        parentLayout = (RelativeLayout) getParent();

                        // Move only while the sticker stays inside its parent
                        if(newLeftMargin > 0 && newLeftMargin < parentLayout.getWidth() - stickerView.getWidth())
                            layoutParams.leftMargin = currentX - offsetX;

                        if(newTopMargin > 0 && newTopMargin < parentLayout.getHeight() - stickerView.getHeight())
                            layoutParams.topMargin = currentY - offsetY;

                        stickerView.setLayoutParams(layoutParams);
                        break;
                }

                return true;
            }
        });

        scaleButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mediaPlayer.playSound(R.raw.button_click);
                        stickerView.invalidate();
                        stickerView.performClick();
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE :
                        int currentX = (int) event.getRawX();
                        int currentY = (int) event.getRawY();

                        parentLayout = (RelativeLayout) getParent();

                        // Drag direction that grows the sticker depends on its rotation quadrant
                        if(scaleAngle >= 0 && scaleAngle <= 90)
                        {
                            if(currentX > lastRawX && currentY > lastRawY)
                            {
                                zoomInSticker();
                            }
                            else if(currentX > lastRawX && currentY < lastRawY)
                            {
                                zoomOutSticker();
                            }
                            else if(currentX < lastRawX && currentY > lastRawY)
                            {
                                zoomInSticker();
                            }
                            else if(currentX < lastRawX && currentY < lastRawY)
                            {
                                zoomOutSticker();
                            }
                        }
                        else if(scaleAngle > 90 && scaleAngle <= 180)
                        {
                            if(currentX < lastRawX && currentY > lastRawY)
                            {
                                zoomInSticker();
                            }
                            else if(currentX < lastRawX && currentY < lastRawY)
                            {
                                zoomOutSticker();
                            }
                            else if(currentX > lastRawX && currentY > lastRawY)
                            {
                                zoomInSticker();
                            }
                            else if(currentX > lastRawX && currentY < lastRawY)
                            {
                                zoomOutSticker();
                            }                        }
                        else if(scaleAngle > 180 && scaleAngle <= 270)
                        {
                            if(currentX < lastRawX && currentY < lastRawY)
                            {
                                zoomInSticker();
                            }
                            else if(currentX < lastRawX && currentY > lastRawY)
                            {
                                zoomOutSticker();
                            }
                            else if(currentX > lastRawX && currentY < lastRawY)
                            {
                                zoomInSticker();
                            }
                            else if(currentX > lastRawX && currentY > lastRawY)
                            {
                                zoomOutSticker();
                            }                        }

                        else if(scaleAngle > -90 && scaleAngle <= 0)
                        {
                            if(currentX > lastRawX && currentY < lastRawY)
                            {
                                zoomInSticker();

                            }
                            else if(currentX > lastRawX && currentY > lastRawY)
                            {
                                zoomOutSticker();

                            }
                            else if(currentX < lastRawX && currentY < lastRawY)
                            {
                                zoomInSticker();

                            }
                            else if(currentX < lastRawX && currentY > lastRawY)
                            {
                                zoomOutSticker();
                            }
                        }

                        stickerView.setLayoutParams(layoutParams);

                        lastRawX = currentX;
                        lastRawY = currentY;
                        break;
                }
                return true;
            }
        });

        rotateButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        mediaPlayer.playSound(R.raw.button_click);
                        stickerView.invalidate();
                        stickerView.performClick();
                        Log.d("dsds", "rotating");
                        // Same centre calculation as the first constructor: the parent's screen
                        // position plus the margins plus half the side.
                        int[] parentOnScreen = new int[2];
                        ((View) getParent()).getLocationOnScreen(parentOnScreen);
                        centerX = parentOnScreen[0] + layoutParams.leftMargin + layoutParams.width / 2;
                        centerY = parentOnScreen[1] + layoutParams.topMargin + layoutParams.height / 2;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        int currentX = (int) event.getRawX();
                        int currentY = (int) event.getRawY();

                        deltaX = currentX - centerX;
                        deltaY = currentY - centerY;

                        currentAngle = getAngle(deltaX, deltaY);

                        currentAngle -= 135;
                        if(currentAngle >= 360)
                        {
                            currentAngle = currentAngle % 360;
                        }

                        Log.d("dsds", "currentDegree: "+currentAngle);

                        scaleAngle = currentAngle;
                        scaleAngle += 45;
                        parentLayout = (RelativeLayout) getParent();

                        stickerView.setRotation(currentAngle);
                        stickerView.setLayoutParams(layoutParams);

                        break;
                }

                return true;
            }
        });

        dropButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        mediaPlayer.playSound(R.raw.button_click);
                        Log.d("dsds", "worked");
                        dropSticker();
                        break;
                }
                return true;
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.playSound(R.raw.button_click);
                parentLayout = (RelativeLayout) getParent();
                int indexToDelete =parentLayout.indexOfChild(stickerView);
                onDelete(indexToDelete);
            }
        });
    }

    /**
     * Keeps only one listener, so a second call replaces the first; it has to be added again after
     * each drop or delete, because those clear it.
     */
    public void addOnEventChangeListener(OnEventChangeListener eventChangeListener)
    {
        this.onEventChangeListener = eventChangeListener;
    }

    /**
     * Reports the sticker's current child index to the listener's onDrop; a sticker with no parent
     * reports nothing.
     */
    public void dropSticker()
    {
        stickerView.invalidate();
        stickerView.performClick();
        parentLayout = (RelativeLayout) getParent();
        if (parentLayout != null)
        {
            int indexToDelete =parentLayout.indexOfChild(stickerView);
            onDrop(indexToDelete);
        }
    }

    // Angle of the point (xTouch, yTouch) in degrees, in the range [0, 360)
    public float getAngle(float xTouch, float yTouch)
    {
        float angle = (float) Math.toDegrees(Math.atan2(yTouch, xTouch));

        // atan2 returns -180 to 180, so adding 360 to negative values maps, for example, -90 to
        // 270.
        if (angle < 0)
            angle += 360;

        return angle;
    }

    public Bitmap getBitmap()
    {
        // The resource behind drawableId has to be a bitmap image, because the drawable is cast to
        // BitmapDrawable; the bitmap returned is the drawable's own, at its loaded size, not
        // scaled or rotated with the view.
        stickerImage.invalidate();
        BitmapDrawable drawable = (BitmapDrawable) stickerImage.getDrawable();
        return drawable.getBitmap();
    }

    public float getCurrentAngle()
    {
        return currentAngle;
    }

    public int getDrawableId()
    {
        return drawableId;
    }

    /**
     * Unrotated top-left corner inside the parent, the point that the second constructor takes.
     */
    public Point getPoints()
    {
        return new Point(layoutParams.leftMargin, layoutParams.topMargin);
    }

    /**
     * Width tracks the zoomed side length, because every zoom step writes width and height
     * together.
     */
    public int getSize()
    {
        return layoutParams.width;
    }

    /**
     * Forwards once and then clears the listener, so repeated taps on delete before the sticker is
     * removed do not report twice.
     */
    public void onDelete(int index)
    {
        if (onEventChangeListener != null) {
            onEventChangeListener.onDelete(index);
            onEventChangeListener = null;
        }
    }

    public void onDrop(int index)
    {
        if (onEventChangeListener != null) {
            onEventChangeListener.onDrop(index);
            onEventChangeListener = null;
        }
    }

    /**
     * Grows only if the new square still fits above the parent's bottom and right edges and both
     * margins are positive; otherwise nothing changes, scale included. Example: baseSize 200 at
     * scale 1 gives 202, deltaSize 1, and both margins drop by 1, so the centre stays put.
     */
    public void zoomInSticker()
    {
        int tempSize = (int) (baseSize * (scale * 1.01f));
        if(layoutParams.topMargin + tempSize <= parentLayout.getHeight() && layoutParams.leftMargin + tempSize <= parentLayout.getWidth())
        {
            if(layoutParams.topMargin > 0 && layoutParams.leftMargin > 0)
            {
                int deltaSize = (tempSize - size);
                // Integer halving: an odd change such as 3 moves the margins by 1, so the centre
                // can drift by a pixel.
                deltaSize /= 2;
                layoutParams.width = tempSize;
                layoutParams.height = tempSize;
                layoutParams.topMargin = layoutParams.topMargin - deltaSize;
                layoutParams.leftMargin = layoutParams.leftMargin - deltaSize;
                size = tempSize;
                scale = scale * 1.01f;
            }
        }
    }

    /**
     * Shrinks down to MyConstant.STICKER_SIZE at the smallest, with no parent check, because the
     * new square lies inside the old one. Example: baseSize 200 at scale 1 gives 198, deltaSize
     * -1, so both margins grow by 1 and the centre stays put.
     */
    public void zoomOutSticker()
    {
        // scale drops only with the size, so it stays put while the size sits at the floor.
        int tempSize = (int) (baseSize * (scale / 1.01f));

        if(tempSize >= MyConstant.STICKER_SIZE)
        {
            // Negative here, so subtracting it moves the margins inward.
            int deltaSize = (tempSize - size);
            deltaSize /= 2;
            layoutParams.width = tempSize;
            layoutParams.height = tempSize;
            layoutParams.topMargin = layoutParams.topMargin - deltaSize;
            layoutParams.leftMargin = layoutParams.leftMargin - deltaSize;
            size = tempSize;
            scale = scale / 1.01f;
        }
    }

    /**
     * Same shrink as zoomOutSticker.
     */
    public void zoomOutStickerTwo()
    {
        int tempSize = (int) (baseSize * (scale / 1.01f));
        if(tempSize >= MyConstant.STICKER_SIZE)
        {
            int deltaSize = (tempSize - size);
            deltaSize /= 2;
            layoutParams.width = tempSize;
            layoutParams.height = tempSize;
            layoutParams.topMargin = layoutParams.topMargin - deltaSize;
            layoutParams.leftMargin = layoutParams.leftMargin - deltaSize;
            size = tempSize;
            scale = scale / 1.01f;
        }
    }

    /**
     * Callbacks receive the sticker's child index in its parent at the time of the drop or delete.
     */
    public interface OnEventChangeListener {
        void onDrop(int index);
        void onDelete(int index);
    }
}
