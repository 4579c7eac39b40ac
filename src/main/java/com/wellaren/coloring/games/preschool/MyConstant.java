/*
 * Holds the app's mutable global state as public static fields that screens read and write
 * directly: the sound and music switches, the chosen book or game, screen sizes, the drawing tool
 * state, and the page and sound tables of every coloring book. Nothing here is synchronized or
 * written to storage. Values last only as long as the process, and every field returns to its
 * default when the app restarts.
 */
package com.wellaren.coloring.games.preschool;

import android.graphics.Bitmap;

/** The app's shared static state and constants. */
public class MyConstant {
    /**
     * The settings are plain ints. MyMediaPlayer plays only when SOUND_SETTING equals SOUND_ON,
     * and MediaPlayerSoundAndMusic starts only when MUSIC_SETTING equals MUSIC_ON, so any value
     * other than 1 acts as off.
     */
    public static final int SOUND_ON = 1;
    public static final int SOUND_OFF = 0;
    public static final int MUSIC_ON = 1;
    public static final int MUSIC_OFF = 0;
    /**
     * Both start on, matching the defaults that SharedPreference's getSettingSound and
     * getSettingMusic return when nothing is stored. A stored choice takes effect only once it is
     * copied into these fields.
     */
    public static int SOUND_SETTING = SOUND_ON;
    public static int MUSIC_SETTING = MUSIC_ON;

    /** The book or game the grids and drawing screens work on. */
    public static int COlORING_BOOK_ID = 0;
    public static boolean showNewApp = false;
    /**
     * The screen sizes start at zero and this class never computes them, so they hold real values
     * only after a screen sets them.
     */
    public static int widthInPixels;
    public static int heightInPixels;
    public static double screenRatio;
    public static int ratioX;
    public static int ratioY;

    /** Share of each book's pages, in percent, that stay locked until a purchase. */
    public static int Locked_coloring = 30;

    /** Store entries of the maker's other apps, opened from the grids' store tiles. */
    public static final String moreAppsPackageFirst = "com.wellaren.apps.first";
    public static final String moreAppsPackageSecond = "com.wellaren.apps.second";
    public static final String E = "com.wellaren.apps.e";
    public static final String F = "com.wellaren.apps.f";
    public static final String G = "com.wellaren.apps.g";
    public static final String H = "com.wellaren.apps.h";
    public static final String I = "com.wellaren.apps.i";
    public static final String J = "com.wellaren.apps.j";
    public static final String K = "com.wellaren.apps.k";
    public static final String L = "com.wellaren.apps.l";
    public static final String M = "com.wellaren.apps.m";
    public static final String N = "com.wellaren.apps.n";
    public static final String O = "com.wellaren.apps.o";
    public static final String P = "com.wellaren.apps.p";

    // Drawing state shared by the drawing screens and their views.
    public static int BRUSH_SIZE = 20;
    /**
     * Colours are ARGB ints; 0xFFFF0000 is fully opaque red, the colour in use until another is
     * picked.
     */
    public static int DRAW_COLOR = 0xFFFF0000;
    public static int ERASER_WIDTH = 40;
    public static int eraseWidth = 40;
    public static int strokeWidth = 20;
    public static boolean IS_RAINBOW_COLOR_SELECTED = false;
    public static int SELECTED_TOOL = 0;
    public static int selectedTool = 0;
    public static int TYPE_FILL = 0;
    public static int TYPE_GLOW_RADIUS = 5;
    public static int STICKER_SIZE = 200;
    public static boolean erase = false;
    public static float eraseX;
    public static float eraseY;
    public static float eraseR = 20;
    /**
     * Size of the picture being filled. QueueLinearFloodFiller treats pixels as drawWidth x
     * drawHeight, so pixels must hold drawWidth*drawHeight entries whenever a fill runs: 700*700 =
     * 490000 with these defaults.
     */
    public static int drawWidth = 700;
    public static int drawHeight = 700;
    /**
     * Row-major ARGB pixels of the page being filled, where pixel (x, y) sits at y*drawWidth + x.
     * QueueLinearFloodFiller writes its result into this array, not into any Bitmap.
     */
    public static int[] pixels;
    public static int[] expPixels;
    public static int onSizeCalled = 0;
    /**
     * The chosen pattern or glitter. QueueLinearFloodFiller uses it only when it is non-null and
     * not recycled and PP_WIDTH and PP_HEIGHT are both positive. It reads a PP_WIDTH x PP_HEIGHT
     * block from it, so these must not exceed the bitmap's own size, or getPixels throws.
     */
    public static Bitmap selectedPatternBitmap;
    public static int PP_WIDTH;
    public static int PP_HEIGHT;
    public static Bitmap selectedImageFromBitmap;
    /**
     * ShareUrArt shows and shares this bitmap when its path extra is missing or can't be decoded.
     */
    public static Bitmap myart;
    public static boolean fromGridActivityColoringBook = false;
    public static boolean isBackFromDrawActivity = false;
    public static boolean isBackFromGlow = false;

