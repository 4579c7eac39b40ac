/*
 * Wraps a single MediaPlayer per instance. Each playSound first releases the previous player, so a
 * new sound cuts off the old one instead of overlapping it. It then creates and starts the new
 * sound only while MyConstant.SOUND_SETTING is SOUND_ON. The player releases itself when it
 * completes, and the random helpers pick evenly from fixed lists.
 */
package com.wellaren.coloring.games.preschool;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Random;

/** Plays one short raw sound at a time, while the sound setting is on. */
public class MyMediaPlayer {
    private static final int[] COLOR_SOUNDS = {R.raw.colortouch1, R.raw.colortouch2, R.raw.colortouch3, R.raw.colortouch13};
    private static final int[] SELECT_ART_SOUNDS = {R.raw.select, R.raw.appear};
    private final Context context;
    private final Random random = new Random();
    private MediaPlayer mp;

    public MyMediaPlayer(Context context) {
        this.context = context;
    }

    public void playSound(int rawId) {
        // Stopping before the setting check means that, with sound off, a call still silences a
        // sound that is already playing.
        StopMp();
        if (MyConstant.SOUND_SETTING != MyConstant.SOUND_ON) {
            return;
        }
        mp = MediaPlayer.create(context, rawId);
        if (mp != null) {
            // Releasing on completion frees the player as soon as the sound ends, without waiting
            // for the next call.
            mp.setOnCompletionListener(player -> StopMp());
            mp.start();
        }
    }

    public void playClickSound() {
        playSound(R.raw.click);
    }

    public void playColorRandomSound() {
        // nextInt(4) yields 0 to 3, so each of the four colour sounds has an equal chance.
        playSound(COLOR_SOUNDS[random.nextInt(COLOR_SOUNDS.length)]);
    }

    public void playSelectArtRandomSound() {
        playSound(SELECT_ART_SOUNDS[random.nextInt(SELECT_ART_SOUNDS.length)]);
    }

    public void speakApplause() {
        playSound(R.raw.clap);
    }

    public void StopMp() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }
}
