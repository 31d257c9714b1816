/*
 * Replaces the base load() so the page runs in a FastWebView taken from the fast layout, with its
 * cache mode forced. BaseWebViewActivity.onCreate calls this load() after any ImmersionBar setup,
 * so by the time loadUrl or loadAdReward is used, mWebView, urlHost and jsInterface are set as
 * here.
 */
package com.prilatec.linkgame.Activity;

import android.os.Bundle;

import com.ryan.github.view.FastWebView;
import com.ryan.github.view.config.FastCacheMode;
import com.prilatec.libs.android.ui.jsinterface.JsInterface;
import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.databinding.ActivityWebViewFastBinding;

/**
 * Class name: BaseFastWebViewActivity
 * <p>
 *
 */
public class BaseFastWebViewActivity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}

	@Override
	public void load(){
		String url = App.getBundleValue(this, ARG_PARAM_URL);
		// A missing or empty "url" extra keeps the current urlHost.
		if (url != null && !url.isEmpty()) urlHost = url;

		ActivityWebViewFastBinding binding = ActivityWebViewFastBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		mWebView = binding.webView;
		/// 设置
		App.setWebViewBaseParam(mWebView);

		mWebView.addJavascriptInterface(new JsInterface(getActivity(), mWebView), "android");

		// The cast only succeeds if the fast layout's webView is a FastWebView; any other view
		// type throws ClassCastException here.
		FastWebView webView = (FastWebView) mWebView;
		/// 设置
		/// 强制缓存模式
		webView.setCacheMode(FastCacheMode.FORCE);
		// The field set here is the object that loadAdReward in the base class reports into.
		jsInterface = new JsInterface(getActivity(), webView);
		webView.addJavascriptInterface(jsInterface, "android");
	}
}
