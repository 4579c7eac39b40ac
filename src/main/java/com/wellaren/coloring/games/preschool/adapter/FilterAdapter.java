/*
 * Shows one tile per filter overlay resource, each over a shared picture and background colour,
 * and reports taps to a listener by position. setPicture swaps the shared picture and rebinds
 * every row. setBgColor only stores the colour, so the colour shows up the next time rows are
 * bound. Tile size is fixed from the screen width at construction.
 */
package com.wellaren.coloring.games.preschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ItemViewHolder> {
    OnItemClickListener itemClickListener;

    int itemHeight;
    int itemWidth;
    Context context;
    ArrayList<Integer> items;
    /**
     * Shared by every tile. While it is null, binding leaves each icon view's image as it was.
     */
    Bitmap picture;
    /**
     * Starts at 0, which setBackgroundColor renders as fully transparent.
     */
    int bgColor;

    public FilterAdapter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.items = items;
        calculateSize();
    }

    private void calculateSize() {
        itemHeight = DisplayManager.getScreenHeight((Activity) context);
        itemWidth = DisplayManager.getScreenWidth((Activity)context);

        // Fits six tiles across, each taller than it is wide. For example, 1080 px gives a width
        // of 180 and a height of round(230.77) = 231.
        itemWidth = itemWidth/6;
        itemHeight = Math.round(itemWidth / 0.78f);

    }

    private void onItemClick(int position) {

        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        if (picture != null) {
            holder.iconView.setImageBitmap(picture);
        }
        holder.parentLayout.setBackgroundColor(bgColor);
        // FIT_XY stretches the picture to the whole view, whatever its aspect ratio.
        holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.filterView.setImageResource(items.get(position));
        // Only the overlay view takes taps, and the listener receives the bound position.
        holder.filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onItemClick(position);
            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's params, so they are set explicitly
        // below.
        View v = LayoutInflater.from(context).inflate(R.layout.list_item, null);
        final RecyclerView.LayoutParams lp =
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);

        lp.height = itemHeight;
        lp.width = itemWidth;
        // A 5 px margin on each side means each tile takes its width plus 10 px.
        lp.setMargins(5,5,5,5);
        v.setLayoutParams(lp);


        return new ItemViewHolder(v);
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout parentLayout;
        ImageView iconView;
        ImageView filterView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            parentLayout = (ConstraintLayout) itemView.findViewById(R.id.parent);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            filterView = (ImageView) itemView.findViewById(R.id.filter);

        }
    }


    /**
     * The new colour appears only when rows are next bound, for example after setPicture.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
