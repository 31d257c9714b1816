package com.prilatec.libs.ad;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.prilatec.libs.utils.App;

    /**
     * When the user dislikes the banner the container is emptied.
     */
    class AdsCsjGroMore$4$2 implements TTAdDislike.DislikeInteractionCallback {
        final AdsCsjGroMore$4 bannerListener;

        AdsCsjGroMore$4$2(AdsCsjGroMore$4 bannerListener) {
            this.bannerListener = bannerListener;
        }

        @Override
        public void onShow() {

        }

        @Override
        public void onSelected(int position, String value, boolean enforce) {
            App.v("banner closed");
            bannerListener.adContainer.removeAllViews();
        }

        @Override
        public void onCancel() {

        }
    }
