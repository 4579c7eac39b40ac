/*
 * Shows the color-by-number picture picker. onCreate sets up click sounds, menu music and a
 * two-column RecyclerView, then loadPictures fills imagePaths with thirty drawable-name strings
 * and hands them to a GridAdapter. The back and gallery buttons share one click handler. The
 * lifecycle callbacks pause, restart and release the music. Helper methods read and write PNG
 * files in a private app directory and show centered toasts from any thread.
 */
package com.wellaren.coloring.games.preschool.colorByNumber;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.GalleryActivity;
import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MediaPlayerSoundAndMusic;
import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CBNGridActivity extends Activity implements View.OnClickListener {
    private ImageView back,gallery;
    private RecyclerView recyclerView;
    GridAdapter gridAdapter;
    int columnCount;
    /**
     * Holds the grid entries. loadPictures replaces it with a new list, while loadDownloaded
     * appends file paths to whichever list is current at the time.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private Intent intent;
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;
    private MyMediaPlayer myMediaPlayer;

    //server variables
    private String file_url ="https://studio.example/wp-content/uploads/ColoringPreschool/";
    /**
     * directory names the private folder that loadDownloaded reads. Context.getDir creates it on
     * first use, so it exists even before anything is saved.
     */
    private final String txt_file = "0.txt", img_file="",directory = "coloring_bynumber";

    @Override
    public void onBackPressed() {
        // Finishing before launching MainActivity means this screen is not left in the back stack
        // underneath the main page.
        finish();
        startActivity(new Intent(CBNGridActivity.this,MainActivity.class));
    }

    private void animateClick(View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(anim);
    }

    @Override
    public void onClick(View view) {
        // Every tapped view gets the pop animation and click sound first, even an id that the
        // switch below does not handle.
        animateClick(view);
        myMediaPlayer.playClickSound();
        switch (view.getId()) {
            case R.id.back:
                //send back to main page
                onBackPressed();
                break;
            case R.id.gallery:
                startActivity(new Intent(CBNGridActivity.this, GalleryActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_cbn);
        // API 19 and below get the http form of the server base address, while newer versions keep
        // the https form set in the field initializer.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            file_url = "http://studio.example/wp-content/uploads/ColoringPreschool/";
        }
        else
        {
            file_url = "https://studio.example/wp-content/uploads/ColoringPreschool/";
        }
        myMediaPlayer = new MyMediaPlayer(CBNGridActivity.this);
        //music
        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        // The music is only prepared here; onResume is what starts it, and it runs again each time
        // the screen returns.
        mediaPlayerSoundAndMusic.instializeMusic(CBNGridActivity.this,R.raw.submenu);
        recyclerView = (RecyclerView) findViewById(R.id.grid_view);
        // The grid has a fixed two columns. setHasFixedSize lets RecyclerView skip re-measuring
        // itself when the adapter content changes.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);

        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        gallery = findViewById(R.id.gallery);
        gallery.setOnClickListener(this);
        // Runs last because it needs recyclerView, which is assigned above.
        loadPictures();
    }

    private void checkTotalServerImages() {
    }

    private void loadPictures() {
        imagePaths = new ArrayList<>();
        // Builds thirty plain strings, from "R.drawable.cbn1" to "R.drawable.cbn30". These are not
        // resource ids. GridAdapter receives them together with the count 30.
        for (int i =1;i<=30;i++) {
            String uri = "R.drawable.cbn"+i;
            imagePaths.add(uri);
        }
        gridAdapter = new GridAdapter(CBNGridActivity.this, imagePaths,imagePaths.size());
        recyclerView.setAdapter(gridAdapter);
    }

    private void loadDownloaded()
    {
        File dir;
        ContextWrapper cw = new ContextWrapper(this);
        dir = cw.getDir(directory, Context.MODE_PRIVATE);
        if (dir.isDirectory()) {
            File[] listFile = dir.listFiles();
            if (listFile != null && listFile.length > 0) {
                // Walks the listing backwards, so entries are appended in reverse listFiles order.
                // That order is not guaranteed to be sorted.
                for (int i = listFile.length-1; i >= 0; i--) {
                    String temp_name = listFile[i].getAbsolutePath();
                    String[] temp = temp_name.split("/");
                    String name_of_file = temp[temp.length-1];
                    // file name without its four-character extension
                    String file_name = name_of_file.substring(0,name_of_file.length()-4);
                    // Keeps only names shorter than three characters after the extension is cut.
                    // For example, "12.png" gives "12" and is added, but "123.png" gives "123" and
                    // is skipped.
                    if (file_name.length() < 3 ) {
                        imagePaths.add(listFile[i].getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Writes the bitmap as PNG into the named private directory and returns its absolute path, or
     * null if opening or writing the stream throws IOException. A file with the same name is
     * overwritten.
     */
    private String saveBitmapToInternalStorage(Bitmap bitmap,String directory,String image_name) {
        ContextWrapper cw = new ContextWrapper(this);
        File dir = cw.getDir(directory, Context.MODE_PRIVATE);
        File mypath = new File(dir, image_name);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return mypath.getAbsolutePath();
    }

    private void startDownloadFileOne(String image_name, String image_extension, int number) {
    }

    private void startDownloadFileTwo(String image_name, String image_extension, int number) {
    }

    /**
     * Posts through runOnUiThread so that callers on background threads can show the message. The
     * toast uses the application context and appears at the screen center.
     */
    private void centerToast(final String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayerSoundAndMusic != null) {
            mediaPlayerSoundAndMusic.destroyMusic();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayerSoundAndMusic != null) {
            // Music pauses whenever the screen leaves the foreground. onStop repeats the pause,
            // and onResume restarts the music.
            mediaPlayerSoundAndMusic.pauseMainMusic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //hide back button
        RemoveBackButton.hideBackButtonBar(this);
        if(mediaPlayerSoundAndMusic!=null)
        {
            mediaPlayerSoundAndMusic.startMainMusic();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayerSoundAndMusic != null) {
            mediaPlayerSoundAndMusic.pauseMainMusic();
        }
    }

    /**
     * Returns the absolute path of image_name inside the private folder if that file exists,
     * otherwise null. getDir creates the folder even when the image is absent.
     */
    public String checkifImageExists(String folder,String image_name)
    {
        File file = null;
        ContextWrapper cw = new ContextWrapper(this);
        File dir = cw.getDir(folder, Context.MODE_PRIVATE);
        file = new File(dir, image_name);
        Log.d("ImagesActivity"," string "+file);
        if (file.exists())
        {
            return file.getAbsolutePath();
        }
        else
        {
            return null;
        }
    }
}
