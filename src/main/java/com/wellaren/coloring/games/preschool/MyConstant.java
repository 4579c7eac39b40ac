package com.wellaren.coloring.games.preschool;

import android.graphics.Bitmap;

/** The app's shared static state and constants. */
public class MyConstant {
    public static final int SOUND_ON = 1;
    public static final int SOUND_OFF = 0;
    public static final int MUSIC_ON = 1;
    public static final int MUSIC_OFF = 0;
    public static int SOUND_SETTING = SOUND_ON;
    public static int MUSIC_SETTING = MUSIC_ON;

    /** The book or game the grids and drawing screens work on. */
    public static int COlORING_BOOK_ID = 0;
    public static boolean showNewApp = false;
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
    public static int drawWidth = 700;
    public static int drawHeight = 700;
    public static int[] pixels;
    public static int[] expPixels;
    public static int onSizeCalled = 0;
    public static Bitmap selectedPatternBitmap;
    public static int PP_WIDTH;
    public static int PP_HEIGHT;
    public static Bitmap selectedImageFromBitmap;
    public static Bitmap myart;
    public static boolean fromGridActivityColoringBook = false;
    public static boolean isBackFromDrawActivity = false;
    public static boolean isBackFromGlow = false;

    // Pages of each book (drawables) and the sound of each page (raw).
    public static int[] selected_bitmapIds = {};
    public static int[] selected_bitmapSoundIds = {};
    public static int[] bitmapAnimalIds = {};
    public static int[] bitmapAnimalSoundIds = {};
    public static int[] bitmapAlplabetIds = {};
    public static int[] bitmapAlplabetSoundIds = {};
    public static int[] bitmapChristmasIds = {};
    public static int[] bitmapChristmasSoundIds = {};
    public static int[] bitmapConnectingDotsIds = {};
    public static int[] bitmapFantacyIds = {};
    public static int[] bitmapFantacySoundIds = {};
    public static int[] bitmapFoodIds = {};
    public static int[] bitmapFoodSoundIds = {};
    public static int[] bitmapFrameIds = {};
    public static int[] bitmapFrameSoundIds = {};
    public static int[] bitmapFruitIds = {};
    public static int[] bitmapFruitSoundIds = {};
    public static int[] bitmapNumberIds = {};
    public static int[] bitmapNumberSoundIds = {};
    public static int[] bitmapShapeIds = {};
    public static int[] bitmapShapeSoundIds = {};
    public static int[] bitmapToyIds = {};
    public static int[] bitmapToySoundIds = {};
    public static int[] bitmapVehicleIds = {};
    public static int[] bitmapVehicleSoundIds = {};
    public static int[] bitmapWorksheetIds = {};
    public static int[] bitmapMazeIds = {};
    public static int[] bitmapMazeEasyIds = {};
    public static int[] bitmapGlowIds = {};
    public static int[] bitmapGraphIds = {};

    /** Ads are not part of this build: nothing to refresh. */
    public static void refreshAd() {
    }
}
