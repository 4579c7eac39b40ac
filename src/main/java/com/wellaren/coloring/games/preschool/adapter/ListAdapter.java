/*
 * Shows menu item icons in cells of a size the caller chooses and passes the tapped MenuItem, not
 * its position, to a single listener. Every tap plays a bounce animation, but within each
 * one-second lockout only the first tap reaches the listener. Each position has its own view type,
 * so holders are not shared between positions.
 */
package com.wellaren.coloring.games.preschool.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MenuItem;
import com.wellaren.coloring.games.preschool.R;

import java.util.ArrayList;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ItemViewHolder> {
    OnItemClickListener itemClickListener;

    int itemHeight;
    int itemWidth;

    /**
     * Cleared by disableClick and restored 1000 ms later on the main thread.
     */
    private boolean clickable = true;

    private Context mCtx;
    private ArrayList<MenuItem> list;

    /**
     * Every cell uses this height and width as given, in pixels; nothing here derives them from
     * the screen.
     */
    public ListAdapter(Context mCtx, ArrayList<MenuItem> list, int itemHeight, int itemWidth) {
        this.mCtx = mCtx;
        this.list = list;
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
    }


    private void animateClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(mCtx, R.anim.bounce_low);

        v.startAnimation(animation);
    }

    private void disableClick() {
        clickable = false;
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper resets the flag on the same thread as the click handler that
        // reads it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickable = true;
            }
        }, 1000);
    }

    /**
     * When no listener has been added, the tap reaches no one.
     */
    private void onItemClick(MenuItem item) {

        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        // Captured here so the listener receives the exact item object that was bound.
        final MenuItem menuItem = list.get(position);
        holder.iconView.setImageResource(menuItem.getIcon());
        // Resource 0 removes any background from the parent, so the cell shows only the icon.
        holder.parentLayout.setBackgroundResource(0);
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The animation runs before the lockout check, so taps dropped by the lockout
                // still bounce.
                animateClick(v);
                if (clickable) {
                    disableClick();
                    onItemClick(menuItem);
                }


            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's params, so they are set explicitly
        // below.
        View v = LayoutInflater.from(mCtx).inflate(R.layout.list_item, null);
        final RecyclerView.LayoutParams lp =
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);

        lp.height = itemHeight;
        lp.width = itemWidth;
        v.setLayoutParams(lp);


        return new ItemViewHolder(v);
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout parentLayout;
        ImageView iconView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            parentLayout = (ConstraintLayout) itemView.findViewById(R.id.parent);
            iconView = (ImageView) itemView.findViewById(R.id.icon);

        }
    }

    /**
     * Using the position as the type keeps every row in its own recycling pool.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(MenuItem item);
    }
}
