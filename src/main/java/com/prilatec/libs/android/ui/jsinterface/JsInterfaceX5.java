/*
 * Adapts the bridge to the Tencent X5 WebView: it keeps its own X5 view and leaves the base
 * class's WebView null, then overrides back navigation and callJsMethod so that every inherited ad
 * and network callback runs its script in the X5 view.
 */
package com.prilatec.libs.android.ui.jsinterface;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.prilatec.libs.utils.App;

public class JsInterfaceX5 extends JsInterface {
    private WebView mWebView;

    public JsInterfaceX5(Activity activity, WebView webView) {
        super(activity);
        mWebView = webView;
    }

    @Override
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

    @Override
    public void callJsMethod(String js) {
        mWebView.loadUrl("javascript: " + js);
    }

    /**
     * Overloads rather than overrides the base method, since it takes the X5 ValueCallback type.
     */
    public void callBackJsMethod(String js, ValueCallback<String> valueCallback) {
        mWebView.evaluateJavascript("javascript: " + js, valueCallback);
    }

}
