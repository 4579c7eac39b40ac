/*
 * Shows each JSON-encoded pixel picture as a small live PixelDrawing tile in a RecyclerView, and
 * opens PixelArtActivity for the tile that is tapped. The constructor works out one square cell
 * size from the screen width, snapped to the grid dimension read from the static
 * GridPixelArtActivity.GRID_TYPE. Every bind decodes its object through readPicture into Grid
 * cells and swaps a fresh drawing into the holder. Taps share one clickEnabled flag: disableClick
 * clears it and a main-looper callback restores it after one second, so repeated taps start at
 * most one activity per second.
 */
package com.wellaren.coloring.games.preschool.pixelart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PixelArtAdapter extends RecyclerView.Adapter<PixelArtAdapter.PixelViewHolder> {

    private Context mCtx;
    private ArrayList<JSONObject> list;
    boolean clickEnabled = true;
    private MyMediaPlayer myMediaPlayer;
    int screenWidth;
    LinearLayout.LayoutParams cellLayoutParams;
    int cellSize;

    public PixelArtAdapter(Context mCtx, ArrayList<JSONObject> list) {
        this.mCtx = mCtx;
        this.list = list;
        myMediaPlayer = new MyMediaPlayer(mCtx);

        // The context must be an Activity, because it is cast here to query the screen size; any
        // other Context throws ClassCastException.
        Activity activity = (Activity) mCtx;
        int height = DisplayManager.getScreenHeight(activity);
        screenWidth = DisplayManager.getScreenWidth(activity);
        // The drawing takes 40% of the screen width, rounded, while the tile around it takes 47%.
        cellSize = Math.round(screenWidth * 0.4f);

        // Snap the cell size to a multiple of the grid dimension
        if (GridPixelArtActivity.GRID_TYPE == 10) {
            // Example: a 1080-pixel-wide screen gives 432; with GRID_TYPE 10 this drops to 430,
            // otherwise 432 % 15 = 12 leaves 420, so each grid cell gets a whole number of pixels.
            cellSize = cellSize - cellSize % 10;
        } else
            cellSize = cellSize - cellSize % 15;

        // These params are built once and shared by every PixelDrawing this adapter creates,
        // fixing each drawing to the snapped square size.
        cellLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cellLayoutParams.height = Math.round(cellSize);
        cellLayoutParams.width = Math.round(cellSize);
    }

    @Override
    public PixelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.pixelart_item, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // Each tile is a square 47% of the screen width, for example 508 pixels on a 1080-pixel
        // screen, with 5-pixel margins.
        layoutParams.height = Math.round(screenWidth * 0.47f);
        layoutParams.width = Math.round(screenWidth * 0.47f);
        layoutParams.setMargins(5, 5, 5, 5);
        view.setLayoutParams(layoutParams);

        return new PixelViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every position its own view type, so a holder is only
        // rebound to the position it was created for.
        return position;
    }

    @Override
    public void onBindViewHolder(PixelViewHolder pixelViewHolder, final int position) {
        JSONObject jsonObject = list.get(position);

        Log.d("JSON_TESTING", jsonObject.toString());

        // The picture is parsed again on every bind; nothing is cached between binds.
        ArrayList<Grid> grids = readPicture(jsonObject);

        // Clears the drawing from any earlier bind so tiles never stack when the holder is
        // rebound.
        pixelViewHolder.parentLayout.removeAllViewsInLayout();

        PixelDrawing pixelDrawing = new PixelDrawing(mCtx, null);
        pixelDrawing.setNumRows(GridPixelArtActivity.GRID_TYPE);
        pixelDrawing.setNumColumns(GridPixelArtActivity.GRID_TYPE);
        pixelDrawing.setPicture(grids);
        pixelDrawing.setLayoutParams(cellLayoutParams);

        pixelViewHolder.parentLayout.addView(pixelDrawing);

        pixelViewHolder.lockIcon.setVisibility(View.GONE);

        pixelViewHolder.clickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop animation and click sound play on every tap; only the navigation below
                // waits for clickEnabled.
                animateClick(v);
                myMediaPlayer.playSound(R.raw.click);
                if (clickEnabled) {
                    disableClick();

                    Intent intent = new Intent(mCtx, PixelArtActivity.class);
                    // The extra is the list index of the tapped picture.
                    intent.putExtra("grid_picture", position);
                    mCtx.startActivity(intent);

                }
            }
        });

    }

    /**
     * The cells of one picture; PixelArtActivity reads its picture through this too.
     */
    static ArrayList<Grid> readPicture(JSONObject jsonObject) {
        ArrayList<Grid> grids = new ArrayList<>();

        // Each cell is stored as three keys: row, column and Color
        for (int j = 0; j < jsonObject.length() / 3; j++) {
            try {
                int row = jsonObject.getInt("row" + j);
                int column = jsonObject.getInt("column" + j);
                int color = jsonObject.getInt("Color" + j);
                grids.add(new Grid(row, column, color));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("JSON_TESTING", e.toString());
            }
        }
        return grids;
    }

    private void animateClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(mCtx, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    private void disableClick() {
        clickEnabled = false;
        // Posting to the main looper restores the flag on the UI thread, the same thread the click
        // listener runs on.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickEnabled = true;
            }

        }, 1000 /*Delay*/);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the views of pixelart_item once per holder; parentLayout receives the drawing and
     * clickerLayout takes the taps.
     */
    public class PixelViewHolder extends RecyclerView.ViewHolder {

        LinearLayout clickerLayout;
        ImageView lockIcon;
        LinearLayout parentLayout;

        public PixelViewHolder(View itemView) {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.parent);
            clickerLayout = itemView.findViewById(R.id.clicker);
            lockIcon = itemView.findViewById(R.id.lock);

            TextView sl_no = itemView.findViewById(R.id.sl_no);
        }

    }

}
