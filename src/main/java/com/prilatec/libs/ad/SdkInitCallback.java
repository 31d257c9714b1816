/*
 * Relays the SDK start result to AdsCsj.initSDKAd: success logs readiness and runs onReady, and
 * failure logs the code and message and runs onFail when one is given.
 */
package com.prilatec.libs.ad;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.utils.App;

/**
 * SDK 初始化回调
 * */
class SdkInitCallback implements TTAdSdk.Callback {
    final AdsCsj adsCsj;
    final Action onReady;
    final Action onFail;

    SdkInitCallback(AdsCsj ads, Action ready, Action fail)
    {
        adsCsj = ads;
        onReady = ready;
        onFail = fail;
    }

    @Override
    public void success() {
        App.v( "TTAdSdk success: " + TTAdSdk.isSdkReady() );
        // Not null-checked; initSDKAd always passes its onReady lambda.
        onReady.invoke();
    }

    @Override
    public void fail(int code, String msg) {
        App.v( "TTAdSdk fail: " + " code = " + code + " msg = " + msg);
        if( onFail != null) onFail.invoke();
    }
}
