// Stand-in for the Mintegral SDK, which no registry here serves: only the members that src/main/java/com/mbridge calls.
package com.mbridge.msdk.c.b;

/** The SDK's setting loader, run on its own looper thread; the stand-in has nothing to load. */
public class a {
    private static final a instance = new a();

    public static a a() {
        return instance;
    }

    public void e() {
    }
}
