package com.prilatec.libs.ad;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

    /**
     * Splash ad listener: closing the splash in any way, whatever the close type, moves on to the
     * main activity.
     */
    class AdsCsjGroMore$7$1 implements CSJSplashAd.SplashAdListener {
        final AdsCsjGroMore$7 splashListener;

        AdsCsjGroMore$7$1(AdsCsjGroMore$7 splashListener) {
            this.splashListener = splashListener;
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {

        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {

        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
            splashListener.ads.jumpMainActivity();
        }
    }
