/*
 * Provides the row of brush buttons: each Brush item is shown as its icon in a square cell. The
 * cell at sel_index gets the box_sel background and every other cell gets box. A tap plays the pop
 * animation, moves sel_index to the tapped position and rebinds every row so that only one cell
 * stays highlighted. It then reports the position to the listener registered through
 * addOnItemClickListener. The cell size is fixed once, in the constructor, from the screen height.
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

public class BrushAdapter extends RecyclerView.Adapter<BrushAdapter.BrushViewHolder> {
    OnItemClickListener itemClickListener;
    int itemSize;
    ArrayList<Brush> items;
    private Context mCtx;
    /**
     * Starts at 0, so the first brush is highlighted until setSel_index or a tap changes it.
     */
    private int sel_index;

    static class BrushViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public BrushViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon);
            ImageView selected = (ImageView) view.findViewById(R.id.selected);
        }
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    private void animateClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this.mCtx, R.anim.pop_in_low));
    }

    /**
     * Cells are squares of screen height / 11.5, rounded: a 1080 px tall screen gives round(93.9)
     * = 94 px. The cast throws ClassCastException if the context passed to the constructor is not
     * an Activity.
     */
    private void calculate() {
        this.itemSize = DisplayManager.getScreenHeight((Activity) this.mCtx);
        this.itemSize = Math.round(this.itemSize / 11.5f);
        DisplayManager.getScreenWidth((Activity) this.mCtx);
    }

    private void onItemClick(int position) {
        // Taps made before any listener is registered only change the highlight.
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(position);
        }
    }

    public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(BrushViewHolder holder, final int position) {
        holder.icon.setImageResource(this.items.get(position).getIcon());
        if (this.sel_index == position) {
            holder.icon.setBackgroundResource(R.drawable.box_sel);
        } else {
            holder.icon.setBackgroundResource(R.drawable.box);
        }
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClick(v);
                sel_index = position;
                // A full rebind is needed because the previously highlighted cell must also go
                // back to the plain box background.
                notifyDataSetChanged();
                onItemClick(position);
            }
        });
    }

    @Override
    public BrushViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(this.mCtx).inflate(R.layout.brush_list_item, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.height = this.itemSize;
        // Side margins are a fifteenth of the cell, by integer division: 94 / 15 gives 6 px on
        // each side.
        int space = this.itemSize / 15;
        lp.width = this.itemSize;
        lp.setMargins(space, 0, space, 0);
        view.setLayoutParams(lp);
        return new BrushViewHolder(view);
    }

    public void setSel_index(int position) {
        this.sel_index = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    public BrushAdapter(Context mCtx, ArrayList<Brush> items) {
        this.mCtx = mCtx;
        this.items = items;
        calculate();
    }
}
