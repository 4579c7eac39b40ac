/*
 * Draws an animated sky on its own thread: a sky-coloured fill, a cloud-group image stretched
 * across the bottom, and single clouds that cross the view from one side to the other. Resume
 * starts the drawing thread and Pause stops it and waits for it to finish, so the two must be
 * called in pairs. Each frame fills the background, draws the group, spawns a cloud if one is due,
 * moves and draws every cloud, removes the clouds that have left the view, and posts the frame.
 * groupHeight, set in onSizeChanged, sizes the group and caps the height at which clouds can
 * start.
 */
package com.wellaren.coloring.games.preschool.animateView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.wellaren.coloring.games.preschool.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class CloudSky extends SurfaceView implements Runnable{
    /**
     * Volatile so that the drawing thread sees the value Pause writes from another thread.
     */
    volatile boolean running = false;
    Thread thread = null;
    SurfaceHolder holder;
    Canvas canvas;
    private Bitmap cloud;
    private Bitmap cloudGroup;
    float viewWidth;
    float groupHeight;
    ArrayList<Cloud> clouds= new ArrayList<>();
    Paint paint;
    RectF cloudRect, groupRect;
    int spawnTimer;




   public CloudSky(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder  = this.getHolder();
        initialise();
    }
   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Figure out how big the view is.
      float ratio = (float)cloudGroup.getWidth() / cloudGroup.getHeight();
      viewWidth = w;
      // The group keeps its aspect ratio while spanning the full width; a 1000×250 image on a 1080
      // px view gets a height of 270 px.
      groupHeight = viewWidth / ratio;

   }

   @Override
   public void run() {
      try {
         while (running ) {
            // Spins without drawing until the surface is valid, because lockCanvas needs a surface
            // that exists.
            if (!holder.getSurface().isValid()) continue;
            canvas = holder.lockCanvas();
            canvas.drawColor( getResources().getColor(R.color.colorSky));
            //CloudGroup
            groupRect.set(0,getHeight() - groupHeight,getWidth(),getHeight());
            //draw cloudGroup
            canvas.drawBitmap(cloudGroup,null,groupRect,paint);
            // Clouds are spawned before they are moved, and removed only after they are drawn, so
            // a cloud that leaves the view is drawn one last time off-screen.
            checkToSpawn();
            movingCloud(canvas);
            checkDeadCloud();
            holder.unlockCanvasAndPost(canvas);

         }
      } catch ( Exception e) {
         e.printStackTrace();
      }
   }

   public void Pause() {
        running = false;
        try {
            // Waiting on the thread ensures no frame is still drawing when Pause returns; a new
            // thread comes only from Resume.
            thread.join();
            thread = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

   public void Resume() {
        running = true;
        thread = new Thread(this);
        thread.start();
    }

   private void initialise () {
       cloud =  BitmapFactory.decodeResource(getResources(),R.drawable.cloud_single);
       cloudGroup = BitmapFactory.decodeResource(getResources(),R.drawable.cloud_group);
       cloudRect = new RectF();
       groupRect = new RectF();
       paint  = new Paint();
       paint.setAntiAlias(true);
       paint.setFilterBitmap(true);
       paint.setDither(true);
   }

   private void checkToSpawn (){
      spawnTimer ++;
      if (clouds.isEmpty()){
         spawnTimer = 0;
         spawnCloud();
      } else if (spawnTimer > 150 && clouds.size()< 6) {
         spawnTimer = 0;
         spawnCloud();
      }
   }

   private void checkDeadCloud(){
      for (Iterator<Cloud> i = clouds.iterator(); i.hasNext();
           ) {
         Cloud cloud = i.next();
         //check if dead
         if (cloud.getPosX() > getWidth()  && cloud.getSpeed() > 0 ){
            i.remove();
         }
         // The two checks never both apply to one cloud, because each needs the opposite sign of
         // speed, so the iterator removes each cloud at most once.
         if (cloud.getPosX() + cloud.getWidth() < 0  && cloud.getSpeed() < 0 ){
            i.remove();
         }
      }
   }

   private void spawnCloud(){
       int newSpeed;
       float newPosX; // starts off-screen
       float newPosY;
       float newWidth;
       float newHeight;
      float ratio = (float)cloud.getWidth() / cloud.getHeight() ;
      // The top edge is drawn from above the cloud group's top, so clouds start in open sky.
      newPosY = getRandomNum(0 ,(int)(getHeight() - groupHeight) );
      // Width is a third to a half of the view, and height follows the cloud image's aspect ratio.
      newWidth = getRandomNum(Math.round(getWidth()/3.0F),Math.round(getWidth()/2.0F));
      newHeight = newWidth / ratio;

      // The side is picked at random: from the left a cloud moves right at 2 or 3 px per frame,
      // and from the right it moves left at the same speed.
      if (getRandomNum(0,2)==0){
         newPosX = -newWidth;
         newSpeed = getRandomNum(2 , 4);

      } else {
         // A cloud from the right starts a full cloud width beyond the right edge, so it travels
         // that extra distance before it appears.
         newPosX = getWidth()+newWidth;
         newSpeed = -getRandomNum(2 , 4);
      }
      clouds.add(new Cloud(newPosX,newPosY,newHeight,newWidth,newSpeed));

   }

   private void movingCloud(Canvas canvas){
      for (Cloud cloud: clouds){
         // move each cloud horizontally by its speed
         cloud.setPosX(cloud.getPosX()+cloud.getSpeed());
         // Position and size are written into one shared rectangle that is reused for each cloud.
         cloudRect.set(cloud.getPosX(),cloud.getPosY(),cloud.getPosX() + cloud.getWidth(),cloud.getPosY() + cloud.getHeight());
         //draw cloud
         canvas.drawBitmap(this.cloud,null,cloudRect,paint);
      }

   }

   private int getRandomNum(int min,int max) {
       Random random= new Random();
       // Returns a value from min up to max-1; nextInt throws if the range is not positive, for
       // example when the view is smaller than the cloud group.
       return (random.nextInt(max-min)+min);
   }

}
