package com.mbridge.msdk.nativex.view;

import android.view.KeyEvent;
import android.view.View;

import com.mbridge.msdk.foundation.tools.af;

final class BaseMBMediaView$18 implements View.OnKeyListener {
    final BaseMBMediaView mediaView;

    BaseMBMediaView$18(BaseMBMediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the back key is consumed here, acted on once per press (at its up event); any
        // failure is logged and reported as unhandled, so the key event falls through to default
        // handling.
        try {
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.mediaView.x();
            }
            return true;
        } catch (Throwable e) {
            af.b("BaseMBMediaView", e.getMessage());
            return false;
        }
    }
}
