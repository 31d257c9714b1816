/*
 * Tests the virtual back end, which shows server-listed ads in popups and views of its own. The
 * @Before step registers one virtual ad (id 11, with image, video, landing url and ecpm), runs
 * init, and asserts that AdsVirtual was chosen. Tests move the main-looper clock with idleFor and
 * act on views found by id in the popup or container. They then check outcome and the sg_ad_id of
 * each ad_log request. The ResultAtFirstFinish shadow keeps the result code set before the landing
 * page's first finish().
 */
package com.prilatec.libs.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.prilatec.libs.utils.Ads;
import com.prilatec.linkgame.Activity.WebViewAdActivity;
import com.prilatec.linkgame.BackendTestCase;
import com.prilatec.linkgame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsVirtualTest extends BackendTestCase {
    private Activity host;
    private final List<String> outcome = new ArrayList<>();

    @Before
    public void virtualAds() {
        server.adConfig.put("ad_type", "virtual");
        // This single entry is the only ad the back end can show, so every expected log id is
        // "11".
        server.virtualAds.add(AdHost.map("id", "11", "ad_id", "A-11", "img", "ad.png", "video", "ad.mp4",
                "ad_url", "https://ad.example/land", "ad_ecpm", "5"));
        host = AdHost.screen();
        Ads.ads = new AdsNone();
        Ads.initSDKAd(host, () -> outcome.add("init"), () -> outcome.add("init failed"));
        waitFor(() -> !outcome.isEmpty());
        assertTrue(Ads.ads instanceof AdsVirtual);
        outcome.clear();
    }

    /**
     * This moves the main looper's clock forward and runs every task that falls due within millis.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<String> adLogIds() {
        List<String> ids = new ArrayList<>();
        // These are the sg_ad_id values of all ad_log requests, in the order they were sent.
        server.requests("/api/ad_ecpm/ad_log").forEach(r -> ids.add(r.params.get("sg_ad_id")));
        return ids;
    }

    private View showSplash() {
        Ads.showSplash(host, () -> outcome.add("jump"));
        // The splash popup is shown from posted work, so the test waits until AdHost.popup() finds
        // it.
        waitFor(() -> AdHost.popup() != null);
        return AdHost.popup();
    }

    @Test
    public void splashCountsDownFiveSecondsThenJumpsOnAndLogs() {
        View splash = showSplash();
        TextView time = splash.findViewById(R.id.textView_time);
        idleFor(1000);
        // The countdown starts at 5 and drops by one each second: after 1 second it reads "4".
        // After 5 seconds in all it reads "0", the jump has fired, and one log for ad 11 follows.
        assertEquals("4", time.getText().toString());
        assertTrue(outcome.isEmpty());

        idleFor(4000);
        assertEquals("0", time.getText().toString());
        assertEquals(List.of("jump"), outcome);
        waitFor(() -> adLogIds().equals(List.of("11")));
    }

    @Test
    public void skippingTheSplashJumpsOnWithoutALog() {
        View splash = showSplash();
        // Tapping the skip area jumps on once and dismisses the popup. Six further seconds bring
        // no second jump and no log, because only a finished countdown logs.
        splash.findViewById(R.id.linearLayout_jump_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("jump"), outcome);
        assertNull(AdHost.popup());
        idleFor(6000);
        assertEquals(List.of("jump"), outcome);
        assertTrue(adLogIds().isEmpty());
    }

    /** Keeps the result that Android hands the caller: the one set when finish() first runs. */
    @Implements(Activity.class)
    public static class ResultAtFirstFinish extends ShadowActivity {
        /**
         * This stays null until the first finish() runs.
         */
        Integer resultAtFirstFinish;

        @Implementation
        @Override
        protected void finish() {
            // Only the first call records a result, so later finish() calls cannot overwrite the
            // code the caller receives.
            if (resultAtFirstFinish == null) resultAtFirstFinish = getResultCode();
            super.finish();
        }
    }

    @Test
    @Config(shadows = ResultAtFirstFinish.class)
    public void touchingTheSplashOpensItsPageAndPausesTheCountdownUntilItReturns() {
        View splash = showSplash();
        idleFor(1000);
        long now = SystemClock.uptimeMillis();
        // A touch-down anywhere on the splash opens WebViewAdActivity with the ad's landing url as
        // the url extra.
        splash.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));

        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewAdActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://ad.example/land", page.getStringExtra("url"));
        // Ten seconds with the page open bring no jump, so the countdown is paused.
        idleFor(10000);
        assertTrue(outcome.isEmpty());

        WebViewAdActivity adPage = Robolectric.buildActivity(WebViewAdActivity.class, page).setup().get();
        // Pressing back on the ad page must finish it with RESULT_OK, which is then delivered to
        // the host.
        adPage.onBackPressed();
        int result = Shadow.<ResultAtFirstFinish>extract(adPage).resultAtFirstFinish;
        assertEquals(Activity.RESULT_OK, result);
        shadowOf(host).receiveResult(page, result, new Intent());
        // One second had run before the touch, so 5 - 1 = 4 seconds remain. Nothing fires after 3
        // more seconds, and the jump comes at the 4th.
        idleFor(3000);
        assertTrue(outcome.isEmpty());
        idleFor(1000);
        assertEquals(List.of("jump"), outcome);
    }

    @Test
    public void bannerGoesIntoTheContainerAndItsCloseEmptiesIt() {
        FrameLayout container = new FrameLayout(host);
        // The banner is added to the given container and logged. Clicking its
        // R.id.linearLayout_jump_time view removes it again.
        Ads.showBanner(host, container);
        waitFor(() -> container.getChildCount() == 1);
        waitFor(() -> adLogIds().equals(List.of("11")));

        container.findViewById(R.id.linearLayout_jump_time).performClick();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShowsItsPopupAndReportsSuccess() {
        // The virtual interstitial reports success and close at once. Its popup holds the ad
        // image.
        Ads.showInterstitialSuccess(host, () -> outcome.add("success"), msg -> outcome.add("fail"), () -> outcome.add("close"));
        waitFor(() -> outcome.size() == 2);
        assertEquals(List.of("success", "close"), outcome);
        assertTrue(AdHost.popup().findViewById(R.id.imageView_ad) != null);
        waitFor(() -> adLogIds().equals(List.of("11")));
    }

    /** The reward popup once its video is prepared, 15 s long. */
    private View rewardPlaying(MediaPlayer player) throws Exception {
        // The video URI is built from the server url plus /data/upload/ plus the ad's video name.
        Ads.showRewardSuccess(host, () -> outcome.add("reward"), state -> outcome.add(state.name()), () -> outcome.add("close"));
        waitFor(() -> AdHost.popup() != null);
        View reward = AdHost.popup();
        VideoView video = reward.findViewById(R.id.videoView_ad);
        assertEquals(server.url() + "/data/upload/ad.mp4", shadowOf(video).getVideoURIString());

        // Registering 15000 ms of media lets prepare() succeed. The prepared listener then shows
        // 15000 / 1000 = "15" and starts playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("ad.mp4"), new ShadowMediaPlayer.MediaInfo(15000, 0));
        player.setDataSource("ad.mp4");
        player.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertEquals("15", ((TextView) reward.findViewById(R.id.textView_time)).getText().toString());
        assertTrue(video.isPlaying());
        return reward;
    }

    @Test
    public void rewardVideoEndsOnTheRewardButtonWhichGrantsAndLogs() throws Exception {
        MediaPlayer player = new MediaPlayer();
        View reward = rewardPlaying(player);
        // The reward button stays hidden while the video plays.
        assertEquals(View.GONE, reward.findViewById(R.id.linearLayout_jump_success).getVisibility());

        // Completion swaps the skip view for the reward button but grants nothing until that
        // button is clicked.
        shadowOf(player).invokeCompletionListener();
        assertEquals(View.GONE, reward.findViewById(R.id.linearLayout_jump_time).getVisibility());
        assertEquals(View.VISIBLE, reward.findViewById(R.id.linearLayout_jump_success).getVisibility());
        assertTrue(outcome.isEmpty());

        // Clicking the reward button grants and then closes, logs ad 11, and dismisses the popup.
        reward.findViewById(R.id.linearLayout_jump_success).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("reward", "close"), outcome);
        waitFor(() -> adLogIds().equals(List.of("11")));
        assertNull(AdHost.popup());
    }

    @Test
    public void skippingAfterConfirmingOrAPlaybackErrorDropsOut() throws Exception {
        View reward = rewardPlaying(new MediaPlayer());
        // Skipping pauses the video and asks for confirmation. The negative button resumes
        // playback with no outcome.
        reward.findViewById(R.id.linearLayout_jump_time).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定关闭？再看一会获得奖励！", shadowOf(confirm).getTitle().toString());
        VideoView video = reward.findViewById(R.id.videoView_ad);
        assertFalse(video.isPlaying());

        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());
        assertTrue(outcome.isEmpty());

        reward.findViewById(R.id.linearLayout_jump_time).performClick();
        // The positive button ends the reward with dropOut and then close.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("dropOut", "close"), outcome);

        outcome.clear();
        View second = rewardPlaying(new MediaPlayer());
        // A playback error also ends in dropOut and close. Neither way out sends an ad log.
        shadowOf((VideoView) second.findViewById(R.id.videoView_ad)).getOnErrorListener().onError(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("dropOut", "close"), outcome);
        assertTrue(adLogIds().isEmpty());
    }

    @Test
    public void withoutAnAdTheRewardIsNoInitWhichShowRewardGrants() {
        // With no virtual ads on the server, showRewardSuccess reports noInit. showReward treats
        // noInit as a grant, so the reward is still given.
        server.virtualAds.clear();
        Ads.showRewardSuccess(host, () -> outcome.add("reward"), state -> outcome.add(state.name()), null);
        waitFor(() -> !outcome.isEmpty());
        assertEquals(List.of("noInit"), outcome);

        outcome.clear();
        Ads.showReward(host, () -> outcome.add("reward"));
        waitFor(() -> !outcome.isEmpty());
        assertEquals(List.of("reward"), outcome);
    }
}
