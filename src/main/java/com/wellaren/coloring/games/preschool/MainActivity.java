/*
 * Runs the app's main menu: onCreate loads stored settings, counts launches and may show a rate
 * dialog, binds the views and fills the content area with the home screen. A tab click goes from
 * onClick to selectTab, then hideContainer and showContainer, and finally loadView, which calls
 * one setUp*Menu method. Each of those methods inflates a layout into container and wires entries.
 * Before starting another activity, an entry sets the static MyConstant.COlORING_BOOK_ID or
 * GridPixelArtActivity.GRID_TYPE, which the started screen can read. Lifecycle callbacks start,
 * pause and release the menu music and the cloud animation.
 */
package com.wellaren.coloring.games.preschool;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.wellaren.coloring.games.preschool.adapter.ListAdapter;
import com.wellaren.coloring.games.preschool.animateView.CloudSky;
import com.wellaren.coloring.games.preschool.colorByNumber.CBNGridActivity;
import com.wellaren.coloring.games.preschool.coloring.GridActivityColoringBook;
import com.wellaren.coloring.games.preschool.coloring.GridActivityColoringBookGlow;
import com.wellaren.coloring.games.preschool.glowDoodle.DrawActivityGlow2;
import com.wellaren.coloring.games.preschool.graph.GraphGridActivity;
import com.wellaren.coloring.games.preschool.halfColoring.HCGridActivity;
import com.wellaren.coloring.games.preschool.imageEditor.ImageEditorActivity;
import com.wellaren.coloring.games.preschool.pixelart.GridPixelArtActivity;
import com.wellaren.coloring.games.preschool.scratchColoring.ScratchColoringActivity;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RedirectManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;
import com.wellaren.libhaitapangolinutisdk.GameSDK;
import com.wellaren.libhaitapangolinutisdk.config.GameSDKConfig;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A single instance is the click listener for the toolbar buttons and the tabs, so all their
 * clicks go through one switch on the view id in onClick.
 */
