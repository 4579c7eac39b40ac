/*
 * A view for a colour-by-number game that keeps two same-sized pixel arrays built from one bitmap.
 * coloredPixels is flood-filled with the answer colours by fillColor and is only read to judge
 * taps. borderPixels takes the player's fills and is copied into the drawn bitmap. On a tap,
 * onTouchEvent compares the answer colour under the finger with selectedColor, fills the visible
 * layer when they match, reports the outcome through OnActionChangeListener and fires a particle
 * burst at the activity's marker view. onDraw paints the bitmap and the labels queued by drawText.
 * clearMemory and derefFloodFiller release state, so later calls rebuild it.
 */
package com.wellaren.coloring.games.preschool.colorByNumber;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.wellaren.coloring.games.preschool.R;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;

public class ColorMatchingPage extends View 
{               
        private Bitmap borderImage;
        /**
         * Answer layer: starts as the bitmap flattened onto white, and fillColor writes the target
         * colours here; onDraw never paints it.
         */
        private int[] coloredPixels;
        /**
         * Visible layer, same length as coloredPixels: fills from a filler created in onTouchEvent
         * land here and are then copied into borderImage.
         */
        private int[] borderPixels;
        private Paint paint;
        private Paint paintText;
        /**
         * Last laid-out size, 0 until layout or the first draw; onTouchEvent uses viewWidth as the
         * row stride into both pixel arrays.
         */
        int viewWidth = 0;
        int viewHeight = 0;

        ColorFiller floodFiller = null;
        /**
         * A tap fills only when the answer colour under it equals this value exactly, alpha
         * included.
         */
        int selectedColor = 0;

        ArrayList<ColorNumber> colorNumbers = new ArrayList<ColorNumber>();
        private OnActionChangeListener onActionChangeListener;
        int touchX = 0;
        int touchY = 0;
        boolean animating = false;
        /**
         * Redraw counter: onDraw keeps invalidating while it is below 5, so 5 means idle and a
         * reset to 0 buys five extra frames.
         */
        int animationStep = 5;
        int animationDelay = 50;

        ColorByNumberActivity activity;

        /**
         * The context must be a ColorByNumberActivity, since the cast below throws otherwise and
         * onTouchEvent moves its iv view.
         */
        public ColorMatchingPage(Context context, Bitmap bitmap) 
        {
            super(context);     
            activity = (ColorByNumberActivity) context;
            
            coloredPixels = new int[bitmap.getWidth()*bitmap.getHeight()];
            borderPixels = new int[bitmap.getWidth()*bitmap.getHeight()];

            // Drawing the bitmap over white turns transparent pixels white, so unpainted areas
            // match the white that the fillers replace.
            Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            this.borderImage = bitmap;

            Canvas canvas = new Canvas(mutableBitmap);
            canvas.drawColor(Color.WHITE);                  
            canvas.drawBitmap(this.borderImage, 0, 0,paint);

            // Both arrays start as identical copies; the temporary bitmap is recycled once read,
            // while borderImage keeps the caller's bitmap.
            mutableBitmap.getPixels(coloredPixels,0,bitmap.getWidth(),0,0,bitmap.getWidth(),bitmap.getHeight());
            mutableBitmap.getPixels(borderPixels,0,bitmap.getWidth(),0,0,bitmap.getWidth(),bitmap.getHeight());
            mutableBitmap.recycle();

            paint=new Paint();
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);

            paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintText.setColor(Color.BLACK);
            paintText.setStyle(Paint.Style.FILL);
            paintText.setTextAlign(Paint.Align.CENTER);
            
            Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/english.ttf"); 
            paintText.setTypeface(type);        

        }

         public ColorMatchingPage(Context context, AttributeSet attrs) {
             super(context, attrs);
         }

         public ColorMatchingPage(Context context, AttributeSet attrs, int defStyleAttr) {
             super(context, attrs, defStyleAttr);
         }
        public void addOnActionChangeListener(OnActionChangeListener actionChangeListener)
        {
            onActionChangeListener = actionChangeListener;
        }


        
        /**
         * Afterwards onDraw skips the image, isItAlreadyFilled returns false and taps end in the
         * caught NullPointerException.
         */
        public void clearMemory()
        {
            if(borderImage != null)
            {
                borderImage.recycle();
                borderImage = null;
            }
            if(coloredPixels != null)
            {
                coloredPixels = null;
            }
            if(borderPixels != null)
            {
                borderPixels = null;
            }
        }

        /**
         * With no filler, the next fillColor or matching tap builds a new one over its own array
         * and size.
         */
        public void derefFloodFiller()
        {
            floodFiller = null;
        }
        
        /**
         * Labels accumulate, and every draw paints all of them centred on their point in view
         * coordinates.
         */
        public void drawText(String text, float x, float y) 
        {
            if(colorNumbers != null)
            {
                colorNumbers.add(new ColorNumber(x,y,text));
            }
            Log.d("DDLJ", "drawText: " + text);
            invalidate();
        }

        /**
         * Fills coloredPixels from the start point, replacing white within tolerance 60. The array
         * has the bitmap's size, so this works before the view is laid out. A filler
         * keeps the array it was created with. So whichever of this method or onTouchEvent creates
         * it decides which array later fills write to.
         */
        public void fillColor(int fillColor, int startX, int startY)
        {
            if(floodFiller == null)
            {
                floodFiller = new ColorFiller(Color.WHITE,fillColor,coloredPixels,borderImage.getWidth(),borderImage.getHeight());
                floodFiller.setTolerance(60);
                floodFiller.floodFill(startX, startY);
            }
            else
            {
                floodFiller.setFillColor(fillColor);
                floodFiller.floodFill(startX, startY);
            }

            invalidate();
        }

        /**
         * True when the answer layer at the row-major index is not pure white; false once
         * clearMemory has dropped the array, though an index outside the array still throws.
         */
        public boolean isItAlreadyFilled(int pos)
        {
            try {
                if(coloredPixels[pos] != Color.WHITE)
                    return true;
                return false;
            }catch(NullPointerException e)
            {
                return false;
            }
        }

        /**
         * Same test on the visible layer, telling a still-white area from one the player already
         * painted; there is no null guard here.
         */
        public boolean isItAlreadyFilledTwo(int pos)
        {
            if(borderPixels[pos] != Color.WHITE)
                return true;
            return false;
        }

        public void onCorrectColor()
        {
            if(onActionChangeListener != null)
            {
                onActionChangeListener.onCorrectColor();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) 
        {
            viewWidth = getWidth();
            viewHeight = getHeight();

            // Text scales with view height: a view 960 pixels tall gives 40-pixel labels.
            paintText.setTextSize(viewHeight / 24.0f);

            canvas.drawColor(Color.WHITE);                  

            if (borderImage!=null) 
            {
                if(viewWidth != 0)
                    canvas.drawBitmap(borderImage, 0, 0,paint);                   
            }
            
            // ascent is negative, so this is minus half the glyph height, and subtracting it from
            // y lowers the baseline so each label is centred vertically on its point.
            float textHeight = (paintText.descent() + paintText.ascent()) / 2.0f;
                
            for(ColorNumber colorNumber : colorNumbers)
            {
                canvas.drawText(colorNumber.getPointNumber(),colorNumber.getX(),(int)(colorNumber.getY()-textHeight),paintText);
            }
            // From step 0, each frame adds one step and 50 to the delay and asks for another draw,
            // so five frames later step is 5, delay is 300 and the loop stops.
            if(animationStep<5 && animating){
                animationDelay+=50;
                animationStep++;
                invalidate();
            }

        }

        public void onFillingColor()
        {
            if(onActionChangeListener != null)
            {
                onActionChangeListener.onFillingColor();
            }
        }

        public void onSizeChanged()
        {
            if(onActionChangeListener != null)
            {
                onActionChangeListener.onSizeChanged();
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) 
        {
            super.onSizeChanged(w, h, oldw, oldh);
            
            viewWidth = w;
            viewHeight = h;

            paintText.setStrokeWidth(2);
            
            // Forwarded to the listener only after the new size is stored.
            onSizeChanged();
        }

        /**
         * Returns true for every event so the view keeps receiving the gesture through ACTION_UP;
         * only the up event acts, and every event ends in a redraw.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) 
        {
            try {
                if(event.getAction() == MotionEvent.ACTION_UP) 
                {
                    touchX = (int)event.getX();
                    touchY = (int)event.getY();
                    // The marker view moves to the finger, so the particle burst below starts
                    // there.
                    activity.iv.setX(touchX);
                        activity.iv.setY(touchY);
                    
                    // Row-major index with viewWidth as stride: a tap at (10, 3) in a 400-wide
                    // view gives 3*400+10 = 1210. The check below rejects negative values and any
                    // index past the answer layer.
                    int touchPosition = (touchY * viewWidth) + touchX;

                    if(touchPosition >= 0 && touchPosition < coloredPixels.length)
                    {
                        // A match with the answer colour always fills from the touch point, but
                        // only an area still white on the visible layer counts as correct; a
                        // painted area is reported as a wrong position and filled again.
                        if(coloredPixels[touchPosition] == selectedColor)
                        {
                            if(floodFiller == null)
                            {
                                // A filler made here is bound to borderPixels at the view's size,
                                // so the view must have the bitmap's dimensions for the fills and
                                // the setPixels copy to line up.
                                floodFiller = new ColorFiller(Color.WHITE, selectedColor, borderPixels,viewWidth,viewHeight);
                                floodFiller.setTolerance(60);

                                if(isItAlreadyFilledTwo(touchPosition) == false)
                                {
                                    onCorrectColor();
                                    onFillingColor();
                                    animationStep = 0;
                                    animationDelay = 50;
                                    animating = true;
                                }
                                else
                                {
                                    onWrongPosition();
                                    animationStep = 0;
                                    animationDelay = 50;
                                    animating = true;
                                }
                                floodFiller.floodFill(touchX, touchY);
                                // setPixels throws for an immutable bitmap, so borderImage must be
                                // mutable for fills to show.
                                borderImage.setPixels(borderPixels, 0, viewWidth, 0, 0, viewWidth, viewHeight);
                            }
                            else
                            {
                                if(isItAlreadyFilledTwo(touchPosition) == false)
                                {
                                    onCorrectColor();
                                    onFillingColor();
                                    animationStep = 0;
                                    animationDelay = 50;
                                    animating = true;
                                }
                                else
                                {
                                    onWrongPosition();
                                    animationStep = 0;
                                    animationDelay = 50;
                                    animating = true;
                                }
                                floodFiller.setFillColor(selectedColor);
                                floodFiller.floodFill(touchX, touchY);
                                borderImage.setPixels(borderPixels, 0, viewWidth, 0, 0, viewWidth, viewHeight);
                            }
                        }
                        else if(coloredPixels[touchPosition] == Color.WHITE)
                        {
                            onWrongPosition();
                            animationStep = 0;
                            animationDelay = 50;
                            animating = true;
                        }
                        else
                        {
                            // Any other answer colour means the picked colour is wrong, so there
                            // is no fill and no animation.
                            onWrongColor();
                        }

                        // The burst fires for every in-range tap, whatever the outcome.
                        startOneShotParticle(activity.iv);
                    }
                    
                }
            }catch(NullPointerException e)
            {
                e.printStackTrace();
            }   
    
            invalidate();
            return true;
        }
        
        public void onWrongColor()
        {
            if(onActionChangeListener != null)
            {
                onActionChangeListener.onWrongColor();
            }
        }

        public void onWrongPosition()
        {
            if(onActionChangeListener != null)
            {
                onActionChangeListener.onWrongPosition();
            }
        }

        /**
         * Replaces the visible layer with the new bitmap flattened onto white, leaving
         * coloredPixels and any filler untouched. An existing borderPixels is reused, so the new
         * bitmap must not have more pixels than it holds.
         */
        public void setBorderBitmap(Bitmap bitmap)
        {
            if(borderPixels == null)
            {
                borderPixels = new int[bitmap.getWidth()*bitmap.getHeight()];
            }
            if(this.borderImage != null)
            {
                this.borderImage.recycle();
                this.borderImage = null;
            }

            Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            this.borderImage = bitmap;

            Canvas canvas = new Canvas(mutableBitmap);
            canvas.drawColor(Color.WHITE);                  
            canvas.drawBitmap(this.borderImage, 0, 0,paint);
            
            mutableBitmap.getPixels(borderPixels,0,bitmap.getWidth(),0,0,bitmap.getWidth(),bitmap.getHeight());
            mutableBitmap.recycle();

            invalidate();
        }

        
        public void setSelectedColor(int color)
        {
            selectedColor = color;
        }

        /**
         * Fires five one-shot bursts from the view's position, 16 particles in all, each system
         * capped at 5 particles with lifetimes of 200 to 400 ms.
         */
        public void startOneShotParticle(View view) {

            // Basic particle system initialization, set the duration for 200
            // millis and the speed range
            new ParticleSystem(activity, 5, R.drawable.spark_bluedot, 200)
                    .setSpeedRange(0.45f, 0.75f)
                    .oneShot(view, 4);

            // And fire another one with different value
            new ParticleSystem(activity, 5, R.drawable.effect_star1, 300)
                    .setSpeedRange(0.35f, 0.7f)
                    .oneShot(view, 3);

            new ParticleSystem(activity, 5, R.drawable.effect_star2, 400)
                    .setSpeedRange(0.3f, 0.68f)
                    .oneShot(view, 2);

            new ParticleSystem(activity, 5, R.drawable.effect_star3, 250)
                    .setSpeedRange(0.42f, 0.6f)
                    .oneShot(view, 4);

            new ParticleSystem(activity, 5, R.drawable.spark_yellowdot, 350)
                    .setSpeedRange(0.37f, 0.65f)
                    .oneShot(view, 3);

        }

        /**
         * onCorrectColor then onFillingColor mark a matching tap on an unpainted area;
         * onWrongPosition marks a match on painted ground or a tap where the answer is white;
         * onWrongColor marks any other tap; onSizeChanged follows a layout size change.
         */
        public interface OnActionChangeListener
        {
            public void onWrongPosition();
            public void onCorrectColor();
            public void onFillingColor();
            public void onWrongColor();
            public void onSizeChanged();
        }
}
