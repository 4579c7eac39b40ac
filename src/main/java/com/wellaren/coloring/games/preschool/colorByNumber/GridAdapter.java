/*
 * Backs a RecyclerView grid of colour-by-number pages, with each cell sized from the screen and
 * showing the drawable "cbn" plus its 1-based position. A tap on a cell animates it and plays a
 * click. Unless a tap already navigated within the last second, it then tells the listener and
 * opens ColorByNumberActivity with an "indexNo" extra.
 */
package com.wellaren.coloring.games.preschool.colorByNumber;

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
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {

    private Context mCtx;
    private ArrayList<String> list;
    OnItemClickListener itemClickListener;
    Drawable drawable;
    int lastIndex;
    MyMediaPlayer mediaPlayer;

    /**
     * Debounce flag shared by all cells: disableClick clears it, and a main-thread callback sets
     * it again after one second.
     */
    boolean clickEnabled = true;

    public GridAdapter(Context mCtx, ArrayList<String> list, int lastIndex) {
        this.mCtx = mCtx;
        this.list = list;
        this.lastIndex = lastIndex;
        mediaPlayer = new MyMediaPlayer(mCtx);
    }

    private void animateClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(mCtx, R.anim.pop_in_low);
        v.startAnimation(anim);
    }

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

    private Drawable getDrawable(String imgPath) {
        drawable = Drawable.createFromPath(imgPath);
        return drawable;
    }

    /**
     * Reads a static int field by name from a generated R class, such as "cbn3" on R.drawable; the
     * instance argument is ignored for static fields. Returns -1 when the field is missing.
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

    private void onItemClick(int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public void addOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Drops the last four characters of the final path segment as an extension, so "pages/12.png"
     * gives 12. A failed parse, a bad position or a parsed -1 all give 0.
     */
    public int getIndexNo(int position) {
        try {
            String[] strings = list.get(position).split("/");
            int number = Integer.parseInt(strings[strings.length - 1].substring(0, strings[strings.length - 1].length() - 4));
            if (number != -1) {
                return number;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        // The image comes from the position, not the list, so position 0 shows cbn1.
        holder.image.setImageResource(getResId(("cbn" + (position + 1)), R.drawable.class));
        holder.lockView.setVisibility(View.GONE);
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Animation and sound play on every tap; only the navigation below is debounced.
                animateClick(view);
                mediaPlayer.playClickSound();
                if (clickEnabled) {
                    disableClick();
                    onItemClick(position);
                    Intent intent = new Intent(mCtx, ColorByNumberActivity.class);
                    // With lastIndex 10, position 3 opens page 4, while position 12 opens the
                    // number named in its path.
                    if (position < lastIndex) {
                        intent.putExtra("indexNo", position + 1);
                    } else {
                        intent.putExtra("indexNo", getIndexNo(position));
                    }
                    mCtx.startActivity(intent);
                }

            }
        });
        holder.lockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playSound(R.raw.no);
            }
        });
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Two cells to a row and about a third of the screen tall, so 1080x1920 gives cells of 510
        // by 740 pixels. The view is inflated without a parent, so these params are set by hand,
        // and the context must be an Activity.
        int height = DisplayManager.getScreenHeight((Activity)mCtx);
        int width = DisplayManager.getScreenWidth((Activity)mCtx);
        View view = LayoutInflater.from(mCtx).inflate(R.layout.grid_layout_view, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = width/2-30;
        params.height = height/3+100;
        params.setMargins(15, 10, 0, 10);
        view.setLayoutParams(params);
        return new GridViewHolder(view);
    }

    /**
     * Swaps the backing list and rebinds every cell; lastIndex is left unchanged.
     */
    public void refresh(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class GridViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        ConstraintLayout frame, lockView;

        public GridViewHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.imageView);
            image = itemView.findViewById(R.id.imageViewInside);
            lockView = itemView.findViewById(R.id.lock);
        }
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
