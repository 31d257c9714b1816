/*
 * Serves ads through the TTAdSdk mediation SDK. Each show or load method first posts to an app
 * server endpoint to get the slot's ad id and settings, then asks the SDK to load that slot and
 * hands the result to a listener class that holds the caller's callbacks. initSDKAd must have
 * readied the SDK first, and it goes straight to success when the SDK is already ready. The
 * rewarded video path keeps state across calls: loadReward stores the server data and, through
 * RewardAdListener, the loaded ad. showRewardSuccess later plays that ad, and its close handler
 * starts a reload for the next show.
 */
package com.prilatec.libs.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;
import com.prilatec.libs.utils.App.JsonValue;
import com.prilatec.libs.utils.UIUtils;

import java.util.Map;

public class AdsCsj extends AdsBase {

    /**
     * Data object from the last successful /api/ad/app_ad_reward reply; showRewardSuccess treats
     * null as never loaded and reports noInit.
     */
    JsonValue jv_app_ad_reward;

    @Override
    public void initSDKAd(Activity mThat, Action onSuccess , Action onFail ) {
        // Wraps onSuccess so the already-ready path and SdkInitCallback share one null-checked
        // completion.
        Action onReady = ()->{
            // 广告 初始化完成
            if( onSuccess != null) onSuccess.invoke();
        };

        // When the SDK is already ready, the config request and re-init are skipped, so a repeated
        // call makes no network request.
        if ( TTAdSdk.isSdkReady()) {
            // 广告 初始化完成
            onReady.invoke();
            return;
        }

        // Fetches the app id from the server. A reply marked failed shows and logs its msg, then
        // calls onFail. The second lambda, the request error path, only calls onFail.
        App.postsHtml( "/api/ad_config/config", null ,(JsonValue jv)-> {
            if ( jv.isFail()) {
                App.toast(mThat, jv.value("msg") );
                App.v( jv.value("msg") );
                if( onFail != null) onFail.invoke();
            }
            else {
                JsonValue jv_data = jv.obj("data");

                // 穿山甲
                String app_id = jv_data.value("app_id");

                // Configuration and start are two steps: init registers the app id, the privacy
                // controller and multi-process support, and start below triggers SdkInitCallback.
                TTAdSdk.init(
                    mThat,
                    new TTAdConfig.Builder()
                        /**App id 在平台申请，必填*/
                        .appId( app_id )
                        .customController( new CsjCustomController(this) ) // 传递自定义隐私信息
                        .supportMultiProcess(true) // 支持多进程
                        .build()
                );

                // onReady is passed as the ready action, so onSuccess runs only after the SDK's
                // success callback, never straight after init.
                TTAdSdk.start( new SdkInitCallback(this, onReady, onFail));
            }
        },(String e)->{
            if( onFail != null) onFail.invoke();
        });
    }

