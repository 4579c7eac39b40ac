/*
 * Shows the half-coloring picture menu. onCreate starts background music, wires the back and
 * gallery buttons, builds 20 items from tap counts in a bundled JSON asset, and hands them to an
 * HCAdapter in a two-column grid. The static items list is shared with helpers that add pictures
 * kept in the private coloring_half directory. Those helpers look up tap counts under hc_ plus the
 * file name, either in jsonBuffer (filled by readServerJson) or in jsonData (read through
 * JsonManager). Music starts on resume, pauses on pause and stop, and is released in onDestroy.
 */
package com.wellaren.coloring.games.preschool.halfColoring;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.wellaren.coloring.games.preschool.tools.JsonManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HCGridActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so it outlives a single activity instance. loadPictures replaces it with a new list,
     * and the adapter keeps whichever list it was given.
     */
    static ArrayList<HCItem> items = new ArrayList<>();
    HCAdapter adapter;
    int pictureCount;
    ImageView backButton, galleryButton;
    RecyclerView recyclerView;
    MyMediaPlayer mediaPlayer;
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;

    public final String JSON_FILE = "half_coloring.json";

    private final String directory = "coloring_half";
    private final String JSON_KEY = "hc_";
    /**
     * Base for readServerJson's request, which appends the directory, a slash and JSON_FILE.
     */
    private String file_url = "https://assets.example/wp-content/uploads/ColoringPreschool/";
    private final String txt_file = "0.txt";
    private final String img_file = "";

    /**
     * Collects server JSON text. Nothing here clears it, so a second readServerJson call appends
     * to the earlier text.
     */
    StringBuffer jsonBuffer = new StringBuffer();


    private void animateClick(final View view) {
        final Animation animationbounce;
        animationbounce = AnimationUtils.loadAnimation(this, R.anim.pop_in_low);
        view.startAnimation(animationbounce);
    }

    private void centerToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    private void startDownload(String str, String str2) {
    }

    /**
     * Parses the whole buffer on every call. A missing hc_ key throws JSONException, which is
     * logged, and the item is left out of the list.
     */
    private void addDownloadedToList(String path, String name) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonBuffer.toString());
            int tapCount = jsonObject.getInt(JSON_KEY + name);
            items.add(new HCItem(path, tapCount));
            // items is static, so this.items is the same list that was just appended to. The
            // refresh rebinds all cards.
            this.adapter.refresh(this.items);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("DDLJ", "addDownloadedToList: " + e);
        }
    }

    private void checkTotalServerImages(String str) {
    }

    private void initIds() {
        this.backButton = findViewById(R.id.back);
        this.galleryButton = findViewById(R.id.gallery);
        this.recyclerView = findViewById(R.id.recyclerView);
        this.backButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        this.recyclerView.setHasFixedSize(true);
        // Two columns, matching the half-screen card width that HCAdapter computes.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    private void initialiseMediaplayer() {
        int musicResId = R.raw.submenu;
        this.mediaPlayer = new MyMediaPlayer(this);
        this.mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        this.mediaPlayerSoundAndMusic.instializeMusic(this, musicResId);
    }

    /**
     * Walks the listing from last to first and hands each path that does not contain .json to
     * loadToList, so the saved JSON file never becomes an item. Nothing happens when the directory
     * is empty or cannot be listed.
     */
    private void loadDownloaded(String directory) {
        File[] listFiles;
        ContextWrapper contextWrapper = new ContextWrapper(this);
        File dir = contextWrapper.getDir(directory, Context.MODE_PRIVATE);
        if (dir.isDirectory() && (listFiles = dir.listFiles()) != null && listFiles.length > 0) {
            for (int i = listFiles.length - 1; i >= 0; i--) {
                Log.d("DDLJ", "loadDownloaded: " + listFiles[i].getAbsolutePath());
                if (!listFiles[i].getAbsolutePath().contains(".json"))
                    loadToList(listFiles[i].getAbsolutePath());
            }
        }
    }

    private void loadPictures() {
        // Replaces the static list before filling it, so reopening the screen does not duplicate
        // the 20 pictures.
        items = new ArrayList<>();
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(loadJSONFromAsset());
            // Asset keys are plain numbers from "1" to "20", and items store resource names
            // half_img_1 to half_img_20. A missing key throws and ends the loop, keeping the items
            // added before it.
            for (int j = 1; j <= 20; j++) {
                int tapCount = jsonObject.getInt(j + "");
                items.add(new HCItem("half_img_"+j, tapCount));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Loaded after the bundled items so that loadToList can find tap counts for saved files.
        jsonData = JsonManager.getData(this, "coloring_half", "half_coloring.json");
    }

    /**
     * Starts as an empty JSON object, so lookups made before a load throw JSONException and add
     * nothing.
     */
    String jsonData = "{}";
    private void loadToList(String path) {
        Log.d("DDLJ", "loadToList: "+jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Example: a file named 7.png gives the name 7 and the key hc_7.
            String name = new File(path).getName().replace(".png","");
            this.items.add(new HCItem(path, jsonObject.getInt(this.JSON_KEY + name)));
        } catch(JSONException e) {
            e.printStackTrace();
            Log.d("DDLJ", "loadToList: "+e);
        }
    }

    private void readServerJson(String directory) {
        try {
            URL url = new URL(this.file_url + directory + '/' + this.JSON_FILE);
            Log.d("Download_Testing", "url: " + this.file_url + directory + '/' + this.JSON_FILE);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                // An empty line ends reading just as the end of the stream does, so any text after
                // a blank line is not kept.
                if (readLine == null || readLine.equals("")) {
                    break;
                }
                Log.d("Download_Testing", "read Line: " + readLine);
                jsonBuffer.append(readLine);
            }
            // Saves whatever was read, even if reading stopped early.
            JsonManager.saveData(this,JSON_FILE,directory,jsonBuffer.toString());
            Log.d("Download_Testing", "readServerJson: " + jsonBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the absolute path written, or null if opening or writing the file threw IOException.
     * PNG output is lossless, so the quality value of 100 has no effect.
     */
    private String saveBitmapToInternalStorage(Bitmap bitmapImage, String directory, String name) {
        ContextWrapper cw = new ContextWrapper(HCGridActivity.this);
        File dir = cw.getDir(directory, Context.MODE_PRIVATE);
        File myPath = new File(dir, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return myPath.getAbsolutePath();
    }

    /**
     * Writes a fixed table of tap counts for hc_6 to hc_20 into JSON_FILE, then reads it back into
     * jsonData so loadToList can resolve those keys.
     */
    private void saveTempLocalJson() {
        try {
            JSONObject halfColoringObjectTemp = new JSONObject();
            halfColoringObjectTemp.put("hc_6", 10);
            halfColoringObjectTemp.put("hc_7", 11);
            halfColoringObjectTemp.put("hc_8", 10);
            halfColoringObjectTemp.put("hc_9", 13);
            halfColoringObjectTemp.put("hc_10", 19);
            halfColoringObjectTemp.put("hc_11", 9);
            halfColoringObjectTemp.put("hc_12", 21);
            halfColoringObjectTemp.put("hc_13", 11);
            halfColoringObjectTemp.put("hc_14", 21);
            halfColoringObjectTemp.put("hc_15", 13);
            halfColoringObjectTemp.put("hc_16", 9);
            halfColoringObjectTemp.put("hc_17", 15);
            halfColoringObjectTemp.put("hc_18", 9);
            halfColoringObjectTemp.put("hc_19", 11);
            halfColoringObjectTemp.put("hc_20", 21);
            JsonManager.saveData(this,JSON_FILE,directory,halfColoringObjectTemp.toString());
            jsonData = JsonManager.getData(this,directory,JSON_FILE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the absolute path when the file exists in the private directory, otherwise null.
     */
    public String checkifImageExists(String directory, String img) {

        ContextWrapper cw = new ContextWrapper(HCGridActivity.this);
        File dir = cw.getDir(directory, Context.MODE_PRIVATE);
        File myPath = new File(dir, img);
        Log.d("ImagesActivity", " string " + myPath);
        if (myPath.exists()) {
            return myPath.getAbsolutePath();
        }
        return null;
    }


    /**
     * Reads the asset into one buffer sized by available() and decodes it as UTF-8. Returns null
     * when the asset cannot be opened or read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("HalfColoring/half_coloring.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            return json;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Closes this screen and opens MainActivity as a new screen, rather than only returning to the
     * previous one.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Every click first animates the view and plays a sound. Back goes through onBackPressed,
     * gallery opens GalleryActivity, and any other id does nothing more.
     */
    public void onClick(View view) {
        animateClick(view);
        this.mediaPlayer.playClickSound();
        int id = view.getId();
        if (id != R.id.back) {
            if (id == R.id.gallery) {
                startActivity(new Intent(this, GalleryActivity.class));
                return;
            }
            return;
        }
        onBackPressed();
    }

    /**
     * Order matters: the music player must exist before buttons can be tapped, initIds assigns
     * recyclerView before setAdapter, and loadPictures builds items before HCAdapter receives that
     * list. The 20 matches the number of bundled pictures.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_h_c_grid);
        initialiseMediaplayer();
        initIds();
        loadPictures();
        this.adapter = new HCAdapter(this, items, 20);
        this.recyclerView.setAdapter(this.adapter);
    }

    protected void onDestroy() {
        if (this.mediaPlayerSoundAndMusic != null) {
            this.mediaPlayerSoundAndMusic.destroyMusic();
        }
        super.onDestroy();
    }

    /**
     * onPause and onStop both pause the music; onResume restarts it and hides the back button bar.
     */
    protected void onPause() {
        super.onPause();
        if (this.mediaPlayerSoundAndMusic != null) {
            this.mediaPlayerSoundAndMusic.pauseMainMusic();
        }
    }

    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        if (this.mediaPlayerSoundAndMusic != null) {
            this.mediaPlayerSoundAndMusic.startMainMusic();
        }
    }

    protected void onStop() {
        super.onStop();
        if (this.mediaPlayerSoundAndMusic != null) {
            this.mediaPlayerSoundAndMusic.pauseMainMusic();
        }
    }
}
