// Stand-in for FastWebView (a caching WebView), which no registry here serves: only the members the app calls.
package com.ryan.github.view.config;

public enum FastCacheMode {
    DEFAULT,
    FORCE
}
