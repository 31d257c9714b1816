/*
 * Lets a user create an account through one of two forms picked by the server config. Each form
 * checks that the agreement box is ticked and every field is filled, then posts to its own
 * register endpoint. Both setup methods inflate and set the content themselves and fetch image
 * config for the background and logo. They also link the user and privacy agreements to
 * WebViewActivity. A "-2" code from either register call ends the app, and a success closes this
 * screen after a short delay.
 */
package com.prilatec.linkgame.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.R;
import com.prilatec.linkgame.databinding.ActivityRegisterBinding;
import com.prilatec.linkgame.databinding.ActivityRegisterCardSecretBinding;

import java.util.Map;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

/**
 * Registration screen. No layout is set in onCreate; the server config decides which of two
 * layouts is inflated, so the screen stays blank until that request returns, and closes if it
 * fails.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        // is_register_card_secret "1" selects the card-secret form; any other value the plain form.
        // On failure a toast is shown and the screen closes, as no form can be chosen.
        App.postsHtml("/api/config/config_all", App.buildParams(), (ret) -> {
            if (ret.isFail()) {
                App.toast(this, "服务器繁忙！");
                finish();
                return;
            }
            App.JsonValue value = ret.obj("data");
            String isRegisterCardSecret = value.value("is_register_card_secret");
            if ("1".equals(isRegisterCardSecret)) {
                initViewCard();
            } else {
                initView();
            }
        }, e -> {
            App.toast(this, "服务器繁忙！");
            finish();
        });
    }

    public void initView() {
        // The layout is inflated here rather than in onCreate, because which of the two layouts to
        // use is only known once the config arrives.
        ActivityRegisterBinding binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EditText username = binding.username;
        EditText password = binding.password;
        EditText againPassword = binding.againPassword;
        binding.submit.setOnClickListener(view -> {
            // The agreement check runs first, so the empty-field toasts only appear once the box
            // is ticked.
            if (!binding.checkBoxAgreement.isChecked()) {
                App.toast(getActivity(), "请阅读并同意协议！");
                return;
            }
            // The map is filled with the Editable objects before the empty checks, but any early
            // return discards it, so nothing is sent until all three fields have text; the two
            // passwords are not compared on the client.
            Map<String, Object> params = App.buildParams();
            params.put("username", username.getText());
            params.put("password", password.getText());
            params.put("again_password", againPassword.getText());
            if (username.getText().toString().isEmpty()) {
                App.toast(this, "请填写用户名");
                return;
            }
            if (password.getText().toString().isEmpty()) {
                App.toast(this, "请填写密码");
                return;
            }
            if (againPassword.getText().toString().isEmpty()) {
                App.toast(this, "请再次填写密码");
                return;
            }
            App.postsHtml("/api/login/register", params, (ret) -> {
                // For code "-2", the alert shows the server's msg and exits the app when
                // confirmed. The delayed call exits after 60 * 1000 = 60000 ms even if the alert
                // is never answered. The return keeps the success and failure branch from also
                // running.
                if (Objects.equals(ret.value("code"), "-2")) {
                    App.alert(this, ret.value("msg"), () -> App.systemExit());
                    App.delayed(() -> App.systemExit(), 60 * 1000);
                    return;
                }
                if (ret.isSuccess()) {
                    App.toast(this, "注册成功");
                    // Finishing is delayed 1500 ms so the success toast is seen while this screen
                    // is still showing.
                    App.delayed(() -> finish(), 1500);
                } else {
                    // This form shows a fixed failure text, whereas the card form shows the
                    // server's data field.
                    App.toast(this, "注册失败");
                }
            });
        });
        // This link only closes the screen, returning to whatever started it, with no result set.
        binding.textViewRegister2.setOnClickListener(view -> {
            finish();
        });
        GifImageView gifImageViewBgLogin = binding.gifImageViewBgLogin;
        // 获取图片配置
        App.postsHtml("/api/config_img/config_all", App.buildParams(), (ret) -> {
            if (ret.isFail()) {
                App.toast(this, "服务器繁忙！");
                return;
            }
            // 加载背景
            App.JsonValue value = ret.obj("data");
            String bgGameRegister = value.value("bg_game_register");
            // An empty name skips loading; otherwise the URL is the upload host plus "/" plus the
            // name, so "bg.gif" becomes host/bg.gif.
            if (!bgGameRegister.isEmpty()) {
                App.setGifImageViewUrl(gifImageViewBgLogin, App.getHostUpload() + "/" + bgGameRegister);
            }
            // 加载logo
            String appLogo = value.value("app_logo");
            if (!appLogo.isEmpty()) {
                // findViewById runs inside the callback, after setContentView, so it finds the
                // logo in whichever layout was inflated; both layouts need a view with this id.
                App.getDrawable(App.getHostUpload() + "/" + appLogo, (Drawable drawable) -> {
                    ((ImageView) findViewById(R.id.imageView_logo)).setImageDrawable(drawable);
                });
            }
        });
        App.postsHtml("/api/config/config_all", App.buildParams(), (ret) -> {
            if (ret.isFail()) {
                App.toast(this, "服务器繁忙！");
                return;
            }
            App.JsonValue value = ret.obj("data");
            String isRegisterCardSecret = value.value("is_register_card_secret");
            if (!isRegisterCardSecret.isEmpty()) {
            } else {
            }
        });
        // 用户协议
        binding.textViewUserAgreement.setOnClickListener(view -> {
            // The agreement pages come from the main host, not the upload host used for images.
            WebViewActivity.go(this, App.getHost() + "/api/editor/tag_html/tag/user_agreement");
        });
        // 隐私协议
        binding.textViewPrivacyPolicy.setOnClickListener(view -> {
            WebViewActivity.go(this, App.getHost() + "/api/editor/tag_html/tag/privacy_policy");
        });
    }

    /**
     * Card-secret form: the same flow as initView plus card number and card secret fields. The
     * request goes to the card-secret register endpoint.
     */
    public void initViewCard() {
        ActivityRegisterCardSecretBinding binding = ActivityRegisterCardSecretBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EditText username = binding.username;
        EditText password = binding.password;
        EditText againPassword = binding.againPassword;
        Button submit = binding.submit;
        EditText etCardNo = binding.etCardNo;
        EditText etCardSecret = binding.etCardSecret;
        submit.setOnClickListener(view -> {
            if (!binding.checkBoxAgreement.isChecked()) {
                App.toast(getActivity(), "请阅读并同意协议！");
                return;
            }
            // All five fields must be non-empty, checked in form order, so the toast names the
            // first empty one.
            if (username.getText().toString().isEmpty()) {
                App.toast(this, "请填写用户名");
                return;
            }
            if (password.getText().toString().isEmpty()) {
                App.toast(this, "请填写密码");
                return;
            }
            if (againPassword.getText().toString().isEmpty()) {
                App.toast(this, "请再次填写密码");
                return;
            }
            if (etCardNo.getText().toString().isEmpty()) {
                App.toast(this, "请填写激活卡号");
                return;
            }
            if (etCardSecret.getText().toString().isEmpty()) {
                App.toast(this, "请填写激活密钥");
                return;
            }
            // Here the map is built only after every check has passed.
            Map<String, Object> params = App.buildParams();
            params.put("username", username.getText());
            params.put("password", password.getText());
            params.put("again_password", againPassword.getText());
            params.put("card_no", etCardNo.getText());
            params.put("card_secret", etCardSecret.getText());
            App.postsHtml("/api/login/register_card_secret", params, (ret) -> {
                if (Objects.equals(ret.value("code"), "-2")) {
                    App.alert(this, ret.value("msg"), () -> App.systemExit());
                    App.delayed(() -> App.systemExit(), 60 * 1000);
                    return;
                }
                if (ret.isSuccess()) {
                    App.toast(this, "注册成功");
                    App.delayed(() -> finish(), 1500);
                } else {
                    // On failure, the server's data field is shown as the toast text.
                    App.toast(this, ret.value("data"));
                }
            });
        });
        binding.textViewRegister2.setOnClickListener(view -> {
            finish();
        });
        GifImageView gifImageViewBgLogin = binding.gifImageViewBgLogin;
        // 获取图片配置
        App.postsHtml("/api/config_img/config_all", App.buildParams(), (ret) -> {
            if (ret.isFail()) {
                App.toast(this, "服务器繁忙！");
                return;
            }
            // 加载背景
            App.JsonValue value = ret.obj("data");
            String bgGameRegister = value.value("bg_game_register");
            if (!bgGameRegister.isEmpty()) {
                App.setGifImageViewUrl(gifImageViewBgLogin, App.getHostUpload() + "/" + bgGameRegister);
            }
            // 加载logo
            String appLogo = value.value("app_logo");
            if (!appLogo.isEmpty()) {
                App.getDrawable(App.getHostUpload() + "/" + appLogo, (Drawable drawable) -> {
                    ((ImageView) findViewById(R.id.imageView_logo)).setImageDrawable(drawable);
                });
            }
        });
        App.postsHtml("/api/config/config_all", App.buildParams(), (ret) -> {
            if (ret.isFail()) {
                App.toast(this, "服务器繁忙！");
                return;
            }
            App.JsonValue value = ret.obj("data");
            String isRegisterCardSecret = value.value("is_register_card_secret");
            if (!isRegisterCardSecret.isEmpty()) {
            } else {
            }
        });
        // 用户协议
        binding.textViewUserAgreement.setOnClickListener(view -> {
            WebViewActivity.go(this, App.getHost() + "/api/editor/tag_html/tag/user_agreement");
        });
        // 隐私协议
        binding.textViewPrivacyPolicy.setOnClickListener(view -> {
            WebViewActivity.go(this, App.getHost() + "/api/editor/tag_html/tag/privacy_policy");
        });
    }

    /**
     * RESULT_OK is set before super.onBackPressed(), which finishes the activity with it; the
     * finish() call that follows repeats it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        finish();
        // 记录返回操作
        Log.d("Constant", "系统返回");
    }
}
