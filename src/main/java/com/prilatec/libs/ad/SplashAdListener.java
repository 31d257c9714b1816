/*
 * Handles the ad SDK's splash callbacks: a load or render failure moves straight on through
 * adsCsj.jumpMainActivity(), while a successful render attaches the splash view over the whole
 * window and reports the impression to the server. The same jump happens later when the shown ad
 * is closed, so each path out of the splash ends in adsCsj.
 */
package com.prilatec.libs.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;

import java.util.Map;

/**
 * Splash listener that ends in a call to adsCsj.jumpMainActivity() when loading or rendering fails
 * or the shown ad closes.
 */
class SplashAdListener implements TTAdNative.CSJSplashAdListener {
    final AdsCsj adsCsj;
    /**
     * Activity used only for toasting the server's reply; the splash view itself goes into the
     * window of the activity field.
     */
    final Activity that;
    final Activity activity;
    final String sgAdId;

    SplashAdListener(AdsCsj adsCsj,final Activity activity,final String sgAdId,final Activity that) {
        this.adsCsj = adsCsj;
        this.activity = activity;
        this.sgAdId = sgAdId;
        this.that = that;
    }

    @Override
    public void onSplashLoadSuccess(final CSJSplashAd ad) {
        App.v("穿山甲 开屏广告 onSplashLoadSuccess");
    }

    @Override
    public void onSplashLoadFail(final CSJAdError error) {
        App.v("穿山甲 开屏广告 csjAdError"+error.getCode()+" "+error.getMsg());
        // No retry is made here; any load error ends the splash step.
        adsCsj.jumpMainActivity();
    }

    @Override
    public void onSplashRenderSuccess(final CSJSplashAd ad) {
        // The close callback is set before the view is attached, so closing the ad always hands
        // control back to adsCsj.
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener(){

                @Override
                public void onSplashAdShow(final CSJSplashAd splashAd) {
                    App.v("穿山甲 开屏广告 onSplashAdShow");
                }

                @Override
                public void onSplashAdClick(final CSJSplashAd splashAd) {
                    App.v("穿山甲 开屏广告 onSplashAdClick");
                }

                @Override
                public void onSplashAdClose(final CSJSplashAd splashAd, final int closeType) {
                    App.v("穿山甲 开屏广告 onSplashAdClose");
                    adsCsj.jumpMainActivity();
                }

            });
        App.v("穿山甲 开屏广告 渲染成功后，展示广告");
        
        View view = ad.getSplashView();
        // Adding to the decor view lays the ad over the whole window, including existing content,
        // with match-parent size centred in it.
        ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        decorView.addView(view);
        
        Map<String, Object> map = App.buildParams();
        map.put("json","");
        map.put("state_text","开屏广告成功展示 广告获取奖励");
        // The report carries an empty json field and the caller's ad id.
        map.put("sg_ad_id",sgAdId);
        
        MediationBaseManager mediationManager = ad.getMediationManager();
        // eCPM is added only when both the mediation manager and its show info exist; otherwise
        // the key is left out of the request.
        if(mediationManager != null) {
            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if(showEcpm != null) {
                map.put("eCPM", showEcpm.getEcpm());
            }
        }
        
        App.posts("/api/ad_ecpm/ad_log",map,new Action1<App.JsonValue>(){
        
            
            @Override
            public void invoke(App.JsonValue value) {
                // Both branches toast the same msg field, so the user sees the server's reply
                // whether it failed or not.
                if(value.isFail()){
                    App.toast(that,value.value("msg"));
                }else{
                    App.toast(that,value.value("msg"));
                }
            }
        });
       
    }

    @Override
    public void onSplashRenderFail(final CSJSplashAd ad, final CSJAdError error) {
        // A render failure ends the splash the same way a load failure does.
        adsCsj.jumpMainActivity();
    }
}
