/*
 * Builds the picture list for the graph coloring grid and hosts it in a two-column RecyclerView
 * with back and gallery buttons. onCreate sets shared MyConstant values and fills imagePaths with
 * the built-in graph drawable ids, then with files from the app-private "graph" directory. Only
 * after that does it create GraphAdapter, whose lock count and id/path split depend on that order.
 * Background music follows the lifecycle: it is paused on pause and stop, restarted on resume and
 * released on destroy. Leaving by system back or the back button sets MyConstant.showNewApp and
 * returns to MainActivity.
 */
package com.wellaren.coloring.games.preschool.graph;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.GalleryActivity;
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

public class GraphGridActivity extends Activity implements View.OnClickListener {
    private MyMediaPlayer myMediaPlayer;
    private RecyclerView gridView;
    ArrayList<String> imagePaths = new ArrayList<>();
    GraphAdapter adapter;
    private Intent intent;
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;
    /**
     * Index of the last tapped picture, written by GraphAdapter before it finishes this activity.
     */
    public static int pos;
    private String file_url = "https://coloring-assets.example/wp-content/uploads/ColoringPreschool/";
    private LinearLayout topll;
    int itemCount;
    private final String txt_file = "0.txt";
    private final String img_file = "";
    private String pic_directory = "";

    private ImageView back, gallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // KitKat and older get the plain HTTP address, and newer versions get HTTPS.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            file_url = "http://coloring-assets.example/wp-content/uploads/ColoringPreschool/";
        } else {
            file_url = "https://coloring-assets.example/wp-content/uploads/ColoringPreschool/";
        }

        setContentView(R.layout.activity_graph_grid);

        myMediaPlayer = new MyMediaPlayer(this);

        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        mediaPlayerSoundAndMusic.instializeMusic(this, R.raw.submenu);

        topll = (LinearLayout) findViewById(R.id.topll);

        gridView = (RecyclerView) findViewById(R.id.grid_view);
        gridView.setLayoutManager(new GridLayoutManager(this, 2));
        gridView.setHasFixedSize(true);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        gallery = (ImageView) findViewById(R.id.gallery);
        gallery.setOnClickListener(this);

        // Must run before the adapter is built, because the adapter computes its unlocked count
        // from the size of imagePaths in its constructor.
        intialize();

        adapter = new GraphAdapter(GraphGridActivity.this, imagePaths);

        gridView.setAdapter(adapter);
    }

    private void animateClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_in_low));

    }

    private void startDownload(String str) {
    }

    private void intialize() {
        // Drops the bitmap from an earlier pick; the adapter sets a new one on each tap.
        MyConstant.selectedImageFromBitmap = null;
        MyConstant.heightInPixels = DisplayManager.getScreenHeight(this);
        MyConstant.widthInPixels = DisplayManager.getScreenWidth(this);
        // Points the adapter's split index at the graph ids; pic_directory must be set before
        // loadFromLocale reads it.
        MyConstant.selected_bitmapIds = MyConstant.bitmapGraphIds;
        pic_directory = "graph";
        loadFromLocale();
        checkTotalServerImages();
    }

    private void loadFromLocale() {
        for (int i = 0; i < MyConstant.selected_bitmapIds.length; i++) {
            // Ids are stored as decimal strings so that built-ins and file paths share one list;
            // the adapter parses them back.
            imagePaths.add(String.valueOf(MyConstant.selected_bitmapIds[i]).trim());
        }
        loadPictures();
    }


    private void loadPictures() {
        // Reading all file paths
        ContextWrapper cw = new ContextWrapper(this);
        // app-private directory for pic_directory
        File directory = cw.getDir(pic_directory, Context.MODE_PRIVATE);
        if (directory.isDirectory()) {
            // listFiles returns null on an I/O error, hence the null check.
            File[] files = directory.listFiles();
            if (null != files && files.length > 0) {
                // Add to array list
                for (int i = (files.length - 1); i >= 0; i--) {
                    imagePaths.add(files[i].getAbsolutePath());
                }
            }
        }
    }

    private void checkTotalServerImages() {
    }

    /**
     * Writes the bitmap as a PNG named ref_file in the picture directory, replacing any file of
     * that name, and returns its absolute path, or null if writing fails; PNG is lossless, so the
     * quality of 100 has no effect.
     */
    private String saveBitmapToInternalStorage(Bitmap img_bitmap, String ref_file) {
        ContextWrapper cw = new ContextWrapper(this);
        // app-private directory for pic_directory
        File directory = cw.getDir(pic_directory, Context.MODE_PRIVATE);
        File mypath = new File(directory, ref_file);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            img_bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return mypath.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns the absolute path of imagename in the picture directory if the file exists, else
     * null.
     */
    public String checkifImageExists(String imagename) {
        File file = null;
        ContextWrapper cw = new ContextWrapper(this);
        // app-private directory for pic_directory
        File directory = cw.getDir(pic_directory, Context.MODE_PRIVATE);
        file = new File(directory, imagename);

        Log.d("ImagesActivity", " string " + file);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }

    }

    /**
     * Sets MyConstant.showNewApp, then finishes this screen and starts MainActivity in its place.
     */
    public void finishActivity() {
        MyConstant.showNewApp = true;
        this.finish();
        intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; finishActivity then also starts
        // MainActivity.
        super.onBackPressed();

        finishActivity();
    }

    @Override
    public void onClick(View v) {
        animateClick(v);
        myMediaPlayer.playClickSound();
        switch (v.getId()) {
            case R.id.gallery: {
                // The gallery opens on top without finishing this screen, so returning from it
                // comes back to the grid.
                startActivity(new Intent(GraphGridActivity.this, GalleryActivity.class));
                };
                break;
            case R.id.back: {
                finishActivity();
            }
            break;
        }
    }


    @Override
    protected void onPause() {

        super.onPause();
        // Music is paused both here and in onStop, and restarted only in onResume.
        if (mediaPlayerSoundAndMusic != null)
            mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back-button bar is hidden again on every resume.
        RemoveBackButton.hideBackButtonBar(this);

        if (mediaPlayerSoundAndMusic != null)
            mediaPlayerSoundAndMusic.startMainMusic();

    }

    @Override
    protected void onDestroy() {


        // Releases the music player before the superclass teardown.
        if (mediaPlayerSoundAndMusic != null) {
            mediaPlayerSoundAndMusic.destroyMusic();
        }

        super.onDestroy();
    }


    @Override
    protected void onStop() {

        super.onStop();
        if (mediaPlayerSoundAndMusic != null) {
            mediaPlayerSoundAndMusic.pauseMainMusic();
        }
    }

    @Override
    protected void onStart() {

        super.onStart();

    }

}
