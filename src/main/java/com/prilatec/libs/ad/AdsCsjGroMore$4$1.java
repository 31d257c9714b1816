package com.prilatec.libs.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.prilatec.libs.utils.App;

    /**
     * Banner interaction listener of AdsCsjGroMore$4, which puts the view in the container and
     * reports the outcome itself; this one only logs.
     */
    class AdsCsjGroMore$4$1 implements TTNativeExpressAd.ExpressAdInteractionListener {
        final AdsCsjGroMore$4 bannerListener;

        AdsCsjGroMore$4$1(AdsCsjGroMore$4 bannerListener) {
            this.bannerListener = bannerListener;
        }

        @Override
        public void onAdClicked(View view, int type) {
            App.v("banner clicked");
        }

        @Override
        public void onAdShow(View view, int type) {
            App.v("banner showed");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            App.v("banner renderFail, errCode" + code + ", errMsg: " + msg);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            App.v("banner render success");
        }
    }
