/*
 * Keeps one shared SoundPool in static fields, with a map from small integer keys to the sample
 * IDs the pool returned when loading, and a second map from those keys to the stream ID of each
 * key's latest play. initSounds must run first, because it creates the pool, both maps and the
 * AudioManager. After that, addSound or one of the load methods fills keys, and the play, stop and
 * mute methods act on them. cleanup releases the pool, so initSounds has to run again before
 * anything else. All state is static, so every caller shares one pool and one key space; the
 * singleton instance carries no state of its own.
 */
package com.wellaren.coloring.games.preschool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;

public class SoundManager {

    /**
     * Used for every load call; set only by initSounds and left in place by cleanup.
     */
    public static Context mContext;
    /**
     * Key to sample ID. The load methods all start at key 0 and only overwrite, so a second set
     * leaves the first set's higher keys in place: after loadAnimalSounds (0–40) then
     * loadNumberSounds (0–11), keys 12–40 still hold animal samples.
     */
    public static HashMap<Integer, Integer> mSoundPoolMap;
    /**
     * Maps the same key to the stream ID that SoundPool.play returned for its latest play, which
     * stopSound and muteSound act on.
     */
    private static HashMap<Integer, Integer> mStreamMap;
    /**
     * Null after cleanup, so until initSounds runs again any method that uses it throws
     * NullPointerException.
     */
    public static SoundPool mSoundPool;
    /**
     * Read by playLoopedSound for the music stream's current and maximum volume, and by cleanup.
     */
    private static AudioManager mAudioManager;
    /**
     * Touched only by getInstance, which creates it lazily, and by cleanup, which resets it to
     * null.
     */
    private static SoundManager _instance;

    /**
     * Private so the only instance comes from getInstance.
     */
    private SoundManager() {
    }

    /**
     * soundID is a raw resource ID. Any sample ID already stored under index is replaced.
     * SoundPool.load returns before decoding finishes, so playing the key right away may produce
     * no sound.
     */
    public static void addSound(int index, int soundID) {
        mSoundPoolMap.put(index, mSoundPool.load(mContext, soundID, 1));
    }

    /**
     * The pool is released before the field is nulled, and the sample map is cleared so its IDs
     * from the released pool are not reused. unloadSoundEffects concerns the AudioManager's own
     * system sound effects, not this pool. mContext and mStreamMap are not reset here.
     */
    public static void cleanup() {
        mSoundPool.release();
        mSoundPool = null;
        mSoundPoolMap.clear();
        mAudioManager.unloadSoundEffects();
        _instance = null;
    }

    /**
     * Locking on the class object stops two threads from both seeing null and creating two
     * instances; after cleanup the next call creates a fresh one.
     */
    public static SoundManager getInstance() {
        synchronized (SoundManager.class) {
            if (_instance == null)
                _instance = new SoundManager();
            return _instance;
        }
    }

