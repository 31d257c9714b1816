/*
 * Gives the running thread its own message loop, calls a.a().e(), then processes queued messages.
 */
package com.mbridge.msdk.c;

import android.os.Looper;

import com.mbridge.msdk.c.b.a;

final class k$1 implements Runnable {
    k$1() {
    }

    @Override
    public final void run() {
        Looper.prepare();
        a.a().e();
        // Blocks here until this thread's looper quits.
        Looper.loop();
    }
}
