/*
 * Turns the banner render outcome into the caller's callbacks. Render failure gives onFail with
 * code and message, then onComplete. Render success swaps the rendered view into the container,
 * then runs onSuccess and onComplete. Clicks and shows are only logged.
 */
package com.prilatec.libs.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.prilatec.libs.utils.App;

/**
 * 广告交互监听类
 * */
class BannerSuccessExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final BannerSuccessAdListener outer;

    BannerSuccessExpressInteractionListener(BannerSuccessAdListener o)
    {
        outer = o;
    }

    @Override
    public void onAdClicked(View view, int type) {
        App.v("banner clicked");
    }

    @Override
    public void onAdShow(View view, int type) {
        App.v( "banner showed");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        App.v( "banner renderFail, errCode" + code + ", errMsg: " + msg);
        if( outer.onFail != null) outer.onFail.invoke("banner renderFail, errCode" + code + ", errMsg: " + msg);
        if( outer.onComplete != null) outer.onComplete.invoke();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        App.v( "banner render success");
        // Clearing first leaves a single banner in the container when a newer one replaces an
        // older one.
        outer.adContainer.removeAllViews();
        outer.adContainer.addView(view);

        if( outer.onSuccess != null) outer.onSuccess.invoke();
        if( outer.onComplete != null) outer.onComplete.invoke();
    }
}
