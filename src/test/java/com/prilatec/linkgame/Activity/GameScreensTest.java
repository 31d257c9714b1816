/*
 * Checks every web-view game screen for four things: which address it loads, that it attaches the
 * "android" bridge with file access locked down, what it asks of Ads when it starts, and how links
 * clicked in its page are routed. SCREENS pairs each screen class with its bundled page. Before
 * each test the launch address of every screen is cleared. Ads is also replaced by an AdsNone
 * subclass that records each interstitial and reward-load request, by screen name, into asked.
 */
package com.prilatec.linkgame.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import com.prilatec.libs.ad.AdsNone;
import com.prilatec.libs.android.ui.jsinterface.JsInterface;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.Ads;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
    private static final String LIANLIANKAN = "file:///android_asset/apps/lianliankan/index.html";
    private static final String MINGAMES = "file:///android_asset/apps/mingames/mingames.html";

    /** The screens with a launch address, and the bundled page each falls back to. */
    private static final List<Object[]> SCREENS = Arrays.asList(
            new Object[]{WebViewAndroidActivity.class, LIANLIANKAN},
            new Object[]{WebViewAndroidLandscapeActivity.class, MINGAMES},
            new Object[]{WebViewX5Activity.class, LIANLIANKAN},
            new Object[]{WebViewX5LandscapeActivity.class, MINGAMES},
            new Object[]{WebViewFastActivity.class, LIANLIANKAN},
            new Object[]{WebViewFastLandscapeActivity.class, LIANLIANKAN},
            new Object[]{WebViewX5LandscapeChijiActivity.class, LIANLIANKAN});

    /** What the screens asked of Ads; no ad shows, as with AdsNone. */
    private final List<String> asked = new ArrayList<>();

    @Before
    public void recordAds() {
        // Each override records the call with the activity's simple name and then defers to
        // AdsNone, so the screens follow their no-ad path while the test sees what they requested.
        Ads.ads = new AdsNone() {
            @Override
            public void showInterstitialSuccess(Activity a, Action s, Action1<String> f, Action c) {
                asked.add("interstitial " + a.getClass().getSimpleName());
                super.showInterstitialSuccess(a, s, f, c);
            }

            @Override
            public void loadReward(Activity a, Action s, Action1<String> f, Action c) {
                asked.add("loadReward " + a.getClass().getSimpleName());
                super.loadReward(a, s, f, c);
            }
        };
        // urlHostLaunch is static and outlives a screen; blanking it for all screens keeps an
        // address set in one test from leaking into the next.
        for (Object[] screen : SCREENS) setLaunch((Class<?>) screen[0], "");
    }

    private static void setLaunch(Class<?> screen, String url) {
        ReflectionHelpers.setStaticField(screen, "urlHostLaunch", url);
    }

    @Test
    public void eachScreenLoadsTheUrlExtraElseTheLaunchAddressElseItsBundledPage() {
        for (Object[] screen : SCREENS) {
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
            String name = type.getSimpleName();
            // The three starts trace the fallback order. With no extra and an empty launch
            // address, the bundled page loads. Once a launch address is set, it wins. A url extra
            // overrides both.
            assertEquals(name, screen[1], Screens.loadedUrl(Screens.start(type)));
            setLaunch(type, "https://launch.example/");
            assertEquals(name, "https://launch.example/", Screens.loadedUrl(Screens.start(type)));
            assertEquals(name, "https://extra.example/", Screens.loadedUrl(Screens.start(type, "url", "https://extra.example/")));
        }
        // The mini-game screen has no bundled page: it loads the url extra, and with none it loads
        // nothing.
        assertEquals("https://game.example/", Screens.loadedUrl(Screens.start(WebViewX5GameActivity.class, "url", "https://game.example/")));
        assertNull(Screens.loadedUrl(Screens.start(WebViewX5GameActivity.class)));
    }

    @Test
    public void chijiGoOpensItsOwnScreenWithTheUrl() {
        Activity from = Screens.start(WebViewAndroidActivity.class);
        // go builds an explicit intent for the Chiji screen, carrying the address as the url
        // extra.
        WebViewX5LandscapeChijiActivity.go(from, "https://chiji.example/");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewX5LandscapeChijiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://chiji.example/", next.getStringExtra("url"));
    }

    @Test
    public void launchAddressReachesTheGameScreen() {
        // A url_host extra on the welcome screen's launch intent is handed on, and the game screen
        // started from that intent loads the address.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("url_host", "https://launch.example/play");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        WebViewAndroidActivity game = Robolectric.buildActivity(WebViewAndroidActivity.class, next).setup().get();
        assertEquals("https://launch.example/play", Screens.loadedUrl(game));
    }

    @Test
    public void eachScreenAttachesTheBridgeAndAsksForAds() {
        for (Object[] screen : SCREENS) {
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
            String name = type.getSimpleName();
            asked.clear();
            Activity activity = Screens.start(type);
            assertTrue(name, shadowOf(Screens.webView(activity)).getJavascriptInterface("android") instanceof JsInterface);
            WebSettings settings = Screens.webView(activity).getSettings();
            assertTrue(name, settings.getJavaScriptEnabled());
            // JavaScript stays enabled for the bridge, while pages loaded from file URLs may reach
            // neither other files nor other origins.
            assertFalse(name, settings.getAllowFileAccessFromFileURLs());
            assertFalse(name, settings.getAllowUniversalAccessFromFileURLs());
            assertTrue(name, asked.contains("loadReward " + name));
            // Every screen loads a reward ad, but only portrait screens ask for an interstitial; a
            // class name containing Landscape marks the landscape ones.
            boolean portrait = !name.contains("Landscape");
            assertEquals(name, portrait, asked.contains("interstitial " + name));
        }
        // The mini-game screen is outside SCREENS, so its bridge is checked separately, given a
        // url extra.
        Activity game = Screens.start(WebViewX5GameActivity.class, "url", "https://game.example/");
        assertTrue(shadowOf(Screens.webView(game)).getJavascriptInterface("android") instanceof JsInterface);
    }

    @Test
    public void miniGameLinksOpenTheGameScreenAfterTheRewardOthersLoadInPlace() {
        for (Object[] screen : SCREENS) {
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
            String name = type.getSimpleName();
            Activity activity = Screens.start(type);
            // clickLink reports whether the screen took the link over. The screen's own bundled
            // page and unrelated pages return false, stay in the web view and start no screen.
            assertFalse(name, Screens.clickLink(activity, (String) screen[1]));
            assertFalse(name, Screens.clickLink(activity, "https://other.example/page"));
            assertNull(name, shadowOf(activity).getNextStartedActivity());

            // A mini-game link is taken over, but the next screen starts only after the main
            // looper runs the ad step. That step ends at once under AdsNone, and the started
            // screen is the mini-game screen with the link as its url extra.
            assertTrue(name, Screens.clickLink(activity, "https://games.example/mingames/1.html"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(name, WebViewX5GameActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(name, "https://games.example/mingames/1.html", next.getStringExtra("url"));
        }
    }
}
