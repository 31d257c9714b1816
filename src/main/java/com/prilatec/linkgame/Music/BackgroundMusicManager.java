/*
 * Keeps one MediaPlayer for background music behind a synchronized singleton: play replaces any
 * player, and pause keeps the player.
 */
package com.prilatec.linkgame.Music;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The one background music player of the app.
 */
public class BackgroundMusicManager {
    private static BackgroundMusicManager instance;

    private final Context context;
    private MediaPlayer mediaPlayer;

    private BackgroundMusicManager(Context context) {
        // The singleton holds the application context, so a static reference doesn't keep an
        // Activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized BackgroundMusicManager getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusicManager(context);
        }
        return instance;
    }

    /** Plays resId from its start, in place of what played before. */
    public void playBackgroundMusic(int resId, boolean isLoop) {
        release();
        mediaPlayer = MediaPlayer.create(context, resId);
        // If create fails the field stays null, and isBackgroundMusicPlaying then reports false.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setLooping(isLoop);
        mediaPlayer.start();
    }

    public void pauseBackgroundMusic() {
        // After a pause the player is kept but no longer playing, so a second pause does nothing.
        if (isBackgroundMusicPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isBackgroundMusicPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
