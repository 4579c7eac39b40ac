/*
 * Shows the glow coloring pictures in a two-column grid: the built-in glow images first, then any
 * pictures saved in the app-private glow folder. onCreate creates the sound players, binds views
 * and calls intialize. intialize writes the screen size and the glow id array into MyConstant,
 * sets pic_directory, and fills imageList through loadFromLocale and loadPictures. Only then is
 * the ImageAdapterGlow built over that list. Back returns to MainActivity and gallery opens
 * GalleryActivity. Music starts in onStart and onResume and pauses in onPause and onStop.
 */
package com.wellaren.coloring.games.preschool.coloring;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.GalleryActivity;
import com.wellaren.coloring.games.preschool.ImageAdapterGlow;
import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MediaPlayerSoundAndMusic;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GridActivityColoringBookGlow extends Activity implements View.OnClickListener{




    private RecyclerView recyclerView;

    ImageAdapterGlow glowAdapter;
    ArrayList<String> imageList = new ArrayList<String>();

    private void animateClick(View click_view) {
        Animation animation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.pop_in_low);
        click_view.startAnimation(animation);
    }



    private ImageView back;
    private ImageView gallery;
    private Intent intent;

    /**
     * imageList is not cleared here, so a second call would list every entry twice; onCreate calls
     * it once.
     */
    private void intialize() {


        MyConstant.selectedImageFromBitmap = null;
        MyConstant.heightInPixels = DisplayManager
                .getScreenHeight(GridActivityColoringBookGlow.this);
        MyConstant.widthInPixels = DisplayManager
                .getScreenWidth(GridActivityColoringBookGlow.this);


        MyConstant.selected_bitmapIds = MyConstant.bitmapGlowIds;

        // pic_directory must be set before loadFromLocale, because loadPictures reads it to find
        // the saved glow pictures.
        pic_directory = "glow";
        loadFromLocale();

        checkTotalServerImages();

    }


    /**
     * Adds the glow resource ids as decimal strings and then the saved files, so built-in pictures
     * come first in the grid.
     */
    private void loadFromLocale() {

        for (int i = 0; i < MyConstant.selected_bitmapIds.length; i++) {

            imageList.add(String.valueOf(MyConstant.selected_bitmapIds[i]).trim());

        }
        loadPictures();
    }


    private LinearLayout topll;

    /**
     * Adds the absolute path of each file in the folder, from the last listFiles entry to the
     * first. getDir creates the folder if it is missing, and a null or empty listing adds nothing.
     * With two saved files a and b listed in that order, the grid ends with b, then a.
     */
    private void loadPictures() {
        File folder = new ContextWrapper(this).getDir(pic_directory, Context.MODE_PRIVATE);

        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                if (files.length > 0) {

                    for (int i = files.length - 1; i >= 0; i--) {
                        imageList.add(files[i].getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Writes bitmap as picName under the current pic_directory, replacing any file with that name.
     * Returns its absolute path, or null if opening or writing fails.
     */
    private String saveBitmapToInternalStorage(Bitmap bitmap, String picName){
        // saves the bitmap as PNG in the current picture directory
        ContextWrapper cw=new ContextWrapper(this);
        File directory = cw.getDir(pic_directory, Context.MODE_PRIVATE);
        File myimagepath = new File(directory,picName);

        FileOutputStream fos;
        try{
            fos=new FileOutputStream(myimagepath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        }catch(IOException e){
            e.printStackTrace();
            return  null;
        }
        return  myimagepath.getAbsolutePath();
    }



    @Override
    public void onClick(View v) {
        // Each tap animates and plays the click sound before dispatch; views other than back and
        // gallery get nothing beyond that.
        animateClick(v);
        myMediaPlayer.playClickSound();
        switch (v.getId()) {
            case R.id.back:
                finishActivity();
                break;
            case R.id.gallery:
                startActivity(new Intent(GridActivityColoringBookGlow.this, GalleryActivity.class));
                break;

            default:
                break;
        }
    }

    int gridColumns;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // KitKat and older get the http form of the base address, later versions the https form.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            file_url = "http://coloring-files.example/wp-content/uploads/ColoringPreschool/";
        } else {
            file_url = "https://coloring-files.example/wp-content/uploads/ColoringPreschool/";
        }

        setContentView(R.layout.grid_layout_glow);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Created here because onStart, onResume, onPause and onStop call it without a null check.
        myMediaPlayer = new MyMediaPlayer(GridActivityColoringBookGlow.this);
        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        mediaPlayerSoundAndMusic.instializeMusic(
                GridActivityColoringBookGlow.this, R.raw.submenu);

        topll=(LinearLayout) findViewById(R.id.topll);

        recyclerView = (RecyclerView) findViewById(R.id.grid_view);

        back = (ImageView) findViewById(R.id.back);
        gallery = (ImageView) findViewById(R.id.gallery);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		recyclerView.setHasFixedSize(true);

        back.setOnClickListener(this);
        gallery.setOnClickListener(this);


        // The grid's layout manager is set before intialize fills imageList, and the adapter is
        // attached afterwards, so it starts with the full list.
        intialize();


        glowAdapter = new ImageAdapterGlow(GridActivityColoringBookGlow.this, imageList);
        recyclerView.setAdapter(glowAdapter);

    }

    /**
     * Resume MediaPlayer when start
     */
    @Override
    protected void onStart() {
        // Music starts here and again in onResume, as onPause pauses it.
        super.onStart();

        mediaPlayerSoundAndMusic.startMainMusic();
    }

    /**
     * pause MediaPlayer when stop
     */
    @Override
    protected void onStop() {
        super.onStop();

        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    /**
     * pause MediaPlayer when pause
     */
    @Override
    protected void onPause() {
        super.onPause();

        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    /**
     * destroy MediaPlayer when destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mediaPlayerSoundAndMusic != null) {
            mediaPlayerSoundAndMusic.destroyMusic();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        RemoveBackButton.hideBackButtonBar(GridActivityColoringBookGlow.this);
        mediaPlayerSoundAndMusic.startMainMusic();

    }





    /**
     * Finish Activity methods if back button pressed
     */
    public void finishActivity(){
        // Sets MyConstant.showNewApp, finishes this screen and opens MainActivity; both the back
        // image and the system back key end up here.
        MyConstant.showNewApp = true;
        finish();
        intent = new Intent(GridActivityColoringBookGlow.this,MainActivity.class);
        startActivity(intent);

    }

	/* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
	 */
    @Override
    public void onBackPressed() {

        // The default back handling runs first, then finishActivity adds the flag and the
        // MainActivity launch.
        super.onBackPressed();
        finishActivity();
    }

    /**
     * Custom Toast initialization
     */
    private void showToast(String message) {

        Toast toast = Toast.makeText(GridActivityColoringBookGlow.this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onWindowFocusChanged(boolean)
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // The back-button bar is hidden again each time the window regains focus, in addition to
        // the hide done in onResume.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            RemoveBackButton.hideBackButtonBar(GridActivityColoringBookGlow.this);
        }
    }


    /**
     * Looks up imagename in the folder held by pic_directory, so it points at the glow folder only
     * after intialize has run. It returns the absolute path if the file exists, else null, and
     * logs the path either way.
     */
    public String checkifImageExists(String imagename ){

        ContextWrapper cw=new ContextWrapper(this);
        File directory = cw.getDir(pic_directory, Context.MODE_PRIVATE);
        File imageFile = new File(directory,imagename);

        Log.d("ImagesActivity",""+" string "+imageFile);
        if(imageFile.exists()){

            return imageFile.getAbsolutePath();

        } else{
            return null;
        }


    }
    /**
     * Set to glow by intialize; loadPictures, saveBitmapToInternalStorage and checkifImageExists
     * all read it.
     */
    private String pic_directory = "";
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;
    private MyMediaPlayer myMediaPlayer;
    private String file_url = "https://coloring-files.example/wp-content/uploads/ColoringPreschool/";
    private final String txt_file = "0.txt";
    private final String img_file = "";

    private void startDownload(final String activity_name) {

    }

    private void checkTotalServerImages() {

    }
}
