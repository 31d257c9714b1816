package com.prilatec.linkgame.Activity;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A small PNG for the server to serve. */
final class TestImages {
    static byte[] png() {
        // A 4x4 opaque green image; PNG ignores the quality of 100.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF00FF00);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
