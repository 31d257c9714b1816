/*
 * Calls the JavaScript bridge that game screens register under the name "android" directly, as a
 * page would, and checks what each call does on the Android side: logs, toasts, started intents,
 * backend posts, page callbacks and finishing the screen. Every test runs with no ads and a fixed
 * openid. Ad calls therefore take their no-ad path, and any URL or post that carries the openid
 * has a known value.
 */
package com.prilatec.linkgame.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.prilatec.libs.ad.AdsNone;
import com.prilatec.libs.android.ui.jsinterface.JsInterface;
import com.prilatec.libs.android.ui.jsinterface.JsInterfaceX5;
import com.prilatec.libs.utils.Ads;
import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.BackendTestCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest extends BackendTestCase {

    @Before
    public void noAdsAndSignedIn() {
        Ads.ads = new AdsNone();
        ReflectionHelpers.setStaticField(App.class, "openid", "OID5");
    }

    private static JsInterface bridge(Activity screen) {
        return (JsInterface) shadowOf(Screens.webView(screen)).getJavascriptInterface("android");
    }

    /**
     * Callbacks reach the page as a loaded javascript: URL, so the main looper is drained first;
     * reading earlier could return the previous URL.
     */
    private static String lastJs(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.loadedUrl(screen);
    }

    @Test
    public void pageCallsOnTheAndroidBridge() {
        WebViewAndroidActivity game = Screens.start(WebViewAndroidActivity.class);
        JsInterface bridge = bridge(game);

        assertEquals(server.url(), bridge.getHost());
        assertEquals("OID5", bridge.getUserOpenid());
        bridge.v("hello");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("webview: hello")));
        bridge.toast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        bridge.onUrl("https://shop.example/item");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://shop.example/item", view.getDataString());

        // The page passes a relative path, which is joined to the host with the openid appended:
        // /index/rank/index becomes host + /index/rank/index/openid/OID5.
        bridge.goWebViewActivityUrl("/index/rank/index");
        assertEquals(server.url() + "/index/rank/index/openid/OID5", shadowOf(game).getNextStartedActivity().getStringExtra("url"));

        // posts sends the JSON fields as request params plus the openid, then runs ok() on the
        // page. The request finishes asynchronously, so the test waits for that callback before
        // reading the params, where level 3 arrives as "3" and the space in "a b" is kept.
        bridge.posts("/api/ad_ecpm/ad_log", "{\"level\":3,\"name\":\"a b\"}", "ok()", "failed()", null);
        waitFor(() -> "javascript: ok()".equals(Screens.loadedUrl(game)));
        Map<String, String> sent = server.requests("/api/ad_ecpm/ad_log").get(0).params;
        assertEquals("3", sent.get("level"));
        assertEquals("a b", sent.get("name"));
        assertEquals("OID5", sent.get("openid"));

        bridge.activityFinish();
        assertTrue(game.isFinishing());
    }

    @Test
    public void adCallsAnswerThePageWithoutAds() {
        WebViewAndroidActivity game = Screens.start(WebViewAndroidActivity.class);
        JsInterface bridge = bridge(game);

        // Under AdsNone no ad shows, yet the plain interstitial and reward calls still run the
        // page's callback, so the page's flow continues.
        bridge.adShowInterstitial("afterAd()");
        assertEquals("javascript: afterAd()", lastJs(game));
        bridge.adShowReward("rewarded()");
        assertEquals("javascript: rewarded()", lastJs(game));
        // The success-checked reward runs the failure script instead and toasts the failure text;
        // resetting the toast keeps the next assertion from passing on this one.
        bridge.adShowRewardSuccess("rewarded()", "noReward()", null);
        assertEquals("javascript: noReward()", lastJs(game));
        assertEquals("调用失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Reward info calls the named page function with the code -1 and the reason 'noInit',
        // again with the failure toast.
        bridge.adShowRewardInfo("info");
        assertEquals("javascript: info(-1, 'noInit')", lastJs(game));
        assertEquals("调用失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityBackGoesBackInThePageElseFinishes() {
        WebViewAndroidActivity game = Screens.start(WebViewAndroidActivity.class);
        WebView page = Screens.webView(game);
        // Two history entries let the page go back, so activityBack steps back once rather than
        // finishing the screen.
        shadowOf(page).pushEntryToHistory("a");
        shadowOf(page).pushEntryToHistory("b");
        bridge(game).activityBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(game.isFinishing());

        // The X5 screen registers a JsInterfaceX5 whose ad calls answer the page the same way;
        // with no history pushed, activityBack finishes it.
        WebViewX5Activity x5 = Screens.start(WebViewX5Activity.class);
        JsInterface x5Bridge = bridge(x5);
        assertTrue(x5Bridge instanceof JsInterfaceX5);
        x5Bridge.adShowReward("rewarded()");
        assertEquals("javascript: rewarded()", lastJs(x5));
        x5Bridge.activityBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(x5.isFinishing());
    }
}