public class MainActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Static and only ever set to true here, in onResume, when SharedPreference.getBuyChoise
     * returns more than 0; nothing in this class sets it back to false.
     */
    public static Boolean isBuy = false;
    /**
     * Keys passed from onClick through hideContainer and showContainer to loadView; each must
     * match a case in loadView, otherwise the switch does nothing and the container keeps its
     * previous content.
     */
    private final String TAB_HOME = "home",
            TAB_COLOR = "color",
            TAB_GLOW = "glow",
            TAB_LEARN = "learn",
            TAB_LTD = "ltd",
            TAB_MAZE = "maze",
            TAB_PIXEL = "pixel",
            TAB_GAME = "game";
    // intial config ----
    public static SharedPreference sharedPreference_isShowNewApp;
    /**
     * Static and created only when null in intialize, so it outlives this activity instance while
     * the process runs; the rate dialog's "never" button stores 1 here, and any nonzero value
     * stops the dialog.
     */
    public static SharedPreference sharedPreference_never;
    public static String imageEncoded;
    /**
     * Static copy of the stored image name, read once in intialiseIds from imageNamePreference.
     */
    public static String getImageName;
    /**
     * The instance fields here start null on every new activity, so intialize always builds them;
     * its null checks only skip work for the static fields.
     */
    SharedPreference imagePreference;
    SharedPreference imageNamePreference;
    /**
     * Holds the launch counter, the sound and music settings, the first-time flag and the
     * storage-permission flag, all through methods of SharedPreference.
     */
    public static SharedPreference sharedPreference;
    /**
     * Cleared on every intialize and set to true when showRateAppDialog builds the dialog.
     */
    public boolean isRateDialogeShow = false;
    SharedPreference sharedPreferenceImageLink;
    /**
     * Reassigned on each call to getPromoteCode and setPromoteCode, which both open the "SCORE"
     * preferences file.
     */
    SharedPreferences scorePreferences;
    // UI
    CloudSky cloudSky;
    /**
     * Two full-screen layouts that are never shown together: onCreate shows lay_menu and hides
     * lay_tnc, and showTnC swaps them until its start button slides lay_tnc away.
     */
    ConstraintLayout lay_menu, lay_tnc;
    ImageView start, setting, youtube, rate, ads, buy;
    ImageView home, tab_color, tab_glow, tab_learn, tab_ltd, tab_maze, tab_pixel, tab_game;
    /**
     * Rebuilt on each back press or back-button click, so it always points to a new CustomDialog
     * launch.
     */
    Intent dialogIntent;
    /**
     * Made visible in onPause and hidden again in onResume, so it covers the menu while the
     * activity is not in the foreground.
     */
    View temp_background;
    // Media
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;
    /**
     * Plays the short click sounds; StopMp is called before each new click sound and in onStop and
     * onDestroy.
     */
    MyMediaPlayer mediaPlayer;
    // Util
    FrameLayout container;
    /**
     * Its children are the views that setEnableTabs turns on and off during a tab switch.
     */
    LinearLayout tabs;
    ScrollView scrollView;
    /**
     * Registered for two actions in onResume and unregistered in onPause, so it only hears
     * broadcasts while the activity is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Order matters here: intialize creates the preference objects that intialiseIds reads,
     * setContentView must come before any findViewById in intialiseIds, and setUpHome needs the
     * container and home views bound by intialiseIds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The sound manager singleton is obtained first, then loaded with this activity as the
        // context.
        SoundManager.getInstance();
        SoundManager.initSounds(this);

        // Stores this activity in the application class, which is where other code can get a
        // context.
        MyApplication.setContext(this);

        intialize();

        setContentView(R.layout.activity_main);

        // The menu is locked to portrait, and the layout sizes used by the submenus are worked out
        // under that orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        checkMoreAppshow();

        intialiseIds();

        setupMediaPlayer();

        softKeyboardVisibility();

        setupBillingPurchase();


        // Startup always shows the menu screen; the terms screen only appears when showTnC is
        // called.
        lay_tnc.setVisibility(View.INVISIBLE);

        lay_menu.setVisibility(View.VISIBLE);

        checkforUpdate();
        // The home content is put in place directly at startup, without the slide animation that
        // tab switches use.
        setUpHome();

        // The activity is set in the SDK config before the privacy check is requested, so the SDK
        // has a screen to work with.
        GameSDKConfig.setActivity(this);
        GameSDK.getInstance().checkPrivacy();
    }

    // intial config -----------
    private void intialize() {
        // Runs before setContentView, so anything here must not touch views; the rate dialog shown
        // below is an AlertDialog and needs no view from the layout.
        isRateDialogeShow = false;

        getResources();

        // The click-sound player is created here, before any listener that calls playClickSound
        // can run.
        mediaPlayer = new MyMediaPlayer(this);

        seReciverForPushNotification();

        if (sharedPreference_isShowNewApp == null) {
            // Each SharedPreference is built from a preference-file name and a key; the static
            // ones are created once per process and then reused.
            sharedPreference_isShowNewApp = new SharedPreference("pref_name_isshownewapp", "pref_key_isshownewapp");
        }
        if (sharedPreference_never == null) {
            sharedPreference_never = new SharedPreference("pref_name_nevershow",
                    "pref_key_nevershow");
        }

        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }

        if (imagePreference == null) {
            imagePreference = new SharedPreference("pref_name_image", "pref_key_image");
        }

        if (imageNamePreference == null) {
            imageNamePreference = new SharedPreference("pref_name_image_name", "pref_key_image_name");
        }
        if (sharedPreferenceImageLink == null) {
            sharedPreferenceImageLink = new SharedPreference("pref_name_image_link", "pref_key_image_link");
        }

        // launchCount is the count before this launch is added. For example, a stored 6 saves 7,
        // and 6 % 3 == 0 passes the check. The rate dialog is considered on every third launch
        // (stored 3, 6, 9, ...), never on the first launch, and only while the never-show value
        // is 0.
        int launchCount = sharedPreference.getValue(MainActivity.this);
        sharedPreference.save(MainActivity.this, launchCount + 1);

        int show = sharedPreference_never.getValue(MainActivity.this);
        if (show == 0 && launchCount % 3 == 0 && launchCount != 0) {
            showRateAppDialog();
        }

        //Sound
        MyConstant.SOUND_SETTING = sharedPreference.getSettingSound(MainActivity.this);
        // Copies the stored sound and music choices into static MyConstant fields, so other code
        // can read them without opening preferences.
        MyConstant.MUSIC_SETTING = sharedPreference.getSettingMusic(MainActivity.this);
    }

    /**
     * Returns false for a null context, a null package name, a missing PackageManager, or a
     * package that getPackageInfo reports as not found; otherwise it returns true. For example,
     * the app's own package name gives true.
     */
    public static boolean isPackageExisted(Context context, String targetPackage) {
        if (context == null) {
            return false;
        }
        if (targetPackage == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        try {
            packageManager.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public static boolean isXLargeScreen(Context context) {
        // Masks screenLayout down to its size bits and compares them with SIZE_LARGE, so large (3)
        // and xlarge (4) screens both give true, while normal (2) and small (1) give false.
        int mask = android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return (context.getResources().getConfiguration().screenLayout & mask) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private void setupMediaPlayer() {
        // Media
        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        // Loads the raw mainmenu track; onStart and onResume start it, onPause and onStop pause
        // it, and onDestroy releases it, so this must run in onCreate before those callbacks.
        mediaPlayerSoundAndMusic.instializeMusic(this, R.raw.mainmenu);
    }

    private void seReciverForPushNotification() {

    }

    private void showRateAppDialog() {
        // Three outcomes: "rate now" opens the rating page through RedirectManager, "later" has no
        // listener and just closes the dialog, so the dialog comes back three launches later, and
        // "never" stores 1, which fails the show == 0 check in intialize from then on.
        isRateDialogeShow = true;
        new AlertDialog.Builder(this)
                .setMessage(R.string.rate_msg)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RedirectManager.rateUs(MainActivity.this);
                    }
                })
                .setNeutralButton(R.string.rate_later, null)
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sharedPreference_never.save(MainActivity.this, 1);
                    }
                })
                .show();
    }

    private void checkforUpdate() {

    }

    public void moreApps() {

    }

    private void checkMoreAppshow() {

    }

    // UI application -----------
    private void intialiseIds() {

        // Must run after setContentView. Every toolbar button and tab uses this activity as its
        // click listener, while start only gets a listener inside showTnC.
        temp_background = findViewById(R.id.temp_bg);
        cloudSky = findViewById(R.id.cloudSky);

        lay_menu = (ConstraintLayout) findViewById(R.id.lay_menu);
        lay_tnc = (ConstraintLayout) findViewById(R.id.lay_tnc);
        TextView link1 = (TextView) findViewById(R.id.link1);

        start = (ImageView) findViewById(R.id.start);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        container = (FrameLayout) findViewById(R.id.container);

        tabs = (LinearLayout) findViewById(R.id.tabs);
        setting = (ImageView) findViewById(R.id.setting);
        youtube = (ImageView) findViewById(R.id.youtube);
        rate = (ImageView) findViewById(R.id.rate);
        ads = (ImageView) findViewById(R.id.ads);
        home = (ImageView) findViewById(R.id.home);
        tab_color = (ImageView) findViewById(R.id.tab_color);
        tab_glow = (ImageView) findViewById(R.id.tab_glow);
        tab_learn = (ImageView) findViewById(R.id.tab_learn);
        tab_ltd = (ImageView) findViewById(R.id.tab_ltd);
        tab_maze = (ImageView) findViewById(R.id.tab_maze);
        tab_pixel = (ImageView) findViewById(R.id.tab_pixel);
        tab_game = (ImageView) findViewById(R.id.tab_game);

        // The buy button takes the same listener as the rest, but onClick has no case for its id,
        // so a click only plays the shared pop animation and click sound.
        buy = (ImageView) findViewById(R.id.buy);

        //Config getImageName
        getImageName = imageNamePreference.getImageName(MainActivity.this);

        // Event
        setting.setOnClickListener(this);
        // These registrations are what send each of these views to the switch in onClick.
        youtube.setOnClickListener(this);
        rate.setOnClickListener(this);
        ads.setOnClickListener(this);

        home.setOnClickListener(this);
        buy.setOnClickListener(this);

        tab_color.setOnClickListener(this);
        tab_glow.setOnClickListener(this);
        tab_learn.setOnClickListener(this);
        tab_ltd.setOnClickListener(this);
        tab_maze.setOnClickListener(this);
        tab_pixel.setOnClickListener(this);
        tab_game.setOnClickListener(this);
    }

    /**
     * Every tab is reset to its unselected icon first, so at most one tab shows a selected icon.
     * With a null view, which the home button passes, drawableId is ignored and every tab stays
     * unselected.
     */
    private void selectTab(View view, int drawableId) {
        tab_color.setImageResource(R.drawable.menu_color);
        tab_glow.setImageResource(R.drawable.menu_glow);
        tab_learn.setImageResource(R.drawable.menu_learn);
        tab_ltd.setImageResource(R.drawable.menu_ltd);
        tab_maze.setImageResource(R.drawable.menu_maze);
        tab_pixel.setImageResource(R.drawable.menu_pixel);
        tab_game.setImageResource(R.drawable.menu_games);

        if (view != null) {
            ((ImageView) view).setImageResource(drawableId);
        }
    }

    // Enables all tabs, then keeps the given one disabled
    // --------------------------------------------------------------------
    private void setEnableTabs(View view, boolean enabled) {

        // Every child of tabs gets the same enabled value. The passed view is then disabled in
        // both calls, so after a switch the current tab stays disabled and can't reload itself,
        // while a null view from the home button leaves all tabs enabled.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View v = tabs.getChildAt(i);
            v.setEnabled(enabled);
        }

        if (view != null) {
            view.setEnabled(false);
        }
    }

    private void loadView(String selectedTab) {

        // Only the eight TAB_* keys are handled; a switch on a String compares with equals, so a
        // key with a different value matches nothing.
        switch (selectedTab) {
            case TAB_HOME:
                setUpHome();
                break;

            case TAB_COLOR:
                setUpColorMenu();
                break;

            case TAB_GLOW:
                setUpGlowMenu();
                break;

            case TAB_GAME:
                setUpGameMenu();
                break;

            case TAB_LEARN:
                setUpLearnMenu();
                break;

            case TAB_LTD:
                setUpLTDMenu();
                break;

            case TAB_MAZE:
                setUpMazeMenu();
                break;

            case TAB_PIXEL:
                setUpPixelMenu();
                break;
        }
    }

    private void setUpHome() {
        // The home button is hidden only here; every other setUp*Menu makes it visible again.
        home.setVisibility(View.INVISIBLE);

        // The layout is inflated with no parent and added after removeAllViews, so the container
        // always holds exactly one content view.
        View v = LayoutInflater.from(this).inflate(R.layout.content_home, null);
        container.removeAllViews();
        container.addView(v);

        // The pool ends up with 20 entries: one random coloring entry, scratch, two glow entries,
        // the graph, two color-by-number, two half-coloring, the picture editor, six pixel-art and
        // four game entries. Duplicates raise an entry's chance, so easy pixel art has 3 in 20 and
        // each of the 11 coloring categories only 1 in 220.
        ArrayList<MenuItem> menuItems = new ArrayList();

        ArrayList<MenuItem> coloring = new ArrayList();
        coloring.add(new MenuItem(R.drawable.color_animal, new Intent(this, GridActivityColoringBook.class),
                0));
        coloring.add(new MenuItem(R.drawable.color_vehicle, new Intent(this, GridActivityColoringBook.class),
                5));
        coloring.add(new MenuItem(R.drawable.color_festive, new Intent(this, GridActivityColoringBook.class),
                10));
        coloring.add(new MenuItem(R.drawable.color_toy, new Intent(this, GridActivityColoringBook.class),
                1));
        coloring.add(new MenuItem(R.drawable.color_fruit, new Intent(this, GridActivityColoringBook.class),
                4));
        coloring.add(new MenuItem(R.drawable.color_food, new Intent(this, GridActivityColoringBook.class),
                3));
        coloring.add(new MenuItem(R.drawable.color_shape, new Intent(this, GridActivityColoringBook.class),
                2));
        coloring.add(new MenuItem(R.drawable.learn_abc, new Intent(this, GridActivityColoringBook.class),
                6));
        coloring.add(new MenuItem(R.drawable.learn_123, new Intent(this, GridActivityColoringBook.class),
                7));
        coloring.add(new MenuItem(R.drawable.learn_connect, new Intent(this, GridActivityColoringBook.class),
                12));
        coloring.add(new MenuItem(R.drawable.learn_worksheet, new Intent(this, GridActivityColoringBook.class),
                13));

        // Shuffling and then taking index 0 picks one of the 11 coloring entries uniformly, so
        // only one coloring category enters the shared pool.
        Collections.shuffle(coloring);
        menuItems.add(coloring.get(0));

        menuItems.add(new MenuItem(R.drawable.color_scratch, new Intent(this, ScratchColoringActivity.class),
               0));
        menuItems.add(new MenuItem(R.drawable.glow_1, new Intent(this, GridActivityColoringBookGlow.class), 8));
        menuItems.add(new MenuItem(R.drawable.glow_2, new Intent(this, DrawActivityGlow2.class), 0));

        menuItems.add(new MenuItem(R.drawable.ltd_graph, new Intent(this,
                GraphGridActivity.class), 16));
        menuItems.add(new MenuItem(R.drawable.ltd_colnumber, new Intent(this, CBNGridActivity.class), 0));
        menuItems.add(new MenuItem(R.drawable.ltd_colnumber, new Intent(this, CBNGridActivity.class), 0));
        menuItems.add(new MenuItem(R.drawable.ltd_halfcolor, new Intent(this, HCGridActivity.class), 0));
        menuItems.add(new MenuItem(R.drawable.ltd_halfcolor, new Intent(this, HCGridActivity.class), 0));
        menuItems.add(new MenuItem(R.drawable.ltd_picedit, new Intent(this, ImageEditorActivity.class), 0));

        // The list ids 10 and 15 match the GRID_TYPE values that setUpPixelMenu uses for easy and
        // hard; the click handler below copies the list id into GRID_TYPE.
        menuItems.add(new MenuItem(R.drawable.pix_easy,new Intent(this,GridPixelArtActivity.class),10));
        menuItems.add(new MenuItem(R.drawable.pix_easy,new Intent(this,GridPixelArtActivity.class),10));
        menuItems.add(new MenuItem(R.drawable.pix_easy,new Intent(this,GridPixelArtActivity.class),10));
        menuItems.add(new MenuItem(R.drawable.pix_hard,new Intent(this,GridPixelArtActivity.class),15));
        menuItems.add(new MenuItem(R.drawable.pix_hard,new Intent(this,GridPixelArtActivity.class),15));
        menuItems.add(new MenuItem(R.drawable.pix_hard,new Intent(this,GridPixelArtActivity.class),15));

        MyConstant.COlORING_BOOK_ID = 100;
        // Ids 100 and 101 are the same values the game menu stores for the balloon and rocket
        // buttons, so the home shortcut starts the same game that the matching button would.
        menuItems.add(new MenuItem(R.drawable.game_balloon_pop, new Intent(this, Balloon_n_RocketActivity.class), 100));
        MyConstant.COlORING_BOOK_ID = 100;
        menuItems.add(new MenuItem(R.drawable.game_balloon_pop, new Intent(this, Balloon_n_RocketActivity.class), 100));
        MyConstant.COlORING_BOOK_ID = 101;
        menuItems.add(new MenuItem(R.drawable.game_fireworks, new Intent(this, Balloon_n_RocketActivity.class), 101));
        MyConstant.COlORING_BOOK_ID = 101;
        menuItems.add(new MenuItem(R.drawable.game_fireworks, new Intent(this, Balloon_n_RocketActivity.class), 101));

        // The chosen item is fixed each time setUpHome runs and stays the same until home is
        // rebuilt by startup or by the home button.
        Collections.shuffle(menuItems);

        MenuItem item = menuItems.get(0);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) v.findViewById(R.id.lottieView);
        ImageView randomMenu = (ImageView) v.findViewById(R.id.random_game);
        randomMenu.setImageResource(item.getIcon());
        // Hidden until the balloon animation reports its start, which reveals it and starts a zoom
        // that reverses when it repeats.
        randomMenu.setVisibility(View.INVISIBLE);
        lottieAnimationView.setAnimation("air_balloon.json");
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        // Old listeners are removed before the one below is added, so it is the only listener on
        // this view.
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                randomMenu.setVisibility(View.VISIBLE);
                Animation zoom_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_out_low);
                zoom_in.setRepeatMode(Animation.REVERSE);
                randomMenu.startAnimation(zoom_in);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        lottieAnimationView.playAnimation();
        randomMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playClickSound();
                // The id used is the picked item's list id, set here at click time. The pixel-art
                // entries carry their grid size there, which their grid reads from GRID_TYPE.
                MyConstant.COlORING_BOOK_ID = item.getList_id();
                // Intents built with a class always carry a component, so the class-name check
                // tells the pixel-art entries apart from the others without needing a separate
                // flag.
                if (GridPixelArtActivity.class.getName().equals(item.getIntent().getComponent().getClassName())) {
                    GridPixelArtActivity.GRID_TYPE = item.getList_id();
                }
                startActivity(item.getIntent());
            }
        });
    }

    private void setUpColorMenu() {
        // The home button is shown so the user can go back from this submenu to the home screen.
        home.setVisibility(View.VISIBLE);

        View v = LayoutInflater.from(this).inflate(R.layout.content_coloring, null);
        container.removeAllViews();
        container.addView(v);

        // Items are square and sized from the screen width, for example 1080 / 3.7 = 291.9, which
        // rounds to 292 px for width and height.
        int width = Math.round(DisplayManager.getScreenWidth(this) / 3.7f);

        RecyclerView recycle_left = (RecyclerView) v.findViewById(R.id.recyclerView_left);
        RecyclerView recycle_right = (RecyclerView) v.findViewById(R.id.recyclerView_right);

        recycle_left.setHasFixedSize(true);
        recycle_left.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycle_right.setHasFixedSize(true);
        recycle_right.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Two vertical lists of five entries each sit side by side. The ids are the values
        // COlORING_BOOK_ID gets on click: scratch uses 0, as animal does, but it opens a different
        // activity.
        ArrayList<MenuItem> listLeft = new ArrayList();
        listLeft.add(new MenuItem(R.drawable.color_scratch, new Intent(this, ScratchColoringActivity.class), 0));
        listLeft.add(new MenuItem(R.drawable.color_animal, new Intent(this, GridActivityColoringBook.class),
                0));
        listLeft.add(new MenuItem(R.drawable.color_vehicle, new Intent(this, GridActivityColoringBook.class),
                5));
        listLeft.add(new MenuItem(R.drawable.color_festive, new Intent(this, GridActivityColoringBook.class),
                10));
        listLeft.add(new MenuItem(R.drawable.color_toy, new Intent(this, GridActivityColoringBook.class),
                1));

        ArrayList<MenuItem> listRight = new ArrayList();
        listRight.add(new MenuItem(R.drawable.color_fruit, new Intent(this, GridActivityColoringBook.class),
                4));
        listRight.add(new MenuItem(R.drawable.color_food, new Intent(this, GridActivityColoringBook.class),
                3));
        listRight.add(new MenuItem(R.drawable.color_shape, new Intent(this, GridActivityColoringBook.class),
                2));
        listRight.add(new MenuItem(R.drawable.color_fantasy, new Intent(this, GridActivityColoringBook.class),
                9));
        listRight.add(new MenuItem(R.drawable.color_frame, new Intent(this, GridActivityColoringBook.class),
                11));

        ListAdapter adapter_left = new ListAdapter(this, listLeft, width, width);
        recycle_left.setAdapter(adapter_left);
        ListAdapter adapter_right = new ListAdapter(this, listRight, width, width);
        recycle_right.setAdapter(adapter_right);

        // Both adapters use the same action: the id is stored before startActivity, so it is in
        // place when the started screen opens.
        adapter_left.addOnItemClickListener(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MenuItem item) {
                mediaPlayer.playClickSound();
                MyConstant.COlORING_BOOK_ID = item.getList_id();
                startActivity(item.getIntent());
            }
        });
        adapter_right.addOnItemClickListener(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MenuItem item) {
                mediaPlayer.playClickSound();
                MyConstant.COlORING_BOOK_ID = item.getList_id();
                startActivity(item.getIntent());
            }
        });
    }

    private void setUpGlowMenu() {
        home.setVisibility(View.VISIBLE);

        View v = LayoutInflater.from(this).inflate(R.layout.content_glow, null);
        container.removeAllViews();
        container.addView(v);

        ConstraintLayout background = (ConstraintLayout) v.findViewById(R.id.background);

        LottieAnimationView lottieAnimationView = (LottieAnimationView) v.findViewById(R.id.fly_pencil);
        ImageView imgGlow1 = (ImageView) v.findViewById(R.id.glow1);
        ImageView imgGlow2 = (ImageView) v.findViewById(R.id.glow2);
        // Both glow entries stay hidden until the flying-pencil animation starts, and its start
        // listener then reveals them.
        imgGlow1.setVisibility(View.INVISIBLE);
        imgGlow2.setVisibility(View.INVISIBLE);

        lottieAnimationView.setAnimation("pencil_fly.json");
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                imgGlow1.setVisibility(View.VISIBLE);
                imgGlow2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        lottieAnimationView.playAnimation();
        imgGlow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playClickSound();
                // Both glow entries store 8 before starting, and the home pool's first glow entry
                // uses the same 8.
                MyConstant.COlORING_BOOK_ID = 8;
                startActivity(new Intent(MainActivity.this, GridActivityColoringBookGlow.class));
            }
        });
        imgGlow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playClickSound();
                MyConstant.COlORING_BOOK_ID = 8;
                startActivity(new Intent(getApplicationContext(), DrawActivityGlow2.class));
            }
        });
    }

    private void setUpGameMenu() {
        home.setVisibility(View.VISIBLE);

        View v = LayoutInflater.from(this).inflate(R.layout.content_game, null);
        container.removeAllViews();
        container.addView(v);

        LottieAnimationView balloon = (LottieAnimationView) v.findViewById(R.id.balloon);
        LottieAnimationView rocket = (LottieAnimationView) v.findViewById(R.id.rocket);

        // Both animations loop forever and start at once; no listener gates the buttons, so they
        // can be tapped right away.
        balloon.setAnimation("balloon_pop.json");
        balloon.setRepeatCount(LottieDrawable.INFINITE);
        balloon.playAnimation();

        rocket.setAnimation("rocket.json");
        rocket.setRepeatCount(LottieDrawable.INFINITE);
        rocket.playAnimation();

        balloon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playClickSound();
                // The two buttons start the same activity and differ only in the id they store
                // first, 100 for the balloon and 101 for the rocket.
                MyConstant.COlORING_BOOK_ID = 100;
                startActivity(new Intent(getApplicationContext(), Balloon_n_RocketActivity.class));
            }
        });
        rocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playClickSound();
                MyConstant.COlORING_BOOK_ID = 101;
                startActivity(new Intent(getApplicationContext(), Balloon_n_RocketActivity.class));
            }
        });
    }

    private void setUpLearnMenu() {
        home.setVisibility(View.VISIBLE);

        View v = LayoutInflater.from(this).inflate(R.layout.content_learn, null);
        container.removeAllViews();
        container.addView(v);

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        LottieAnimationView flame = (LottieAnimationView) v.findViewById(R.id.flame);
        flame.setAnimation("flame.json");
        flame.setRepeatCount(LottieDrawable.INFINITE);
        flame.playAnimation();


        int screenWidth = DisplayManager.getScreenWidth(this);
        int screenHeight = DisplayManager.getScreenHeight(this);
        // The width over height ratio is turned into text, and its first three characters pick the
        // item size. For example, 1024x768 gives "1.3333", so "1.3" and 1024 / 4 = 256 px;
        // 1080x1920 gives "0.5625", so the height branch and 1920 / 3 = 640 px.
        float ratio = (float) screenWidth / screenHeight;
        String ratioText = String.valueOf(ratio);
        int width;
        String ratioPrefix = ratioText.substring(0, 3);
        if (ratioPrefix.equals("1.3")) {
            width = Math.round(screenWidth / 4f);

        } else {
            width = Math.round(screenHeight / 3f);

        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The ids 6, 7, 12 and 13 are the same values the home pool uses for these learning
        // entries.
        ArrayList<MenuItem> list = new ArrayList();
        list.add(new MenuItem(R.drawable.learn_abc, new Intent(this, GridActivityColoringBook.class),
                6));
        list.add(new MenuItem(R.drawable.learn_123, new Intent(this, GridActivityColoringBook.class),
                7));
        list.add(new MenuItem(R.drawable.learn_connect, new Intent(this, GridActivityColoringBook.class),
                12));
        list.add(new MenuItem(R.drawable.learn_worksheet, new Intent(this, GridActivityColoringBook.class),
                13));

        ListAdapter adapter = new ListAdapter(this, list, width, width);
        recyclerView.setAdapter(adapter);

        adapter.addOnItemClickListener(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MenuItem item) {
                mediaPlayer.playClickSound();
                MyConstant.COlORING_BOOK_ID = item.getList_id();
                startActivity(item.getIntent());
            }
        });
    }

    private void setUpLTDMenu() {
        home.setVisibility(View.VISIBLE);

        View v = LayoutInflater.from(this).inflate(R.layout.content_ltd, null);
        container.removeAllViews();
        container.addView(v);

        LottieAnimationView lottieAnimationView = (LottieAnimationView) v.findViewById(R.id.pencil);
        ImageView imgGraph = (ImageView) v.findViewById(R.id.graph);
        // These three views are looked up on the activity rather than on v; this works because v
        // was already added to container above.
        ImageView imgColByNumber = (ImageView) findViewById(R.id.col_by_number);
        ImageView imgHalfColor = (ImageView) findViewById(R.id.half_coloring);
        ImageView imgPicEdit = (ImageView) findViewById(R.id.pic_editor);

        imgGraph.setVisibility(View.INVISIBLE);
        imgColByNumber.setVisibility(View.INVISIBLE);
        imgHalfColor.setVisibility(View.INVISIBLE);
        imgPicEdit.setVisibility(View.INVISIBLE);

        lottieAnimationView.setAnimation("pencil.json");
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                imgGraph.setVisibility(View.VISIBLE);
                imgColByNumber.setVisibility(View.VISIBLE);
                imgHalfColor.setVisibility(View.VISIBLE);
                // The picture editor appears only on API 21 and up; on older versions it is GONE
                // and takes up no space.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    imgPicEdit.setVisibility(View.VISIBLE);
                else
                    imgPicEdit.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        lottieAnimationView.playAnimation();

        imgGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playClickSound();
                // Only the graph entry stores an id (16, as in the home pool); the other three
                // entries start their activities without changing COlORING_BOOK_ID.
                MyConstant.COlORING_BOOK_ID = 16;
                startActivity(new Intent(MainActivity.this, GraphGridActivity.class));
            }
        });
        imgColByNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playClickSound();
                startActivity(new Intent(MainActivity.this, CBNGridActivity.class));
            }
        });
        imgHalfColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playClickSound();
                startActivity(new Intent(MainActivity.this, HCGridActivity.class));
            }
        });
        imgPicEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playClickSound();
                startActivity(new Intent(MainActivity.this, ImageEditorActivity.class));
            }
        });
    }

    private void setUpMazeMenu() {
        home.setVisibility(View.VISIBLE);

        View v = LayoutInflater.from(this).inflate(R.layout.content_maze, null);
        container.removeAllViews();
        container.addView(v);

        ConstraintLayout easy = (ConstraintLayout) v.findViewById(R.id.easy);
        ConstraintLayout hard = (ConstraintLayout) v.findViewById(R.id.hard);

        easy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playClickSound();
                // Both maze levels open the coloring-book grid activity, and only the stored id
                // tells them apart: 15 for easy and 14 for hard.
                MyConstant.COlORING_BOOK_ID = 15;
                startActivity(new Intent(getApplicationContext(), GridActivityColoringBook.class));
            }
        });
        hard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playClickSound();
                MyConstant.COlORING_BOOK_ID = 14;
                startActivity(new Intent(getApplicationContext(), GridActivityColoringBook.class));
            }
        });
    }

    private void setUpPixelMenu() {
        home.setVisibility(View.VISIBLE);

        View v = LayoutInflater.from(this).inflate(R.layout.content_pixelart, null);
        container.removeAllViews();
        container.addView(v);

        LottieAnimationView easy = (LottieAnimationView) v.findViewById(R.id.easy);
        LottieAnimationView hard = (LottieAnimationView) v.findViewById(R.id.hard);

        easy.setAnimation("bee_easy.json");
        easy.setRepeatCount(LottieDrawable.INFINITE);
        easy.playAnimation();
        hard.setAnimation("bee_hard.json");
        hard.setRepeatCount(LottieDrawable.INFINITE);
        hard.playAnimation();

        easy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playClickSound();
                // Only GRID_TYPE is set here; COlORING_BOOK_ID keeps whatever value an earlier
                // click left.
                GridPixelArtActivity.GRID_TYPE = 10;
                startActivity(new Intent(getApplicationContext(), GridPixelArtActivity.class));
            }
        });
        hard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                mediaPlayer.playClickSound();
                GridPixelArtActivity.GRID_TYPE = 15;
                startActivity(new Intent(getApplicationContext(), GridPixelArtActivity.class));
            }
        });
    }

    // animate
    // --------------------------------------------------------------------
    private void animateClick(View view) {
        // A new animation is loaded on each click, so repeated taps restart the pop effect.
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_in_low));
    }

    /**
     * Shows a short toast centered on the screen instead of at the default bottom position.
     */
    private void centerToast(String text) {
        Toast toast = Toast.makeText(getApplicationContext(), text,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void hideContainer(final View v, final String selectedTab) {

        // Slides the container 3000 px up over 1000 ms. Tabs are disabled when the slide starts,
        // and at its end the container is hidden and showContainer begins the second half, so one
        // switch takes about two seconds in all.
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -3000);
        ta.setDuration(1000);
        container.startAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // All tabs are disabled so a second tap can't start another slide while this one
                // is running.
                setEnableTabs(v, false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.setVisibility(View.INVISIBLE);
                showContainer(v, selectedTab);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showContainer(final View v, final String selectedTab) {
        // Brings the container in from 3000 px below. The new content is loaded as the slide
        // starts, so it moves in with the container, and the tabs are enabled only once it lands.
        TranslateAnimation ta = new TranslateAnimation(0, 0, 3000, 0);
        ta.setDuration(1000);

        container.setVisibility(View.VISIBLE);
        container.startAnimation(ta);

        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                loadView(selectedTab);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setEnableTabs(v, true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showTnC() {
        // Swaps to the terms screen and spins the start button with the rotate_scale animation.
        lay_menu.setVisibility(View.INVISIBLE);
        lay_tnc.setVisibility(View.VISIBLE);

        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_scale);
        start.startAnimation(rotateAnim);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer.playClickSound();
                // The first-time flag is saved as false as soon as start is tapped, before the
                // slide-out animation finishes.
                sharedPreference.saveSettingFirstTime(MainActivity.this, false);

                // Slides lay_tnc up 3000 px over 1500 ms; only at the end does the menu come back
                // and dialogLanguage run.
                TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -3000);
                ta.setDuration(1500);
                lay_tnc.startAnimation(ta);
                ta.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        lay_tnc.setVisibility(View.INVISIBLE);
                        lay_menu.setVisibility(View.VISIBLE);
                        dialogLanguage();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        // Scrolls from the current position down to half the screen height over 12 seconds, for
        // example 0 to 960 px on a 1920 px screen. Each update also posts a runnable that scrolls
        // to x 2000, y 0 five seconds later.
        final int currentY = scrollView.getScrollY();
        int newHeight = DisplayManager.getScreenHeight(this);
        float zoomAmount = newHeight * 0.5f;
        int newY = Math.round(zoomAmount);
        ValueAnimator scrollAnimator = ValueAnimator.ofInt(currentY, newY);
        scrollAnimator.setDuration(12000);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer scrollTo = (Integer) animation.getAnimatedValue();
                scrollView.scrollTo(0, scrollTo);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(2000, 0);
                    }
                }, 5000);
            }
        });
        scrollAnimator.start();
    }

