package com.prilatec.libs.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;

import java.util.List;
import java.util.Map;

    /**
     * Banner load listener built by AdsCsjGroMore: every exit path calls fail or success first and
     * then complete, and each callback may be null.
     */
    class AdsCsjGroMore$4 implements TTAdNative.NativeExpressAdListener {
        final AdsCsjGroMore ads;
        final Action1<String> fail;
        final Action complete;
        final Activity that;
        final ViewGroup adContainer;
        final Action success;

        AdsCsjGroMore$4(AdsCsjGroMore ads, Action1<String> fail, Action complete, Activity that,
                ViewGroup adContainer, Action success) {
            this.ads = ads;
            this.fail = fail;
            this.complete = complete;
            this.that = that;
            this.adContainer = adContainer;
            this.success = success;
        }

        @Override
        public void onError(int code, String message) {
            App.v("banner load fail: errCode: "+code+", errMsg: "+message);

            // The message passed to fail repeats the logged text so callers can show or record the
            // SDK error code.
            if (fail != null) {
                fail.invoke("banner load fail: errCode: "+code+", errMsg: "+message);
            }

            if (complete != null) {
                complete.invoke();
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // An empty list counts as a failure even though the SDK reported a load, so complete
            // still fires exactly once.
            if (list == null || list.size() <= 0) {
                App.v("banner load success, but list is null");

                if (fail != null) {
                    fail.invoke("banner load success, but list is null");
                }

                if (complete != null) {
                    complete.invoke();
                }
            }
            else {
                App.v("banner load success");
                // Only the first ad is used; any further ads in the list are ignored.
                TTNativeExpressAd ad = list.get(0);
                if (ad != null)
                {
                    ad.setExpressInteractionListener(new AdsCsjGroMore$4$1(this));
                    ad.setDislikeCallback(that, new AdsCsjGroMore$4$2(this));

                    //获取广告view
                    ad.render();
                    View adView = ad.getExpressAdView();

                    //把adView添加到指定的layout中
                    if (adView != null && adContainer != null)
                    {
                        // Clearing the container first keeps one banner on screen, replacing the
                        // previous one.
                        adContainer.removeAllViews();//顶替上一次广告
                        adContainer.addView(adView);
                    }

                    // The mediation manager of this banner ad gives the eCPM it was shown at.
                    MediationBaseManager mediationBaseManager = ad.getMediationManager();
                    if (mediationBaseManager == null) {
                        if (fail != null) {
                            fail.invoke("奖励为空");
                        }
                        if (complete != null) {
                            complete.invoke();
                        }
                        // Returning here skips the ECPM report and success, but the banner view
                        // may already be in the container.
                        return;
                    }

                    MediationAdEcpmInfo showEcpm = mediationBaseManager.getShowEcpm();
                    if (showEcpm == null) {
                        if (fail != null) {
                            fail.invoke("奖励为空");
                        }
                        if (complete != null) {
                            complete.invoke();
                        }
                        return;
                    }
                    App.v("广告横幅广告banner 广告展示回调 EcpmInfo: \nSdkName: " + showEcpm.getSdkName() +
                            ",\nCustomSdkName: " + showEcpm.getCustomSdkName() +
                            ",\nSlotId: " + showEcpm.getSlotId() +
                            ",\nEcpm: " + showEcpm.getEcpm() +
                            ",\nReqBiddingType: " +
                            showEcpm.getReqBiddingType() +
                            ",\nErrorMsg: " +
                            showEcpm.getErrorMsg() +
                            ",\nRequestId: " +
                            showEcpm.getRequestId() +
                            ",\nRitType: " +
                            showEcpm.getRitType() +
                            ",\nAbTestId: " +
                            showEcpm.getAbTestId() +
                            ",\nScenarioId: " +
                            showEcpm.getScenarioId() +
                            ",\nSegmentId: " +
                            showEcpm.getSegmentId() +
                            ",\nChannel: " +
                            showEcpm.getChannel() +
                            ",\nSubChannel: " +
                            showEcpm.getSubChannel() +
                            ",\ncustomData: " +
                            showEcpm.getCustomData());

                    String ecpm = showEcpm.getEcpm();
                    // A missing ECPM, or the literal text "null", is sent to the server as "0".
                    if (ecpm == null || "null".equals(ecpm)) {
                        ecpm = "0";
                    }

                    Map<String, Object> map = App.buildParams();
                    map.put("eCPM", ecpm);
                    map.put("json", "");
                    map.put("state_text", "广告横幅广告banner 广告成功展示");
                    map.put("type_ad", "banner");
                    // The server's message is shown as a toast whether the log call succeeds or
                    // fails; the outcome never changes the callbacks below.
                    App.posts("/api/ad_ecpm/ad_log", map, (App.JsonValue value) -> {
                        if (value.isFail()) {
                            App.toast(that, value.value("msg"));//广告逻辑返回有问题 也继续执行
                        } else {
                            App.toast(that, value.value("msg"));
                        }
                    });

                    // Success and complete run right away, without waiting for the log request to
                    // finish.
                    if (success != null) {
                        success.invoke();
                    }

                    if (complete != null) {
                        complete.invoke();
                    }
                }
                else {
                    // A null first element is treated like an empty result.
                    App.v("请先加载广告或等待广告加载完毕后再展示广告");
                    if (fail != null) {
                        fail.invoke("返回的1个广告是空的");
                    }
                    if (complete != null) {
                        complete.invoke();
                    }
                }
            }
        }
    }
