/*
 * Shows the palette as a row of square cells, one per Color item, built from the brush_list_item
 * layout. It highlights the cell at sel_index and reports taps to a registered listener. Plain
 * colours tint the icon with the item's colour resource, while items flagged as images keep their
 * drawable untinted. A tap animates the cell, moves the highlight and rebinds all rows before it
 * calls the listener, so the new selection is already drawn when the listener runs. The cell size
 * comes from the screen height at construction, which requires an Activity as the context.
 */
package com.wellaren.coloring.games.preschool.glowDoodle;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    OnItemClickListener itemClickListener;
    int itemSize;
    private ArrayList<Color> list;
    private Context mCtx;
    /**
     * Zero by default, so the first colour starts highlighted.
     */
    private int sel_index;

    static class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public ColorViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            ImageView selected = (ImageView) itemView.findViewById(R.id.selected);
        }
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    private void animateClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this.mCtx, R.anim.pop_in_low));
    }

    /**
     * Uses the same sizing as the brush row: a 1920 px screen height gives round(1920 / 11.5) =
     * round(166.96) = 167 px per cell.
     */
    private void calculateSize() {
        this.itemSize = DisplayManager.getScreenHeight((Activity) this.mCtx);
        this.itemSize = Math.round(this.itemSize / 11.5f);
    }

    private void onItemClick(int position) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(position);
        }
    }

    public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {
        Color item = this.list.get(position);
        holder.icon.setImageResource(item.getIcon());
        if (!item.isImage()) {
            // getColor turns the colour resource id held by the item into an ARGB value for the
            // tint filter.
            holder.icon.setColorFilter(this.mCtx.getResources().getColor(item.getColor()));
        }
        if (this.sel_index == position) {
            holder.icon.setBackgroundResource(R.drawable.box_sel);
        } else {
            holder.icon.setBackgroundResource(R.drawable.box);
        }
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClick(v);
                // The captured bound index becomes the selection, and the rebind that follows
                // removes box_sel from the previously selected cell.
                sel_index = position;
                notifyDataSetChanged();
                onItemClick(position);
            }
        });
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(this.mCtx).inflate(R.layout.brush_list_item, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.height = this.itemSize;
        // Integer division: 167 / 15 leaves 11 px of margin on each side.
        int space = this.itemSize / 15;
        lp.width = this.itemSize;
        lp.setMargins(space, 0, space, 0);
        view.setLayoutParams(lp);
        return new ColorViewHolder(view);
    }

    /**
     * Moves the highlight from code and redraws every row, without notifying the click listener.
     */
    public void setSel_index(int position) {
        this.sel_index = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder and its tint are only reused for the same
        // item.
        return position;
    }

    public ColorAdapter(Context mCtx, ArrayList<Color> list) {
        this.mCtx = mCtx;
        this.list = list;
        calculateSize();
    }
}
