/*
 * Handles the dislike menu of a rendered banner: choosing an option empties the banner's
 * container, while showing or cancelling the menu does nothing.
 */
package com.prilatec.libs.ad;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.prilatec.libs.utils.App;

class BannerSuccessDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    final BannerSuccessAdListener outer;

    BannerSuccessDislikeListener(BannerSuccessAdListener o)
    {
        outer = o;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        App.v( "banner closed");
        // No caller callback runs here; the banner just disappears.
        outer.adContainer.removeAllViews();
    }

    @Override
    public void onCancel() {

    }
}
