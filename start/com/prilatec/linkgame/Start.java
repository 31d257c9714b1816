/*
 * Walks the app's chain of screens as one JUnit test. Each screen is built from the intent the
 * previous one started, then its looper is run and its page is printed. activityClass turns each
 * intent's component into the class to build, and findWebView searches the window for the first
 * WebView.
 */
package com.prilatec.linkgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prilatec.linkgame.Activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app under Robolectric as Android would. WelcomeActivity is started from the
 * launcher intent (with -Durl_host=... as its url_host extra), then each activity that the one
 * before started; every screen is printed with the page its web view loaded.
 *
 * mvn -q test -Dtest=Start [-Durl_host=https://...]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        String urlHost = System.getProperty("url_host");
        if (urlHost != null) {
            intent.putExtra("url_host", urlHost);
        }
        // The cap of 10 ends a chain of screens that keep starting one another.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            // Runs work the screen posted while starting, so its page load and its next screen are
            // recorded before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = findWebView(activity.getWindow().getDecorView());
            String page = webView == null ? "(no web view)" : shadowOf(webView).getLastLoadedUrl();
            System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName() + "  page: " + page);
            // Takes the next started intent from Robolectric's queue; null when there is none,
            // which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Loads the class named by the intent's component; a name with no class behind it fails the
     * run with an IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Searches depth-first in child order; the first WebView found is returned, or null when the
     * tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
