// Stand-in for FastWebView (a caching WebView), which no registry here serves: only the members the app calls.
package com.ryan.github.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ryan.github.view.config.FastCacheMode;

/** A WebView whose cache mode FORCE serves cached pages before the network. */
public class FastWebView extends WebView {

    public FastWebView(Context context) {
        super(context);
    }

    public FastWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCacheMode(FastCacheMode mode) {
        getSettings().setCacheMode(mode == FastCacheMode.FORCE
                ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
    }
}
