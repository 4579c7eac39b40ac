/*
 * Fills a grid with one card per HCItem. Each card shows the drawable named half_img_ plus its
 * one-based position, looked up by reflection on R.drawable. A card tap opens HalfColoringActivity
 * with the scaled size and the item's path, position and tap count, then blocks further taps for
 * one second using clickEnabled and a main-thread Handler. The constructor reads the screen size
 * once, and that size drives both the card layout and the width and height sent to the next
 * screen.
 */
package com.wellaren.coloring.games.preschool.halfColoring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HCAdapter extends RecyclerView.Adapter<HCAdapter.HCViewHolder> {
    private ArrayList<HCItem> list;
    private Context mCtx;
    private int localSize;
    private int mainHeight;
    private int mainWidth;
    private int scaledHeight = 0;
    private int scaledWidth = 0;
    Drawable itemDrawable;
    MyMediaPlayer mediaPlayer;
    /**
     * Shared by all cards, so one tap blocks every card until disableClick's delayed reset runs.
     */
    boolean clickEnabled = true;

    public HCAdapter(Context mCtx, ArrayList<HCItem> list, int localSize) {
        this.mCtx = mCtx;
        this.list = list;
        this.localSize = localSize;
        this.mediaPlayer = new MyMediaPlayer(this.mCtx);
        cal_screenSize();
    }

    private void animateClick(final View view) {
        Animation animation = AnimationUtils.loadAnimation(this.mCtx, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    private void cal_screenSize() {
        this.mainHeight = DisplayManager.getScreenHeight((Activity) this.mCtx);
        this.mainWidth = DisplayManager.getScreenWidth((Activity) this.mCtx);
    }

    /**
     * Without this, quick repeated taps could start HalfColoringActivity more than once. The flag
     * returns to true 1000 ms later on the main thread.
     */
    private void disableClick() {
        clickEnabled = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickEnabled = true;
            }
        }, 1000);
    }

    private Drawable getDrawable(String path) {
        Drawable drawable = Drawable.createFromPath(path);
        return drawable;
    }


    /**
     * getInt ignores its argument for a static field such as an R id. Returns -1 when resName is
     * not a field of c or cannot be read.
     */
    public static int getResId(String resName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int getItemCount() {
        return list.size();
    }

    public void onBindViewHolder(final HCViewHolder holder, final int itemPos) {
        HCItem item = list.get(itemPos);
        holder.lockLayout.setVisibility(View.GONE);
        // Example: itemPos 0 loads half_img_1. The picture depends only on the position, while the
        // intent below carries the item's own path.
        itemDrawable = ContextCompat.getDrawable(mCtx,getResId("half_img_"+(itemPos+1), R.drawable.class));
        holder.image.setImageDrawable(itemDrawable);
        scaledHeight = mainHeight;
        // Keeps a 1.48 height-to-width proportion: a 2000-pixel-tall screen gives a width of 2000
        // / 1.48 = 1351.
        scaledWidth = (int) (scaledHeight / 1.48f);
        holder.image.setImageDrawable(itemDrawable);
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(clickEnabled){
                    disableClick();
                    animateClick(holder.cardLayout);
                    mediaPlayer.playClickSound();
                    Intent cardIntent = new Intent(mCtx, HalfColoringActivity.class);
                    cardIntent.putExtra("width", scaledWidth);
                    cardIntent.putExtra("height", scaledHeight);
                    cardIntent.putExtra("drawblePath", item.getFilePath());
                    cardIntent.putExtra("position", itemPos);
                    cardIntent.putExtra("tapCount", item.getTapCount());
                    mCtx.startActivity(cardIntent);
                }
            }
        });
        // Tapping the lock overlay bounces the card and plays R.raw.no. It starts nothing and does
        // not use the click debounce.
        holder.lockLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                animateClick(holder.cardLayout);
                mediaPlayer.playSound(R.raw.no);
            }
        });
    }

    /**
     * Two columns: a 1080-wide screen gives cards 1080/2 - 30 = 510 wide, leaving room for the
     * 15-pixel left margin. A 1920-tall screen gives cards 1920/3 + 100 = 740 high.
     */
    public HCViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(this.mCtx).inflate(R.layout.grid_layout_view, null);
        RecyclerView.LayoutParams layout = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        layout.width = (this.mainWidth / 2) - 30;
        layout.height = this.mainHeight / 3 + 100;
        layout.setMargins(15, 10, 0, 10);
        view.setLayoutParams(layout);
        return new HCViewHolder(view);
    }

    /**
     * Swaps in the new list and rebinds every card.
     */
    public void refresh(ArrayList<HCItem> nlist) {
        this.list = nlist;
        notifyDataSetChanged();

    }

    static class HCViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cardLayout;
        ImageView image;
        ConstraintLayout lockLayout;

        public HCViewHolder(View itemView) {
            super(itemView);
            cardLayout = (ConstraintLayout) itemView.findViewById(R.id.imageView);
            image = (ImageView) itemView.findViewById(R.id.imageViewInside);
            lockLayout = (ConstraintLayout) itemView.findViewById(R.id.lock);
        }
    }
}
