/*
 * Shows a grid of picture tiles, each sized to about half the screen width, and turns a tap on a
 * tile into a launch of the activity that matches the current MyConstant.COlORING_BOOK_ID. Each
 * list entry is either a drawable resource ID written as a string, for positions below
 * MyConstant.selected_bitmapIds.length, or a file path for later positions; binding and tapping
 * both rely on that split. A tap decodes the picture, stores it in MyConstant static fields,
 * finishes the hosting GridActivityColoringBook and starts the target screen. Certain positions
 * per book show a toast on tap and pass a MyConstant value to RedirectManager on long press
 * instead. Tiles beyond the unlocked share get a lock overlay unless a purchase is recorded.
 */
package com.wellaren.coloring.games.preschool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.coloring.AlphabetActivity;
import com.wellaren.coloring.games.preschool.coloring.AnimalActivity;
import com.wellaren.coloring.games.preschool.coloring.ChristmasActivity;
import com.wellaren.coloring.games.preschool.coloring.ConnectDotsActivity;
import com.wellaren.coloring.games.preschool.coloring.DrawActivity;
import com.wellaren.coloring.games.preschool.coloring.DrawActivityGlow;
import com.wellaren.coloring.games.preschool.coloring.FantacyActivity;
import com.wellaren.coloring.games.preschool.coloring.FoodActivity;
import com.wellaren.coloring.games.preschool.coloring.FrameActivity;
import com.wellaren.coloring.games.preschool.coloring.FruitActivity;
import com.wellaren.coloring.games.preschool.coloring.GridActivityColoringBook;
import com.wellaren.coloring.games.preschool.coloring.MazeActivity;
import com.wellaren.coloring.games.preschool.coloring.NumberActivity;
import com.wellaren.coloring.games.preschool.coloring.ShapeActivity;
import com.wellaren.coloring.games.preschool.coloring.ToyActivity;
import com.wellaren.coloring.games.preschool.coloring.VehicleActivity;
import com.wellaren.coloring.games.preschool.coloring.WorksheetActivity;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RedirectManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * The Context given to this adapter must be a GridActivityColoringBook, because onCreateViewHolder
 * casts it to Activity and finishActivityOnItemSelect casts it to GridActivityColoringBook.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    /**
     * Entries are read by position: resource ID strings come first and file paths after; refresh
     * swaps in a new list.
     */
    private ArrayList<String> list;
    private Context mCtx;
    /**
     * One player per adapter, used for the tap sound and for the refusal sound on locked tiles.
     */
    MyMediaPlayer mediaPlayer;
    /**
     * Overwritten on every tap. If decoding throws NumberFormatException, it keeps the previous
     * tap's bitmap, and that bitmap is then stored in MyConstant.selectedImageFromBitmap.
     */
    Bitmap selectedBitmap;
    /**
     * Written only in onBindViewHolder as a scratch value for the Picasso load, so it holds the
     * last file bound rather than a per-tile value.
     */
    File imageFile;
    /**
     * Highest position that stays unlocked, kept as a float so fractional cut-offs work; it is
     * computed once in the constructor.
     */
    float unlockedCount = 0;
    /**
     * Shared by every tile, so after any accepted tap all tiles ignore taps for one second.
     */
    private boolean clickable;

    public ImageAdapter(Context mCtx, ArrayList<String> list) {
        this.mCtx = mCtx;
        this.list = list;
        mediaPlayer = new MyMediaPlayer(mCtx);
        clickable = true;
        // Locked_coloring is the percentage of the list to lock. With 20 items and 40 this gives
        // 20 - 8 = 12, so positions 13 to 19 show the lock; with 10 items and 25 it gives 7.5,
        // locking positions 8 and 9. The float cast keeps integer division from turning the
        // percentage into 0.
        unlockedCount = list.size() - (list.size() * ((float)MyConstant.Locked_coloring / 100));
        Log.d("LOCK_CHECK", "unlock_per: " + MyConstant.Locked_coloring + " max: " + list.size() + " unlocked: " + unlockedCount);
    }

    private void animateClick(View v) {
        // Short "pop" animation on the tapped view
        Animation animation = AnimationUtils.loadAnimation(mCtx, R.anim.pop_in_low);
        v.startAnimation(animation);
    }

    /**
     * Shows the long-press hint toast when the tapped position is a special slot for the current
     * book. IDs other than 0 to 11 have no case here, so the call shows nothing for them.
     */
    private void checkMoreAppsClick(int pos) {
        // These slot pairs must match the ones in onClick and checkMoreAppsLongClick; otherwise a
        // tap could show the hint on a tile that long press ignores, or open a picture on a tile
        // meant as a link.
        if (MyConstant.COlORING_BOOK_ID == 0 && (pos == 8 || pos == 19))
            Toast.makeText(mCtx, R.string.longpress, Toast.LENGTH_LONG).show();
        if (MyConstant.COlORING_BOOK_ID == 5 && (pos == 8 || pos == 15))
            Toast.makeText(mCtx, R.string.longpress, Toast.LENGTH_LONG).show();
        if (MyConstant.COlORING_BOOK_ID == 2 && (pos == 8))
            Toast.makeText(mCtx, R.string.longpress, Toast.LENGTH_LONG).show();
        if (MyConstant.COlORING_BOOK_ID == 3 && (pos == 8 || pos == 19))
            Toast.makeText(mCtx, R.string.longpress, Toast.LENGTH_LONG).show();
        if (MyConstant.COlORING_BOOK_ID == 4 && (pos == 8 || pos == 17))
            Toast.makeText(mCtx, R.string.longpress, Toast.LENGTH_LONG).show();
        if (MyConstant.COlORING_BOOK_ID == 1 && (pos == 8 || pos == 15))
            Toast.makeText(mCtx, R.string.longpress, Toast.LENGTH_LONG).show();
        if (MyConstant.COlORING_BOOK_ID == 6 && (pos == 8 || pos == 19))
            Toast.makeText(mCtx, R.string.longpress, Toast.LENGTH_LONG).show();
        if (MyConstant.COlORING_BOOK_ID == 7 && (pos == 8))
            Toast.makeText(mCtx, R.string.longpress, Toast.LENGTH_LONG).show();
        if (MyConstant.COlORING_BOOK_ID == 8 && (pos == 8 || pos == 19))
            Toast.makeText(mCtx, R.string.longpress, Toast.LENGTH_LONG).show();
        if (MyConstant.COlORING_BOOK_ID == 9 && (pos == 8 || pos == 15))
            Toast.makeText(mCtx, R.string.longpress, Toast.LENGTH_LONG).show();
        if (MyConstant.COlORING_BOOK_ID == 11 && (pos == 8 || pos == 15))
            Toast.makeText(mCtx, R.string.longpress, Toast.LENGTH_LONG).show();
        if (MyConstant.COlORING_BOOK_ID == 10 && (pos == 8 || pos == 15))
            Toast.makeText(mCtx, R.string.longpress, Toast.LENGTH_LONG).show();
    }


    /**
     * A long press on a special slot passes the MyConstant value for that book and slot to
     * openUrl. Every other position, and any ID without a case here, such as 12 to 15, does
     * nothing. Some books share values; for example, books 3 and 6 both use O at position 8.
     */
    private void checkMoreAppsLongClick(int pos) {
        if (MyConstant.COlORING_BOOK_ID == 0) {
            if (pos == 8) { openUrl(MyConstant.E); }
            if (pos == 19) { openUrl(MyConstant.F);}

        } else if (MyConstant.COlORING_BOOK_ID == 1) {
            if (pos == 8) { openUrl(MyConstant.M); }
            if (pos == 15) { openUrl(MyConstant.G); }
        } else if (MyConstant.COlORING_BOOK_ID == 2) {
            if (pos == 8)  { openUrl(MyConstant.I); }
        } else if (MyConstant.COlORING_BOOK_ID == 3) {
            if (pos == 8) { openUrl(MyConstant.O); }
            if (pos == 19)  { openUrl(MyConstant.J);  }
        } else if (MyConstant.COlORING_BOOK_ID == 4) {
            if (pos == 8) {  openUrl(MyConstant.K); }
            if (pos == 17)  {   openUrl(MyConstant.L); }
        } else if (MyConstant.COlORING_BOOK_ID == 5) {
            if (pos == 8)  { openUrl(MyConstant.G); }
            if (pos == 15)  {   openUrl(MyConstant.H); }
        } else if (MyConstant.COlORING_BOOK_ID == 7) {
            if (pos == 8)  {  openUrl(MyConstant.P); }

        } else if (MyConstant.COlORING_BOOK_ID == 8) {
            // Book 8 uses the named moreAppsPackage constants instead of the single-letter ones.
            if (pos == 8) { openUrl(MyConstant.moreAppsPackageFirst); }
            if (pos == 19) { openUrl(MyConstant.moreAppsPackageSecond); }
        } else if (MyConstant.COlORING_BOOK_ID == 6) {
            if (pos == 8)  { openUrl(MyConstant.O); }
            if (pos == 19)  { openUrl(MyConstant.P); }
        } else if (MyConstant.COlORING_BOOK_ID == 9) {
            if (pos == 8) { openUrl(MyConstant.M); }
            if (pos == 15) { openUrl(MyConstant.N); }
        } else if (MyConstant.COlORING_BOOK_ID == 11) {
            if (pos == 8)  { openUrl(MyConstant.M); }
            if (pos == 15)  {  openUrl(MyConstant.N); }
        } else if (MyConstant.COlORING_BOOK_ID == 10) {
            if (pos == 8) { openUrl(MyConstant.E);}
            if (pos == 15)  {  openUrl(MyConstant.G);}
        }
    }
    /**
     * Debounces taps: it clears clickable, then posts a reset to the main thread one second later.
     * Each call posts its own reset, so an earlier reset can reopen taps sooner than a later
     * call's full second.
     */
    private void disableClick() {
        clickable = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clickable = true;
            }
        }, 1000); // 1 second delay
    }
    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so the
     * tap path can store a null bitmap rather than throw.
     */
    private Bitmap getPIctureBitmap(String path) {
        new File(path);
        Bitmap theBitmap = BitmapFactory.decodeFile(path);
        return theBitmap;
    }
    private Drawable getPicture(String path) {
        return Drawable.createFromPath(path);
    }

    /**
     * Every long-press link goes through RedirectManager.showAppInStore with this adapter's
     * Context.
     */
    private void openUrl(String url) {
        RedirectManager.showAppInStore(mCtx, url);
    }



    /**
     * Holds the tile views, looked up once per inflated row; lockOverlay is shown or hidden again
     * on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout imageContainer;
        ImageView image;

        ConstraintLayout lockOverlay;

        public ViewHolder(View itemView) {
            super(itemView);
            // The container receives the tap and long-press listeners; image is the ImageView that
            // Picasso loads into.
            imageContainer = itemView.findViewById(R.id.imageView);
            image = itemView.findViewById(R.id.imageViewInside);
            lockOverlay = itemView.findViewById(R.id.lock);
        }
    }

    /**
     * Every position gets its own view type, so RecyclerView hands a recycled holder back only to
     * the position it was built for; onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both casts require mCtx to be an Activity; a non-Activity Context throws
        // ClassCastException here.
        int height = DisplayManager.getScreenHeight((Activity) mCtx);
        int width = DisplayManager.getScreenWidth((Activity) mCtx);

        // Inflated with a null parent, so the XML root's layout params are not applied and the
        // params below are set by hand.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.grid_layout_view, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        int margin = 15;
        // Half the screen width less two margins: on a 1080 px wide screen, 540 - 30 = 510 px.
        lp.width = (width / 2) - (2 * margin);
        // A third of the screen height plus 100 px: on a 1920 px tall screen, 640 + 100 = 740 px.
        lp.height = (height / 3) + 100;
        // 15 px on the left, 10 px top and bottom, and no right margin.
        lp.setMargins(margin, 10, 0, 10);

        view.setLayoutParams(lp);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        try {
            // Positions below the length of selected_bitmapIds hold resource IDs as decimal
            // strings; later positions hold file paths.
            if (position >= MyConstant.selected_bitmapIds.length) {
                imageFile = new File(list.get(position));
                Picasso.get().load(imageFile).into(viewHolder.image);
            } else {
                // Integer.parseInt throws NumberFormatException on a non-numeric entry, and the
                // catch below then leaves the ImageView showing whatever it had before.
                Picasso.get()
                        .load(Integer.parseInt(this.list.get(position)))
                        .into(viewHolder.image);
            }
        }catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // A positive purchase count from SharedPreference unlocks every tile, whatever
        // unlockedCount is.
        if (SharedPreference.getBuyChoise(mCtx) > 0){
            viewHolder.lockOverlay.setVisibility(View.GONE);
        }
        else if (position > unlockedCount){
            viewHolder.lockOverlay.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.lockOverlay.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, replacing the old ones, and they capture this
        // bind's position.
        viewHolder.imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within one second of an earlier accepted tap are dropped.
                if (!clickable)
                    return;
                disableClick();
                animateClick(view);
                mediaPlayer.playClickSound();
                // Records the chosen index in a static field on the grid activity before the
                // screen switch.
                GridActivityColoringBook.pos = position;
                try {
                    if (position < MyConstant.selected_bitmapIds.length) {
                        // Resource entries are decoded from the app's resources, and file entries
                        // go through getPIctureBitmap.
                        selectedBitmap = BitmapFactory.decodeResource(mCtx.getResources(), Integer.parseInt(list.get(position)));
                    } else {
                        selectedBitmap = getPIctureBitmap(list.get(position));
                    }
                }catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Each book follows the same pattern. Position 0 switches screens without storing
                // a picture, and its special slots only show the toast. Any other position stores
                // the bitmap, sets fromGridActivityColoringBook and resets selectedTool to 0
                // before switching. Position 0 leaves the earlier MyConstant values as they were.
                if (MyConstant.COlORING_BOOK_ID == 0) {
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else if (position == 8 || position == 19) {
                        checkMoreAppsClick(position);
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                } else if (MyConstant.COlORING_BOOK_ID == 5) {
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else if (position == 8 || position == 15) {
                        checkMoreAppsClick(position);
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                } else if (MyConstant.COlORING_BOOK_ID == 3) {
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else if (position == 8 || position == 19) {
                        checkMoreAppsClick(position);
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                } else if (MyConstant.COlORING_BOOK_ID == 6) {
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else if (position == 8 || position == 19) {
                        checkMoreAppsClick(position);
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                } else if (MyConstant.COlORING_BOOK_ID == 2) {
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else if (position == 8) {
                        checkMoreAppsClick(position);
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                } else if (MyConstant.COlORING_BOOK_ID == 4) {
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else if (position == 8 || position == 17) {
                        System.out.println("_pos_" + position);
                        checkMoreAppsClick(position);
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                } else if (MyConstant.COlORING_BOOK_ID == 1) {
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else if (position == 8 || position == 15) {
                        checkMoreAppsClick(position);
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                } else if (MyConstant.COlORING_BOOK_ID == 7) {
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else if (position == 8) {
                        checkMoreAppsClick(position);
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                } else if (MyConstant.COlORING_BOOK_ID == 9) {
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else if (position == 8 || position == 15) {
                        checkMoreAppsClick(position);
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                } else if (MyConstant.COlORING_BOOK_ID == 11) {
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else if (position == 8 || position == 15) {
                        checkMoreAppsClick(position);
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                } else if (MyConstant.COlORING_BOOK_ID == 10) {
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else if (position == 8 || position == 15) {
                        checkMoreAppsClick(position);
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                } else if (MyConstant.COlORING_BOOK_ID == 12) {
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                } else if (MyConstant.COlORING_BOOK_ID == 13) {
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                } else if (MyConstant.COlORING_BOOK_ID == 14) {
                    // Books 14 and 15 behave like 12 and 13, with the finish call moved out of the
                    // branch.
                    if (position != 0) {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                    }
                    finishActivityOnItemSelect();
                } else if (MyConstant.COlORING_BOOK_ID == 15) {
                    if (position != 0) {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                    }
                    finishActivityOnItemSelect();
                } else {
                    // Any other ID, including 8, treats positions 8 and 19 as its special slots.
                    if (position == 0) {
                        finishActivityOnItemSelect();
                    } else if (position == 8 || position == 19) {
                        checkMoreAppsClick(position);
                    } else {
                        MyConstant.selectedImageFromBitmap = selectedBitmap;
                        MyConstant.fromGridActivityColoringBook = true;
                        MyConstant.selectedTool = 0;
                        finishActivityOnItemSelect();
                    }
                }
            }
        });

        // Returning true consumes the long press, so the tap listener does not also fire, even on
        // positions where checkMoreAppsLongClick does nothing.
        viewHolder.imageContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                checkMoreAppsLongClick(position);
                return true;
            }
        });

        // Taps on the lock overlay only animate the tile and play the refusal sound; they store
        // nothing and do not change screens.
        viewHolder.lockOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(viewHolder.imageContainer);
                mediaPlayer.playSound(R.raw.no);
            }
        });
    }



    /**
     * The static DrawActivity instance, if set, and this grid are finished before the next screen
     * starts. The cast requires mCtx to be a GridActivityColoringBook. For an ID with no case
     * here, the grid still closes but nothing new is started.
     */
    public void finishActivityOnItemSelect() {
        if (DrawActivity.drawActivity != null)
            DrawActivity.drawActivity.finish();

        ((GridActivityColoringBook) mCtx).finish();
        if (MyConstant.COlORING_BOOK_ID == 0)
            mCtx.startActivity(new Intent(mCtx, AnimalActivity.class));
        else if (MyConstant.COlORING_BOOK_ID == 1)
            mCtx.startActivity(new Intent(mCtx, ToyActivity.class));
        else if (MyConstant.COlORING_BOOK_ID == 2)
            mCtx.startActivity(new Intent(mCtx, ShapeActivity.class));
        else if (MyConstant.COlORING_BOOK_ID == 3)
            mCtx.startActivity(new Intent(mCtx, FoodActivity.class));
        else if (MyConstant.COlORING_BOOK_ID == 4)
            mCtx.startActivity(new Intent(mCtx, FruitActivity.class));
        else if (MyConstant.COlORING_BOOK_ID == 5)
            mCtx.startActivity(new Intent(mCtx, VehicleActivity.class));
        else if (MyConstant.COlORING_BOOK_ID == 6)
            mCtx.startActivity(new Intent(mCtx, AlphabetActivity.class));
        else if (MyConstant.COlORING_BOOK_ID == 7)
            mCtx.startActivity(new Intent(mCtx, NumberActivity.class));
        else if (MyConstant.COlORING_BOOK_ID == 8)
            mCtx.startActivity(new Intent(mCtx, DrawActivityGlow.class));
        else if (MyConstant.COlORING_BOOK_ID == 9)
            mCtx.startActivity(new Intent(mCtx, FantacyActivity.class));
        else if (MyConstant.COlORING_BOOK_ID == 10) {
            mCtx.startActivity(new Intent(mCtx, ChristmasActivity.class));
        }
        else if (MyConstant.COlORING_BOOK_ID == 11) {
            mCtx.startActivity(new Intent(mCtx, FrameActivity.class));
        }
        else if (MyConstant.COlORING_BOOK_ID == 13) {
            mCtx.startActivity(new Intent(mCtx, WorksheetActivity.class));
        }
        else if (MyConstant.COlORING_BOOK_ID == 12) {
            mCtx.startActivity(new Intent(mCtx, ConnectDotsActivity.class));
        }
        else if (MyConstant.COlORING_BOOK_ID == 14) {
            // IDs 14 and 15 both open MazeActivity.
            mCtx.startActivity(new Intent(mCtx, MazeActivity.class));
        }
        else if (MyConstant.COlORING_BOOK_ID == 15) {
            mCtx.startActivity(new Intent(mCtx, MazeActivity.class));
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, locked or not.
        return list.size();
    }


    /**
     * Swaps in a new list and redraws every tile. unlockedCount keeps the value computed from the
     * constructor's list, so the lock cut-off does not follow the new size.
     */
    public void refresh(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
