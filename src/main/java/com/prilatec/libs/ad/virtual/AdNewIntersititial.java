/*
 * Fetches the ad record for ad_id and shows its image in a popup built by App.popupWindowView.
 * When touched, the popup opens the ad URL, and its skip control dismisses it. Each show() reports
 * one outcome through the isFinish latch: failure if the request fails, otherwise success, which
 * is reported as soon as the popup is built. After either one, actionCom runs. Skipping only
 * dismisses the popup and fires no callback.
 */
package com.prilatec.libs.ad.virtual;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.Activity.WebViewAdActivity;
import com.prilatec.linkgame.databinding.AdVirtualNewIntersititialBinding;

import java.util.Map;

public class AdNewIntersititial {
    private Activity activity;

    private String ad_id;

    /**
     * Guards both finish methods so only the first outcome per show() is delivered.
     */
    private boolean isFinish = false;

    private Action1<String> actionSuccess;
    private Action1<String> actionFail;
    private Action1<String> actionCom;

    /**
     * Stays null until a successful response arrives; close() hands whatever is stored to
     * App.popupWindowViewDismiss.
     */
    private PopupWindow popupWindow;

    public AdNewIntersititial(Activity activity, String ad_id) {
        this.activity = activity;
        this.ad_id = ad_id;
    }

    public void show(Action1<String> actionSuccess, Action1<String> actionFail, Action1<String> actionCom) {

        this.actionSuccess = actionSuccess;
        this.actionFail = actionFail;
        this.actionCom = actionCom;

        // Cleared so a repeated show() can report again.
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

            AdVirtualNewIntersititialBinding binding = AdVirtualNewIntersititialBinding.inflate(activity.getLayoutInflater());

            // The popup is created before its listeners and image are set up, and it is replaced
            // on each successful show().
            popupWindow = App.popupWindowView(activity, binding.getRoot());

            // The skip control only dismisses the popup; the outcome has already been reported as
            // success below.
            binding.linearLayoutJumpTime.setOnClickListener(v -> {

                close();

            });

            App.setGifImageViewUrl(binding.imageViewAd, App.getHostUpload() + "/" + img);

            // 成功广告
            this.onFinishSuccess();

            // Returning true consumes every touch, but only ACTION_DOWN with a non-empty ad_url
            // opens WebViewAdActivity.
            binding.getRoot().setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!ad_url.isEmpty()) {
                        App.to(activity, WebViewAdActivity.class, intent -> {
                        }, "url", ad_url);
                    }
                }
                return true; // 消费事件
            });

        });

    }

    /**
     * Also called on request failure, when popupWindow may still be null.
     */
    public void close() {

        App.popupWindowViewDismiss(popupWindow);

    }

    /**
     * Calls actionSuccess then actionCom, once per show().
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
     * Calls actionFail then actionCom, unless an outcome was already reported.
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
