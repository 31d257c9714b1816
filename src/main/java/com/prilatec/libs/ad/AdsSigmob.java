package com.prilatec.libs.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.windmill.sdk.WMWaterfallFilter;
import com.windmill.sdk.WindMillAd;
import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;

import java.util.HashMap;
import java.util.Map;

/**
 * Sigmob ad provider: each show method first asks the server for an ad id and an optional price
 * floor, then loads that ad.
 */
public class AdsSigmob extends AdsBase
{
    private WindRewardVideoAd rewardVideoAd;

    @Override
    public void initSDKAd(Activity activity, Action success, Action fail)
    {
        Action OnReady = () -> {
            WindAds.requestPermission(activity);
            if (success != null) {
                success.invoke();
            }
        };
        WindAds windAds = WindAds.sharedAds();
        // When the SDK is already initialised, the config request is skipped and only the
        // permission request and success run.
        if (windAds.isInit()) {
            OnReady.invoke();
        }
        else {
            // The app id and key come from the server; if that request fails, the SDK is never
            // started and fail runs.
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

                windAds.setUserAge(18);
                windAds.setAdult(true);
                windAds.setPersonalizedAdvertisingOn(true);
                windAds.setIsAgeRestrictedUser(2);
                windAds.setUserGDPRConsentStatus(1);
                WindAdOptions option = new WindAdOptions(sigmobAppId, sigmobApiKey);

                option.setCustomController(new AdsSigmob$1(this));
                // OnReady runs right after startWithOptions returns, without waiting for any init
                // result.
                windAds.startWithOptions(activity, option);
                App.v("sigmob 已执行初始化");

                OnReady.invoke();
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
            // The filter is registered before the ad request so it applies to this load.
            setAdFilter(data);

            WindNewInterstitialAd windNewInterstitialAd =
                    new WindNewInterstitialAd(new WindNewInterstitialAdRequest(adId, App.getUserId(), null));
            windNewInterstitialAd.setWindNewInterstitialAdListener(
                    new AdsSigmob$2(this, windNewInterstitialAd, activity, success, complete, fail));
            windNewInterstitialAd.loadAd();
        });
    }

    @Override
    public void showBannerSuccess(Activity activity, ViewGroup adContainer, Action success, Action1<String> fail, Action complete)
    {
        // A banner request is served as a native ad; success, fail and complete are never called
        // on this path.
        showNative(activity, adContainer);
    }

    @Override
    public void showNative(Activity activity, ViewGroup adContainer)
    {
        App.posts("/api/ad/app_ad_native", null, (App.JsonValue value) -> {
            if (value.isFail()) {
                return;
            }

            App.JsonValue data = value.obj("data");
            String adId = data.value("ad_id");
            setAdFilter(data);

            Map<String, Object> options = new HashMap<>();
            options.put("ad_key_width", 0);
            options.put("ad_key_height", 0);
            WindNativeUnifiedAd windNativeUnifiedAd =
                    new WindNativeUnifiedAd(new WindNativeAdRequest(
                            adId,
                            App.getUserId(),
                            options));
            windNativeUnifiedAd.setNativeAdLoadListener(new AdsSigmob$3(this, activity, adContainer));
            windNativeUnifiedAd.loadAd(1);
        });
    }

    @Override
    public void loadReward(Activity activity, Action success, Action1<String> fail, Action complete)
    {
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
            rewardVideoAd = new WindRewardVideoAd(wreq);
            // One-element arrays let the listener update these values from inside its callbacks.
            boolean[] isRewardAd = {false};
            final WindRewardInfo[] rewardInfo = {null};

            rewardVideoAd.setWindRewardVideoAdListener(new AdsSigmob$4(this, success, complete, isRewardAd,
                    rewardInfo, rewardVideoAd, activity, fail, activity, value));

            //加载广告
            rewardVideoAd.loadAd();
        });
    }

    @Override
    public void showRewardSuccess(Activity activity, Action success, Action1<IAds.ERewardState> success_state, Action complete)
    {
        // These actions are replaced on every call, so only the callbacks from the latest request
        // run.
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

        // When the ad is missing or not ready, the stored actions are not used and complete runs
        // at once.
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
            HashMap<String, String> options = new HashMap<String, String>();
            // Scene values are fixed, so every reward shown here reports the same scene.
            options.put("scene_id", "567");
            options.put("scene_desc", "转盘抽奖");
            rewardVideoAd.show(options);
        }
    }

    @Override
    public void showSplash(Activity activity, Action actionSplashFinish_param)
    {
        actionSplashFinish = actionSplashFinish_param;

        App.posts("/api/ad/app_ad_splash", null, (App.JsonValue value) -> {
            // A server failure skips the splash and opens the main activity, so startup never
            // blocks on the ad.
            if (value.isFail()) {
                jumpMainActivity();
                return;
            }

            App.JsonValue data = value.obj("data");
            String adId = data.value("ad_id");
            setAdFilter(data);


            String placementId = adId;
            String userId = App.getUserId();  // 设置为App业务逻辑的用户ID
            AdsSigmob$5 splashADListener = new AdsSigmob$5(this, activity);
            Map<String, Object> options = new HashMap<>(); //透传服务配置参数
            options.put("ad_key_width", 0);
            options.put("ad_key_height", 0);
            WindSplashAdRequest request = new WindSplashAdRequest(placementId, userId, options);
            // false keeps the SDK's automatic hiding of the splash when it ends.
            request.setDisableAutoHideAd(false);
            WindSplashAD windSplashAD = new WindSplashAD(request, splashADListener);

            ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            windSplashAD.show(viewGroup);
        });
    }

    /**
     * 配置广告信息
     */
    public void setAdFilter(App.JsonValue data) {

        String adId = data.value("ad_id");
        String ad_with_min_price = data.value("ad_with_min_price");
        if (ad_with_min_price == null || ad_with_min_price.isEmpty()) {
            //无须配置
        }
        else {
            try {
                Integer.parseInt(ad_with_min_price);
            } catch (Exception e) {
                //不是数字 转换失败 不执行后面逻辑 直接return
                return;
            }

            // The filter keeps sources for this ad id with ECPM at or above the floor; for example
            // "50" sets a minimum price of 50.
            WindMillAd.sharedAds().addFilter(new WMWaterfallFilter(adId)
                    .equalTo(WMWaterfallFilter.KEY_E_CPM, new WMWaterfallFilter.PriceInterval().withMinPrice(Integer.parseInt(ad_with_min_price)).toString()));
        }
    }
}
