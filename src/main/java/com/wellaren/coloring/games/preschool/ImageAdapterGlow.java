/*
 * Shows a grid of coloring pictures. List entries below the bundled count are drawable resource
 * ids kept as strings, and later entries are image file paths. Binding loads each picture into
 * both inner image views and sets tap and long-press handlers. A tap is ignored while the shared
 * clickEnabled flag is off; otherwise it plays a sound and decodes the full bitmap. For most
 * positions it then stores the bitmap in MyConstant, closes the grid and opens DrawActivityGlow,
 * while positions 8 and 19 only show a hint on tap and open a store page on long press.
 */
package com.wellaren.coloring.games.preschool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.coloring.DrawActivityGlow;
import com.wellaren.coloring.games.preschool.coloring.GridActivityColoringBookGlow;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RedirectManager;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapterGlow extends RecyclerView.Adapter<ImageAdapterGlow.ImageViewHolder> {


    private Context mCtx;
    private ArrayList<String> list;
    /**
     * Shared by every item, so one tap blocks taps on all items until disableClick turns it back
     * on.
     */
    boolean clickEnabled = true;
    MyMediaPlayer mediaPlayer;
    /**
     * Holds the bitmap decoded on the latest tap and keeps it between taps, so a tap whose parse
     * fails leaves the previous picture here.
     */
    Bitmap selectedBitmap;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout itemLayout, lockLayout;
        ImageView insideImageOne, insideImageTwo;

        public ImageViewHolder(View itemView) {
            super(itemView);
            itemLayout = (ConstraintLayout) itemView.findViewById(R.id.imageView);
            insideImageOne = (ImageView) itemView.findViewById(R.id.imageViewInside1);
            insideImageTwo = (ImageView) itemView.findViewById(R.id.imageViewInside2);
            lockLayout = (ConstraintLayout) itemView.findViewById(R.id.lock);
        }
    }

    public ImageAdapterGlow(Context mCtx, ArrayList<String> list) {
        this.mCtx = mCtx;
        this.list = list;
        this.clickEnabled = true;
        mediaPlayer = new MyMediaPlayer(mCtx);
    }

    /**
     * Returning the position gives every item its own view type, so RecyclerView never reuses a
     * holder across different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These casts require mCtx to be an Activity.
        int displayHeight = DisplayManager.getScreenHeight((Activity) mCtx);
        int displayWidth = DisplayManager.getScreenWidth((Activity) mCtx);

        LayoutInflater inflater = LayoutInflater.from(mCtx);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.grid_layout_view_glow, null, false);

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Sizes come from the screen, not the parent: on a 1080x1920 screen a cell is 1080/2-30 =
        // 510 px wide and 1920/3+100 = 740 px tall, with 15 px left and 10 px top and bottom
        // margins.
        params.width = displayWidth / 2 - 30;
        params.height = displayHeight / 3 + 100;
        params.setMargins(15, 10, 0, 10);
        view.setLayoutParams(params);

        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        holder.lockLayout.setVisibility(View.INVISIBLE);
        // Entries before this count are resource ids in string form; later ones are file paths,
        // decoded here on the main thread during binding.
        int bundledImageCount = MyConstant.selected_bitmapIds.length;
        if (position < bundledImageCount) {
            holder.insideImageOne.setImageResource(Integer.parseInt(list.get(position)));
            holder.insideImageTwo.setImageResource(Integer.parseInt(list.get(position)));
        } else {
            holder.insideImageOne.setImageBitmap(getPicture(list.get(position)));
            holder.insideImageTwo.setImageBitmap(getPicture(list.get(position)));
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the flag first means a second tap within the one-second window is
                // ignored.
                if (clickEnabled) {
                    disableClick();
                    animateClick(v);
                    mediaPlayer.playClickSound();
                    // Integer.parseInt throws NumberFormatException for a non-numeric bundled
                    // entry; catching it lets the navigation below still run.
                    try {
                        if (position <MyConstant.selected_bitmapIds.length){
                            selectedBitmap = BitmapFactory.decodeResource(mCtx.getResources() , Integer.parseInt(list.get(position)));
                        }else {
                            selectedBitmap = getPicture(list.get(position));
                        }
                    } catch (NumberFormatException numberFormatException) {
                        numberFormatException.printStackTrace();
                    }

                    // Position 0 navigates without storing the bitmap or resetting the tool in
                    // MyConstant.
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else if (position == 8 || position == 19) {
                        checkMoreAppsClick(position);
                    } else {
                        // Stores the picture, marks the grid as the source and resets the tool to
                        // 0 in shared static state before the activities are swapped.
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                }
            }
        });

        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no regular click follows it.
                checkMoreAppsLongClick(position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private void animateClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(mCtx, R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    /**
     * Shows the long-press hint; any other position does nothing.
     */
    private void checkMoreAppsClick(final int position) {
        if (position == 8 || position == 19) {
            Toast.makeText(mCtx, R.string.longpress, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each of the two positions has its own package string, which is handed to RedirectManager;
     * other positions do nothing.
     */
    private void checkMoreAppsLongClick(final int position) {
        if (position == 8) {
            openUrl(MyConstant.moreAppsPackageFirst);
        }
        if (position == 19) {
            openUrl(MyConstant.moreAppsPackageSecond);
        }
    }

    private void disableClick() {
        clickEnabled = false;
        // Posting to the main looper turns clicks back on after 1000 ms on the UI thread, the same
        // thread where the click listener reads the flag.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clickEnabled = true;
            }
        }, 1000);
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, which
     * leaves the image view empty.
     */
    private Bitmap getPicture(String path) {
        File imgFile = new File(path);
        return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
    }

    private void openUrl(String url) {
        RedirectManager.showAppInStore(mCtx, url);
    }

    /**
     * Finishes any DrawActivityGlow held in its static field, then finishes the grid, then starts
     * a fresh DrawActivityGlow from the grid context. mCtx must be a GridActivityColoringBookGlow
     * or the cast throws ClassCastException.
     */
    public void finishActivityOnItemSelect() {
        if (DrawActivityGlow.drawActivityGlow != null) {
            DrawActivityGlow.drawActivityGlow.finish();
        }
        ((GridActivityColoringBookGlow) mCtx).finish();
        Intent intent = new Intent(mCtx, DrawActivityGlow.class);
        mCtx.startActivity(intent);
    }

    /**
     * Replaces the list reference without copying it and rebinds every item, since no per-item
     * change information is given.
     */
    public void refresh(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
