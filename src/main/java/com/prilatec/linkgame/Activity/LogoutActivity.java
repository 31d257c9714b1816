/*
 * Logs the user out on creation: it removes the stored login openid and stops the user-check timer
 * loop, then leaves for App.loginActivity through App.goc.
 */
package com.prilatec.linkgame.Activity;

import android.os.Bundle;

import com.prilatec.libs.utils.App;

/**
 * Class name: LogoutActivity
 * <p>
 *
 */
public class LogoutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);

		/// 注销退出
		App.removeLoginOpenid(this);
		/// 停止 定时器循环
		App.checkUserTimerLoopClean();
		/// 跳转登录Activity
		App.goc(this, App.loginActivity);
	}
}
