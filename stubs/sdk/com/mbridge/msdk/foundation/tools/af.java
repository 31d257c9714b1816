// Stand-in for the Mintegral SDK, which no registry here serves: only the members that src/main/java/com/mbridge calls.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

/** The SDK's logger. */
public class af {
    public static void b(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
