/*
 * Shows a splash ad popup for ad_id with its image and a five-second countdown. The request
 * reports failure if it fails. Success is reported when the countdown finishes, and the skip
 * control closes the popup and reports failure. Touching the ad pauses the countdown, opens the ad
 * URL, and resumes the countdown in the callback passed to App.to. The isFinish latch lets only
 * the first of these outcomes reach the callbacks, followed by actionCom. For example, a skip
 * after the countdown has ended changes nothing.
 */
package com.prilatec.libs.ad.virtual;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.prilatec.libs.android.ui.widget.CountDownTimerWithPause;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.Activity.WebViewAdActivity;
import com.prilatec.linkgame.databinding.AdVirtualSplashBinding;

import java.util.Map;

public class AdSplash {
    private Activity activity;

    private String ad_id;

    /**
     * Shared latch: whichever of the countdown end, the skip or a request failure comes first
     * decides the outcome.
     */
    private boolean isFinish = false;

    private Action1<String> actionSuccess;
    private Action1<String> actionFail;
    private Action1<String> actionCom;

    private PopupWindow popupWindow;

    public AdSplash(Activity activity, String ad_id) {
        this.activity = activity;
        this.ad_id = ad_id;
    }

    public void show(Action1<String> actionSuccess, Action1<String> actionFail, Action1<String> actionCom) {

        this.actionSuccess = actionSuccess;
        this.actionFail = actionFail;
        this.actionCom = actionCom;

        // Cleared so a reused instance reports again on the next request.
        isFinish = false;

        Map<String, Object> params = App.buildParams();

        params.put("ad_id", ad_id);

        App.posts("/api/ad_virtual/ad_data", params, response -> {

            if (response.isFail()) {
                onFinishFail();
                close();
                return;
            }

            App.JsonValue data = response.obj("data");

            String img = data.value("img");
            String ad_url = data.value("ad_url");

            AdVirtualSplashBinding binding = AdVirtualSplashBinding.inflate(activity.getLayoutInflater());

            // The popup exists before the countdown starts, so the counter is drawn into a visible
            // layout.
            popupWindow = App.popupWindowView(activity, binding.getRoot());

            // The popup is dismissed before failure is reported; if the countdown had already
            // ended, onFinishFail returns without calling anything.
            binding.linearLayoutJumpTime.setOnClickListener(v -> {

                close();
                onFinishFail();

            });

            App.setGifImageViewUrl(binding.imageViewAd, App.getHostUpload() + "/" + img);

            // 5 秒倒计时结束后视为展示成功
            CountDownTimerWithPause countDownTimerWithPause = new CountDownTimerWithPause(5 * 1000L, 1000, true) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounding instead of truncating keeps the display aligned with whole seconds;
                    // for example, 4990 ms shows 5 and 2400 ms shows 2.
                    long surplusSecond = Math.round(millisUntilFinished/1000.0);
                    binding.textViewTime.setText(surplusSecond + "");
                }

                @Override
                public void onFinish() {
                    // Set explicitly, because the last tick may have left a nonzero value on
                    // screen.
                    binding.textViewTime.setText("0");
                    // Qualified with AdSplash.this because it is called from inside the anonymous
                    // timer subclass.
                    AdSplash.this.onFinishSuccess();
                }
            };
            countDownTimerWithPause.create();

            binding.getRoot().setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!ad_url.isEmpty()) {

                        // Pausing here keeps the five seconds from running out while the ad page
                        // is open.
                        countDownTimerWithPause.pause();

                        App.to(activity, WebViewAdActivity.class, intent -> {
                            countDownTimerWithPause.resume();
                        }, "url", ad_url);

                    }
                }
                return true; // 消费事件
            });

        });

    }

    /**
     * Only dismisses the popup; the outcome callbacks come from the finish methods.
     */
    public void close() {

        App.popupWindowViewDismiss(popupWindow);

    }

    /**
     * Calls actionSuccess then actionCom, at most once per show().
     */
    public void onFinishSuccess() {

        if (isFinish) {
            return;
        }

        isFinish = true;

        if (actionSuccess != null) {
            actionSuccess.invoke("");
        }
        if (actionCom != null) {
            actionCom.invoke("");
        }
    }

    /**
     * Calls actionFail then actionCom, unless success was already reported.
     */
    public void onFinishFail() {

        if (isFinish) {
            return;
        }
        isFinish = true;

        if (actionFail != null) {
            actionFail.invoke("");
        }
        if (actionCom != null) {
            actionCom.invoke("");
        }
    }

}
