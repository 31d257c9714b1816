/*
 * Shows a web game full screen in a Tencent X5 WebView and loads a rewarded ad, but shows no
 * interstitial. onCreate installs an X5 WebViewClient and then loads the first non-empty address
 * among urlHost, the "url" extra, the static urlHostLaunch and the bundled mingames asset page.
 * Links containing "mingames" are cancelled here and reopened in WebViewX5GameActivity from the
 * rewarded ad callback.
 */
package com.prilatec.linkgame.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prilatec.libs.utils.Ads;
import com.prilatec.libs.utils.App;

    /**
     * 游戏App使用此WebView
     */
public class WebViewX5LandscapeActivity extends BaseWebViewX5GameActivity {
    /**
     * Shared across instances; it is read only after urlHost and the intent extra both prove
     * empty.
     */
    public static String urlHostLaunch="";
    public static void go(Activity activity, String url) {
        App.go(activity, WebViewX5LandscapeActivity.class, "url", url);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAdReward();
        App.windowFull(this);


        //2.覆盖get
        //2.1监听WebView
        mWebView.setWebViewClient(new WebViewClient(){


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returns true for "mingames" links, so this view does not navigate and the new
                // activity opens only once the ad calls back. An address equal to urlHost gets
                // default handling. Everything else returns false and loads here.
                String url = request.getUrl().toString();
                if (url.equals(urlHost)) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                else if(url.contains("mingames")){
                    //回调
                    Ads.showReward(getActivity(),()->{
                        WebViewX5GameActivity.go(getActivity(),url);
                    });
                    return true;

                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
                App.v("webView加载地址:"+url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                App.v("webView 结束加载:"+url);
            }

        });


        //1.覆盖URL,根据参数得到URL
        if(urlHost.isEmpty()){
            String url = App.getBundleValue(this, "url");
            if(url!=null && !url.isEmpty()){
                urlHost=url;
            }
        }
        if(urlHost.isEmpty() && !urlHostLaunch.isEmpty()){
            urlHost=urlHostLaunch;
        }
        // The final fallback here is the mingames asset page.
        if(urlHost.isEmpty()){
            urlHost="file:///android_asset/apps/mingames/mingames.html";
        }
        mWebView.loadUrl(urlHost);
    }

}
