/*
 * Connects the app's ad hooks to the Sigmob SDK: each ad kind first asks the app's server for a
 * placement id and an optional minimum-price filter, and only then builds and loads the SDK ad.
 * initSDKAd has to succeed before the others, since it fetches the app id and key and starts the
 * SDK unless it is already running. Load and display results come back through the nested listener
 * classes, which call the caller's Action callbacks and post show or reward events to the server's
 * ad log endpoint. Reward video is split in two: loadReward keeps the loaded ad in rewardVideoAd,
 * and showRewardSuccess plays it and sets the inherited actionRewardFinish and actionRewardClose
 * that the reward listener runs on close.
 */
package com.prilatec.libs.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.windmill.sdk.WMWaterfallFilter;
import com.windmill.sdk.WindMillAd;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsSigmob extends AdsBase
{
    /**
     * Set only by loadReward, and replaced on every successful config response; read by
     * showRewardSuccess, which reports noInit while it is still null.
     */
    private WindRewardVideoAd rewardVideoAd;

    @Override
    public void initSDKAd(Activity activity, Action success, Action fail)
    {
        // Shared tail of both init paths: asks the SDK for permissions on the given activity, then
        // reports success. In the fetch path, fail is reached only by branches that return before
        // this runs.
        Action onReady = () -> {
            WindAds.requestPermission(activity);
            if (success != null) {
                success.invoke();
            }
        };
        WindAds windAds = WindAds.sharedAds();
        // An SDK that is already started skips the server round trip, so repeated calls only
        // repeat the permission request and success.
        if (windAds.isInit()) {
            onReady.invoke();
        }
        else {
            // Credentials come from the server response. A failed response shows its msg as a
            // toast and in the log, a request error only logs, and both end in fail.
            App.postsHtml("/api/ad_config/config", null, (App.JsonValue value) -> {
                if (value.isFail()) {
                    App.toast(activity, value.value("msg"));
                    App.v(value.value("msg"));
                    if (fail != null) {
                        fail.invoke();
                    }
                    return;
                }

                App.JsonValue obj = value.obj("data");
                String sigmobAppId = obj.value("app_id");
                String sigmobApiKey = obj.value("app_key");

                // These fixed user and consent settings are applied to the shared instance before
                // startWithOptions is called.
                windAds.setUserAge(18);
                windAds.setAdult(true);
                windAds.setPersonalizedAdvertisingOn(true);
                windAds.setIsAgeRestrictedUser(2);
                windAds.setUserGDPRConsentStatus(1);
                WindAdOptions option = new WindAdOptions(sigmobAppId, sigmobApiKey);

                option.setCustomController(new CustomController(this));
                // onReady runs right after startWithOptions returns, without waiting for any init
                // result.
                windAds.startWithOptions(activity, option);
                App.v("sigmob 已执行初始化");

                onReady.invoke();
            }, error -> {
                App.v("sigmob 初始化失败 请求数据密钥失败");
                if (fail != null) {
                    fail.invoke();
                }
            });
        }
    }

    @Override
    public void showInterstitialSuccess(Activity activity, Action success, Action1<String> fail, Action complete)
    {
        // The server chooses the interstitial placement; any failed response gives fail with a
        // fixed message and then complete, and no ad is created.
        App.posts("/api/ad/app_ad_new_intersititial", App.buildParams(), (App.JsonValue value) -> {
            if (value.isFail()) {
                if (fail != null) {
                    fail.invoke("未初始化");
                }

                if (complete != null) {
                    complete.invoke();
                }
                return;
            }

            App.JsonValue data = value.obj("data");
            String adId = data.value("ad_id");
            // Runs before the ad is built and loaded, so any price filter for this placement is
            // already registered when the load starts.
            setAdFilter(data);

            // A new ad object is made per call with no local options; the listener keeps a
            // reference so it can show this same object once it has loaded.
            WindNewInterstitialAd windNewInterstitialAd =
                    new WindNewInterstitialAd(new WindNewInterstitialAdRequest(adId, App.getUserId(), null));
            windNewInterstitialAd.setWindNewInterstitialAdListener(
                    new InterstitialListener(this, windNewInterstitialAd, activity, success, complete, fail));
            windNewInterstitialAd.loadAd();
        });
    }

    @Override
    public void showBannerSuccess(Activity activity, ViewGroup adContainer, Action success, Action1<String> fail, Action complete)
    {
        // Banners are served as a native ad in the same container; the success, fail and complete
        // arguments are not used here.
        showNative(activity, adContainer);
    }

    @Override
    public void showNative(Activity activity, ViewGroup adContainer)
    {
        // A failed response ends the call with nothing added to the container and nothing logged.
        App.posts("/api/ad/app_ad_native", null, (App.JsonValue value) -> {
            if (value.isFail()) {
                return;
            }

            App.JsonValue data = value.obj("data");
            String adId = data.value("ad_id");
            setAdFilter(data);

            // Width and height keys are passed as 0 in each native, reward and splash request
            // built here.
            Map<String, Object> options = new HashMap<>();
            options.put("ad_key_width", 0);
            options.put("ad_key_height", 0);
            WindNativeUnifiedAd windNativeUnifiedAd =
                    new WindNativeUnifiedAd(new WindNativeAdRequest(
                            adId,
                            App.getUserId(),
                            options));
            windNativeUnifiedAd.setNativeAdLoadListener(new NativeLoadListener(this, activity, adContainer));
            windNativeUnifiedAd.loadAd(1);
        });
    }

    @Override
    public void loadReward(Activity activity, Action success, Action1<String> fail, Action complete)
    {
        // Unlike the interstitial path, a failed response passes the server's own msg to fail
        // before complete runs.
        App.posts("/api/ad/app_ad_reward", null, (App.JsonValue value) -> {
            if (value.isFail()) {

                if (fail != null) {
                    fail.invoke(value.value("msg"));
                }

                if (complete != null) {
                    complete.invoke();
                }
                return;
            }

            App.JsonValue data = value.obj("data");
            String adId = data.value("ad_id");
            setAdFilter(data);

            Map<String, Object> options = new HashMap<>();
            options.put("ad_key_width", 0);
            options.put("ad_key_height", 0);
            WindRewardAdRequest wreq = new WindRewardAdRequest(adId, App.getUserId(), options);
            // Replaces any earlier reward ad, so showRewardSuccess acts on the ad from the most
            // recent successful config response.
            rewardVideoAd = new WindRewardVideoAd(wreq);
            // One-element arrays serve as mutable boxes shared with the listener:
            // onRewardAdRewarded writes them and onRewardAdClosed reads and resets the flag. Each
            // load gets fresh boxes, so a reward from an earlier ad cannot carry over to this one.
            boolean[] isRewardAd = {false};
            final WindRewardInfo[] rewardInfo = {null};

            // activity is passed twice, as both activity and that; value keeps the whole config
            // response so the close handler can log its data id.
            rewardVideoAd.setWindRewardVideoAdListener(new RewardVideoListener(this, success, complete, isRewardAd,
                    rewardInfo, rewardVideoAd, activity, fail, activity, value));

            //加载广告
            rewardVideoAd.loadAd();
        });
    }

    @Override
    public void showRewardSuccess(Activity activity, Action success, Action1<IAds.ERewardState> success_state, Action complete)
    {
        // Both actions are stored on the instance before any check, so they replace those of an
        // earlier call even when this call ends early with noInit or noReady.
        actionRewardFinish = () -> {
            if (success != null) {
                success.invoke();
            }

            if (complete != null) {
                complete.invoke();
            }
        };
        actionRewardClose = () -> {
            if (success_state != null) {
                success_state.invoke(IAds.ERewardState.dropOut);
            }

            if (complete != null) {
                complete.invoke();
            }
        };

        // Null means loadReward has not yet received a successful config response; noInit and then
        // complete follow, and nothing plays.
        if (rewardVideoAd == null) {
            App.v("广告激励视频播放逻辑 没有初始化");
            if (success_state != null) {
                success_state.invoke(IAds.ERewardState.noInit);
            }

            if (complete != null) {
                complete.invoke();
            }
        }
        else if (!rewardVideoAd.isReady()) {
            App.v("广告激励视频播放逻辑 没有准备好");
            if (success_state != null) {
                success_state.invoke(IAds.ERewardState.noReady);
            }

            if (complete != null) {
                complete.invoke();
            }
        }
        else {
            // Fixed scene values go with each show. The outcome arrives later through
            // RewardVideoListener.onRewardAdClosed, which runs one of the two actions set above.
            HashMap<String, String> options = new HashMap<String, String>();
            options.put("scene_id", "567");
            options.put("scene_desc", "转盘抽奖");
            rewardVideoAd.show(options);
        }
    }

    @Override
    public void showSplash(Activity activity, Action actionSplashFinish_param)
    {
        // Stored before the request, so it is set before any path reaches jumpMainActivity.
        actionSplashFinish = actionSplashFinish_param;

        App.posts("/api/ad/app_ad_splash", null, (App.JsonValue value) -> {
            // A failed config response goes straight to the main screen without an ad.
            if (value.isFail()) {
                jumpMainActivity();
                return;
            }

            App.JsonValue data = value.obj("data");
            String adId = data.value("ad_id");
            setAdFilter(data);


            String placementId = adId;
            String userId = App.getUserId();  // 设置为App业务逻辑的用户ID
            SplashListener splashADListener = new SplashListener(this, activity);
            Map<String, Object> options = new HashMap<>(); //透传服务配置参数
            options.put("ad_key_width", 0);
            options.put("ad_key_height", 0);
            WindSplashAdRequest request = new WindSplashAdRequest(placementId, userId, options);
            // Auto-hide stays enabled; the listener's close callback then moves on to the main
            // screen.
            request.setDisableAutoHideAd(false);
            WindSplashAD windSplashAD = new WindSplashAD(request, splashADListener);

            // The splash is attached to the activity's decor view, so it is drawn over the whole
            // window rather than inside a layout container.
            ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            windSplashAD.show(viewGroup);
        });
    }

    /**
     * 配置广告信息
     */
    public void setAdFilter(App.JsonValue data) {

        // ad_with_min_price arrives as a string, and null or empty means no filter. Example: "50"
        // parses to 50 and adds an eCPM filter with minimum 50 for this ad_id, while "abc" or
        // "99999999999", which is beyond int range, throws and returns with no filter added.
        String adId = data.value("ad_id");
        String ad_with_min_price = data.value("ad_with_min_price");
        if (ad_with_min_price == null || ad_with_min_price.isEmpty()) {
            //无须配置
        }
        else {
            try {
                // This first parse only validates the string; its result is discarded and the same
                // string is parsed again below.
                Integer.parseInt(ad_with_min_price);
            } catch (Exception e) {
                //不是数字 转换失败 不执行后面逻辑 直接return
                return;
            }

            // The filter is keyed by ad_id and registered on the shared WindMill instance before
            // the caller builds its ad request.
            WindMillAd.sharedAds().addFilter(new WMWaterfallFilter(adId)
                    .equalTo(WMWaterfallFilter.KEY_E_CPM, new WMWaterfallFilter.PriceInterval().withMinPrice(Integer.parseInt(ad_with_min_price)).toString()));
        }
    }

    /**
     * The privacy choices handed to the Sigmob SDK at start; the app keeps the SDK's defaults.
     */
    static class CustomController extends WindCustomController {
        final AdsSigmob ads;

        CustomController(AdsSigmob ads) {
            this.ads = ads;
        }
    }

    /**
     * Interstitial listener: shown as soon as it loads, logged when shown, success and complete on
     * close; a load error gives fail then complete.
     */
    static class InterstitialListener implements WindNewInterstitialAdListener {
        /**
         * All fields are captured at creation; each interstitial ad object gets its own listener.
         */
        final AdsSigmob ads;
        final WindNewInterstitialAd interstitialAd;
        final Activity activity;
        final Action success;
        final Action complete;
        final Action1<String> fail;

        InterstitialListener(AdsSigmob ads, WindNewInterstitialAd interstitialAd, Activity activity, Action success,
                Action complete, Action1<String> fail) {
            this.ads = ads;
            this.interstitialAd = interstitialAd;
            this.activity = activity;
            this.success = success;
            this.complete = complete;
            this.fail = fail;
        }

        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            App.v("sigmob 插屏广告加载成功 " + placementId);
            // The ad is shown as soon as it loads, with no options, so a loaded interstitial is
            // never held back for later.
            interstitialAd.show(null);
        }

        @Override
        public void onInterstitialAdLoadError(WindAdError error, String placementId) {
            App.v("sigmob 插屏广告加载失败 " + error);
            if (fail != null) {
                fail.invoke("加载错误");
            }
            if (complete != null) {
                complete.invoke();
            }
        }

        @Override
        public void onInterstitialAdShow(String placementId) {
            // The log posts the common params plus a state text and the ad type; the msg in the
            // server's reply is shown as a toast.
            Map<String, Object> map = App.buildParams();
            map.put("json", "");
            map.put("state_text", "广告插屏 广告成功展示");
            map.put("type_ad", "interstitial");
            App.posts("/api/ad_ecpm/ad_log", map, (App.JsonValue value) -> App.toast(activity, value.value("msg")));
        }

        @Override
        public void onInterstitialAdClicked(String placementId) {
            App.v("sigmob 插屏广告点击 " + placementId);
        }

        @Override
        public void onInterstitialAdClosed(String placementId) {
            // Only a close counts as success, so an ad that is shown but never closed calls
            // neither action.
            if (success != null) {
                success.invoke();
            }
            if (complete != null) {
                complete.invoke();
            }
        }
    }

    /**
     * Native ad listener: the first ad replaces what the container held, and its showing is logged.
     */
    static class NativeLoadListener implements WindNativeUnifiedAd.NativeAdLoadListener {
        final AdsSigmob ads;
        final Activity activity;
        final ViewGroup adContainer;

        NativeLoadListener(AdsSigmob ads, Activity activity, ViewGroup adContainer) {
            this.ads = ads;
            this.activity = activity;
            this.adContainer = adContainer;
        }

        @Override
        public void onAdLoad(List<WindNativeAdData> list, String placementId) {
            // A null or empty list, or a missing container, ends here with only a log line, and
            // the container keeps its old content.
            if (list == null || list.isEmpty() || adContainer == null) {
                App.v("sigmob 原生广告为空 " + placementId);
                return;
            }
            // Only the first ad in the list is used; old views are removed first, so repeated
            // calls do not stack ads in the container.
            adContainer.removeAllViews();
            adContainer.addView(list.get(0).getAdView(activity));

            Map<String, Object> map = App.buildParams();
            map.put("json", "");
            map.put("state_text", "原生广告 广告成功展示");
            map.put("type_ad", "native");
            App.posts("/api/ad_ecpm/ad_log", map, (App.JsonValue value) -> App.toast(activity, value.value("msg")));
        }

        @Override
        public void onAdError(WindAdError error, String placementId) {
            // Load errors are only logged; the container is left untouched and the caller is not
            // told.
            App.v("sigmob 原生广告加载失败 " + error);
        }
    }

    /**
     * Reward video listener, as AdsCsj's: a close after a valid reward logs the ad and runs
     * actionRewardFinish, any other close actionRewardClose; every close loads the next video.
     */
    static class RewardVideoListener implements WindRewardVideoAdListener {
        final AdsSigmob ads;
        final Action success;
        final Action complete;
        final boolean[] isRewardAd;
        final WindRewardInfo[] rewardInfo;
        final WindRewardVideoAd rewardVideoAd;
        final Activity activity;
        final Action1<String> fail;
        final Activity that;
        /**
         * Config response for this load, whose data id is sent with the reward log.
         */
        final App.JsonValue value;

        RewardVideoListener(AdsSigmob ads, Action success, Action complete, boolean[] isRewardAd, WindRewardInfo[] rewardInfo,
                WindRewardVideoAd rewardVideoAd, Activity activity, Action1<String> fail, Activity that,
                App.JsonValue value) {
            this.ads = ads;
            this.success = success;
            this.complete = complete;
            this.isRewardAd = isRewardAd;
            this.rewardInfo = rewardInfo;
            this.rewardVideoAd = rewardVideoAd;
            this.activity = activity;
            this.fail = fail;
            this.that = that;
            this.value = value;
        }

        @Override
        public void onRewardAdLoadSuccess(String placementId) {
            App.v("sigmob 激励视频加载成功 " + placementId);
            // success here means the video has loaded, not that it was rewarded; the reload after
            // each close calls it again when that load succeeds.
            if (success != null) {
                success.invoke();
            }
        }

        @Override
        public void onRewardAdLoadError(WindAdError error, String placementId) {
            App.v("sigmob 激励视频加载失败 " + error);
            if (fail != null) {
                // fail receives the SDK's error message, then complete runs.
                fail.invoke(error.getMessage());
            }
            if (complete != null) {
                complete.invoke();
            }
        }

        @Override
        public void onRewardAdPlayStart(String placementId) {
            App.v("sigmob 激励视频开始播放 " + placementId);
        }

        @Override
        public void onRewardAdPlayEnd(String placementId) {
        }

        @Override
        public void onRewardAdClicked(String placementId) {
        }

        @Override
        public void onRewardAdRewarded(WindRewardInfo info, String placementId) {
            rewardInfo[0] = info;
            // Stores the info and sets the flag only when the SDK marks the reward valid; a null
            // info clears the flag. No payout happens here, because the close handler decides
            // that.
            isRewardAd[0] = info != null && info.isReward();
        }

        @Override
        public void onRewardAdPlayError(WindAdError error, String placementId) {
            App.v("sigmob 激励视频播放错误 " + error);
        }

        @Override
        public void onRewardAdClosed(String placementId) {
            App.v("广告激励视频 广告关闭");
            // Preloads the next video, as AdsCsj does on every close.
            ads.loadReward(activity, success, fail, complete);

            // The reload above builds a new listener with new boxes, so this listener's flag is
            // not affected by it.
            if (isRewardAd[0]) {
                // The flag is reset first, so a second close on this listener falls into the close
                // branch instead of logging the reward twice.
                isRewardAd[0] = false;
                Map<String, Object> param = App.buildParams();
                param.put("json", "");
                param.put("state_text", "广告激励视频 广告获取奖励");
                // sg_ad_id is taken from the data object of the config response captured when this
                // ad was loaded.
                param.put("sg_ad_id", value.obj("data").value("id"));
                App.posts("/api/ad_ecpm/ad_log", param, (App.JsonValue jv) -> App.toast(that, jv.value("msg")));
                if (ads.actionRewardFinish != null) ads.actionRewardFinish.invoke();
            } else {
                // Any close without a valid reward shows a toast and runs actionRewardClose, which
                // reports dropOut when it was set by showRewardSuccess.
                App.toast(that, "关闭广告");
                if (ads.actionRewardClose != null) ads.actionRewardClose.invoke();
            }
        }
    }

    /**
     * Splash listener: a load failure or the close moves on to the main screen; a shown splash is
     * logged.
     */
    static class SplashListener implements WindSplashADListener {
        final AdsSigmob ads;
        final Activity activity;

        SplashListener(AdsSigmob ads, Activity activity) {
            this.ads = ads;
            this.activity = activity;
        }

        @Override
        public void onSplashAdLoadSuccess(String placementId) {
            App.v("sigmob 开屏广告 加载成功 " + placementId);
        }

        @Override
        public void onSplashAdLoadFail(WindAdError error, String placementId) {
            App.v("sigmob 开屏广告 加载失败 " + error);
            // A load failure moves on to the main screen at once, so the user is not left on the
            // splash.
            ads.jumpMainActivity();
        }

        @Override
        public void onSplashAdShow(String placementId) {
            // A shown splash is logged with the common params, its state text and the splash type;
            // the reply's msg appears as a toast.
            Map<String, Object> map = App.buildParams();
            map.put("json", "");
            map.put("state_text", "开屏广告成功展示 广告获取奖励");
            map.put("type_ad", "splash");
            App.posts("/api/ad_ecpm/ad_log", map, (App.JsonValue value) -> App.toast(activity, value.value("msg")));
        }

        @Override
        public void onSplashAdClick(String placementId) {
            App.v("sigmob 开屏广告 点击 " + placementId);
        }

        @Override
        public void onSplashAdClose(String placementId) {
            // Close is the second exit to the main screen, alongside load failure.
            ads.jumpMainActivity();
        }
    }
}
