package com.prilatec.linkgame.Activity;

import android.os.Bundle;

import com.prilatec.libs.utils.Ads;
import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.R;

/**
 * Start screen that records a launch address and then moves straight on to WebViewAndroidActivity.
 */
public class WelcomeActivity extends BaseActivity {

    private boolean is_go_login = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The "url_host" extra is stored in the static field of WebViewAndroidActivity, the screen
        // opened next, so it is still there when that screen reads it. An empty value is stored too.
        String urlHost = App.getBundleValue(this, "url_host");
        if (urlHost != null) {
            App.v("url_host " + urlHost);
            WebViewAndroidActivity.urlHostLaunch = urlHost;
        }

        // Only this jump runs from onCreate; the ad and login path below is not called from here.
        App.goc(this, WebViewAndroidActivity.class);

    }

    private void clearGoLogin(String tag) {
        is_go_login = false;
    }

    private void markGoLogin(String tag) {
        is_go_login = true;
    }

    // Initialises the ad SDK, shows the splash ad and then leaves for the next screen
    private void initAdsThenJump() {
        // Both the splash-done callback and the init-failure callback end in jumpMainActivity, so
        // the user moves on whether the ad shows or not.
        Ads.initSDKAd(this, () -> Ads.showSplash(this, () -> jumpMainActivity()), () -> jumpMainActivity());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Ads.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ads.onResume();
    }

    /**
     * is_go_login picks the login screen over the main screen; it stays false unless markGoLogin
     * has run.
     */
    private void jumpMainActivity() {
        if (is_go_login) {
            App.goc(this, App.loginActivity);
        } else {
            App.goc(this, App.mainActivity);
        }
    }
}
