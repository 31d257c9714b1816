/*
 * Same flow as WebViewActivity but launches this class. go sends the URL as the "url" extra, and
 * onCreate calls loadUrl once base setup finishes.
 */
package com.prilatec.linkgame.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.prilatec.libs.utils.App;

public class WebViewAdActivity extends BaseWebViewActivity {

    public static void go(Activity activity, String url) {
        App.go(activity, WebViewAdActivity.class, "url", url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 执行公共加载逻辑
        loadUrl();
    }
}
