/*
 * Fetches the ad record for ad_id by POST and, on success, fills the given container with an image
 * banner that opens the ad's URL when touched. Each show() call reports exactly one outcome:
 * failure (then the container is cleared), or success, which is reported once the response has
 * been turned into a view. The isFinish latch makes sure only the first of onFinishSuccess or
 * onFinishFail fires, and actionCom follows whichever one wins. Every callback receives an empty
 * string.
 */
package com.prilatec.libs.ad.virtual;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.Activity.WebViewAdActivity;
import com.prilatec.linkgame.databinding.AdVirtualBannerBinding;

import java.util.Map;

public class AdBanner {
    private Activity activity;

    private String ad_id;

    /**
     * Once-per-show latch shared by onFinishSuccess and onFinishFail; only show() clears it.
     */
    private boolean isFinish = false;

    private Action1<String> actionSuccess;
    private Action1<String> actionFail;
    /**
     * Runs after either actionSuccess or actionFail, so it fires at most once per show() call.
     */
    private Action1<String> actionCom;

    private ViewGroup viewGroup;

    public AdBanner(Activity activity, String ad_id) {
        this.activity = activity;
        this.ad_id = ad_id;
    }

    public void show(ViewGroup viewGroup, Action1<String> actionSuccess, Action1<String> actionFail, Action1<String> actionCom) {

        this.viewGroup = viewGroup;
        this.actionSuccess = actionSuccess;
        this.actionFail = actionFail;
        this.actionCom = actionCom;

        // Reset before the request so a reused instance can report an outcome again.
        isFinish = false;

        Map<String, Object> params = App.buildParams();

        params.put("ad_id", ad_id);

        // The lambda reads the fields stored above, so later show() calls replace the callbacks an
        // earlier pending response will use.
        App.posts("/api/ad_virtual/ad_data", params, response -> {

            if (response.isFail()) {
                onFinishFail();
                close();
                return;
            }

            App.JsonValue data = response.obj("data");

            String img = data.value("img");
            String ad_url = data.value("ad_url");

            AdVirtualBannerBinding binding = AdVirtualBannerBinding.inflate(activity.getLayoutInflater());

            binding.linearLayoutJumpTime.setOnClickListener(v -> {
                close();
            });

            App.setGifImageViewUrl(binding.imageViewAd, App.getHostUpload() + "/" + img);

            // 成功广告
            this.onFinishSuccess();

            // Success is already reported at this point, so actionSuccess runs before the banner
            // is attached to the container.
            viewGroup.removeAllViews();//顶替上一次广告
            viewGroup.addView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Only ACTION_DOWN opens the page; every other event is still swallowed by returning
            // true.
            binding.getRoot().setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // An empty ad_url makes the banner inert to touches.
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
     * Only clears the container and fires no callback; before show() sets viewGroup it does
     * nothing.
     */
    public void close() {

        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }

    }

    /**
     * The first of the two finish methods wins; for example, a later onFinishFail after this
     * returns immediately.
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
     * In show()'s failure branch this runs before close(), so the callbacks see the container
     * still populated.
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
