/*
 * Binds an array of ARGB color ints to swatch rows in a RecyclerView, tinting each swatch with its
 * color and showing a marker on the row at selectedPosition. The constructor computes the swatch
 * size once from the screen's height-to-width ratio, and onCreateViewHolder applies that size to
 * every row. A tap records the position, passes it to the registered OnColorSelectedListener,
 * bounces the row's text view and plays a click sound. refresh swaps in a new array and rebinds
 * all rows.
 */
package com.wellaren.coloring.games.preschool.halfColoring;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ItemHolder> {
    private int[] list;
    private Context mCtx;
    /**
     * Holds the first three characters of the height/width ratio text, which calculateSize uses to
     * choose the column divisor.
     */
    String aspectRatio;
    int itemWidth = 0, itemHeight = 0;
    /**
     * Starts at 0, so the first swatch shows the marker until a tap changes it. A changed value
     * shows only on rows bound afterwards, for example after refresh.
     */
    int selectedPosition;
    private OnColorSelectedListener onColorSelectedListener;

    MyMediaPlayer mediaPlayer;

    public ColorAdapter(Context context, int[] colorList) {
        mCtx = context;
        list = colorList;
        Typeface.createFromAsset(context.getAssets(), "fonts/english.ttf");
        // Runs before any holder is created because onCreateViewHolder reads itemWidth and
        // itemHeight. The context must be an Activity, since calculateSize casts it.
        calculateSize();
        selectedPosition = 0;
        mediaPlayer = new MyMediaPlayer(context);
    }

    private void animateClick(View view) {
        Animation animationbounce;
        animationbounce = AnimationUtils.loadAnimation(mCtx, R.anim.bounce_low);
        animationbounce.setDuration(100);
        view.startAnimation(animationbounce);
    }

    /**
     * Example: a 768x1024 screen gives a ratio of 1.333 and the text "1.3", so itemWidth = 768/9 =
     * 85 and itemHeight = round(85/0.65) = 131. A 1080x2160 screen gives "2.0", so itemWidth =
     * 1080/7 = 154 and itemHeight = round(154/0.65) = 237.
     */
    private void calculateSize() {
        int screenWidth = DisplayManager.getScreenWidth((Activity) mCtx);
        int screenHeight = DisplayManager.getScreenHeight((Activity) mCtx);
        float ratio = screenHeight / (float) screenWidth;
        this.aspectRatio = String.valueOf(ratio);
        // String.valueOf of a float always has at least a digit, a point and a digit, so three
        // characters exist. The cut keeps one decimal, so ratios from 1.30 to 1.39 all match
        // "1.3".
        aspectRatio = aspectRatio.substring(0, 3);
        if (aspectRatio.equals("1.3")) {
            itemWidth = screenWidth / 9;
        } else {
            itemWidth = screenWidth / 7;

        }
        itemHeight = Math.round(itemWidth / 0.65f);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        this.onColorSelectedListener = onColorSelectedListener;
    }

    public int getItemCount() {
        return list.length;
    }


    /**
     * Both branches set the marker's visibility because a holder's views keep whatever state they
     * were last given.
     */
    public void onBindViewHolder(final ItemHolder itemHolder, final  int position) {
        try {
            if (selectedPosition == position) {
                itemHolder.selectedImage.setVisibility(View.VISIBLE);
            } else {
                itemHolder.selectedImage.setVisibility(View.INVISIBLE);
            }
            // SRC_IN keeps the swatch image's alpha shape and paints every visible pixel with
            // list[position].
            itemHolder.colorImage.setColorFilter(list[position], PorterDuff.Mode.SRC_IN);
            itemHolder.colorImage.setOnClickListener(null);
            itemHolder.colorImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The listener captures position at bind time. Because getItemViewType ties
                    // each holder to one position, the captured value matches the row that was
                    // tapped.
                    selectedPosition = position;
                    onColorSelected(position);
                    animateClick(itemHolder.colorText);
                    mediaPlayer.playClickSound();
                }
            });
        } catch (Exception exception) {
        }
    }

    /**
     * Public so a selection can also be forwarded without a tap. It does nothing when no listener
     * was added.
     */
    public void onColorSelected(int position) {
        if (onColorSelectedListener != null) {
            onColorSelectedListener.onColorSelected(position);
        }
    }


    public ColorAdapter.ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The explicit params override the MATCH_PARENT defaults, so every swatch gets the
        // computed itemWidth x itemHeight.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.col_list_item, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        params.height = itemHeight;
        params.width = itemWidth;
        view.setLayoutParams(params);
        return new ItemHolder(view);
    }

    /**
     * selectedPosition is not reset, so the marker stays on the same index in the new array, or on
     * no row if the new array is shorter.
     */
    public void refresh(int[] clist) {
        list = clist;
        notifyDataSetChanged();
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for the row it was created for.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        ImageView colorImage;
        TextView colorText;
        ImageView selectedImage;

        public ItemHolder(View view) {
            super(view);
            colorImage = (ImageView) view.findViewById(R.id.color_code);
            colorText = (TextView) view.findViewById(R.id.color_text);
            selectedImage = (ImageView) view.findViewById(R.id.selected);
        }
    }


    /**
     * position is an index into the adapter's current color array.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int position);
    }
}
