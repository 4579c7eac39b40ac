/*
 * Supplies the color-by-number palette to a RecyclerView. Each item tints a swatch with one color
 * from the list, numbers it from 1, and shows a balloon marker on the selected position. Item size
 * is computed once, in the constructor, from the screen's aspect ratio. A tap is forwarded to the
 * registered OnColorSelectedListener with the color and its position. The marker moves only when
 * setFontSize is called, and refresh swaps the whole color list.
 */
package com.wellaren.coloring.games.preschool.colorByNumber;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.Log;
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

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ItemHolder>
{
    /**
     * Keeps the first three characters of the height/width ratio. For example, 1920/1080 gives
     * "1.7".
     */
    String ratioText;
    MyMediaPlayer clickPlayer;
    private Context mCtx;
    private ArrayList<Integer> list;
    private OnColorSelectedListener onColorSelectedListener;
    Typeface numberFont = null;
    /**
     * selectedPosition starts at 0, so the first swatch shows the balloon until setFontSize
     * changes it.
     */
    int itemHeight = 0,itemWidth = 0,selectedPosition = 0;

    public ColorAdapter(Context mCtx,ArrayList<Integer> inputList)
    {
        this.mCtx = mCtx;
        list = inputList;
        numberFont = Typeface.createFromAsset(mCtx.getAssets(), "fonts/english.ttf");
        calculateSize();
    }

    private void animateClick(View view) {
        Animation anim = AnimationUtils.loadAnimation(mCtx, R.anim.bounce_low);
        anim.setDuration(100);
        view.startAnimation(anim);
    }

    /**
     * For a 768x1024 screen, 1024/768 ≈ 1.333 gives "1.3", so the width is 768/9 = 85 and the
     * height is round(85/0.65) = 131. For a 1080x1920 screen, "1.7" gives a width of 1080/7 = 154
     * and a height of 237. Both use integer division for the width.
     */
    private void calculateSize() {
        int screenWidth = DisplayManager.getScreenWidth((Activity) mCtx);
        int screenHeight = DisplayManager.getScreenHeight((Activity) mCtx);
        float ratio = (float) screenHeight / (float) screenWidth;
        ratioText = String.valueOf(ratio);
        ratioText = ratioText.substring(0, 3);

        if (ratioText.equals("1.3")) {
            itemWidth =  screenWidth / 9;
        } else {
            itemWidth =  screenWidth / 7;
        }
        itemHeight =  Math.round(itemWidth / 0.65f);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener){
        this.onColorSelectedListener = onColorSelectedListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //binding viewholder with models
    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, final int position) {
        try {

            // SRC_IN keeps the swatch image's shape and replaces its pixels with the list color.
            itemHolder.colorSwatch.setColorFilter(list.get(position), PorterDuff.Mode.SRC_IN);
            itemHolder.colorLabel.setTypeface(numberFont);

            if (selectedPosition == position) {
                itemHolder.selectedImage.setImageResource(R.drawable.cbn_balloon_sel);
            }
            else
            {
                // Resource 0 clears the marker, which is needed because this holder may have shown
                // it before.
                itemHolder.selectedImage.setImageResource(0);
            }
            // Labels are 1-based, so position 0 shows "1".
            itemHolder.colorLabel.setText((position + 1) + "");
            itemHolder.colorSwatch.setOnClickListener(new View.OnClickListener(){
                                 @Override
                                 public void onClick(View view){
                                     // Reports the bound color and position but leaves
                                     // selectedPosition alone. The balloon moves only if the
                                     // listener calls setFontSize.
                                     onColorSelected(list.get(position),position);
                                     animateClick(itemHolder.colorLabel);
                                     Log.d("dsds","called fff");
                                     clickPlayer = new MyMediaPlayer(mCtx);
                                 }});
        } catch (Exception ex) {
        }
    }

    public void onColorSelected(int color,int position){
        if(onColorSelectedListener != null){
            onColorSelectedListener.onColorSelected(color,position);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without a parent, then gives the item explicit pixel sizes from calculateSize.
        // The MATCH_PARENT values set just before are replaced immediately.
        View v = LayoutInflater.from(mCtx).inflate(R.layout.col_list_item, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        layoutParams.height=itemHeight;
        layoutParams.width=itemWidth;
        v.setLayoutParams(layoutParams);
        return new ItemHolder(v);
    }

    /**
     * Replaces the list reference rather than copying it, and rebinds every item with the new
     * colors.
     */
    public void refresh(ArrayList<Integer> newList) {
        list = newList;
        notifyDataSetChanged();
    }
    /**
     * Despite its name, this sets the highlighted position and rebinds all items so the balloon
     * moves there.
     */
    public void setFontSize(int size) {
        selectedPosition = size;
        notifyDataSetChanged();
    }
    public interface OnColorSelectedListener {
        public void onColorSelected(int color, int position);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        ImageView colorSwatch, selectedImage;
        TextView colorLabel;
        public ItemHolder(View v) {
            super(v);
            selectedImage = v.findViewById(R.id.selected);
            colorSwatch = v.findViewById(R.id.color_code);
            colorLabel  = v.findViewById(R.id.color_text);
        }
    }

    /**
     * Returning the position makes every item its own view type. As a result, holders are never
     * reused across positions, and onCreateViewHolder runs once for each one.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
