/*
 * Runs the bubble-popping screen: it spawns randomly sized, coloured and paced bubbles below the
 * bottom edge, moves them, removes dead ones, pops the one under the finger, and reports
 * completion. A GameEngine built on the surface holder is started when the surface is created, and
 * it is expected to call update and draw repeatedly. onTouchEvent writes touchX/touchY, and update
 * reads them to hit-test the bubbles. Each update runs in this order: spawn, move, remove dead
 * bubbles, hit-test, check for completion.
 */
package com.wellaren.coloring.games.preschool.animateView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Each frame clears itself to transparent before drawing bubbles, so whatever lies behind the view
 * shows through.
 */
public class BubbleView extends SurfaceView implements SurfaceHolder.Callback {
    private GameEngine gameEngine;
    Bitmap bubbleBitmap, shadowBitmap,burstBitmap ;
    MyMediaPlayer soundPlayer;
    //Interface
    public interface OnStatusUpdateListener{
        void onComplete();
    }
    /**
     * Receives onComplete from updateStatus on every update in which the list is empty after at
     * least one spawn.
     */
    OnStatusUpdateListener statusListener;
    //Bubble Container
    ArrayList<Bubble> bubbles = new ArrayList<>();
    // No finger is down before the first ACTION_DOWN, so the touch point starts off-screen, where
    // ACTION_UP also puts it.
    float touchX = -1000, touchY = -1000;
    //Spawn Bubble
    int spawnCount;
    /**
     * Counts updates since the last timed spawn.
     */
    int spawnTimer;
    boolean hasSpawned;
    /**
     * spawnCount is checked before it is incremented, so timed spawns continue until the count
     * passes 20.
     */
    private final int MAX_SPAWN = 20;



    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context,attrs);
        //Media Player
        soundPlayer = new MyMediaPlayer(context);
        //init first
        SurfaceHolder holder = this.getHolder();
        holder.addCallback(this);
        // getState is used on this engine, so it is a Thread; a terminated thread cannot be
        // restarted, which is why surfaceCreated builds a new one.
        gameEngine = new GameEngine(this,holder);
        setFocusable(true);
        // define bitmap
        bubbleBitmap =BitmapFactory.decodeResource(getResources(), R.drawable.bubble);
        shadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_shadow);
        burstBitmap =BitmapFactory.decodeResource(getResources(), R.drawable.bubble_burst);

    }
    //Game Loop
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When the surface comes back after the loop has ended, a new engine replaces the finished
        // thread before startLoop is called.
        if(gameEngine.getState().equals(Thread.State.TERMINATED)) {
            holder = this.getHolder();
            holder.addCallback(this);
            gameEngine = new GameEngine(this, holder);
        }
        // start the game loop
        gameEngine.startLoop();

    }

    public void pause() {
        gameEngine.stopLoop();
    }

    /**
     * Resets only the spawn count; existing bubbles and hasSpawned are kept.
     */
    public void resetVal(){
        spawnCount = 0;
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void checkForSpawn(){
        // This branch ignores MAX_SPAWN, so an empty screen always gets a new bubble on the next
        // update.
        if(bubbles.isEmpty()){ // no bubbles left, spawn one right away
            spawnBubble();
        } else {
            spawnTimer++;
            // A timed spawn happens once every 31 updates while any bubble exists.
            if(spawnTimer > 30){
                spawnTimer = 0;
                if (spawnCount <= MAX_SPAWN){
                    spawnBubble();
                }
            }
        }
    }

    private int rndInt(int min,int max) {
        Random rndNum = new Random();
        // Returns a value from min up to max-1; Random.nextInt throws if max is not greater than
        // min, for example when the view width is still 0.
        return rndNum.nextInt(max - min) + min;
    }
    private void spawnBubble(){
        spawnCount ++;
        hasSpawned = true;
        float newSize, newPosX, newPosY, newRiseSpeed,  newDriftSpeed;
        int newTint;

        // On a 1080 px wide view the size is between 216 and 359 px.
        newSize = rndInt(getWidth() / 5, getWidth() / 3 );
        newPosX = rndInt (0, getWidth());
        // Each channel is drawn from 0 to 254, with full opacity.
        newTint = Color.argb(255,rndInt(0,255),rndInt(0,255),rndInt(0,255));
        newPosY = getHeight();
        // On a 1920 px tall view this gives 160 to 239, so after Bubble divides by 60 the bubble
        // rises about 2.7 to 4 px per update.
        newRiseSpeed = rndInt(getHeight()/12 ,getHeight() / 8);
        // Bubbles in the left half drift right and those in the right half drift left, 0 to 2 px
        // per update, so they tend toward the middle.
        if (newPosX<getWidth()/2.0F){
            newDriftSpeed =  rndInt(0 , 3);
        } else {
            newDriftSpeed =  -rndInt(0 , 3);
        }

        // The top edge starts one bubble size below the bottom of the view, so each bubble rises
        // into view from outside the screen.
        newPosY = newPosY + newSize;
        bubbles.add(new Bubble(newPosX,newPosY,newSize,newRiseSpeed,newDriftSpeed,newTint,bubbleBitmap,shadowBitmap,burstBitmap,getWidth()));
    }

    /**
     * Dead bubbles are removed before the hit test, so a bubble that has finished bursting cannot
     * be hit again.
     */
    public void update(){
        checkForSpawn();

        for (Bubble bubble : bubbles){
            bubble.update();
        }
        //Check if any bubbles are dead
        for (Iterator<Bubble> iterator = bubbles.iterator(); iterator.hasNext() ;
             ) {
            // Removal goes through the iterator, because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            Bubble bubble = iterator.next();
            if (!bubble.alive){
                iterator.remove();
            }

        }

        checkCollision();
        updateStatus();
    }


    /**
     * A bubble that is hit pops before this loop attaches the listener to it, so the sound and the
     * touch reset come from the listener attached on earlier updates.
     */
    private void checkCollision() {
        for (Bubble bubble:bubbles) {
            bubble.checkCollision(touchX,touchY);
            bubble.addOnCollisionListener(new Bubble.OnCollisionListener() {
                @Override
                public void onCollide() {
                    soundPlayer.playSound(R.raw.bubble_pop);
                    // Moving the touch point off-screen means a finger held down pops at most this
                    // bubble, not each bubble that later rises under it.
                    touchX = -1000;
                    touchY = -1000;
                }
            });

        }
    }

    private void updateStatus(){
        //send out update
        Log.d("STATS_CHECK","updateStatus: "+bubbles.size()+ " spawn: "+hasSpawned) ;
        // The surrounding code can also trigger this after the timed spawns have stopped: if the
        // last bubbles die in the same update that spawned one, and that new bubble dies at once,
        // the list is empty again.
        if (hasSpawned && bubbles.isEmpty()) {
            Log.d("STATS_CHECK","updateStatus: "+"COMPLETE!!") ;

            notifyComplete();
        }
    }

    void notifyComplete(){
        if (statusListener != null){
            statusListener.onComplete();
        }
    }

    public void addOnStatusUpdateListener(OnStatusUpdateListener l){
        statusListener = l;
    }

    @Override
    public void draw(Canvas canvas){
        try {
            // A NullPointerException here is caught and printed rather than ending the drawing
            // thread.
            super.draw(canvas);
            //clear the screen so we can see what is behind
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (Bubble bubble:bubbles){
                bubble.draw(canvas);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN and UP are handled; the point stays where the finger first touched, even as
        // the finger moves.
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                touchX = -1000;
                touchY = -1000;
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture, including ACTION_UP.
        return true;
    }


    /**
     * Bubbles copy the bitmap when they are built, so a new bitmap affects only bubbles spawned
     * afterwards.
     */
    public void setBmpBubble(Bitmap bubble){
        bubbleBitmap = bubble;
    }

    public void setBmpShadow(Bitmap shadow){
        shadowBitmap = shadow;
    }


}
