// Stand-in for android-gif-drawable's native decoder, which can't load under Robolectric here.
package com.prilatec.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * The decoder's native side: it loads no library, and every source fails to open as bytes that
 * are no GIF do (GifIOException, an IOException), so callers take their non-GIF path.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /** GifError.NOT_GIF_FILE */
    private static final int NOT_GIF_FILE = 103;

    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * Throws even for valid GIF bytes, unlike the library's decoder, which opens real GIFs and
     * returns a handle.
     */
    @Implementation
    protected static long openByteArray(byte[] bytes) throws IOException {
        throw notGif();
    }

    @Implementation
    protected static long openDirectByteBuffer(ByteBuffer buffer) throws IOException {
        throw notGif();
    }

    @Implementation
    protected static long openStream(InputStream stream) throws IOException {
        throw notGif();
    }

    @Implementation
    protected static long openFile(String path) throws IOException {
        throw notGif();
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginalDescriptor) throws IOException {
        throw notGif();
    }

    private static IOException notGif() throws IOException {
        try {
            Class<?> type = Class.forName("pl.droidsonroids.gif.GifIOException", true,
                    Thread.currentThread().getContextClassLoader());
            return ReflectionHelpers.callStaticMethod(type, "fromCode", ClassParameter.from(int.class, NOT_GIF_FILE));
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
