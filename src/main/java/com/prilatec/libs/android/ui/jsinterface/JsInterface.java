/*
 * Exposes Android operations to JavaScript in a WebView, so the page can read App values, open
 * links, go back or close the Activity, show ads through Ads, and post to the server through App.
 * Results go back to the page as JavaScript text: the page passes snippets for success, failure or
 * close, and the matching callback later runs that text through callJsMethod. Every bridge call
 * acts on the Activity and WebView held here, and the reward methods that take a fail callback
 * share the optional failure text.
 */
package com.prilatec.libs.android.ui.jsinterface;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.prilatec.libs.utils.Ads;
import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.Activity.WebViewActivity;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class JsInterface {
    private Activity activity;
    private WebView mWebView;
    /**
     * Empty by default, which means no toast; once set, the reward fail handlers in
     * adShowRewardSuccess and adShowRewardInfo show it before calling back into the page.
     */
    private String loadReward_failText = "";

    /**
     * Leaves mWebView null; JsInterfaceX5 uses this constructor, keeps its own WebView and
     * overrides the methods that touch it.
     */
    protected JsInterface(Activity activity) {
        this.activity = activity;
    }

    public JsInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.mWebView = webView;
    }

    @JavascriptInterface
    public String getHost() {
        return App.getHost();
    }

    @JavascriptInterface
    public String getUserOpenid() {
        return App.getUserOpenid();
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW with the browsable category, so the link
     * opens outside this WebView.
     */
    @JavascriptInterface
    public void onUrl(String url)
    {
        Intent intent= new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void v(String msg){
        App.v("webview: " + msg);
    }

    @JavascriptInterface
    public void toast(String msg) {
        App.toast(activity, msg);
    }

    @JavascriptInterface
    public void activityFinish() {
        activity.finish();
    }

    /**
     * Bridge calls arrive on a WebView background thread, so the history check and navigation are
     * posted through App's handler instead. Back steps through page history first and finishes the
     * Activity only when no history is left.
     */
    @JavascriptInterface
    public void activityBack() {
        App.getHandler().post(() -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                activityFinish();
            }
        });
    }

    /**
     * jsMethod is run as a complete snippet, such as "onClosed()", when Ads reports the
     * interstitial closed.
     */
    @JavascriptInterface
    public void adShowInterstitial(String jsMethod) {
        Ads.showInterstitial(getActivity(), () -> {
            if (jsMethod != null) {
                callJsMethod(jsMethod);
            }
        });
    }

    @JavascriptInterface
    public void adShowInterstitial() {
        Ads.showInterstitial(getActivity());
    }

    /**
     * Each snippet is optional, and a null one leaves that outcome unreported; the fail message
     * from Ads is dropped, so the page learns only that showing failed.
     */
    @JavascriptInterface
    public void adShowInterstitialSuccess(String jsSuccess, String jsFail, String jsClose) {
        Ads.showInterstitialSuccess(getActivity(),
                () -> {
                    if (jsSuccess != null) {
                        callJsMethod(jsSuccess);
                    }
                },
                msg -> {
                    if (jsFail != null) {
                        callJsMethod(jsFail);
                    }
                },
                () -> {
                    if (jsClose != null) {
                        callJsMethod(jsClose);
                    }
                });
    }

    @JavascriptInterface
    public void adShowInterstitialSuccess(String jsSuccess) {
        Ads.showInterstitialSuccess(getActivity(),
                () -> {
                    if (jsSuccess != null) {
                        callJsMethod(jsSuccess);
                    }
                });
    }

    @JavascriptInterface
    public void adShowReward(String jsReward) {
        Ads.showReward(getActivity(),
                () -> {
                    if (jsReward != null) {
                        callJsMethod(jsReward);
                    }
                });
    }

    @JavascriptInterface
    public void adShowReward() {
        Ads.showReward(getActivity(), () -> {});
    }

    /**
     * The fail handler ignores the reward state; adShowRewardInfo is the variant that passes the
     * state to the page.
     */
    @JavascriptInterface
    public void adShowRewardSuccess(String jsSuccess, String jsFail, String jsClose) {
        Ads.showRewardSuccess(getActivity(),
                () -> {
                    if (jsSuccess != null) {
                        callJsMethod(jsSuccess);
                    }
                },
                state -> {
                    if (!loadReward_failText.isEmpty()) {
                        App.toast(getActivity(), loadReward_failText);
                    }
                    if (jsFail != null) {
                        callJsMethod(jsFail);
                    }
                },
                () -> {
                    if (jsClose != null) {
                        callJsMethod(jsClose);
                    }
                });
    }

    @JavascriptInterface
    public void adShowRewardSuccess(String jsSuccess) {
        Ads.showRewardSuccess(getActivity(),
                () -> {
                    if (jsSuccess != null) {
                        callJsMethod(jsSuccess);
                    }
                });
    }

    /**
     * Here jsInfo is a function name, not a snippet, and the code appends the arguments: "onAd"
     * becomes onAd(0, 'success') when the reward is granted, or for example onAd(-1, 'noReady')
     * when showing fails.
     */
    @JavascriptInterface
    public void adShowRewardInfo(String jsInfo) {
        Ads.showRewardSuccess(getActivity(),
                () -> {
                    if (jsInfo != null) {
                        callJsMethod(jsInfo + "(0, 'success')");
                    }
                },
                state -> {
                    if (!loadReward_failText.isEmpty()) {
                        App.toast(getActivity(), loadReward_failText);
                    }
                    // Any state not listed in the switch keeps this empty, so the page gets (-1,
                    // '').
                    String sState = "";
                    switch (state) {
                        case fail:
                            sState = "fail";
                            break;
                        case success:
                            sState = "success";
                            break;
                        case disable:
                            sState = "disable";
                            break;
                        case noInit:
                            sState = "noInit";
                            break;
                        case noReady:
                            sState = "noReady";
                            break;
                        case dropOut:
                            sState = "dropOut";
                            break;
                    }
                    if (jsInfo != null) {
                        callJsMethod(jsInfo + "(-1, '" + sState + "')");
                    }
                },
                () -> {});
    }

    /**
     * url is inserted as given between the host and the openid suffix, so url "/page" yields host
     * + "/page/openid/" + openid.
     */
    @JavascriptInterface
    public void goWebViewActivityUrl(String url) {
        WebViewActivity.go(getActivity(), App.getHost() + url + "/openid/" + App.getUserOpenid(getActivity()) );
    }

    /**
     * Asks the server for the user's share link and passes data.url_me_share to App.copyText.
     * Inside the response callback exactly one of jsSuccess or jsFail runs, and jsFinally runs
     * after it either way.
     */
    @JavascriptInterface
    public void shareUrlCopy(String jsSuccess, String jsFail, String jsFinally) {
        App.posts("/api/share/share_luo_url", null, value -> {
            if (value.isFail()) {
                App.toast(getActivity(), "服务器繁忙");
                if (jsFail != null) {
                    callJsMethod(jsFail);
                }
                if (jsFinally != null) {
                    callJsMethod(jsFinally);
                }
                return;
            }
            String url = value.obj("data").value("url_me_share");
            App.copyText(getActivity(), url);
            if (jsSuccess != null) {
                callJsMethod(jsSuccess);
            }
            if (jsFinally != null) {
                callJsMethod(jsFinally);
            }
        });
    }

    @JavascriptInterface
    public void posts(String path, String postData, String jsSuccess, String jsFail, String jsFinally) {
        // The page passes its data as JSON object text (or null for none); the bridge cannot pass
        // a Map.
        Map<String, Object> params = App.buildParams();
        JSONObject json = App.jsonToObject(postData == null ? "{}" : postData);
        // Map.put lets page keys replace same-named entries from App.buildParams, so postData
        // {"page":2} adds page, or overwrites it, with the value 2.
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, json.opt(key));
        }
        // The three snippets map one to one onto the success, error and final callbacks of
        // App.posts; no response data is passed to the page.
        App.posts(path, params, value -> {
            if (jsSuccess != null) {
                callJsMethod(jsSuccess);
            }
        }, error -> {
            if (jsFail != null) {
                callJsMethod(jsFail);
            }
        }, () -> {
            if (jsFinally != null) {
                callJsMethod(jsFinally);
            }
        });
    }

    /**
     * Converts the pixel height with App.px2dip, so the page receives density-independent units.
     */
    @JavascriptInterface
    public int windowStatusBarHeight() {
        int statusBarHeight = App.windowStatusBarHeight(getActivity());
        return App.px2dip(getActivity(), statusBarHeight);
    }

    /**
     * Test calls to a page function named callJS; the first discards any result, and the second's
     * callback receives it.
     */
    public void test_callJsMethod() {
        mWebView.loadUrl("javascript: callJS()");
    }

    public void test_callBackJsMethod() {
        mWebView.evaluateJavascript("javascript:callJS()", value -> {});
    }

    /**
     * A javascript: URL runs js in the current page without navigating, and any return value is
     * lost; callBackJsMethod uses evaluateJavascript so that valueCallback gets the result.
     */
    public void callJsMethod(String js) {
        mWebView.loadUrl("javascript: " + js);
    }

    public void callBackJsMethod(String js, ValueCallback<String> valueCallback) {
        mWebView.evaluateJavascript("javascript: " + js, valueCallback);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public WebView getmWebView() {
        return mWebView;
    }

    public void setmWebView(WebView mWebView) {
        this.mWebView = mWebView;
    }

    public String getLoadReward_failText() {
        return loadReward_failText;
    }

    public void setLoadReward_failText(String loadReward_failText) {
        this.loadReward_failText = loadReward_failText;
    }
}