    /**
     * From API 21 the builder is used; older devices use the constructor with the music stream
     * type. Either way at most four streams sound at once. Calling this again replaces the pool
     * and both maps, so keys from earlier loads are gone.
     */
    public static void initSounds(Context theContext) {
        mContext = theContext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSoundPool = new SoundPool.Builder().setMaxStreams(4).build();
        } else {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 1);
        }
        mSoundPoolMap = new HashMap<>();
        mStreamMap = new HashMap<>();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Same layout as the other category loaders: key 0 is colortouch1 and key 8 is click, so
     * content keys skip over them. Here key 19 is also click, so A–G sit at 1–7, H–Q at 9–18 and
     * R–Z at 20–28 (Z is 28).
     */
    public static void loadAlphabetSounds() {
        mSoundPoolMap.put(0, mSoundPool.load(mContext, R.raw.colortouch1, 1));
        mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.a_for_apple, 1));
        mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.b_for_ball, 1));
        mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.c_for_car, 1));
        mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.d_for_dog, 1));
        mSoundPoolMap.put(5, mSoundPool.load(mContext, R.raw.e_for_elephant, 1));
        mSoundPoolMap.put(6, mSoundPool.load(mContext, R.raw.f_for_fox, 1));
        mSoundPoolMap.put(7, mSoundPool.load(mContext, R.raw.g_for_goat, 1));
        mSoundPoolMap.put(8, mSoundPool.load(mContext, R.raw.click, 1));
        mSoundPoolMap.put(9, mSoundPool.load(mContext, R.raw.h_for_hat, 1));
        mSoundPoolMap.put(10, mSoundPool.load(mContext, R.raw.i_for_igloo, 1));
        mSoundPoolMap.put(11, mSoundPool.load(mContext, R.raw.j_for_joker, 1));
        mSoundPoolMap.put(12, mSoundPool.load(mContext, R.raw.k_for_kangaroo, 1));
        mSoundPoolMap.put(13, mSoundPool.load(mContext, R.raw.l_for_lion, 1));
        mSoundPoolMap.put(14, mSoundPool.load(mContext, R.raw.m_for_mouse, 1));
        mSoundPoolMap.put(15, mSoundPool.load(mContext, R.raw.n_for_nest, 1));
        mSoundPoolMap.put(16, mSoundPool.load(mContext, R.raw.o_for_owl, 1));
        mSoundPoolMap.put(17, mSoundPool.load(mContext, R.raw.p_for_pig, 1));
        mSoundPoolMap.put(18, mSoundPool.load(mContext, R.raw.q_for_queen, 1));
        mSoundPoolMap.put(19, mSoundPool.load(mContext, R.raw.click, 1));
        mSoundPoolMap.put(20, mSoundPool.load(mContext, R.raw.r_for_rabbit, 1));
        mSoundPoolMap.put(21, mSoundPool.load(mContext, R.raw.s_for_sun, 1));
        mSoundPoolMap.put(22, mSoundPool.load(mContext, R.raw.t_for_train, 1));
        mSoundPoolMap.put(23, mSoundPool.load(mContext, R.raw.u_for_umbrella, 1));
        mSoundPoolMap.put(24, mSoundPool.load(mContext, R.raw.v_for_violin, 1));
        mSoundPoolMap.put(25, mSoundPool.load(mContext, R.raw.w_for_whale, 1));
        mSoundPoolMap.put(26, mSoundPool.load(mContext, R.raw.x_for_xlyophone, 1));
        mSoundPoolMap.put(27, mSoundPool.load(mContext, R.raw.y_for_yak, 1));
        mSoundPoolMap.put(28, mSoundPool.load(mContext, R.raw.z_for_zebra, 1));
    }

    /**
     * Keys 0–40, with clicks at 8 and 19. Several resources load more than once under different
     * keys (zebra at 18 and 24, alligator at 21 and 25), and each load call adds a separate sample
     * to the pool.
     */
    public static void loadAnimalSounds()  {
        mSoundPoolMap.put(0, mSoundPool.load(mContext, R.raw.colortouch1, 1));
        mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.monkey, 1));
        mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.fish, 1));
        mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.elephant, 1));
        mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.turtle, 1));
        mSoundPoolMap.put(5, mSoundPool.load(mContext, R.raw.cow, 1));
        mSoundPoolMap.put(6, mSoundPool.load(mContext, R.raw.horse, 1));
        mSoundPoolMap.put(7, mSoundPool.load(mContext, R.raw.dinosaur, 1));

        mSoundPoolMap.put(8, mSoundPool.load(mContext, R.raw.click, 1));

        mSoundPoolMap.put(9, mSoundPool.load(mContext, R.raw.hippo, 1));
        mSoundPoolMap.put(10, mSoundPool.load(mContext, R.raw.cat, 1));
        mSoundPoolMap.put(11, mSoundPool.load(mContext, R.raw.giraffe, 1));
        mSoundPoolMap.put(12, mSoundPool.load(mContext, R.raw.pig, 1));
        mSoundPoolMap.put(13, mSoundPool.load(mContext, R.raw.dog, 1));
        mSoundPoolMap.put(14, mSoundPool.load(mContext, R.raw.duck, 1));
        mSoundPoolMap.put(15, mSoundPool.load(mContext, R.raw.toucan, 1));
        mSoundPoolMap.put(16, mSoundPool.load(mContext, R.raw.bear, 1));

        mSoundPoolMap.put(17, mSoundPool.load(mContext, R.raw.kangaroo, 1));
        mSoundPoolMap.put(18, mSoundPool.load(mContext, R.raw.zebra, 1));

        mSoundPoolMap.put(19, mSoundPool.load(mContext, R.raw.click, 1));

        mSoundPoolMap.put(20, mSoundPool.load(mContext, R.raw.lion, 1));
        mSoundPoolMap.put(21, mSoundPool.load(mContext, R.raw.alligator, 1));
        mSoundPoolMap.put(22, mSoundPool.load(mContext, R.raw.tiger, 1));
        mSoundPoolMap.put(23, mSoundPool.load(mContext, R.raw.squirrel, 1));
        mSoundPoolMap.put(24, mSoundPool.load(mContext, R.raw.zebra, 1));
        mSoundPoolMap.put(25, mSoundPool.load(mContext, R.raw.alligator, 1));
        mSoundPoolMap.put(26, mSoundPool.load(mContext, R.raw.sheep, 1));
        mSoundPoolMap.put(27, mSoundPool.load(mContext, R.raw.horse, 1));
        mSoundPoolMap.put(28, mSoundPool.load(mContext, R.raw.dinosaur, 1));
        mSoundPoolMap.put(29, mSoundPool.load(mContext, R.raw.giraffe, 1));
        mSoundPoolMap.put(30, mSoundPool.load(mContext, R.raw.pig, 1));
        mSoundPoolMap.put(31, mSoundPool.load(mContext, R.raw.rhino, 1));
        mSoundPoolMap.put(32, mSoundPool.load(mContext, R.raw.koala, 1));
        mSoundPoolMap.put(33, mSoundPool.load(mContext, R.raw.cow, 1));
        mSoundPoolMap.put(34, mSoundPool.load(mContext, R.raw.turtle, 1));
        mSoundPoolMap.put(35, mSoundPool.load(mContext, R.raw.squirrel, 1));
        mSoundPoolMap.put(36, mSoundPool.load(mContext, R.raw.monkey, 1));

        mSoundPoolMap.put(37, mSoundPool.load(mContext, R.raw.cat, 1));
        mSoundPoolMap.put(38, mSoundPool.load(mContext, R.raw.elephant, 1));
        mSoundPoolMap.put(39, mSoundPool.load(mContext, R.raw.fish, 1));
        mSoundPoolMap.put(40, mSoundPool.load(mContext, R.raw.dog, 1));
    }

    /**
     * Keys 0–29, with clicks at 8 and 19; items run 1–7, 9–18 and 20–29.
     */
    public static void loadFoodSounds() {
        mSoundPoolMap.put(0, mSoundPool.load(mContext, R.raw.colortouch1, 1));
        mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.broccoli, 1));
        mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.muffin, 1));
        mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.pizza, 1));
        mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.peas, 1));
        mSoundPoolMap.put(5, mSoundPool.load(mContext, R.raw.mushroom, 1));
        mSoundPoolMap.put(6, mSoundPool.load(mContext, R.raw.fries, 1));
        mSoundPoolMap.put(7, mSoundPool.load(mContext, R.raw.cucumber, 1));


        mSoundPoolMap.put(8, mSoundPool.load(mContext, R.raw.click, 1));
        mSoundPoolMap.put(9, mSoundPool.load(mContext, R.raw.juice, 1));
        mSoundPoolMap.put(10, mSoundPool.load(mContext, R.raw.milk, 1));
        mSoundPoolMap.put(11, mSoundPool.load(mContext, R.raw.cheese, 1));
        mSoundPoolMap.put(12, mSoundPool.load(mContext, R.raw.jam, 1));
        mSoundPoolMap.put(13, mSoundPool.load(mContext, R.raw.chicken, 1));
        mSoundPoolMap.put(14, mSoundPool.load(mContext, R.raw.ice_cream, 1));
        mSoundPoolMap.put(15, mSoundPool.load(mContext, R.raw.hotdog, 1));
        mSoundPoolMap.put(16, mSoundPool.load(mContext, R.raw.cake, 1));
        mSoundPoolMap.put(17, mSoundPool.load(mContext, R.raw.burger, 1));
        mSoundPoolMap.put(18, mSoundPool.load(mContext, R.raw.cabbage, 1));

        mSoundPoolMap.put(19, mSoundPool.load(mContext, R.raw.click, 1));
        mSoundPoolMap.put(20, mSoundPool.load(mContext, R.raw.redchilli, 1));
        mSoundPoolMap.put(21, mSoundPool.load(mContext, R.raw.potato, 1));
        mSoundPoolMap.put(22, mSoundPool.load(mContext, R.raw.radish, 1));
        mSoundPoolMap.put(23, mSoundPool.load(mContext, R.raw.onion, 1));
        mSoundPoolMap.put(24, mSoundPool.load(mContext, R.raw.egg, 1));
        mSoundPoolMap.put(25, mSoundPool.load(mContext, R.raw.eggplant, 1));
        mSoundPoolMap.put(26, mSoundPool.load(mContext, R.raw.corn, 1));
        mSoundPoolMap.put(27, mSoundPool.load(mContext, R.raw.carrot, 1));
        mSoundPoolMap.put(28, mSoundPool.load(mContext, R.raw.capsicum, 1));
        mSoundPoolMap.put(29, mSoundPool.load(mContext, R.raw.sandwich, 1));
    }

    /**
     * Keys 0–16, with a click at 8; fruit at 1–7 and 9–16.
     */
    public static void loadFruitSounds()  {
        mSoundPoolMap.put(0, mSoundPool.load(mContext, R.raw.colortouch1, 1));

        mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.apple, 1));
        mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.cherry, 1));
        mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.lemon, 1));
        mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.banana, 1));
        mSoundPoolMap.put(5, mSoundPool.load(mContext, R.raw.grapes, 1));
        mSoundPoolMap.put(6, mSoundPool.load(mContext, R.raw.peach, 1));
        mSoundPoolMap.put(7, mSoundPool.load(mContext, R.raw.pear, 1));

        mSoundPoolMap.put(8, mSoundPool.load(mContext, R.raw.click, 1));

        mSoundPoolMap.put(9, mSoundPool.load(mContext, R.raw.mango, 1));
        mSoundPoolMap.put(10, mSoundPool.load(mContext, R.raw.watermelon, 1));
        mSoundPoolMap.put(11, mSoundPool.load(mContext, R.raw.strawberry, 1));
        mSoundPoolMap.put(12, mSoundPool.load(mContext, R.raw.pineapple, 1));
        mSoundPoolMap.put(13, mSoundPool.load(mContext, R.raw.papaya, 1));
        mSoundPoolMap.put(14, mSoundPool.load(mContext, R.raw.coconut, 1));
        mSoundPoolMap.put(15, mSoundPool.load(mContext, R.raw.orange, 1));
        mSoundPoolMap.put(16, mSoundPool.load(mContext, R.raw.kiwi, 1));
    }

    /**
     * Keys 0–11. Because key 8 is click, numbers 1–7 sit on the same key, while 8–10 sit one key
     * higher: n_8 is key 9 and n_10 is key 11.
     */
    public static void loadNumberSounds()  {
        mSoundPoolMap.put(0, mSoundPool.load(mContext, R.raw.colortouch1, 1));
        mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.n_1, 1));
        mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.n_2, 1));
        mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.n_3, 1));
        mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.n_4, 1));
        mSoundPoolMap.put(5, mSoundPool.load(mContext, R.raw.n_5, 1));
        mSoundPoolMap.put(6, mSoundPool.load(mContext, R.raw.n_6, 1));
        mSoundPoolMap.put(7, mSoundPool.load(mContext, R.raw.n_7, 1));

        mSoundPoolMap.put(8, mSoundPool.load(mContext, R.raw.click, 1));

        mSoundPoolMap.put(9, mSoundPool.load(mContext, R.raw.n_8, 1));
        mSoundPoolMap.put(10, mSoundPool.load(mContext, R.raw.n_9, 1));
        mSoundPoolMap.put(11, mSoundPool.load(mContext, R.raw.n_10, 1));
    }

    /**
     * Keys 0–11, with a click at 8; shapes at 1–7 and 9–11.
     */
    public static void loadShapeSounds()  {

        mSoundPoolMap.put(0, mSoundPool.load(mContext, R.raw.colortouch1, 1));

        mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.shape_circle, 1));
        mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.shape_diamond, 1));
        mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.shape_hexagon, 1));
        mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.shape_pentagon, 1));
        mSoundPoolMap.put(5, mSoundPool.load(mContext, R.raw.shape_oval, 1));
        mSoundPoolMap.put(6, mSoundPool.load(mContext, R.raw.shape_heart, 1));
        mSoundPoolMap.put(7, mSoundPool.load(mContext, R.raw.shape_rectangle, 1));

        mSoundPoolMap.put(8, mSoundPool.load(mContext, R.raw.click, 1));

        mSoundPoolMap.put(9, mSoundPool.load(mContext, R.raw.shape_square, 1));
        mSoundPoolMap.put(10, mSoundPool.load(mContext, R.raw.shape_star, 1));
        mSoundPoolMap.put(11, mSoundPool.load(mContext, R.raw.shape_triangle, 1));
    }

    /**
     * Keys 0–15, with clicks at 8 and 15; toys at 1–7 and 9–14.
     */
    public static void loadToySounds()  {
        mSoundPoolMap.put(0, mSoundPool.load(mContext, R.raw.colortouch1, 1));
        mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.teddy_bear, 1));
        mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.balloon, 1));
        mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.train, 1));
        mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.horse, 1));
        mSoundPoolMap.put(5, mSoundPool.load(mContext, R.raw.duck, 1));
        mSoundPoolMap.put(6, mSoundPool.load(mContext, R.raw.stacker, 1));
        mSoundPoolMap.put(7, mSoundPool.load(mContext, R.raw.robot, 1));

        mSoundPoolMap.put(8, mSoundPool.load(mContext, R.raw.click, 1));

        mSoundPoolMap.put(9, mSoundPool.load(mContext, R.raw.car, 1));
        mSoundPoolMap.put(10, mSoundPool.load(mContext, R.raw.drum, 1));
        mSoundPoolMap.put(11, mSoundPool.load(mContext, R.raw.doll, 1));
        mSoundPoolMap.put(12, mSoundPool.load(mContext, R.raw.blocks, 1));
        mSoundPoolMap.put(13, mSoundPool.load(mContext, R.raw.ball, 1));
        mSoundPoolMap.put(14, mSoundPool.load(mContext, R.raw.airplane, 1));

        mSoundPoolMap.put(15, mSoundPool.load(mContext, R.raw.click, 1));
    }

    /**
     * Keys 0–25, with clicks at 8 and 15. Unlike the letter, animal and food sets, key 19 here is
     * a car sample, and car also loads at keys 1 and 20.
     */
    public static void loadVehicleSounds()  {
        mSoundPoolMap.put(0, mSoundPool.load(mContext, R.raw.colortouch1, 1));

        mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.car, 1));
        mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.boat, 1));
        mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.train, 1));
        mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.airplane, 1));
        mSoundPoolMap.put(5, mSoundPool.load(mContext, R.raw.schoolbus, 1));
        mSoundPoolMap.put(6, mSoundPool.load(mContext, R.raw.rocket, 1));
        mSoundPoolMap.put(7, mSoundPool.load(mContext, R.raw.scooter, 1));

        mSoundPoolMap.put(8, mSoundPool.load(mContext, R.raw.click, 1));

        mSoundPoolMap.put(9, mSoundPool.load(mContext, R.raw.submarine, 1));
        mSoundPoolMap.put(10, mSoundPool.load(mContext, R.raw.van, 1));
        mSoundPoolMap.put(11, mSoundPool.load(mContext, R.raw.fire_truck, 1));
        mSoundPoolMap.put(12, mSoundPool.load(mContext, R.raw.truck, 1));
        mSoundPoolMap.put(13, mSoundPool.load(mContext, R.raw.schoolbus, 1));
        mSoundPoolMap.put(14, mSoundPool.load(mContext, R.raw.boat, 1));

        mSoundPoolMap.put(15, mSoundPool.load(mContext, R.raw.click, 1));

        mSoundPoolMap.put(16, mSoundPool.load(mContext, R.raw.jetski, 1));
        mSoundPoolMap.put(17, mSoundPool.load(mContext, R.raw.scooter, 1));
        mSoundPoolMap.put(18, mSoundPool.load(mContext, R.raw.tractor, 1));
        mSoundPoolMap.put(19, mSoundPool.load(mContext, R.raw.car, 1));
        mSoundPoolMap.put(20, mSoundPool.load(mContext, R.raw.car, 1));
        mSoundPoolMap.put(21, mSoundPool.load(mContext, R.raw.bicycle, 1));
        mSoundPoolMap.put(22, mSoundPool.load(mContext, R.raw.airplane, 1));
        mSoundPoolMap.put(23, mSoundPool.load(mContext, R.raw.train, 1));
        mSoundPoolMap.put(24, mSoundPool.load(mContext, R.raw.policecar, 1));
        mSoundPoolMap.put(25, mSoundPool.load(mContext, R.raw.excavator, 1));


    }

    /**
     * Sets volume to zero instead of stopping, so looped streams keep running silently. Only the
     * latest stream per key is reached, since earlier stream IDs for a key were overwritten in
     * mStreamMap.
     */
    public static void muteSound() {
        for (int stream : mStreamMap.values())
            mSoundPool.setVolume(stream, 0.0f, 0.0f);
    }

    /**
     * Both channels use the music stream's current volume over its maximum; for example 10 of 15
     * gives about 0.67. Unlike playSound, this does not check MyConstant.SOUND_SETTING.
     */
    public static void playLoopedSound(int index) {
        float leftVolume = ((float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float rightVolume = ((float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A loop value of -1 repeats until the stream is stopped. The stream ID that play returns
        // is kept under the key for stopSound. A key missing from the map makes intValue throw a
        // NullPointerException, and this method does not catch it.
        mStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index).intValue(), leftVolume, rightVolume, 1, -1, 1.0f));
    }

    /**
     * Plays once at full pool volume with the caller's rate, which SoundPool limits to the 0.5–2.0
     * range.
     */
    public static void playSound(int index, float rate) {
        // This if has no braces and governs the whole try statement, so with sound off nothing
        // runs and mStreamMap is left as it was.
        if (MyConstant.SOUND_SETTING == MyConstant.SOUND_ON)
        try {
            // A key missing from the map throws NullPointerException from intValue, which the
            // catch below absorbs. play returns 0 for a sample that has not finished loading, and
            // that 0 is still stored as the key's stream.
            mStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index).intValue(), 1, 1, 1, 0, rate));
        } catch (Exception e) {
            System.out.print("testing");
            e.printStackTrace();
        }
    }

    /**
     * Only the most recent stream for the key is stopped, and the entry stays in the map
     * afterwards.
     */
    public static void stopSound(int index) {
        // A key that has not played yet has no stream to stop.
        if (mStreamMap.containsKey(index))
            mSoundPool.stop(mStreamMap.get(index).intValue());
    }
}
