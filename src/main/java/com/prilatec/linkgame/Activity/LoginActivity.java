/*
 * Login screen that posts the username and password to the login API. On success it stores the
 * returned "data" object as the login user and goes to App.mainActivity. Submitting is refused
 * with a toast until the agreement box is ticked. While the form is shown, two separate requests
 * fetch a background GIF, a logo and company info text to fill in the layout. Text links open
 * registration in its own activity, and the forgot-password, user-agreement and privacy-policy
 * pages in WebViewActivity.
 */
package com.prilatec.linkgame.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.R;
import com.prilatec.linkgame.databinding.ActivityLoginBinding;

import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Class name: LoginActivity
 * 用户 登录Activity
 * <p>
 *
 */
public class LoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);

		ActivityLoginBinding loginBinding = ActivityLoginBinding.inflate(getLayoutInflater());
		setContentView(loginBinding.getRoot());

		ImmersionBar.with(this).init();

		final EditText username = loginBinding.username;
		final EditText password = loginBinding.password;
		final Button submit = loginBinding.submit;

		/// 用户名，密码
		username.setText("");
		// Both fields start empty each time the screen is created.
		password.setText("");
		submit.setOnClickListener(t->{
			// The check runs on every tap, before any request is built.
			if (! loginBinding.checkBoxAgreement.isChecked()) {
				App.toast(getActivity(), "请阅读并同意协议！");
				return;
			}

			/// 用户登录请求
			Map<String, Object> params = App.buildParams();
			// getText() returns an Editable, and that object goes into the map as is; turning it
			// into a form value is left to App.postsHtml.
			params.put("username", username.getText());
			params.put("password", password.getText());

			App.postsHtml("/api/login/login", params, result->{
				// Every failed result is shown as wrong credentials, and nothing is stored.
				if (result.isFail()) {
					App.toast(this, "账号密码错误");
					return;
				}
				App.JsonValue data = result.obj("data");
				App.v(data.toString());

				// The user is stored before the navigation call is made.
				App.setLoginUser(getActivity(), data);

				App.go(this, App.mainActivity);

			});

		});


		/// 注册
		loginBinding.textViewRegister.setOnClickListener(t-> {
			App.go(this, RegisterActivity.class);

		});

		/// 忘记密码
		loginBinding.textViewForgetPassword.setOnClickListener(t-> {
			WebViewActivity.go(this, App.getHost() + "/api/editor/tag_html/tag/forget_password");

		});

		/// 获取图片
		App.postsHtml("/api/config_img/config_all", App.buildParams(), result->{
			if (result.isFail()) {
				App.toast(this, "服务器繁忙！");
				return;
			}
			App.JsonValue data = result.obj("data");

			/// 背景游戏登录
			String imgBackground = data.value("bg_game_login");
			// An empty value leaves the layout's default background. A non-empty one is a path
			// joined under App.getHostUpload() with a slash.
			if (! imgBackground.isEmpty()) {
				GifImageView gifImageView = findViewById(R.id.gifImageViewBgLogin);
				App.setGifImageViewUrl(gifImageView, App.getHostUpload() + "/" + imgBackground);
			}

		    /// 应用logo
			String imgLogo = data.value("app_logo");
			if (! imgLogo.isEmpty()) {
				// The logo URL is built the same way, and the drawable is set on imageView_logo
				// only when the callback delivers it.
				App.getDrawable(App.getHostUpload() + "/" + imgLogo, drawable -> {
					ImageView imageView_logo = findViewById(R.id.imageView_logo);
					imageView_logo.setImageDrawable(drawable);
				});
			}
		});

		/// 获取配置
		App.postsHtml("/api/config/config_all", App.buildParams(), result->{
			if (result.isFail()) {
				App.toast(this, "服务器繁忙！");
				return;
			}
			App.JsonValue data = result.obj("data");

			// The layout's company text is replaced only when the server sends a non-empty value.
			String info = data.value("com_info");
			if (! info.isEmpty()) {
				loginBinding.textViewComInfo.setText(info);
			}
		});


		/// 用户协议
		loginBinding.textViewUserAgreement.setOnClickListener(t-> {
			WebViewActivity.go(this, App.getHost() + "/api/editor/tag_html/tag/user_agreement");
		});

		/// 隐私政策
		loginBinding.textViewPrivacyPolicy.setOnClickListener(t-> {
			WebViewActivity.go(this, App.getHost() + "/api/editor/tag_html/tag/privacy_policy");
		});

	}

	@Override protected void onResume() { super.onResume();
	}



	/// BaseActivity hands the result on to App.onActivityResult with its request code
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