// Back Button OnClick
// --------------------------------------------------------------------
    @Override
    public boolean onLongClick(View v) {

        // Returning true marks the long click as handled, and it does nothing else.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity doesn't finish here; sounds stop and CustomDialog
        // is started on top instead.
        playClickSound();
        mediaPlayer.StopMp();
        dialogIntent = new Intent(this, CustomDialog.class);
        startActivity(dialogIntent);
    }

    @Override
    public void onClick(View view) {

        // Every click, whatever its view, first gets the pop animation, stops the current sound
        // and plays the click sound before the switch picks an action.
        animateClick(view);
        mediaPlayer.StopMp();
        mediaPlayer.playSound(R.raw.click);

        switch (view.getId()) {
            // Does the same as onBackPressed, through a back view's click.
            case R.id.back:
                playClickSound();
                mediaPlayer.StopMp();
                dialogIntent = new Intent(this, CustomDialog.class);
                startActivity(dialogIntent);
                mediaPlayer.StopMp();
                break;

            case R.id.setting:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            case R.id.home:
                // Home passes null to both calls: no tab is highlighted, and after the slide every
                // tab is enabled again.
                selectTab(null, 0);
                hideContainer(null, TAB_HOME);
                break;

            case R.id.tab_color:
                // Each tab case pairs its selected icon with its key. The icon changes right away,
                // while the content changes one second later, when showContainer starts.
                selectTab(view, R.drawable.menu_color_sel);
                hideContainer(view, TAB_COLOR);
                break;

            case R.id.tab_glow:
                selectTab(view, R.drawable.menu_glow_sel);
                hideContainer(view, TAB_GLOW);
                break;

            case R.id.tab_learn:
                selectTab(view, R.drawable.menu_learn_sel);
                hideContainer(view, TAB_LEARN);
                break;

            case R.id.tab_ltd:
                selectTab(view, R.drawable.menu_ltd_sel);
                hideContainer(view, TAB_LTD);
                break;

            case R.id.tab_maze:
                selectTab(view, R.drawable.menu_maze_sel);
                hideContainer(view, TAB_MAZE);
                break;

            case R.id.tab_pixel:
                selectTab(view, R.drawable.menu_pixel_sel);
                hideContainer(view, TAB_PIXEL);
                break;

            case R.id.tab_game:
                selectTab(view, R.drawable.menu_games_sel);
                hideContainer(view, TAB_GAME);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code REQUEST_UPDATE (1111) is handled; any result other than RESULT_OK is
        // logged and reported in a toast.
        if (requestCode == REQUEST_UPDATE) {
            if (resultCode != RESULT_OK) {
                Log.d("TAG", "Update flow failed! Result code: " + resultCode);
                Toast.makeText(MainActivity.this, "Cancelled!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
// LifeCycle Application
// --------------------------------------------------------------------

    @Override
    protected void onDestroy() {
        // Sounds and music are stopped and released before super.onDestroy.
        mediaPlayer.StopMp();
        mediaPlayerSoundAndMusic.destroyMusic();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing the music and the cloud animation while temp_background covers the screen means
        // nothing plays or moves in the background.
        super.onPause();
        mediaPlayerSoundAndMusic.pauseMainMusic();
        temp_background.setVisibility(View.VISIBLE);
        cloudSky.Pause();
        // onResume registers the receiver again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, since returning from another activity or dialog can bring the
        // system bars back.
        RemoveBackButton.hideBackButtonBar(this);

        // The purchase state is checked again on each resume, so a purchase made in another screen
        // is picked up when the user comes back.
        if (SharedPreference.getBuyChoise(this) > 0) {
            isBuy = true;
        }
        temp_background.setVisibility(View.INVISIBLE);
        cloudSky.Resume();

        // The same receiver is registered for two actions, so it gets both "registrationComplete"
        // and "pushNotification" broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        // On a fresh start, both onStart and onResume call startMainMusic, one after the other.
        mediaPlayerSoundAndMusic.startMainMusic();
    }

    @Override
    public void onStart() {
        super.onStart();
        mediaPlayerSoundAndMusic.startMainMusic();
    }

    @Override
    public void onStop() {
        // Sounds are stopped and the music paused before super.onStop.
        mediaPlayer.StopMp();
        mediaPlayerSoundAndMusic.pauseMainMusic();
        super.onStop();
    }

    public void playClickSound() {
        // Plays the click sound without stopping the current one first, unlike onClick.
        mediaPlayer.playSound(R.raw.click);
    }

    private void setupBillingPurchase() {

    }

    //update
    private final int REQUEST_UPDATE = 1111;

    private void setUpUpdateProgressListner() {

    }

// Runtime permission
// --------------------------------------------------------------------

    public void requestPermissionWrite() {
        // Below API 23, permissions are granted at install, so the request and the "granted" log
        // run without a check. From API 23 up, a request is made only when checkSelfPermission
        // reports the permission missing. Code 1001 is matched in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);

            Log.v("KidsPreschool", "Permission is granted");

        } else {

            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("KidsPreschool", "Permission is granted");

            } else {

                Log.v("KidsPreschool", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Only code 1001 is handled, and the two arrays are read by the same index. An empty
        // result, as when a request is interrupted, skips the loop.
        if (requestCode == 1001) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                    // Below API 23 any denial is stored as "never". From API 23 up, a true
                    // rationale means the user may still agree, so DialogPermission(true) runs;
                    // false means the request can't be shown again, so the "never" flag is saved.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        sharedPreference.saveStoragePermissionNever(this, true);
                    } else {
                        boolean showRationale = shouldShowRequestPermissionRationale(permission);
                        if (showRationale) {
                            DialogPermission(true);
                        } else {
                            sharedPreference.saveStoragePermissionNever(this, true);
                        }
                    }
                }
            }
        }
    }

    private void DialogPermission(boolean alsoFromManifest) {

    }

    //dialog language

    private void dialogLanguage() {

    }

    public static void shareApp(Context c) {
        // Builds a plain-text ACTION_SEND intent whose text ends with this app's package name, so
        // the shared store link always points to the running app; it is started directly, without
        // a chooser.
        final String packageName = c.getPackageName();
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Princess Coloring");
        intent.putExtra(Intent.EXTRA_TEXT, "Try this awesome coloring game: https://play.google.com/store/apps/details?id="
                + packageName);
        intent.setType("text/plain");
        c.startActivity(intent);
    }

    private void softKeyboardVisibility() {
        // Hides the soft keyboard for the decor view's window token; HIDE_NOT_ALWAYS leaves it
        // open if the user opened it on purpose.
        InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = this.getWindow().getDecorView();
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Returns 0 when no code has been saved.
     */
    public int getPromoteCode() {
        // Reads the "CODE" int from the private "SCORE" file, the same file and key that
        // setPromoteCode writes.
        scorePreferences = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
        return scorePreferences.getInt("CODE", 0);
    }

    public void setPromoteCode(int code) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getPromoteCode call right after this already sees the new code.
        scorePreferences = getSharedPreferences("SCORE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = scorePreferences.edit();
        editor.putInt("CODE", code);
        editor.apply();
    }
}
