/*
 * Drives the CSJ, GroMore and Sigmob back ends through the Ads facade against SDK and server
 * doubles. Before each test, a slot is registered for each ad kind with id "7-kind" and code
 * "code-kind", and the host screen is built. init sets the server's ad_type, re-runs initSDKAd,
 * and then clears outcome and the recorded requests, so later checks see only the calls that
 * follow. Most tests loop over the types and put back any slot they change mid-loop, so each type
 * starts from the same server state. adLogs collects the parameters of every ad_log request.
 */
package com.prilatec.libs.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.prilatec.host.BackendStandIn;
import com.prilatec.libs.utils.Ads;
import com.prilatec.linkgame.BackendTestCase;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The CSJ, GroMore and Sigmob back ends, through Ads and the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsSdkTest extends BackendTestCase {
    /**
     * TYPES lists the back ends that run through every shared case. CSJ_TYPES is the subset used
     * for checks that only the CSJ SDK path supports.
     */
    private static final String[] TYPES = {"csj", "csj_gro_more", "sigmob"};
    private static final String[] CSJ_TYPES = {"csj", "csj_gro_more"};
    private Activity host;
    private final List<String> outcome = new ArrayList<>();

    @Before
    public void slots() {
        // The key spelling "new_intersititial" is the one the ad code looks up, so it must stay as
        // written.
        for (String kind : new String[]{"splash", "banner", "native", "new_intersititial", "reward"}) {
            server.appAds.put(kind, AdHost.map("id", "7-" + kind, "ad_id", "code-" + kind, "ad_with_min_price", ""));
        }
        host = AdHost.screen();
    }

    private void init(String type) {
        server.adConfig.put("ad_type", type);
        server.adConfig.put("app_id", "app-1");
        server.adConfig.put("app_key", "key-1");
        // AdsNone is put back first, so success here means init installed the back end for this
        // type.
        Ads.ads = new AdsNone();
        outcome.clear();
        Ads.initSDKAd(host, () -> outcome.add("init"), () -> outcome.add("init failed"));
        waitFor(() -> !outcome.isEmpty());
        assertEquals(type, List.of("init"), outcome);
        outcome.clear();
        // Requests made during init are dropped, so adLogs().size() counts only logs caused by the
        // show under test.
        server.requests.clear();
    }

    private List<Map<String, String>> adLogs() {
        List<Map<String, String>> logs = new ArrayList<>();
        for (BackendStandIn.Request r : server.requests("/api/ad_ecpm/ad_log")) logs.add(r.params);
        return logs;
    }

    private ViewGroup decor() {
        return (ViewGroup) host.getWindow().getDecorView();
    }

    @Test
    public void splashShowsOverTheWindowThenJumpsOnWhenItCloses() {
        for (String type : TYPES) {
            init(type);
            // The splash is expected to add exactly one view to the window's decor view, so the
            // count is taken first.
            int views = decor().getChildCount();
            Ads.showSplash(host, () -> outcome.add("jump"));
            waitFor(() -> decor().getChildCount() == views + 1);
            waitFor(() -> adLogs().size() == 1);
            assertTrue(type, outcome.isEmpty());

            // Moving the main-looper clock on by 3 seconds lets the splash close. It must then
            // have removed its view and fired the jump exactly once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(type, List.of("jump"), outcome);
            assertEquals(type, views, decor().getChildCount());
            if (type.startsWith("csj")) {
                // On CSJ types the log carries the slot's id in sg_ad_id. The Sigmob log's id is
                // not checked here.
                assertEquals(type, "7-splash", adLogs().get(0).get("sg_ad_id"));
            }

            outcome.clear();
            // A slot with an empty ad_id cannot load an ad, yet the splash must still jump on. The
            // full slot is put back afterwards for the next type.
            server.appAds.put("splash", AdHost.map("id", "8", "ad_id", ""));
            Ads.showSplash(host, () -> outcome.add("jump"));
            waitFor(() -> !outcome.isEmpty());
            assertEquals(type, List.of("jump"), outcome);
            server.appAds.put("splash", AdHost.map("id", "7-splash", "ad_id", "code-splash"));
        }
    }

    @Test
    public void interstitialShowsOnceLoadedAndSucceedsOnClose() {
        for (String type : TYPES) {
            init(type);
            // A loaded interstitial reports success and then close, in that order.
            Ads.showInterstitialSuccess(host, () -> outcome.add("success"), msg -> outcome.add("fail"), () -> outcome.add("close"));
            waitFor(() -> outcome.size() == 2);
            assertEquals(type, List.of("success", "close"), outcome);
            waitFor(() -> adLogs().size() == 1);
            if (type.startsWith("csj")) {
                assertEquals(type, "7-new_intersititial", adLogs().get(0).get("sg_ad_id"));
            }

            outcome.clear();
            // With no interstitial slot on the server, the fail callback gets the message asserted
            // below, and close still follows.
            server.appAds.remove("new_intersititial");
            Ads.showInterstitialSuccess(host, () -> outcome.add("success"), msg -> outcome.add("fail " + msg), () -> outcome.add("close"));
            waitFor(() -> outcome.size() == 2);
            assertEquals(type, List.of("fail 未初始化", "close"), outcome);
            server.appAds.put("new_intersititial", AdHost.map("id", "7-new_intersititial", "ad_id", "code-new_intersititial"));
        }
    }

    @Test
    public void bannerAndNativeFillTheContainer() {
        for (String type : TYPES) {
            init(type);
            FrameLayout container = new FrameLayout(host);
            // The container starts with a plain View. The wait below needs exactly one child that
            // is not a plain View, so the banner must replace the old content.
            container.addView(new View(host));
            Ads.ads.showBannerSuccess(host, container, () -> outcome.add("success"), null, null);
            waitFor(() -> container.getChildCount() == 1 && !(container.getChildAt(0).getClass() == View.class));
            View banner = container.getChildAt(0);
            // CSJ types report success, and a long click on their banner empties the container.
            // Sigmob's banner is checked instead through its log, whose type_ad is "native".
            if (!type.equals("sigmob")) {
                waitFor(() -> outcome.contains("success"));
                banner.performLongClick();
                assertEquals(type, 0, container.getChildCount());
            } else {
                waitFor(() -> adLogs().size() == 1);
                assertEquals("native", adLogs().get(0).get("type_ad"));
            }
        }
    }

    /** Whether the back end in use holds a loaded reward ad, as its show checks. */
    private static boolean rewardLoaded() {
        // Any AdsCsj keeps its loaded ad in mTTRewardVideoAd. For any other back end, the private
        // rewardVideoAd field is read by reflection and must also report ready.
        if (Ads.ads instanceof AdsCsj) return ((AdsCsj) Ads.ads).mTTRewardVideoAd != null;
        WindRewardVideoAd ad = ReflectionHelpers.getField(Ads.ads, "rewardVideoAd");
        return ad != null && ad.isReady();
    }

    @Test
    public void rewardGrantsAfterItsLoadAndReportsNoInitBefore() {
        for (String type : TYPES) {
            init(type);
            // Before any load, a reward show reports noInit and then close.
            Ads.showRewardSuccess(host, () -> outcome.add("reward"), state -> outcome.add(state.name()), () -> outcome.add("close"));
            waitFor(() -> outcome.size() == 2);
            assertEquals(type, List.of("noInit", "close"), outcome);

            outcome.clear();
            // Success and finish may be passed as null. Only a failed load would be recorded.
            Ads.loadReward(host, null, msg -> outcome.add("load failed " + msg), null);
            waitFor(AdsSdkTest::rewardLoaded);
            Ads.showRewardSuccess(host, () -> outcome.add("reward"), state -> outcome.add(state.name()), () -> outcome.add("close"));
            waitFor(() -> outcome.size() == 2);
            // Once loaded, the show grants and then closes. It logs the slot id "7-reward", with
            // eCPM "0" on CSJ types.
            assertEquals(type, List.of("reward", "close"), outcome);
            waitFor(() -> adLogs().size() == 1);
            assertEquals(type, "7-reward", adLogs().get(0).get("sg_ad_id"));
            if (type.startsWith("csj")) {
                assertEquals(type, "0", adLogs().get(0).get("eCPM"));
            }
        }
    }

    @Test
    public void csjRewardLoadFailureEndsTheLoad() {
        for (String type : CSJ_TYPES) {
            init(type);
            // An empty ad_id makes the CSJ reward load fail. The finish callback ("done") must
            // still run after the failure.
            server.appAds.put("reward", AdHost.map("id", "7-reward", "ad_id", ""));
            Ads.loadReward(host, () -> outcome.add("loaded"), msg -> outcome.add("load failed"), () -> outcome.add("done"));
            waitFor(() -> outcome.size() == 2);
            assertEquals(type, List.of("load failed", "done"), outcome);
        }
    }

    @Test
    public void csjRewardShownOnceIsNotShownAgainBeforeTheReload() {
        for (String type : CSJ_TYPES) {
            init(type);
            Ads.loadReward(host, null, null, null);
            waitFor(AdsSdkTest::rewardLoaded);
            server.appAds.remove("reward"); // the reload that starts on close then brings no ad
            Ads.showRewardSuccess(host, () -> outcome.add("reward"), state -> outcome.add(state.name()), () -> outcome.add("close"));
            waitFor(() -> outcome.size() == 2);
            assertEquals(type, List.of("reward", "close"), outcome);

            outcome.clear();
            // The ad was used up by the first show and the reload found no slot, so this show
            // reports noReady.
            Ads.showRewardSuccess(host, () -> outcome.add("reward"), state -> outcome.add(state.name()), () -> outcome.add("close"));
            waitFor(() -> outcome.size() == 2);
            assertEquals(type, List.of("noReady", "close"), outcome);
            // The reward slot is put back with all three fields, as in the @Before setup.
            server.appAds.put("reward", AdHost.map("id", "7-reward", "ad_id", "code-reward", "ad_with_min_price", ""));
        }
    }

    @Test
    public void csjSplashThatFailsToRenderJumpsOn() {
        AdsCsj csj = new AdsCsj();
        csj.actionSplashFinish = () -> outcome.add("csj");
        // The listeners are called directly. A render failure must still fire each back end's
        // actionSplashFinish, so the splash is not left waiting.
        new SplashAdListener(csj, host, "7-splash", host).onSplashRenderFail(null, new CSJAdError(4011, "render"));
        AdsCsjGroMore groMore = new AdsCsjGroMore();
        groMore.actionSplashFinish = () -> outcome.add("csj_gro_more");
        new AdsCsjGroMore.SplashLoadListener(groMore, host, "7-splash", host).onSplashRenderFail(null, new CSJAdError(4011, "render"));
        assertEquals(List.of("csj", "csj_gro_more"), outcome);
    }

    @Test
    public void sigmobMinPriceAboveTheBidLeavesNoAd() {
        init("sigmob");
        // A minimum price of 500 on the Sigmob reward slot makes the load fail, leaving no ad.
        server.appAds.put("reward", AdHost.map("id", "7-reward", "ad_id", "code-floor", "ad_with_min_price", "500"));
        Ads.loadReward(host, () -> outcome.add("loaded"), msg -> outcome.add("load failed"), null);
        waitFor(() -> !outcome.isEmpty());
        assertEquals(List.of("load failed"), outcome);

        outcome.clear();
        // With no ad loaded, the show reports noReady and never grants. Finish is null here, so no
        // close is recorded.
        Ads.showRewardSuccess(host, () -> outcome.add("reward"), state -> outcome.add(state.name()), null);
        waitFor(() -> !outcome.isEmpty());
        assertEquals(List.of("noReady"), outcome);
        assertFalse(outcome.contains("reward"));
    }
}
