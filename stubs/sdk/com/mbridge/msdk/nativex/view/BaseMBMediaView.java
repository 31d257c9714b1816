// Stand-in for the Mintegral SDK, which no registry here serves: only the members that src/main/java/com/mbridge calls.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The SDK's native media view; x() is its back-key handling, which the stand-in leaves empty. */
public class BaseMBMediaView extends FrameLayout {

    public BaseMBMediaView(Context context) {
        super(context);
    }

    public void x() {
    }
}
