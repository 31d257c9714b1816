/*
 * Plain WebView activity variant whose isImmersionBar returns true, enabling ImmersionBar.
 */
package com.prilatec.linkgame.Activity;

/**
 * Class name: BaseWebViewGameActivity
 * <p>
 *
 */
public class BaseWebViewGameActivity extends BaseWebViewActivity {

	@Override
	protected boolean isImmersionBar() { return true; }
}
