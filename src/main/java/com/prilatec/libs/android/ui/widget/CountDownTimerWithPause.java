package com.prilatec.libs.android.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main thread that can be paused and resumed: onTick every countDownInterval
 * with the time left, onFinish when it reaches zero. create() starts it when runAtStart is true,
 * else it waits for resume().
 */
public abstract class CountDownTimerWithPause {
    private final long millisInFuture;
    private final long countDownInterval;
    private final boolean runAtStart;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Time left while paused; the end time while running. */
    private long millisLeft;
    private long stopTimeInFuture;
    private boolean paused = true;
    private boolean finished = false;

    /**
     * Each tick waits min(left, interval): with 2500 ms left and a 1000 ms interval it waits 1000,
     * and with 300 left it waits 300, so onFinish lands on time.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime is not affected by changes to the wall clock, so the countdown is
            // not thrown off when the user changes the time.
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                finished = true;
                paused = true;
                millisLeft = 0;
                onFinish();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(left, countDownInterval));
        }
    };

    public CountDownTimerWithPause(long millisOnTimer, long countDownInterval, boolean runAtStart) {
        this.millisInFuture = millisOnTimer;
        this.countDownInterval = countDownInterval;
        this.runAtStart = runAtStart;
        this.millisLeft = millisOnTimer;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final CountDownTimerWithPause create() {
        millisLeft = millisInFuture;
        finished = false;
        paused = true;
        if (runAtStart) {
            resume();
        }
        return this;
    }

    public void pause() {
        if (paused || finished) {
            return;
        }
        handler.removeCallbacks(tick);
        // Clamped at 0, so a pause just after the end time never stores a negative value.
        millisLeft = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
        paused = true;
    }

    public void resume() {
        if (!paused || finished) {
            return;
        }
        paused = false;
        // The end time is computed again from the time left, so time spent paused is not counted.
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft;
        handler.post(tick);
    }
}
