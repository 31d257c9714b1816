/*
 * Helpers for activity tests. start builds a screen from an intent carrying string extras and runs
 * the main looper once, so its posted startup work is done. webView finds the first WebView in the
 * window's view tree, loadedUrl reads the last URL Robolectric recorded for that view, and
 * clickLink hands a made-up link tap to the WebViewClient the screen installed.
 */
package com.prilatec.linkgame.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** Starting screens as the app does, and reading their web view. */
final class Screens {

    /**
     * Extras come as key, value pairs, e.g. ("url", "x") puts url=x on the intent.
     */
    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The system WebView on screen (inside an X5 or Fast view too). */
    static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    static String loadedUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** Asks the screen's client whether it takes over a link, as the web view does. */
    static boolean clickLink(Activity activity, String url) {
        WebView view = webView(activity);
        // The request stands for a tapped GET link in the main frame, not a redirect, with no
        // headers.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    /**
     * Searches depth-first in child order, so the first WebView met wins, even one nested inside
     * another view; gives null when there is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
