/*
 * Receives the banner load result and either reports failure or renders the first ad.
 * BannerSuccessExpressInteractionListener turns the render outcome into the caller's callbacks.
 * That listener and BannerSuccessDislikeListener read these fields through their outer reference.
 * Each failure path here calls onFail with a message and then onComplete.
 */
package com.prilatec.libs.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;

import java.util.List;

class BannerSuccessAdListener implements TTAdNative.NativeExpressAdListener
{
    final AdsCsj adsCsj;
    final Action1<String> onFail;
    final Action onComplete;
    final ViewGroup adContainer;
    final Action onSuccess;
    final Activity activity;

    BannerSuccessAdListener(AdsCsj ads, Action1<String> fail, Action complete, ViewGroup container, Action success, Activity activity1)
    {
        adsCsj = ads;
        onFail = fail;
        onComplete = complete;
        adContainer = container;
        onSuccess = success;
        activity = activity1;
    }

    @Override
    public void onError(int code, String s) {
        App.v("banner load fail: errCode: " + code + ", errMsg: " + s);
        if( onFail != null) onFail.invoke("banner load fail: errCode: " + code + ", errMsg: " + s);
        if( onComplete != null) onComplete.invoke();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // The slot asks for one ad, so only element 0 is used; a null list, an empty list and a
        // null first ad are each reported as failures.
        if ( list != null && list.size() > 0) {
            App.v( "banner load success");

            TTNativeExpressAd ad = list.get(0);
            if ( ad != null) {
                ad.setExpressInteractionListener(new BannerSuccessExpressInteractionListener(this));
                ad.setDislikeCallback( activity, new BannerSuccessDislikeListener(this));
                // Nothing is added to adContainer here; the rendered view arrives in
                // onRenderSuccess of the express interaction listener.
                ad.render();
            }
            else {
                App.v( "请先加载广告或等待广告加载完毕后再展示广告");

                if( onFail != null) onFail.invoke("返回的1个广告是空的");
                if( onComplete != null) onComplete.invoke();
            }
        }
        else {
            App.v( "banner load success, but list is null");
            if( onFail != null) onFail.invoke("banner load success, but list is null");
            if( onComplete != null) onComplete.invoke();
        }
    }
}
