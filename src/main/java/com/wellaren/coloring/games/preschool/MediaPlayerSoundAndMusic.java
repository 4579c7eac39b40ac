/*
 * Holds one looping MediaPlayer. instializeMusic replaces any earlier track, startMainMusic plays
 * it only while MyConstant.MUSIC_SETTING is MUSIC_ON, and pauseMainMusic keeps its position.
 */
package com.wellaren.coloring.games.preschool;

import android.content.Context;
import android.media.MediaPlayer;

/** One looping music track, playing only while the music setting is on. */
public class MediaPlayerSoundAndMusic {
    private MediaPlayer music;

    public void instializeMusic(Context context, int rawId) {
        // Releasing the old player first stops two tracks from running at once.
        destroyMusic();
        music = MediaPlayer.create(context, rawId);
        // create returns null when the resource can't be prepared, and every method then does
        // nothing.
        if (music != null) {
            music.setLooping(true);
        }
    }

    public void startMainMusic() {
        if (music != null && MyConstant.MUSIC_SETTING == MyConstant.MUSIC_ON && !music.isPlaying()) {
            music.start();
        }
    }

    public void pauseMainMusic() {
        if (music != null && music.isPlaying()) {
            music.pause();
        }
    }

    public void destroyMusic() {
        if (music != null) {
            music.release();
            music = null;
        }
    }
}
