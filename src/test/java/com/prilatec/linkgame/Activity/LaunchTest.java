/*
 * Follows a cold start from the launcher: the welcome screen hands off to the plain game screen
 * and finishes. The game screen, given no url, loads the bundled link game page once the main
 * looper has run.
 */
package com.prilatec.linkgame.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensGameScreenWithBundledPage() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        // setup runs the create, start and resume steps, and during them the welcome screen starts
        // the next screen.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebViewAndroidActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        WebViewAndroidActivity game = Robolectric.buildActivity(WebViewAndroidActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/apps/lianliankan/index.html", shadowOf(game.mWebView).getLastLoadedUrl());
    }
}
