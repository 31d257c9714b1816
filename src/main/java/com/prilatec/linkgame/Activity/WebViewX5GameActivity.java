/*
 * Opens the address passed in the "url" extra, full screen, in the base X5 WebView. It sets no
 * WebViewClient, so every navigation inside the page gets default handling.
 */
package com.prilatec.linkgame.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.prilatec.libs.utils.App;

/**
 * 游戏App使用此WebView
 */
public class WebViewX5GameActivity extends BaseWebViewX5GameActivity {
    public static void go(Activity activity,String url){
        App.go(activity,WebViewX5GameActivity.class,"url",url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.windowFull(this);

        // A non-empty extra overwrites urlHost. Nothing is loaded if both the extra and urlHost
        // are empty, which leaves a blank view.
        String url = App.getBundleValue(this, "url");
        if(url!=null && !url.isEmpty()){
            urlHost=url;
        }

        if(urlHost!=null && !urlHost.isEmpty()){
            mWebView.loadUrl(urlHost);
        }
    }
}
