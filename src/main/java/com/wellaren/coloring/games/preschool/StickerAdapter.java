/*
 * Shows a list of sticker images from drawable resource ids. When one is tapped, it plays a click
 * sound and passes the tapped id to the host activity's addStickerToCanvas. The activity code
 * given at construction picks which of three host activity types the context is cast to, so the
 * context must be an Activity of the matching type. Cell size is worked out once from the screen
 * width in the constructor and reused for every view created.
 */
package com.wellaren.coloring.games.preschool;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.coloring.DrawActivity;
import com.wellaren.coloring.games.preschool.graph.GraphDrawActivity;
import com.wellaren.coloring.games.preschool.imageEditor.ImageEditorActivity;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {


    /**
     * Screen width minus one ninth of it. Cells are this value divided by 3.2, so three of them
     * fit across the screen with room left over.
     */
    int stickerSize;
    private Context mCtx;
    MyMediaPlayer mediaPlayer;
    private ArrayList<Integer> list;
    private int activityCode;

    public StickerAdapter(Context mCtx, ArrayList<Integer> list, int activityCode) {
        this.mCtx = mCtx;
        this.list = list;
        this.activityCode = activityCode;
        mediaPlayer = new MyMediaPlayer(mCtx);
        calculateSize();
    }


    private void calculateSize() {
        int screenWidth = DisplayManager.getScreenWidth((Activity)mCtx);

        // For example, a screen 1080 px wide gives 1080 - 120 = 960.
        stickerSize = screenWidth - (screenWidth / 9);

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {

        // The same image is drawn twice: the back copy is tinted solid white, giving a white
        // silhouette behind the untinted front copy.
        holder.bgIconView.setImageResource(list.get(position));
        holder.bgIconView.setColorFilter(mCtx.getResources().getColor(R.color.white));
        holder.iconView.setImageResource(list.get(position));
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.playSound(R.raw.click);
                // For codes other than 0, 1 or 2, the tap only plays the sound.
                if (activityCode == 0) {
                    ((DrawActivity)mCtx).addStickerToCanvas(list.get(position));
                } else if (activityCode == 1) {
                    ((ImageEditorActivity)mCtx).addStickerToCanvas(list.get(position));

                } else if (activityCode == 2) {
                    ((GraphDrawActivity)mCtx).addStickerToCanvas(list.get(position));
                }

            }
        });


    }



    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's params, which is why explicit
        // RecyclerView params are set below.
        View v = LayoutInflater.from(mCtx).inflate(R.layout.sticker_list_item, null);
        final RecyclerView.LayoutParams lp =
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // Cells are square: with stickerSize 960, each side is round(300.0) = 300 px.
        lp.height = Math.round(stickerSize / 3.2f);
        lp.width  = Math.round(stickerSize / 3.2f);

        v.setLayoutParams(lp);


        return new StickerViewHolder(v);
    }



    static class StickerViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        ImageView bgIconView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            bgIconView = itemView.findViewById(R.id.bg_icon);

        }
    }


}
