/*
 * Holds one SoundPool behind a synchronized singleton and maps the app's sound numbers to loaded
 * sound ids; play looks the number up and plays it once.
 */
package com.prilatec.linkgame.Music;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.prilatec.linkgame.R;

/**
 * Short effect sounds by the app's sound number: 3 is the button click.
 */
public class SoundPlayUtil {
    private static SoundPlayUtil instance;

    private final SoundPool soundPool;
    /** The app's sound number to the SoundPool sound id. */
    private final SparseIntArray sounds = new SparseIntArray();

    private SoundPlayUtil(Context context) {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        // Loading runs in the background, so a play call before loading finishes may stay silent.
        sounds.put(3, soundPool.load(context.getApplicationContext(), R.raw.button_click, 1));
    }

    public static synchronized SoundPlayUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayUtil(context);
        }
        return instance;
    }

    public void play(int soundNumber) {
        // SparseIntArray gives 0 for a number never put, so unknown numbers play nothing.
        int soundId = sounds.get(soundNumber);
        if (soundId != 0) {
            // Full volume on both channels, priority 0, no loop and normal speed.
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }
}
