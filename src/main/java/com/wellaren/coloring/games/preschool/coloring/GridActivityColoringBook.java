/*
 * Shows the pictures of one coloring book in a two-column grid, with a sideways category bar for
 * switching books and an easy/hard switch for mazes. The book shown is the id in the static
 * MyConstant.COlORING_BOOK_ID. onCreate calls initIds to bind views and create the sound players,
 * then initialise(true). initialise maps that id to a resource-id array in MyConstant, refills
 * imageList, attaches a new ImageAdapter and builds the category bar. Category taps and the
 * easy/hard buttons write a new id and call initialise(false). Music starts in onResume, pauses in
 * onPause and onStop, and is released in onDestroy.
 */
package com.wellaren.coloring.games.preschool.coloring;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.wellaren.coloring.games.preschool.GalleryActivity;
import com.wellaren.coloring.games.preschool.ImageAdapter;
import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MediaPlayerSoundAndMusic;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SettingsActivity;
import com.wellaren.coloring.games.preschool.adapter.CatAdapter;
import com.wellaren.coloring.games.preschool.pojo.Category;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GridActivityColoringBook extends Activity implements View.OnClickListener{




    private RecyclerView gridView;

    ImageAdapter imageAdapter;
    ArrayList<String> imageList = new ArrayList<String>();

    /**
     * Loads the pop_in_low animation anew on each call and plays it on the tapped view; onClick
     * runs it before acting on any button.
     */
    private void animateClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.pop_in_low);
        view.startAnimation(animation);
    }

    public static int pos = 0;

    private ImageView back;
    private ImageView gallery;
    private Intent intent;

    RequestQueue requestQueue;
    /**
     * Binds the views, creates both sound players and sets up the two lists. It must run before
     * initialise, which uses gridView, list_cat, the tick views and myMediaPlayer. The grid has
     * two columns and the category bar scrolls sideways. Only the easy and hard buttons get the
     * asset font loaded from SettingsActivity.TTF_PATH.
     */
    private void initIds() {

        Typeface typeface = Typeface.createFromAsset(getAssets(),
                SettingsActivity.TTF_PATH);
        myMediaPlayer = new MyMediaPlayer(GridActivityColoringBook.this);
        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        mediaPlayerSoundAndMusic.instializeMusic(
                GridActivityColoringBook.this, R.raw.submenu);

        gridView = findViewById(R.id.grid_view);
        list_cat=findViewById(R.id.category);

        back = (ImageView) findViewById(R.id.back);
        gallery = (ImageView) findViewById(R.id.gallery);
        easy = (Button) findViewById(R.id.easy);
        hard = (Button) findViewById(R.id.hard);

        tick_easy = (ImageView) findViewById(R.id.tick_easy);
        tick_hard = (ImageView) findViewById(R.id.tick_hard);

        switch_maze = (LinearLayout) findViewById(R.id.switch_maze);


        easy.setTypeface(typeface);
        hard.setTypeface(typeface);
        back.setOnClickListener(this);
        gallery.setOnClickListener(this);
        easy.setOnClickListener(this);
        hard.setOnClickListener(this);

		gridView.setLayoutManager(new GridLayoutManager(this, 2));
		gridView.setHasFixedSize(true);
		list_cat.setHasFixedSize(true);

		list_cat.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
    }

    ArrayList<Category> categories = new ArrayList<>();
    int gridColumns;
	/**
	 * Rebuilds the grid for the current MyConstant.COlORING_BOOK_ID. imageList is cleared first,
	 * so each call replaces the previous book's pictures rather than adding to them. The screen
	 * size is written into MyConstant fields, and selectedImageFromBitmap is reset to null.
	 */
	private void initialise(boolean setcat) {

        imageList.clear();
        MyConstant.refreshAd();
        MyConstant.selectedImageFromBitmap = null;
        MyConstant.heightInPixels = DisplayManager
                .getScreenHeight(GridActivityColoringBook.this);
        MyConstant.widthInPixels = DisplayManager
                .getScreenWidth(GridActivityColoringBook.this);

        // Tab to highlight in the category bar, -1 for none
        int drawActivityCategory = -1;

        // Each branch picks the resource-id array, the private folder name in pic_directory and
        // the bar position to highlight. Past glow, the bar position is one less than the id
        // because the bar has no glow tab: id 9 gives position 8 and id 13 gives position 12. An
        // id outside 0 to 15 matches no branch, so imageList stays empty and no tab is
        // highlighted.
        if (MyConstant.COlORING_BOOK_ID == 0) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapAnimalIds;
            pic_directory = "animal";
            loadFromLocale();
            drawActivityCategory = 0;
        }
        else if (MyConstant.COlORING_BOOK_ID == 1) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapToyIds;
            pic_directory = "toy";
            loadFromLocale();
            drawActivityCategory = 1;
        }
        else if (MyConstant.COlORING_BOOK_ID == 2) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapShapeIds;
            // Only shapes, vehicles, fantasy, Christmas and frames set selected_bitmapSoundIds;
            // other books leave whatever array was there before.
            MyConstant.selected_bitmapSoundIds = MyConstant.bitmapShapeSoundIds;
            pic_directory = "shape";
            loadFromLocale();
            drawActivityCategory = 2;
        }
        else if (MyConstant.COlORING_BOOK_ID == 3) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapFoodIds;
            pic_directory = "food";
            loadFromLocale();
            drawActivityCategory = 3;
        }
        else if (MyConstant.COlORING_BOOK_ID == 4) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapFruitIds;
            pic_directory = "fruit";
            loadFromLocale();
            drawActivityCategory = 4;
        }

        else if (MyConstant.COlORING_BOOK_ID == 5) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapVehicleIds;
            MyConstant.selected_bitmapSoundIds = MyConstant.bitmapVehicleSoundIds;
            pic_directory = "vehicle";
            loadFromLocale();
            drawActivityCategory = 5;
        }
        else if (MyConstant.COlORING_BOOK_ID == 6) {
            // Alphabet, numbers and glow do not set pic_directory, so it keeps the folder name
            // from the previously shown book, or its starting value on first load.
            MyConstant.selected_bitmapIds = MyConstant.bitmapAlplabetIds;
            loadFromLocale();
            drawActivityCategory = 6;
        }
        else if (MyConstant.COlORING_BOOK_ID == 7) {

            MyConstant.selected_bitmapIds = MyConstant.bitmapNumberIds;
            loadFromLocale();
            drawActivityCategory = 7;
        }
        else if (MyConstant.COlORING_BOOK_ID == 8) {

            // Glow leaves drawActivityCategory at -1 because the bar built in loadCategory has no
            // tab for id 8.
            MyConstant.selected_bitmapIds = MyConstant.bitmapGlowIds;
            loadFromLocale();
        }
        else if (MyConstant.COlORING_BOOK_ID == 9) {

            MyConstant.selected_bitmapIds = MyConstant.bitmapFantacyIds;
            MyConstant.selected_bitmapSoundIds = MyConstant.bitmapFantacySoundIds;
            pic_directory = "fantasy";
            loadFromLocale();
            drawActivityCategory = 8;
        }
        else if (MyConstant.COlORING_BOOK_ID == 10) {

            MyConstant.selected_bitmapIds = MyConstant.bitmapChristmasIds;
            MyConstant.selected_bitmapSoundIds = MyConstant.bitmapChristmasSoundIds;
            pic_directory = "christmas";
            loadFromLocale();
            drawActivityCategory = 9;
        }
        else  if (MyConstant.COlORING_BOOK_ID == 11) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapFrameIds;
            MyConstant.selected_bitmapSoundIds = MyConstant.bitmapFrameSoundIds;
            pic_directory = "frame";
            loadFromLocale();
            drawActivityCategory = 10;
        }
        else if (MyConstant.COlORING_BOOK_ID == 12) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapConnectingDotsIds;
            pic_directory = "connecting_dots";
            loadFromLocale();
            drawActivityCategory = 11;
        }
        else  if (MyConstant.COlORING_BOOK_ID == 13) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapWorksheetIds;
            pic_directory = "worksheet";
            loadFromLocale();
            drawActivityCategory = 12;
        }

        else  if (MyConstant.COlORING_BOOK_ID == 14) {
            // Both maze ids tick their difficulty, show the easy/hard switch, and hide the gallery
            // button and the category bar. No other branch makes these views visible again. Their
            // tab index stays -1, so no tab is marked.
            MyConstant.selected_bitmapIds = MyConstant.bitmapMazeIds;
            pic_directory = "maze";
            loadFromLocale();
            setCheck(tick_hard);
            switch_maze.setVisibility(View.VISIBLE);

            gallery.setVisibility(View.GONE);
            list_cat.setVisibility(View.GONE);

        }
        else if (MyConstant.COlORING_BOOK_ID == 15) {
            MyConstant.selected_bitmapIds = MyConstant.bitmapMazeEasyIds;
            pic_directory = "maze_easy";
            loadFromLocale();
            setCheck(tick_easy);
            switch_maze.setVisibility(View.VISIBLE);

            gallery.setVisibility(View.GONE);
            list_cat.setVisibility(View.GONE);

        }
        // A new adapter is made on each call over the same imageList object, so the grid shows the
        // list that was just refilled above.
        imageAdapter = new ImageAdapter(GridActivityColoringBook.this, imageList);



        gridView.setAdapter(imageAdapter);

		// Both branches pass the same index; setcat only decides whether the new category adapter
		// is attached to the bar. onCreate passes true, while reruns from taps pass false and keep
		// the adapter already on screen.
		if(setcat) {

            loadCategory(drawActivityCategory, true);

        } else {
			loadCategory(drawActivityCategory, false);

		}
    }

    /**
     * Refills the categories list with thirteen tabs. The second argument of each Category matches
     * the book ids handled in initialise, while index is the tab position to mark: position 8
     * carries 9, and ids 8, 14 and 15 have no tab. With setAdapter true, the adapter is attached
     * and the bar scrolls to index. Otherwise the adapter is built and given its listener but
     * never shown.
     */
    private void loadCategory(int index, boolean setAdapter) {

        categories.clear();
        categories.add(new Category(R.drawable.tab_col_anim, 0));
        categories.add(new Category(R.drawable.tab_col_toy, 1));
        categories.add(new Category(R.drawable.tab_col_shape, 2));
        categories.add(new Category(R.drawable.tab_col_food, 3));
        categories.add(new Category(R.drawable.tab_col_fruit, 4));
        categories.add(new Category(R.drawable.tab_col_veh, 5));
        categories.add(new Category(R.drawable.tab_col_abc, 6));
        categories.add(new Category(R.drawable.tab_col_123, 7));
        categories.add(new Category(R.drawable.tab_col_fantacy, 9));
        categories.add(new Category(R.drawable.tab_col_festive, 10));
        categories.add(new Category(R.drawable.tab_col_frame, 11));
        categories.add(new Category(R.drawable.tab_col_connect, 12));
        categories.add(new Category(R.drawable.tab_col_worksheet, 13));

        CatAdapter catAdapter = new CatAdapter(GridActivityColoringBook.this,
                categories);
        catAdapter.setSel_index(index);

        if (setAdapter) {
            list_cat.setAdapter(catAdapter);
            list_cat.scrollToPosition(index);

            catAdapter.notifyDataSetChanged();
        }

        catAdapter
                .addOnItemClickListener(new CatAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {

                        myMediaPlayer.playClickSound();
                        // A tap plays the click sound, stores the tapped tab's category as the new
                        // book id and reruns initialise(false), which rebuilds the grid for that
                        // book.
                        MyConstant.COlORING_BOOK_ID = categories.get(position)
                                .getCategory();
                        initialise(false);
                    }
                });
    }

    /**
     * Appends each selected resource id as a decimal string, in array order, after whatever
     * imageList already holds; initialise clears the list first.
     */
    private void loadFromLocale() {

        for (int i = 0; i < MyConstant.selected_bitmapIds.length; i++) {

            imageList.add(String.valueOf(MyConstant.selected_bitmapIds[i]).trim());

        }
    }

    private ImageView tick_easy;
    private ImageView tick_hard;
    Button easy, hard;

    LinearLayout switch_maze;

    /**
     * Appends the absolute path of every file in the app-private folder named by pic_directory,
     * walking the listFiles array from its last entry to its first. getDir creates the folder when
     * it is absent. A null or empty listing adds nothing.
     */
    private void loadPictures() {
        File folder = new ContextWrapper(this).getDir(pic_directory, Context.MODE_PRIVATE);
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                if (files.length > 0) {

                    for (int i = files.length - 1; i >= 0; i--) {
                        imageList.add(files[i].getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Writes bitmap as picName under pic_directory, replacing any file with that name. Returns the
     * absolute path, or null if the file cannot be opened or written. PNG is lossless, so the
     * quality value of 100 has no effect.
     */
    private String saveBitmapToInternalStorage(Bitmap bitmap, String picName,  String pic_directory){
        // saves the bitmap as PNG in the given app directory
        ContextWrapper cw=new ContextWrapper(this);
        File directory = cw.getDir(pic_directory, Context.MODE_PRIVATE);
        File myimagepath = new File(directory,picName);

        FileOutputStream fos;
        try{
            fos=new FileOutputStream(myimagepath);
            bitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
            fos.flush();
            fos.close();
        }catch(IOException e){
            e.printStackTrace();
            return  null;
        }
        return  myimagepath.getAbsolutePath();
    }


    /**
     * Clears the background of both tick images, then puts the tick2 drawable on iv, so exactly
     * one of the two ticks shows as chosen.
     */
    private void setCheck(ImageView iv){
        tick_easy.setBackgroundResource(0);
        tick_hard.setBackgroundResource(0);
        iv.setBackgroundResource(R.drawable.tick2);

    }

    /**
     * Returns the absolute path of imagename inside the app-private folder given as pic_directory
     * if that file exists, or null otherwise. The folder comes from the argument, which hides the
     * field of the same name. The path is logged in both cases.
     */
    public String checkifImageExists(String imagename, String pic_directory){

        ContextWrapper cw=new ContextWrapper(this);
        File directory = cw.getDir(pic_directory, Context.MODE_PRIVATE);
        File f = new File(directory,imagename);

        Log.d("ImagesActivity",""+" string "+f);
        if(f.exists()){

            return f.getAbsolutePath();

        } else{
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        animateClick(v);
        myMediaPlayer.playClickSound();
        // Every click animates and plays the click sound before dispatch. Easy and hard write maze
        // ids 15 and 14, rebuild the grid, then set their tick.
        switch (v.getId()) {
            case R.id.back:
                finishActivity();
                break;
            case R.id.gallery:
                startActivity(new Intent(GridActivityColoringBook.this, GalleryActivity.class));
                break;

            case R.id.easy:

                MyConstant.COlORING_BOOK_ID = 15;
                initialise(false);
                setCheck(tick_easy);
                break;
            case R.id.hard:

                MyConstant.COlORING_BOOK_ID = 14;
                initialise(false);
                setCheck(tick_hard);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // KitKat and older get the http form of the base address, newer versions the https form.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            file_url = "http://coloring-files.example/wp-content/uploads/ColoringPreschool/";
        } else {
            file_url = "https://coloring-files.example/wp-content/uploads/ColoringPreschool/";
        }

        setContentView(R.layout.grid_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // initIds binds the views and players before initialise(true) fills the grid and attaches
        // the category adapter.
        initIds();




        initialise(true);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * pause MediaPlayer when stop
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayerSoundAndMusic != null) {
            mediaPlayerSoundAndMusic.pauseMainMusic();
        }
    }

    /**
     * pause MediaPlayer when pause
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayerSoundAndMusic != null) {
            mediaPlayerSoundAndMusic.pauseMainMusic();
        }
    }

    /**
     * destroy MediaPlayer when destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mediaPlayerSoundAndMusic != null) {
            mediaPlayerSoundAndMusic.destroyMusic();
        }

    }

    /**
     * resume MediaPlayer when resume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The back-button bar is hidden again on every resume, and the music restarts after
        // onPause or onStop paused it.
        RemoveBackButton.hideBackButtonBar(GridActivityColoringBook.this);
        if (mediaPlayerSoundAndMusic != null) {
            mediaPlayerSoundAndMusic.startMainMusic();
        }
    }

    /**
     * Custom Toast initialization
     */
    private void showToast(String message) {

        Toast toast = Toast.makeText(GridActivityColoringBook.this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Finish Activity methods if back button pressed
     */
    public void finishActivity(){
        // Sets MyConstant.showNewApp, finishes this screen and opens MainActivity; both the back
        // image and the system back key end up here.
        MyConstant.showNewApp = true;
        finish();
        intent = new Intent(GridActivityColoringBook.this,MainActivity.class);
        startActivity(intent);

    }

	/* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
	 */
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then finishActivity adds the flag and the
        // MainActivity launch.
        super.onBackPressed();
        finishActivity();
    }

    /**
     * Name of the app-private folder for the current book. It is set by initialise and read by
     * loadPictures; the save and lookup methods take their own folder argument, which hides this
     * field inside them.
     */
    private String pic_directory = "";
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;
    private MyMediaPlayer myMediaPlayer;
    private RecyclerView list_cat;
    private String file_url = "https://coloring-files.example/wp-content/uploads/ColoringPreschool/";
    private final String txt_file = "0.txt";
    private final String img_file = "";

    private void startDownload(final String filename, final String activity_name) {

    }

    private void checkTotalServerImages(final String activity_name) {

    }
}
