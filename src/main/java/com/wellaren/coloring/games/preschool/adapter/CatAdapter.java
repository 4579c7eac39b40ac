/*
 * Shows category images in a list, drawing the selected entry slightly shorter and reporting taps
 * to one listener by position. A tap plays an animation, marks the item selected, rebinds all rows
 * and then notifies the listener. A one-second lockout ignores further taps in between.
 * setSel_index lets the owner move the selection without a tap, and cell sizes come from the
 * screen height once, in the constructor.
 */
package com.wellaren.coloring.games.preschool.adapter;

import android.app.Activity;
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

import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.pojo.Category;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;

import java.util.ArrayList;

public class CatAdapter extends RecyclerView.Adapter<CatAdapter.CatViewHolder> {

    /**
     * Holds a single listener: addOnItemClickListener replaces any earlier one, and while it is
     * null, taps still select but report to nobody.
     */
    OnItemClickListener itemClickListener;
    /**
     * Starts at 0, so the first item is selected until a tap or setSel_index changes it.
     */
    int selectedIndex;

    int itemHeight;
    int itemWidth;
    /**
     * Holds the params of whichever holder was bound last and is read only inside
     * onBindViewHolder.
     */
    ConstraintLayout.LayoutParams lastLayoutParams;
    /**
     * Cleared on a tap and set back after 1000 ms by disableClick, so quick repeat taps are
     * dropped.
     */
    boolean clickEnabled = true;

    private Context mCtx;
    private ArrayList<Category> list;

    public CatAdapter(Context mCtx, ArrayList<Category> list) {
        this.mCtx = mCtx;
        this.list = list;
        calculateSize();
    }

    private void animateClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(mCtx, R.anim.pop_in_low);
        v.startAnimation(animation);
    }


    private void calculateSize() {
        itemHeight = DisplayManager.getScreenHeight((Activity) mCtx);
        itemWidth = DisplayManager.getScreenWidth((Activity)mCtx);

        // Width follows the rounded height at a 1.3 ratio. For example, a 1700 px tall screen
        // gives a height of round(200.0) = 200 and a width of round(260.0) = 260.
        itemHeight = Math.round(itemHeight / 8.5f);
        itemWidth = Math.round(itemHeight * 1.3f);

    }



    private void disableClick() {
        clickEnabled = false;
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted on the main looper so the flag is reset on the UI thread, where the click handler
        // reads it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickEnabled = true;
            }
        }, 1000);
    }

    void dispatchItemClick(int position) {

        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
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
    public void onBindViewHolder(CatViewHolder holder, final int position) {

        Category item = list.get(position);
        lastLayoutParams = (ConstraintLayout.LayoutParams) holder.iconView.getLayoutParams();

        // The selected item shrinks to 90% of the cell height, for example 180 px of 200, which
        // sets it apart from the rest.
        if (selectedIndex == position) {
            lastLayoutParams.height = Math.round(itemHeight * 0.9f);
        } else {
            lastLayoutParams.height = Math.round(itemHeight * 1.0f);
        }
        holder.iconView.setLayoutParams(lastLayoutParams);
        holder.iconView.setImageResource(item.getImage());
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (clickEnabled) {
                    disableClick();
                    animateClick(v);


                    // The selection change and the rebind of all rows are queued before the
                    // listener is told about the tap.
                    selectedIndex = position;
                    notifyDataSetChanged();

                    dispatchItemClick(position);
                }
            }
        });

    }

    @Override
    public CatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's params, hence the explicit params
        // below.
        View v = LayoutInflater.from(mCtx).inflate(R.layout.list_item, null);
        final RecyclerView.LayoutParams lp =
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);

        lp.height = itemHeight;
        lp.width = itemWidth;
        v.setLayoutParams(lp);


        return new CatViewHolder(v);
    }


    static class CatViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;

        public CatViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon);

        }
    }


    public void setSel_index(int selIndex) {
        selectedIndex = selIndex;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * Each position gets its own view type, so a recycled holder is reused only for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
