/*
 * Checks the Ads facade against the test backend. It checks that initSDKAd swaps Ads.ads for the
 * back end that matches the server's ad_type, and that showReward grants for each reward state
 * except fail and dropOut. It also checks that callbacks made from a background thread arrive
 * later on the main thread, and that the splash jump needs two calls before it fires. Each case
 * resets the static Ads.ads and clears the shared outcome list first, so an assertion sees only
 * its own callbacks.
 */
package com.prilatec.libs.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.Ads;
import com.prilatec.linkgame.BackendTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsFacadeTest extends BackendTestCase {
    private final List<String> outcome = new ArrayList<>();

    @Test
    public void initPicksTheBackEndOfTheServersAdType() {
        Activity host = AdHost.screen();
        // Insertion order keeps the runs in a fixed sequence. Per these expectations, baidu and
        // tobid both resolve to AdsSigmob.
        Map<String, Class<?>> backEnds = new LinkedHashMap<>();
        backEnds.put("none", AdsNone.class);
        backEnds.put("virtual", AdsVirtual.class);
        backEnds.put("csj", AdsCsj.class);
        backEnds.put("csj_gro_more", AdsCsjGroMore.class);
        backEnds.put("sigmob", AdsSigmob.class);
        backEnds.put("baidu", AdsSigmob.class);
        backEnds.put("tobid", AdsSigmob.class);
        server.adConfig.put("app_id", "app-1");
        for (Map.Entry<String, Class<?>> backEnd : backEnds.entrySet()) {
            server.adConfig.put("ad_type", backEnd.getKey());
            // Each run starts from AdsNone, so the class check below proves that init replaced the
            // back end.
            Ads.ads = new AdsNone();
            outcome.clear();
            Ads.initSDKAd(host, () -> outcome.add("success"), () -> outcome.add("fail"));
            // Init finishes asynchronously, so the test waits for either callback before
            // asserting.
            waitFor(() -> !outcome.isEmpty());
            assertEquals(backEnd.getKey(), List.of("success"), outcome);
            assertSame(backEnd.getKey(), backEnd.getValue(), Ads.ads.getClass());
        }

        // With app_id and ad_type both gone from the server config, init must end in the fail
        // callback.
        server.adConfig.clear();
        outcome.clear();
        Ads.initSDKAd(host, () -> outcome.add("success"), () -> outcome.add("fail"));
        waitFor(() -> !outcome.isEmpty());
        assertEquals(List.of("fail"), outcome);
    }

    /** A back end whose reward show ends in state. */
    private static AdsBase rewardEndingIn(IAds.ERewardState state) {
        // This back end calls success only for the success state and passes every other state to
        // fail unchanged, so the facade's reaction to each state can be observed alone.
        return new AdsNone() {
            @Override
            public void showRewardSuccess(Activity a, Action success, Action1<ERewardState> fail, Action finish) {
                if (state == ERewardState.success) success.invoke();
                else fail.invoke(state);
            }
        };
    }

    @Test
    public void showRewardGrantsWhenNoAdCouldShowButNotOnFailOrDropOut() {
        Activity host = AdHost.screen();
        for (IAds.ERewardState state : IAds.ERewardState.values()) {
            Ads.ads = rewardEndingIn(state);
            outcome.clear();
            // The main looper is drained so a posted grant has run before the check.
            Ads.showReward(host, () -> outcome.add("granted"));
            shadowOf(Looper.getMainLooper()).idle();
            // Every state except fail and dropOut counts as a grant. For example, noInit, where no
            // ad could be shown, still grants.
            boolean granted = state != IAds.ERewardState.fail && state != IAds.ERewardState.dropOut;
            assertEquals(state.name(), granted ? List.of("granted") : List.of(), outcome);
        }
    }

    @Test
    public void callbacksArriveOnTheMainThread() throws Exception {
        Activity host = AdHost.screen();
        Ads.ads = new AdsNone();
        List<Thread> threads = new ArrayList<>();
        // Both shows are called off the main thread. The test joins the thread and then finds no
        // callback recorded, so neither ran on the calling thread.
        Thread caller = new Thread(() -> {
            Ads.showSplash(host, () -> threads.add(Thread.currentThread()));
            Ads.showInterstitial(host, () -> threads.add(Thread.currentThread()));
        });
        caller.start();
        caller.join();
        assertTrue(threads.isEmpty());
        waitFor(() -> threads.size() == 2);
        // Each callback must have run on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
    }

    @Test
    public void splashJumpLatchAndPauseResume() {
        AdsBase ads = new AdsNone();
        Ads.ads = ads;
        ads.actionSplashFinish = () -> outcome.add("jump");

        // The first jumpWhenCanClick only arms the latch; the second fires actionSplashFinish.
        ads.jumpWhenCanClick();
        assertTrue(outcome.isEmpty());
        ads.jumpWhenCanClick();
        assertEquals(List.of("jump"), outcome);

        // After a pause, the first onResume does not jump and outcome stays at size 1. The next
        // onResume jumps again, taking it to 2.
        Ads.onPause();
        Ads.onResume();
        assertEquals(1, outcome.size());
        Ads.onResume();
        assertEquals(2, outcome.size());
    }
}
