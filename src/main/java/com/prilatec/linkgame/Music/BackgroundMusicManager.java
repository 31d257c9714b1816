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
    private int resId;

    private BackgroundMusicManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BackgroundMusicManager getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusicManager(context);
        }
        return instance;
    }

    /** Plays resId from its start, or resumes it when it is the track already loaded. */
    public void playBackgroundMusic(int resId, boolean isLoop) {
        if (mediaPlayer == null || this.resId != resId) {
            release();
            mediaPlayer = MediaPlayer.create(context, resId);
            if (mediaPlayer == null) {
                return;
            }
            this.resId = resId;
        }
        mediaPlayer.setLooping(isLoop);
        mediaPlayer.start();
    }

    public void pauseBackgroundMusic() {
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
