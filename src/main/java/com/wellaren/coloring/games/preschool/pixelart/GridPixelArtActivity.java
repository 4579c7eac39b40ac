/*
 * Shows a two-column list of the pixel pictures whose grid size is GRID_TYPE, read from the asset
 * by loadPictures and handed to PixelArtAdapter. PixelArtActivity calls the same static
 * loadPictures and finds its picture by position in that list, so both screens must see the same
 * GRID_TYPE and asset. Background music is set up in onCreate, started in onResume, paused in
 * onPause and released in onDestroy, and back leads to MainActivity.
 */
package com.wellaren.coloring.games.preschool.pixelart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MediaPlayerSoundAndMusic;
import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.tools.JsonManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Lists the pixel pictures of one grid size, GRID_TYPE (10 or 15), two per row.
 */
public class GridPixelArtActivity extends Activity implements View.OnClickListener {

    /**
     * Grid size of the pictures to list; set before this screen is started.
     */
    public static int GRID_TYPE = 10;
    /**
     * Asset holding the pictures: an object whose keys are the grid sizes, each an array of
     * pictures with the keys row<i>, column<i> and Color<i>.
     */
    public static final String PICTURES_ASSET = "pixel_art.json";

    private MyMediaPlayer myMediaPlayer;
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;

    /**
     * The pictures of the given grid size, in asset order; empty when the asset can't be read.
     */
    public static ArrayList<JSONObject> loadPictures(Context context, int gridType) {
        ArrayList<JSONObject> pictures = new ArrayList<>();
        try (InputStream in = context.getAssets().open(PICTURES_ASSET)) {
            // The key is the size as text, so GRID_TYPE 10 reads the array under "10"; a missing
            // key gives null from optJSONArray, and the loop below then adds nothing.
            JSONArray array = new JSONObject(JsonManager.read(in)).optJSONArray(String.valueOf(gridType));
            for (int i = 0; array != null && i < array.length(); i++) {
                pictures.add(array.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            // Failure is only logged: a failed read gives an empty list, and a JSONException part
            // way through the array keeps the pictures added before it.
            e.printStackTrace();
        }
        return pictures;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_pixel_art);
        myMediaPlayer = new MyMediaPlayer(this);
        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        mediaPlayerSoundAndMusic.instializeMusic(this, R.raw.submenu);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.grid_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // A fixed size lets RecyclerView skip measuring itself again when the adapter's content
        // changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new PixelArtAdapter(this, loadPictures(this, GRID_TYPE)));
    }

    @Override
    public void onBackPressed() {
        // Back never follows the default stack; it closes this screen and starts MainActivity.
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onClick(View view) {
        // Every clicked view gets the pop animation and click sound; only the back view also
        // navigates.
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
        myMediaPlayer.playClickSound();
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
        mediaPlayerSoundAndMusic.startMainMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    @Override
    protected void onDestroy() {
        mediaPlayerSoundAndMusic.destroyMusic();
        super.onDestroy();
    }
}