    // Pages of each book (drawables) and the sound of each page (raw).
    public static int[] selected_bitmapIds = {};
    /**
     * Both start as empty arrays and hold pages and sounds only after code assigns them.
     */
    public static int[] selected_bitmapSoundIds = {};
    /**
     * In every book with a sound table, the page table and the sound table run in parallel: the
     * page at index i plays the sound at index i. Index 0 is the blank page with a colour-touch
     * sound. Store tiles play the click. Animals have 41 entries, with store tiles at 8 and 19.
     */
    public static int[] bitmapAnimalIds = {
            R.drawable.col_page_blank, R.drawable.col_animal_1, R.drawable.col_animal_2,
            R.drawable.col_animal_3, R.drawable.col_animal_4, R.drawable.col_animal_5,
            R.drawable.col_animal_6, R.drawable.col_animal_7, R.drawable.col_store,
            R.drawable.col_animal_9, R.drawable.col_animal_10, R.drawable.col_animal_11,
            R.drawable.col_animal_12, R.drawable.col_animal_13, R.drawable.col_animal_14,
            R.drawable.col_animal_15, R.drawable.col_animal_16, R.drawable.col_animal_17,
            R.drawable.col_animal_18, R.drawable.col_store, R.drawable.col_animal_20,
            R.drawable.col_animal_21, R.drawable.col_animal_22, R.drawable.col_animal_23,
            R.drawable.col_animal_24, R.drawable.col_animal_25, R.drawable.col_animal_26,
            R.drawable.col_animal_27, R.drawable.col_animal_28, R.drawable.col_animal_29,
            R.drawable.col_animal_30, R.drawable.col_animal_31, R.drawable.col_animal_32,
            R.drawable.col_animal_33, R.drawable.col_animal_34, R.drawable.col_animal_35,
            R.drawable.col_animal_36, R.drawable.col_animal_37, R.drawable.col_animal_38,
            R.drawable.col_animal_39, R.drawable.col_animal_40};
    /**
     * Also 41 entries. For example, index 3 pairs col_animal_3 with elephant, and index 8 pairs
     * the store tile with click, so adding or removing a page means editing both arrays at the
     * same place.
     */
    public static int[] bitmapAnimalSoundIds = {
            R.raw.colortouch1, R.raw.monkey, R.raw.fish, R.raw.elephant, R.raw.turtle, R.raw.cow,
            R.raw.horse, R.raw.dinosaur, R.raw.click, R.raw.hippo, R.raw.cat, R.raw.giraffe,
            R.raw.pig, R.raw.dog, R.raw.duck, R.raw.toucan, R.raw.bear, R.raw.kangaroo, R.raw.zebra,
            R.raw.click, R.raw.lion, R.raw.alligator, R.raw.tiger, R.raw.squirrel, R.raw.zebra,
            R.raw.alligator, R.raw.sheep, R.raw.horse, R.raw.dinosaur, R.raw.giraffe, R.raw.pig,
            R.raw.rhino, R.raw.koala, R.raw.cow, R.raw.turtle, R.raw.squirrel, R.raw.monkey,
            R.raw.cat, R.raw.elephant, R.raw.fish, R.raw.dog};
    /**
     * 29 entries with store tiles at 8 and 19. The 26 letter pages fill slots 1 to 7, 9 to 18 and
     * 20 to 28.
     */
    public static int[] bitmapAlplabetIds = {
            R.drawable.col_page_blank, R.drawable.col_alphabet_1, R.drawable.col_alphabet_2,
            R.drawable.col_alphabet_3, R.drawable.col_alphabet_4, R.drawable.col_alphabet_5,
            R.drawable.col_alphabet_6, R.drawable.col_alphabet_7, R.drawable.col_store,
            R.drawable.col_alphabet_9, R.drawable.col_alphabet_10, R.drawable.col_alphabet_11,
            R.drawable.col_alphabet_12, R.drawable.col_alphabet_13, R.drawable.col_alphabet_14,
            R.drawable.col_alphabet_15, R.drawable.col_alphabet_16, R.drawable.col_alphabet_17,
            R.drawable.col_alphabet_18, R.drawable.col_store, R.drawable.col_alphabet_20,
            R.drawable.col_alphabet_21, R.drawable.col_alphabet_22, R.drawable.col_alphabet_23,
            R.drawable.col_alphabet_24, R.drawable.col_alphabet_25, R.drawable.col_alphabet_26,
            R.drawable.col_alphabet_27, R.drawable.col_alphabet_28};
    /**
     * Letters follow those slots: index 1 is "a for apple" and index 9 is "h for hat", just after
     * the store tile's click at 8. Index 20 is "r for rabbit" and index 28 is "z for zebra".
     */
    public static int[] bitmapAlplabetSoundIds = {
            R.raw.colortouch1, R.raw.a_for_apple, R.raw.b_for_ball, R.raw.c_for_car,
            R.raw.d_for_dog, R.raw.e_for_elephant, R.raw.f_for_fox, R.raw.g_for_goat, R.raw.click,
            R.raw.h_for_hat, R.raw.i_for_igloo, R.raw.j_for_joker, R.raw.k_for_kangaroo,
            R.raw.l_for_lion, R.raw.m_for_mouse, R.raw.n_for_nest, R.raw.o_for_owl, R.raw.p_for_pig,
            R.raw.q_for_queen, R.raw.click, R.raw.r_for_rabbit, R.raw.s_for_sun, R.raw.t_for_train,
            R.raw.u_for_umbrella, R.raw.v_for_violin, R.raw.w_for_whale, R.raw.x_for_xlyophone,
            R.raw.y_for_yak, R.raw.z_for_zebra};
    /**
     * 18 entries. Unlike the animal book, the second store tile sits at 15, not 19.
     */
    public static int[] bitmapChristmasIds = {
            R.drawable.col_page_blank, R.drawable.col_christmas_1, R.drawable.col_christmas_2,
            R.drawable.col_christmas_3, R.drawable.col_christmas_4, R.drawable.col_christmas_5,
            R.drawable.col_christmas_6, R.drawable.col_christmas_7, R.drawable.col_store,
            R.drawable.col_christmas_9, R.drawable.col_christmas_10, R.drawable.col_christmas_11,
            R.drawable.col_christmas_12, R.drawable.col_christmas_13, R.drawable.col_christmas_14,
            R.drawable.col_store, R.drawable.col_christmas_16, R.drawable.col_christmas_17};
    /**
     * No word sounds: the four colour-touch sounds repeat in turn, with clicks at 8 and 15 for the
     * store tiles, 18 entries in all.
     */
    public static int[] bitmapChristmasSoundIds = {
            R.raw.colortouch1, R.raw.colortouch2, R.raw.colortouch3, R.raw.colortouch13,
            R.raw.colortouch1, R.raw.colortouch2, R.raw.colortouch3, R.raw.colortouch13,
            R.raw.click, R.raw.colortouch2, R.raw.colortouch3, R.raw.colortouch13,
            R.raw.colortouch1, R.raw.colortouch2, R.raw.colortouch3, R.raw.click, R.raw.colortouch1,
            R.raw.colortouch2};
    /**
     * 12 pages with no store tile and no sound table.
     */
    public static int[] bitmapConnectingDotsIds = {
            R.drawable.col_page_blank, R.drawable.col_dots_1, R.drawable.col_dots_2,
            R.drawable.col_dots_3, R.drawable.col_dots_4, R.drawable.col_dots_5,
            R.drawable.col_dots_6, R.drawable.col_dots_7, R.drawable.col_dots_8,
            R.drawable.col_dots_9, R.drawable.col_dots_10, R.drawable.col_dots_11};
    /**
     * Same shape as the Christmas book: 18 entries with store tiles at 8 and 15.
     */
    public static int[] bitmapFantacyIds = {
            R.drawable.col_page_blank, R.drawable.col_fantasy_1, R.drawable.col_fantasy_2,
            R.drawable.col_fantasy_3, R.drawable.col_fantasy_4, R.drawable.col_fantasy_5,
            R.drawable.col_fantasy_6, R.drawable.col_fantasy_7, R.drawable.col_store,
            R.drawable.col_fantasy_9, R.drawable.col_fantasy_10, R.drawable.col_fantasy_11,
            R.drawable.col_fantasy_12, R.drawable.col_fantasy_13, R.drawable.col_fantasy_14,
            R.drawable.col_store, R.drawable.col_fantasy_16, R.drawable.col_fantasy_17};
    /**
     * Same cycle of colour-touch sounds as the Christmas book, with clicks at 8 and 15.
     */
    public static int[] bitmapFantacySoundIds = {
            R.raw.colortouch1, R.raw.colortouch2, R.raw.colortouch3, R.raw.colortouch13,
            R.raw.colortouch1, R.raw.colortouch2, R.raw.colortouch3, R.raw.colortouch13,
            R.raw.click, R.raw.colortouch2, R.raw.colortouch3, R.raw.colortouch13,
            R.raw.colortouch1, R.raw.colortouch2, R.raw.colortouch3, R.raw.click, R.raw.colortouch1,
            R.raw.colortouch2};
    /**
     * 30 entries with store tiles at 8 and 19.
     */
    public static int[] bitmapFoodIds = {
            R.drawable.col_page_blank, R.drawable.col_food_1, R.drawable.col_food_2,
            R.drawable.col_food_3, R.drawable.col_food_4, R.drawable.col_food_5,
            R.drawable.col_food_6, R.drawable.col_food_7, R.drawable.col_store,
            R.drawable.col_food_9, R.drawable.col_food_10, R.drawable.col_food_11,
            R.drawable.col_food_12, R.drawable.col_food_13, R.drawable.col_food_14,
            R.drawable.col_food_15, R.drawable.col_food_16, R.drawable.col_food_17,
            R.drawable.col_food_18, R.drawable.col_store, R.drawable.col_food_20,
            R.drawable.col_food_21, R.drawable.col_food_22, R.drawable.col_food_23,
            R.drawable.col_food_24, R.drawable.col_food_25, R.drawable.col_food_26,
            R.drawable.col_food_27, R.drawable.col_food_28, R.drawable.col_food_29};
    /**
     * 30 word sounds matching the food pages, with clicks at 8 and 19; for example, index 1 is
     * broccoli and index 29 is sandwich.
     */
    public static int[] bitmapFoodSoundIds = {
            R.raw.colortouch1, R.raw.broccoli, R.raw.muffin, R.raw.pizza, R.raw.peas,
            R.raw.mushroom, R.raw.fries, R.raw.cucumber, R.raw.click, R.raw.juice, R.raw.milk,
            R.raw.cheese, R.raw.jam, R.raw.chicken, R.raw.ice_cream, R.raw.hotdog, R.raw.cake,
            R.raw.burger, R.raw.cabbage, R.raw.click, R.raw.redchilli, R.raw.potato, R.raw.radish,
            R.raw.onion, R.raw.egg, R.raw.eggplant, R.raw.corn, R.raw.carrot, R.raw.capsicum,
            R.raw.sandwich};
    /**
     * 18 entries with store tiles at 8 and 15, like the Christmas and fantasy books.
     */
    public static int[] bitmapFrameIds = {
            R.drawable.col_page_blank, R.drawable.col_frame_1, R.drawable.col_frame_2,
            R.drawable.col_frame_3, R.drawable.col_frame_4, R.drawable.col_frame_5,
            R.drawable.col_frame_6, R.drawable.col_frame_7, R.drawable.col_store,
            R.drawable.col_frame_9, R.drawable.col_frame_10, R.drawable.col_frame_11,
            R.drawable.col_frame_12, R.drawable.col_frame_13, R.drawable.col_frame_14,
            R.drawable.col_store, R.drawable.col_frame_16, R.drawable.col_frame_17};
    /**
     * Colour-touch cycle again, with clicks at 8 and 15.
     */
    public static int[] bitmapFrameSoundIds = {
            R.raw.colortouch1, R.raw.colortouch2, R.raw.colortouch3, R.raw.colortouch13,
            R.raw.colortouch1, R.raw.colortouch2, R.raw.colortouch3, R.raw.colortouch13,
            R.raw.click, R.raw.colortouch2, R.raw.colortouch3, R.raw.colortouch13,
            R.raw.colortouch1, R.raw.colortouch2, R.raw.colortouch3, R.raw.click, R.raw.colortouch1,
            R.raw.colortouch2};
    /**
     * 17 entries with a single store tile at 8.
     */
    public static int[] bitmapFruitIds = {
            R.drawable.col_page_blank, R.drawable.col_fruit_1, R.drawable.col_fruit_2,
            R.drawable.col_fruit_3, R.drawable.col_fruit_4, R.drawable.col_fruit_5,
            R.drawable.col_fruit_6, R.drawable.col_fruit_7, R.drawable.col_store,
            R.drawable.col_fruit_9, R.drawable.col_fruit_10, R.drawable.col_fruit_11,
            R.drawable.col_fruit_12, R.drawable.col_fruit_13, R.drawable.col_fruit_14,
            R.drawable.col_fruit_15, R.drawable.col_fruit_16};
    /**
     * 17 sounds with one click at 8; for example, index 16 is kiwi for col_fruit_16.
     */
    public static int[] bitmapFruitSoundIds = {
            R.raw.colortouch1, R.raw.apple, R.raw.cherry, R.raw.lemon, R.raw.banana, R.raw.grapes,
            R.raw.peach, R.raw.pear, R.raw.click, R.raw.mango, R.raw.watermelon, R.raw.strawberry,
            R.raw.pineapple, R.raw.papaya, R.raw.coconut, R.raw.orange, R.raw.kiwi};
    /**
     * 12 entries with one store tile at 8.
     */
    public static int[] bitmapNumberIds = {
            R.drawable.col_page_blank, R.drawable.col_number_1, R.drawable.col_number_2,
            R.drawable.col_number_3, R.drawable.col_number_4, R.drawable.col_number_5,
            R.drawable.col_number_6, R.drawable.col_number_7, R.drawable.col_store,
            R.drawable.col_number_9, R.drawable.col_number_10, R.drawable.col_number_11};
    /**
     * 12 sounds: n_1 to n_7 at indices 1 to 7, click at 8, then n_8 to n_10 at indices 9 to 11.
     */
    public static int[] bitmapNumberSoundIds = {
            R.raw.colortouch1, R.raw.n_1, R.raw.n_2, R.raw.n_3, R.raw.n_4, R.raw.n_5, R.raw.n_6,
            R.raw.n_7, R.raw.click, R.raw.n_8, R.raw.n_9, R.raw.n_10};
    /**
     * 12 entries with one store tile at 8.
     */
    public static int[] bitmapShapeIds = {
            R.drawable.col_page_blank, R.drawable.col_shape_1, R.drawable.col_shape_2,
            R.drawable.col_shape_3, R.drawable.col_shape_4, R.drawable.col_shape_5,
            R.drawable.col_shape_6, R.drawable.col_shape_7, R.drawable.col_store,
            R.drawable.col_shape_9, R.drawable.col_shape_10, R.drawable.col_shape_11};
    /**
     * 12 sounds with the click at 8 lined up with the store tile.
     */
    public static int[] bitmapShapeSoundIds = {
            R.raw.colortouch1, R.raw.shape_circle, R.raw.shape_diamond, R.raw.shape_hexagon,
            R.raw.shape_pentagon, R.raw.shape_oval, R.raw.shape_heart, R.raw.shape_rectangle,
            R.raw.click, R.raw.shape_square, R.raw.shape_star, R.raw.shape_triangle};
    /**
     * 16 entries; the last entry, index 15, is the second store tile.
     */
    public static int[] bitmapToyIds = {
            R.drawable.col_page_blank, R.drawable.col_toy_1, R.drawable.col_toy_2,
            R.drawable.col_toy_3, R.drawable.col_toy_4, R.drawable.col_toy_5, R.drawable.col_toy_6,
            R.drawable.col_toy_7, R.drawable.col_store, R.drawable.col_toy_9, R.drawable.col_toy_10,
            R.drawable.col_toy_11, R.drawable.col_toy_12, R.drawable.col_toy_13,
            R.drawable.col_toy_14, R.drawable.col_store};
    /**
     * 16 sounds with clicks at 8 and 15 for both store tiles.
     */
    public static int[] bitmapToySoundIds = {
            R.raw.colortouch1, R.raw.teddy_bear, R.raw.balloon, R.raw.train, R.raw.horse,
            R.raw.duck, R.raw.stacker, R.raw.robot, R.raw.click, R.raw.car, R.raw.drum, R.raw.doll,
            R.raw.blocks, R.raw.ball, R.raw.airplane, R.raw.click};
    /**
     * 26 entries with store tiles at 8 and 15.
     */
    public static int[] bitmapVehicleIds = {
            R.drawable.col_page_blank, R.drawable.col_vehicle_1, R.drawable.col_vehicle_2,
            R.drawable.col_vehicle_3, R.drawable.col_vehicle_4, R.drawable.col_vehicle_5,
            R.drawable.col_vehicle_6, R.drawable.col_vehicle_7, R.drawable.col_store,
            R.drawable.col_vehicle_9, R.drawable.col_vehicle_10, R.drawable.col_vehicle_11,
            R.drawable.col_vehicle_12, R.drawable.col_vehicle_13, R.drawable.col_vehicle_14,
            R.drawable.col_store, R.drawable.col_vehicle_16, R.drawable.col_vehicle_17,
            R.drawable.col_vehicle_18, R.drawable.col_vehicle_19, R.drawable.col_vehicle_20,
            R.drawable.col_vehicle_21, R.drawable.col_vehicle_22, R.drawable.col_vehicle_23,
            R.drawable.col_vehicle_24, R.drawable.col_vehicle_25};
    /**
     * 26 sounds with clicks at 8 and 15. Some vehicle sounds repeat, such as car at 1, 19 and 20.
     */
    public static int[] bitmapVehicleSoundIds = {
            R.raw.colortouch1, R.raw.car, R.raw.boat, R.raw.train, R.raw.airplane, R.raw.schoolbus,
            R.raw.rocket, R.raw.scooter, R.raw.click, R.raw.submarine, R.raw.van, R.raw.fire_truck,
            R.raw.truck, R.raw.schoolbus, R.raw.boat, R.raw.click, R.raw.jetski, R.raw.scooter,
            R.raw.tractor, R.raw.car, R.raw.car, R.raw.bicycle, R.raw.airplane, R.raw.train,
            R.raw.policecar, R.raw.excavator};
    /**
     * Worksheets, mazes and easy mazes each have 12 pages, a blank page at 0, no store tile and no
     * sound table.
     */
    public static int[] bitmapWorksheetIds = {
            R.drawable.col_page_blank, R.drawable.col_worksheet_1, R.drawable.col_worksheet_2,
            R.drawable.col_worksheet_3, R.drawable.col_worksheet_4, R.drawable.col_worksheet_5,
            R.drawable.col_worksheet_6, R.drawable.col_worksheet_7, R.drawable.col_worksheet_8,
            R.drawable.col_worksheet_9, R.drawable.col_worksheet_10, R.drawable.col_worksheet_11};
    public static int[] bitmapMazeIds = {
            R.drawable.col_page_blank, R.drawable.col_maze_1, R.drawable.col_maze_2,
            R.drawable.col_maze_3, R.drawable.col_maze_4, R.drawable.col_maze_5,
            R.drawable.col_maze_6, R.drawable.col_maze_7, R.drawable.col_maze_8,
            R.drawable.col_maze_9, R.drawable.col_maze_10, R.drawable.col_maze_11};
    public static int[] bitmapMazeEasyIds = {
            R.drawable.col_page_blank, R.drawable.col_maze_easy_1, R.drawable.col_maze_easy_2,
            R.drawable.col_maze_easy_3, R.drawable.col_maze_easy_4, R.drawable.col_maze_easy_5,
            R.drawable.col_maze_easy_6, R.drawable.col_maze_easy_7, R.drawable.col_maze_easy_8,
            R.drawable.col_maze_easy_9, R.drawable.col_maze_easy_10, R.drawable.col_maze_easy_11};
    /** Glow pages: 0 is the blank page, 8 and 19 are the store tiles ImageAdapterGlow treats so. */
    public static int[] bitmapGlowIds = {R.drawable.glow_page_blank, R.drawable.glow_page_1,
            R.drawable.glow_page_2, R.drawable.glow_page_3, R.drawable.glow_page_4, R.drawable.glow_page_5,
            R.drawable.glow_page_6, R.drawable.glow_page_7, R.drawable.glow_store_1, R.drawable.glow_page_8,
            R.drawable.glow_page_9, R.drawable.glow_page_10, R.drawable.glow_page_11, R.drawable.glow_page_12,
            R.drawable.glow_page_13, R.drawable.glow_page_14, R.drawable.glow_page_15, R.drawable.glow_page_16,
            R.drawable.glow_page_17, R.drawable.glow_store_2};
    /**
     * 10 entries with no blank page at index 0, unlike every other table here.
     */
    public static int[] bitmapGraphIds = {R.drawable.graph_1, R.drawable.graph_2, R.drawable.graph_3,
            R.drawable.graph_4, R.drawable.graph_5, R.drawable.graph_6, R.drawable.graph_7,
            R.drawable.graph_8, R.drawable.graph_9, R.drawable.graph_10};

    /** Ads are not part of this build: nothing to refresh. */
    public static void refreshAd() {
    }
}