    // 显示插屏广告
    @Override
    public void showInterstitialSuccess(Activity activity, Action onSuccess, Action1<String> onFail, Action onComplete)
    {
        // On a failed reply the caller gets onFail with a fixed not-initialised message and then
        // onComplete, and no SDK load is attempted.
        App.posts("/api/ad/app_ad_new_intersititial", App.buildParams(), (JsonValue jv)-> {
            if( jv.isFail()) {
                if( onFail != null) onFail.invoke("未初始化");
                if( onComplete != null) onComplete.invoke();
                return;
            }

            JsonValue jv_data = jv.obj("data");
            // ad_id is the SDK code id that selects the slot, while id (sg_ad_id) is the server's
            // own record id, sent back later in the show log.
            String ad_id = jv_data.value("ad_id");
            String sg_ad_id = jv_data.value("id");
            setAdFilter( jv_data);

            // Loading shows nothing by itself: FullScreenAdListener shows the video once it is
            // cached, and the caller's onSuccess and onComplete run only when it closes.
            TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder()
                .setCodeId( ad_id ) //广告id
                .setOrientation(1)//必填参数，期望视频的播放方向
                .setMediationAdSlot(new MediationAdSlot.Builder()
                    // 设置静音
                    .setMuted(true)
                    .setVolume(0.7f)
                    // 介入竞价广告服务
                    .setBidNotify(true)
                    .build()
                )
                .build(), new FullScreenAdListener(this, onFail, onComplete, sg_ad_id, activity, onSuccess));
        });
    }

    /**
     * 展示 banner 广告
     * @param activity
     * @param adContainer
     */
    @Override
    public void showBanner(Activity activity, ViewGroup adContainer) {
        // A failed reply or load here stays silent for the caller, because the listener receives
        // null for onFail, onComplete and onSuccess and skips them.
        App.posts("/api/ad/app_ad_banner", null, (JsonValue jv) -> {
            if ( jv.isFail()) {
                return;
            }

            JsonValue jv_data = jv.obj("data");
            String ad_id = jv_data.value("ad_id");

            setAdFilter(jv_data);

            // Image size is the full screen width in pixels by 150 dp converted to pixels, e.g.
            // 450 px at density 3. The express view width is given in dp with height 0. One ad is
            // requested, and that is the one the listener takes from the list.
            TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(new AdSlot.Builder()
                .setCodeId( ad_id ) //广告id
                .setImageAcceptedSize( UIUtils.getScreenWidthInPx(activity), UIUtils.dp2px(activity, 150) )//banner实际像素
                .setExpressViewAcceptedSize( UIUtils.getScreenWidthDp(activity), 0 )
                .setAdCount(1)
                .build(), new BannerSuccessAdListener(this, null, null, adContainer, null, activity));
        });
    }

    /**
     * 展示banner广告
     * @param activity
     * @param adContainer
     * @param onSuccess
     * @param onFail
     * @param onComplete
     */
    @Override
    public void showBannerSuccess(Activity activity, ViewGroup adContainer, Action onSuccess, Action1<String> onFail, Action onComplete) {
       // Same banner request as showBanner, but the caller learns the result: a failed reply gives
       // onFail with the server msg then onComplete, and later outcomes come from
       // BannerSuccessAdListener and its render listener.
       App.posts("/api/ad/app_ad_banner", null, (JsonValue jv) -> {
            if ( jv.isFail()) {
                if( onFail != null) onFail.invoke(jv.value("msg"));
                if( onComplete != null) onComplete.invoke();
                return;
            }

           JsonValue jv_data = jv.obj("data");
           String ad_id = jv_data.value("ad_id");

           setAdFilter(jv_data);

            TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(new AdSlot.Builder()
                .setCodeId( ad_id ) //广告id
                .setImageAcceptedSize( UIUtils.getScreenWidthInPx(activity), UIUtils.dp2px(activity, 150) )//banner实际像素
                .setExpressViewAcceptedSize( UIUtils.getScreenWidthDp(activity), 0 )
                .setAdCount(1)
                .build(), new BannerSuccessAdListener(this, onFail, onComplete, adContainer, onSuccess, activity));
        });
    }

    @Override
    public void showNative(Activity mThat, ViewGroup adContainer) {
        App.posts("/api/ad/app_ad_native", null, (JsonValue jv) -> {
            if ( jv.isFail()) {
                return;
            }

            JsonValue jv_data = jv.obj("data");

            setAdFilter(jv_data);
        });
    }

    /**
     * Set by RewardAdListener on load and again on cache, cleared when the shown ad closes;
     * showRewardSuccess shows whatever ad is held here.
     */
    TTRewardVideoAd mTTRewardVideoAd;
    // 加载 定制化的 广告
    @Override
    public void loadReward(Activity activity, Action onSuccess, Action1<String> onFail, Action onComplete) {
        // Every load starts from the server. On a failed reply onFail gets msg and onComplete
        // runs, and jv_app_ad_reward keeps its previous value.
        App.posts("/api/ad/app_ad_reward", null, (JsonValue jv) -> {
                if( jv.isFail()) {
                    if( onFail != null) onFail.invoke( jv.value("msg") );
                    if( onComplete != null) onComplete.invoke();
                    return;
                }

                JsonValue jv_data = jv.obj("data");
                // Stored before the SDK load, so if the video never loads, a later
                // showRewardSuccess finds data and reports noReady rather than noInit.
                jv_app_ad_reward = jv_data;

                String ad_id = jv_data.value("ad_id");
                String sg_ad_id = jv_data.value("id");
                setAdFilter(jv_data);

                // Each mediated network gets a fixed custom data string. RewardAdListener stores
                // the loaded ad and attaches the interaction listener, carrying this call's
                // callbacks and sg_ad_id forward.
                TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(new AdSlot.Builder()
                    .setCodeId( ad_id ) //广告id
                    .setOrientation(1)//必填参数，期望视频的播放方向
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("pangle", "pangleRewardCustomData") // 设置Pangle的额外参数
                        .setExtraObject("gdt", "gdtRewardCustomData") // 设置GDT的额外参数
                        .setExtraObject("baidu", "baiduRewardCustomData") // 设置Baidu的额外参数
                        .build())
                        .build()
                    , new RewardAdListener(this, activity, onSuccess, onFail, onComplete, sg_ad_id));
        });
    }

    // 设置激励视频的交互监听
    public void loadRewardListen(Activity activity, Action success, Action1<String> fail, Action complete, String sg_ad_id) {

        // A one-element array lets the anonymous listener change the flag; it records whether
        // onRewardArrived reported a valid reward before the ad closed.
        final boolean[] ad_finish = {false};

                // Attaches to the ad currently in mTTRewardVideoAd, so the field must be non-null
                // here; RewardAdListener sets it just before calling.
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        App.v("广告激励视频 广告关闭");

                        // Starts loading the next rewarded ad with the same callbacks before the
                        // outcome is handled, so every close, rewarded or not, triggers a reload.
                        loadReward(activity, success, fail, complete);

                        // The reward branch resets the flag, posts an ad log with sg_ad_id and the
                        // shown eCPM when the mediation manager has one, and runs
                        // actionRewardFinish. Otherwise actionRewardClose runs. showRewardSuccess
                        // sets both actions.
                        if(ad_finish[0]) {
                            ad_finish[0] = false;
                            Map<String, Object> param = App.buildParams();
                            param.put("json","");
                            param.put("state_text", "广告激励视频 广告获取奖励");
                            param.put("sg_ad_id", sg_ad_id);
                            // This reads the field, so clearing it must stay after this block.
                            MediationBaseManager mediationManager = mTTRewardVideoAd.getMediationManager();
                            if (mediationManager != null) {
                                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                                if (showEcpm != null) {
                                    param.put("eCPM", showEcpm.getEcpm());
                                }
                            }
                            // 上报广告日志
                            App.posts("/api/ad_ecpm/ad_log",param,(JsonValue jv)->{
                                // Both outcomes only toast the server msg; actionRewardFinish
                                // below does not wait for this report.
                                if( jv.isFail()) {
                                    App.toast(activity, jv.value("msg"));
                                    return;
                                }

                                App.toast(activity, jv.value("msg"));
                            });


                            if( actionRewardFinish != null) actionRewardFinish.invoke();
                        }
                        else {
                            App.toast(activity,"关闭广告");
                            if( actionRewardClose != null) actionRewardClose.invoke();
                        }
                        // A shown ad cannot play again: until the reload delivers, a show finds
                        // none ready.
                        mTTRewardVideoAd = null;
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // Overwrites rather than accumulates, so the last reward report before
                        // close decides the branch in onAdClose.
                        ad_finish[0] = isRewardValid;
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
    }

    @Override
    public void showRewardSuccess(Activity mThat, Action onSuccess, Action1<IAds.ERewardState> onFail, Action onComplete) {
        // Both actions are replaced on every call, including calls that return early below, so the
        // close listener runs whichever callbacks the latest call set.
        actionRewardFinish = ()-> {
            if( onSuccess != null) onSuccess.invoke();
            if( onComplete != null) onComplete.invoke();
        };
        actionRewardClose = ()-> {
            if( onFail != null) onFail.invoke(IAds.ERewardState.dropOut);
            if( onComplete != null) onComplete.invoke();
        };

        // The order of checks sets the reported state: no server data gives noInit, data without a
        // held ad gives noReady, and in both cases onComplete follows onFail.
        if ( jv_app_ad_reward == null ) {
            App.v( "广告激励视频播放逻辑 加载失败直接跳过");
            if( onFail != null) onFail.invoke(IAds.ERewardState.noInit);
            if( onComplete != null) onComplete.invoke();
            return;
        }

        if ( mTTRewardVideoAd == null) {
            App.v( "广告激励视频播放逻辑 没有准备好");
            if( onFail != null) onFail.invoke(IAds.ERewardState.noReady);
            if( onComplete != null) onComplete.invoke();
            return;
        }

        // Success or dropOut is reported later from onAdClose in loadRewardListen, not here.
        mTTRewardVideoAd.showRewardVideoAd(mThat);
    }

    // 穿山甲 开屏广告
    @Override
    public void showSplash(Activity activity, Action actionSplashFinish) {
        // Kept for the splash flow in the base class; a failed reply goes to jumpMainActivity
        // without loading an ad.
        this.actionSplashFinish = actionSplashFinish;
        App.posts("/api/ad/app_ad_splash", null, (JsonValue jv) -> {
                if ( jv.isFail()) {
                    jumpMainActivity();
                    return;
                }

                JsonValue jv_data = jv.obj("data");
                String ad_id = jv_data.value("ad_id");
                String sg_ad_id = jv_data.value("id");

                setAdFilter(jv_data);

                // Requests the splash at the full screen size in pixels, with 3500 as the load
                // timeout argument; SplashAdListener receives the server record id.
                TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(new AdSlot.Builder()
                        //穿山甲平台上开屏广告的代码位
                        .setCodeId( ad_id)
                        .setImageAcceptedSize(
                            UIUtils.getScreenWidthInPx( activity), // 与 activity 的宽相同
                            UIUtils.getScreenHeightInPx( activity) // 与 activity 的高相同
                        )
                        .build()
        , new SplashAdListener(this, activity, sg_ad_id, activity), 3500);
      });
    }

    /**
     * 读取广告过滤参数 ad_with_min_price
     * @param jv_data
     */
    public void setAdFilter(JsonValue jv_data) {
        String ad_with_min_price = jv_data.value("ad_with_min_price");
        if( ad_with_min_price != null && !ad_with_min_price.isEmpty() ) {
            try {
                Integer.parseInt(ad_with_min_price);
            }
            catch (Exception e){

            }
        }
    }
}
