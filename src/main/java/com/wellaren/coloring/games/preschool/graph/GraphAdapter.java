/*
 * Shows the coloring pictures as a grid and opens the drawing screen for the one tapped. The list
 * holds built-in drawable ids as decimal strings first, then absolute paths of saved images, and
 * the index MyConstant.selected_bitmapIds.length splits the two. Items past a computed count show
 * a lock overlay unless a purchase is recorded. A tap decodes the bitmap into
 * MyConstant.selectedImageFromBitmap, stores the index in GraphGridActivity.pos, finishes the grid
 * and starts GraphDrawActivity.
 */
package com.wellaren.coloring.games.preschool.graph;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SharedPreference;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;

import java.io.File;
import java.util.ArrayList;

public class GraphAdapter extends RecyclerView.Adapter<GraphAdapter.GraphViewHolder> {
    MyMediaPlayer mediaPlayer;
    Bitmap selectedBitmap;
    private Context mCtx;
    private ArrayList<String> list;
    /**
     * Cleared for one second after each accepted tap, so quick repeated taps start only one
     * drawing screen.
     */
    boolean clickEnabled = true;
    float unlockedCount = 0;

    //getting the context and image list with constructor
    public GraphAdapter(Context mCtx, ArrayList<String> list) {
        this.mCtx = mCtx;
        this.list = list;

        mediaPlayer = new MyMediaPlayer(mCtx);
        mediaPlayer = new MyMediaPlayer(mCtx);
        clickEnabled = true;
        // Locked_coloring is the percentage of the list to lock: with 10 items and a value of 30,
        // this gives 10 - 3 = 7.0, and the fraction is kept as a float.
        unlockedCount = list.size() - (list.size() * (MyConstant.Locked_coloring/100f));
        Log.d("LOCK_CHECK", "unlock_per: " + MyConstant.Locked_coloring + " max: " + list.size() + " unlocked: " + unlockedCount);
    }

    private void animateClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.pop_in_low));

    }
    /**
     * The Handler posts to the main looper, so the flag is set back to true on the UI thread after
     * 1000 ms.
     */
    private void disableClick(){
        clickEnabled = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clickEnabled = true;

            }
        },1000);
    }
    /**
     * Decodes the file at full size; BitmapFactory returns null for a missing or unreadable file,
     * and that null is passed on.
     */
    private Bitmap getPicture(String path) {
        File picture = new File(path);
        Bitmap myBitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
        return myBitmap;
    }
    //this method is binding the data on the list
    @Override
    public void onBindViewHolder(GraphViewHolder holder, int position) {
        //built-in images are resource ids, the rest are file paths

        if (position < MyConstant.selected_bitmapIds.length) {
            holder.image.setImageResource(Integer.parseInt(list.get(position)));
        }else {
            holder.image.setImageBitmap(getPicture(list.get(position)));
        }
        // Any positive purchase choice unlocks every item.
        if(SharedPreference.getBuyChoise(mCtx) > 0){
            holder.lockLayer.setVisibility(View.GONE);
        }else{
            // The comparison is strict: with unlockedCount 7.0, positions 0 to 7 stay open and 8
            // onward are locked, so one more item than the count is shown unlocked.
            if(position > unlockedCount){
                holder.lockLayer.setVisibility(View.VISIBLE);
            }else{
                holder.lockLayer.setVisibility(View.GONE);
            }

        }
        // A new listener is set on each bind and captures this position; each position is its own
        // view type, so the holder keeps the same index.
        holder.imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClick(v);
                if(clickEnabled) {
                    disableClick();
                    GraphGridActivity.pos = position;
                    mediaPlayer.playClickSound();
                    try {
                        if (position < MyConstant.selected_bitmapIds.length) {
                            selectedBitmap = BitmapFactory.decodeResource(mCtx.getResources(), Integer.parseInt(list.get(position)));
                        } else {
                            selectedBitmap = getPicture(list.get(position));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // A shared static hand-off that the drawing screen reads, so it must be set
                    // before that activity starts.
                    MyConstant.selectedImageFromBitmap = selectedBitmap;
                    ((GraphGridActivity) mCtx).finish();
                    mCtx.startActivity(new Intent(mCtx, GraphDrawActivity.class));
                }
            }
        });


        // The lock overlay takes taps over the picture, so a locked item only animates the
        // container and plays R.raw.no, never opening the drawing screen.
        holder.lockLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClick(holder.imageContainer);
                mediaPlayer.playSound(R.raw.no);
            }
        });

    }


    //this method is giving the size of the list
    @Override
    public int getItemCount() {
        return list.size();
    }


    //this method is inflating the layout and returning as object
    @Override
    public GraphViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int heightInPixels = DisplayManager.getScreenHeight((Activity) mCtx);
        int widthInPixels = DisplayManager.getScreenWidth((Activity) mCtx);

        View view = LayoutInflater.from(mCtx).inflate(R.layout.grid_layout_view, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // Cell size comes from the screen, not the parent: on a 1080 by 1920 screen each cell is
        // 1080/2 - 30 = 510 px wide and 1920/3 + 100 = 740 px tall.
        lp.width = widthInPixels / 2 - 30;
        lp.height = heightInPixels / 3 + 100;
        lp.setMargins(15, 10, 0, 10);
        view.setLayoutParams(lp);

        return new GraphViewHolder(view);
    }

    public void refresh(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returning the position gives each item its own view type, so RecyclerView reuses a holder
     * only for the same index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    //Getting the views
    static class GraphViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ConstraintLayout imageContainer, lockLayer;

        public GraphViewHolder(View itemView) {
            super(itemView);
            imageContainer = (ConstraintLayout) itemView.findViewById(R.id.imageView);
            image = (ImageView) itemView.findViewById(R.id.imageViewInside);
            lockLayer = (ConstraintLayout) itemView.findViewById(R.id.lock);
        }

    }
}
