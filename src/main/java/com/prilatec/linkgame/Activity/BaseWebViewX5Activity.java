/*
 * Same flow as BaseWebViewActivity, but it uses the Tencent X5 WebView, JsInterfaceX5 and the X5
 * layout. onCreate sets up ImmersionBar when isImmersionBar() is true, then calls load(). load
 * reads the "url" extra into urlHost, inflates the layout, applies App's base settings and
 * registers the script bridge under the name "android". Back walks page history first, and
 * onDestroy blanks, detaches and destroys the view. There is no onBackPressed override here, so no
 * result is set on leaving.
 */
package com.prilatec.linkgame.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.sdk.WebView;
import com.prilatec.libs.android.ui.jsinterface.JsInterfaceX5;
import com.prilatec.libs.utils.Ads;
import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.databinding.ActivityWebViewX5Binding;

/**
 * Class name: BaseWebViewX5Activity
 * <p>
 *
 */
public class BaseWebViewX5Activity extends BaseActivity {
	protected WebView mWebView;
	protected static final String ARG_PARAM_URL = "url";

	private JsInterfaceX5 jsInterface;

	private static void go(Activity activity , String url) {
		App.go(activity, BaseWebViewX5Activity.class, ARG_PARAM_URL, url);
	}

	/** 主机地址 */
	protected String urlHost = "";

	/** 功能：加载URL */
	public void loadUrl(String url){
		mWebView.loadUrl(url);
	}

	/**
	 * Subclasses return true to have onCreate initialise ImmersionBar before load().
	 */
	protected boolean isImmersionBar() { return false; }

	/** 功能：加载URL */
	public void loadUrl(){
		// Opens urlHost, which is empty unless load() found a non-empty "url" extra.
		mWebView.loadUrl(urlHost);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		if (isImmersionBar()) ImmersionBar.with(this).init();

		/// 加载
		load();

	}

	public void load(){
		String url = App.getBundleValue(this, ARG_PARAM_URL);

		// A missing or empty extra keeps the existing urlHost.
		if (url != null && !url.isEmpty()) urlHost = url;

		ActivityWebViewX5Binding webViewBinding = ActivityWebViewX5Binding.inflate(getLayoutInflater());
		setContentView(webViewBinding.getRoot());

		mWebView = webViewBinding.webView;
		/// 设置
		App.setWebViewBaseParam(mWebView);

		// The bridge is kept in a private field because loadAdReward reports into it.
		jsInterface = new JsInterfaceX5(getActivity(), mWebView);
		mWebView.addJavascriptInterface(jsInterface, "android");
	}

	/// 可以通过按下返回键来回退网页
	@Override
	public boolean onKeyDown(int keyCode , KeyEvent event) {
		// Back goes to the previous page while history exists and is consumed. Otherwise it falls
		// through to the Activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy(){
		/// 设置WebView的状态，使页面停止加载
		if (mWebView != null){ mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			// Loading blank content first stops the current page, and then history is cleared.
			mWebView.clearHistory();

			((ViewGroup) mWebView.getParent()).removeView(mWebView);
			// The view is removed from its parent before destroy(). Clearing the field lets the
			// null check skip this block on a second call.
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}
	/** 加载奖励 */
	public void loadAdReward(){
		// The first callback sends an empty text to jsInterface, the second sends the error text,
		// and the third does nothing.
		Ads.loadReward(this, ()->{
			jsInterface.setLoadReward_failText("");
		}, error->{
			jsInterface.setLoadReward_failText(error);
		}, ()->{



		});
	}
}
