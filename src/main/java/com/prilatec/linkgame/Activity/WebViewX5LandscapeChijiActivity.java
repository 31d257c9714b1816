/*
 * Shows a full-screen web page inside the web view this class inherits, and loads it at a start
 * address chosen in a fixed order. Links that contain "mingames" open the game screen, but only
 * after a rewarded ad. onCreate sets the layout, calls the base onCreate, starts loading a
 * rewarded ad and switches to full screen. It then installs the WebViewClient before it picks
 * urlHost and calls loadUrl, so the first navigation already goes through that client.
 */
package com.prilatec.linkgame.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilatec.libs.utils.Ads;
import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.databinding.ActivityWebViewX5Binding;

public class WebViewX5LandscapeChijiActivity extends BaseFastWebViewActivity {

    /**
     * Static, so any caller can set it before this screen opens and every instance sees the value.
     * onCreate reads it only when urlHost is still empty and the "url" extra is missing or empty.
     */
    public static String urlHostLaunch = "";

    /**
     * Opens this screen, passing the address under the "url" extra.
     */
    public static void go(Activity activity, String url) {
        App.go(activity, WebViewX5LandscapeChijiActivity.class, "url", url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate runs, so the base class call already sees
        // this layout.
        setContentView(ActivityWebViewX5Binding.inflate(getLayoutInflater()).getRoot());

        super.onCreate(savedInstanceState);
        loadAdReward();
        App.windowFull(this);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url = request.getUrl().toString();
                // A navigation back to the start address gets the default client handling, which
                // returns false, so the web view loads it itself.
                if (url.equals(urlHost)) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                // Mini-game links open in the game activity after a rewarded ad
                if (url.contains("mingames")) {
                    Ads.showReward(getActivity(), () -> {
                        WebViewX5GameActivity.go(getActivity(), url);
                    });
                    // Returning true keeps this web view where it is; the game screen opens only
                    // from the reward callback, so nothing opens if the ad never completes.
                    return true;
                }
                // Any other link loads inside this web view.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
                App.v("webView加载地址:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                App.v("webView 结束加载:" + url);
            }
        });

        if (urlHost.isEmpty()) {
            String url = App.getBundleValue(this, "url");
            if (url != null && !url.isEmpty()) {
                urlHost = url;
            }
        }
        if (urlHost.isEmpty() && !urlHostLaunch.isEmpty()) {
            urlHost = urlHostLaunch;
        }
        if (urlHost.isEmpty()) {
            urlHost = "file:///android_asset/apps/lianliankan/index.html";
        }
        mWebView.loadUrl(urlHost);
    }
}
