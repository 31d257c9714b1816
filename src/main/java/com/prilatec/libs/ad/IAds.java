/*
 * Contract for ad providers covering interstitial, banner, native, rewarded-video and splash ads.
 * Results are reported through success, failure and finish callbacks. Default overloads call the
 * full methods with null callbacks, so implementations must null-check every callback.
 */
package com.prilatec.libs.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;

public interface IAds {

    /**
     * 激励视频广告的结果状态
     */
    enum ERewardState {
        /**
         * toString returns the description text, so printing or concatenating a state yields that
         * text instead of the constant name.
         */
        fail("不成功"),
        success("成功"),
        disable("后台不启用, 没有初始化"),
        noInit("没有初始化"),
        noReady("没有准备"),
        dropOut("中途退出");

        private String msg;

        private ERewardState(String msg) { this.msg = msg; }

        @Override
        public String toString() { return msg; }
    }

    /**
     * 初始化
     */
    void initSDKAd(Activity activity, Action successCb, Action failCb);

    default void initSDKAd(Activity activity, Action successCb) {
        initSDKAd(activity, successCb, null);
    }

    void showInterstitialSuccess(Activity activity, Action successCb, Action1<String> failCb, Action finishCb);

    default void showInterstitial(Activity activity) {
        showInterstitial(activity, null);
    }

    default void showInterstitial(Activity activity, Action finishCb) {
        // Only finishCb is kept; the success and failure outcomes are dropped.
        showInterstitialSuccess(activity, null, null, finishCb);
    }

    // ==================== Banner ====================

    void showBannerSuccess(Activity activity, ViewGroup showView, Action successCb, Action1<String> failCb, Action finishCb);

    default void showBanner(Activity activity, ViewGroup showView) {
        showBannerSuccess(activity, showView, null, null, null);
    }

    // ==================== Native ====================
    void showNative(Activity activity, ViewGroup showView);

    // ==================== Video Reward Ad ====================

    void showRewardSuccess(Activity activity, Action successCb, Action1<ERewardState> failCb, Action finishCb);
    void loadReward(Activity activity, Action successCb, Action1<String> failCb, Action finishCb);


    default void showReward(Activity activity, Action successCb) {
        // The reward is also granted when ads are unavailable: noInit, noReady or disable still
        // call successCb, while fail and dropOut do not. For example, AdsNone reports noInit, so
        // successCb runs without any video.
        showRewardSuccess(activity, successCb, (state) -> {
            if (state == ERewardState.noInit || state == ERewardState.noReady || state == ERewardState.disable ) {
                if (null != successCb) { successCb.invoke(); }
            }
        }, null);
    }

    /**
     * Unlike showReward, there is no failure handler, so unavailable ads never grant the reward
     * here.
     */
    default void showRewardSuccess(Activity activity, Action successCb) {
        showRewardSuccess(activity, successCb, null, null);
    }

    void showSplash(Activity activity, Action successCb);

    /**
     * With a null callback, an implementation that stores it as actionSplashFinish makes
     * jumpMainActivity do nothing.
     */
    default void showSplash(Activity activity) {
        showSplash(activity, null);
    }

}
