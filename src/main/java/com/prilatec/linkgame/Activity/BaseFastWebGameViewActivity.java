/*
 * Web view activity using the fast-loading layout and force-cached FastWebView, with
 * isImmersionBar returning true so ImmersionBar is enabled.
 */
package com.prilatec.linkgame.Activity;

/**
 * Class name: BaseFastWebGameViewActivity
 * <p>
 *
 */
public class BaseFastWebGameViewActivity extends BaseFastWebViewActivity {

	@Override
	protected boolean isImmersionBar() { return true; }
}
