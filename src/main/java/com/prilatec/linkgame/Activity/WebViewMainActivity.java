/*
 * Hosts the main web menu in a WebView and plays looping background music. onCreate starts the
 * music, registers a screen-state receiver, exposes a JsInterface to page scripts as "android",
 * loads the host's activity page for the current user openid, and loads a rewarded ad. The page
 * drives navigation by calling the interface: play, cash out, logout, settings, help, share and
 * generic URL opening. Most of these calls play a button sound first. Music pauses when the screen
 * turns off or a game is launched. The receiver stays registered until onDestroy.
 */
package com.prilatec.linkgame.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentTransaction;

import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.Fragment.SettingFragment;
import com.prilatec.linkgame.Music.BackgroundMusicManager;
import com.prilatec.linkgame.Music.SoundPlayUtil;
import com.prilatec.linkgame.R;

public class WebViewMainActivity extends BaseWebViewActivity {
    /**
     * Held as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Navigation tab index kept for the page as a string, starting at "0". It lives with this
     * activity instance, so it survives page reloads but not a recreated activity.
     */
    private String mNaviTabIndex="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        playMusic();
        // Of the three actions, only screen-off has an effect (pausing the music); screen-on and
        // unlock are only logged, so music is not resumed here.
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                switch (action) {
                    //屏幕变暗
                    case Intent.ACTION_SCREEN_OFF:
                        Log.d("Constant", "屏幕关闭，变黑");
                        pauseMusic();
                        break;
                    //屏幕变亮
                    case Intent.ACTION_SCREEN_ON:
                        Log.d("Constant", "屏幕开启，变亮");
                        break;
                    //解锁成功
                    case Intent.ACTION_USER_PRESENT:
                        Log.d("Constant", "解锁成功");
                        break;
                }
            }
        };

        // 注册广播监听屏幕变暗
        IntentFilter close = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // One receiver is registered three times with separate filters. A single
        // unregisterReceiver in onDestroy removes all three registrations.
        registerReceiver(mBroadcastReceiver, close);
        // 注册广播监听屏幕变亮
        IntentFilter open = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(mBroadcastReceiver, open);
        // 注册广播监听解锁状态
        IntentFilter unlock = new IntentFilter(Intent.ACTION_USER_PRESENT);
        registerReceiver(mBroadcastReceiver, unlock);



        //2.覆盖get
        //2.1监听WebView
        mWebView.addJavascriptInterface(new JsInterface(getActivity(),mWebView), "android");

        // The page address is built from the app host plus the user's openid, so the server page
        // is tied to that user.
        loadUrl(App.getHost() + "/index/activity/index/openid/" + App.getUserOpenid(getActivity()));
        loadAdReward();

    }


    /**
     * 播放音乐
     */
    private void playMusic() {

        // Starts the track only when nothing is playing, so re-entering this activity does not
        // restart music already playing. The true argument keeps it looping.
        BackgroundMusicManager backgroundMusicManager= BackgroundMusicManager.getInstance(this);
        if(!backgroundMusicManager.isBackgroundMusicPlaying()){
            backgroundMusicManager.playBackgroundMusic(R.raw.bg_music, true);
        }
    }

    /**
     * 关闭音乐
     */
    private void pauseMusic() {
        if(BackgroundMusicManager.getInstance(getBaseContext()).isBackgroundMusicPlaying()) {
            Log.d("Constant", "正在播放音乐，关闭");
            BackgroundMusicManager.getInstance(getBaseContext()).pauseBackgroundMusic();
        }
    }

    /**
     * 播放按钮声音
     */
    private void btnPlayAudio(){
        SoundPlayUtil.getInstance(getBaseContext()).play(3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check guards against onDestroy running without onCreate having reached the
        // receiver setup.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    public static void go(Activity activity, String url) {
        App.go(activity, WebViewMainActivity.class, "url", url);
    }






    /**
     * Bridge methods called from page JavaScript; they run on the WebView's bridge thread, not the
     * UI thread.
     */
    public class JsInterface extends com.prilatec.libs.android.ui.jsinterface.JsInterface {

        public JsInterface(Activity activity, WebView mWebView) {
            super(activity, mWebView);
        }

        @JavascriptInterface
        public void onGamePlay() {
            //android 再调用游戏动画时暂停音乐并播放音效
            pauseMusic();
            btnPlayAudio();
            App.go(getActivity(), WebViewX5Activity.class);
        }

        @JavascriptInterface
        public void onGameCashOut() {
            btnPlayAudio();
            App.go(getActivity(), CashOutActivity.class);
        }

        @JavascriptInterface
        public void onGameLogout() {
            btnPlayAudio();
            App.goLogoutActivity(getActivity());
        }

        @JavascriptInterface
        public void onGameSetting() {
            // The fragment transaction is posted through App.getHandler() instead of running on
            // the JavaScript bridge thread where this call arrives. It replaces whatever is in
            // root_main, tagged "setting".
            App.getHandler().post(()->{

                btnPlayAudio();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.root_main, new SettingFragment(), "setting");
                fragmentTransaction.commit();
            });
        }

        @JavascriptInterface
        public void onGameHelp() {
            btnPlayAudio();
            // Help and share both open WebViewActivity on a host page keyed by the user openid;
            // only the path differs.
            WebViewActivity.go(getActivity(), App.getHost() + "/index/game_help/index/openid/" + App.getUserOpenid(getActivity()));
        }

        @JavascriptInterface
        public void onGameShare() {
            btnPlayAudio();
            WebViewActivity.go(getActivity(), App.getHost() + "/index/share/index/openid/" + App.getUserOpenid(getActivity()));
        }

        @JavascriptInterface
        public void setNaviTabIndex(String index){
            // Stores whatever string the page passes, without checking it; getNaviTabIndex returns
            // it unchanged.
            mNaviTabIndex=index;

        }

        @JavascriptInterface
        public  String getNaviTabIndex() {
            return mNaviTabIndex;
        }



        @Override
        @JavascriptInterface
        public void goWebViewActivityUrl(String url) {
            // Adds the button sound, then defers to the library implementation for the actual
            // navigation.
            btnPlayAudio();
            super.goWebViewActivityUrl(url);
        }
    }


}
