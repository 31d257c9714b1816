/*
 * X5 WebView activity variant whose isImmersionBar returns true, enabling ImmersionBar.
 */
package com.prilatec.linkgame.Activity;

/**
 * Class name: BaseWebViewX5GameActivity
 * <p>
 *
 */

public class BaseWebViewX5GameActivity extends BaseWebViewX5Activity {

	@Override
	protected boolean isImmersionBar() { return true; }
}
