/*
 * Covers the main menu screen: the menu page it loads, its background music and click sound, and
 * the bridge methods that open game, cash-out, help, share, rank, logout and settings. Before each
 * test the music and sound singletons are cleared and the media player is stubbed to count the
 * players it creates. Each test thus starts with fresh audio state, and a fixed openid that ends
 * the asserted URLs.
 */
package com.prilatec.linkgame.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.BackendTestCase;
import com.prilatec.linkgame.Fragment.SettingFragment;
import com.prilatec.linkgame.Music.BackgroundMusicManager;
import com.prilatec.linkgame.Music.SoundPlayUtil;
import com.prilatec.linkgame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends BackendTestCase {
    private int playersCreated;

    @Before
    public void signedInWithMusic() {
        // MediaInfo(60000, 0) describes a 60-second track with no preparation delay, so playback
        // can start inside the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> playersCreated++);
        // The singletons are static and survive between tests; nulling them makes getInstance
        // build fresh ones that use the stubs above.
        ReflectionHelpers.setStaticField(BackgroundMusicManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SoundPlayUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(App.class, "openid", "OID1");
    }

    private static WebViewMainActivity.JsInterface bridge(WebViewMainActivity main) {
        return (WebViewMainActivity.JsInterface) shadowOf(main.mWebView).getJavascriptInterface("android");
    }

    private static boolean music() {
        return BackgroundMusicManager.getInstance(RuntimeEnvironment.getApplication()).isBackgroundMusicPlaying();
    }

    /**
     * Reads the private SoundPool, reports whether the button click sound played, then clears the
     * record so the next call sees only later plays.
     */
    private static boolean clicked() {
        SoundPool pool = ReflectionHelpers.getField(SoundPlayUtil.getInstance(RuntimeEnvironment.getApplication()), "soundPool");
        boolean played = shadowOf(pool).wasResourcePlayed(R.raw.button_click);
        shadowOf(pool).clearPlayed();
        return played;
    }

    /**
     * Pops the next started intent, checks which screen it targets and returns its url extra.
     */
    private static String next(WebViewMainActivity main, String expectedScreen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expectedScreen, next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    @Test
    public void menuPageWithOpenidAndMusicPlayedOnceUntilTheScreenGoesOff() {
        WebViewMainActivity main = Screens.start(WebViewMainActivity.class);
        assertEquals(server.url() + "/index/activity/index/openid/OID1", Screens.loadedUrl(main));
        assertTrue(music());

        // A second main screen reuses the music already playing, so only one player is ever
        // created. The screen-off broadcast stops the music once the looper delivers it.
        Screens.start(WebViewMainActivity.class);
        assertEquals(1, playersCreated);

        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(music());
    }

    @Test
    public void bridgeOpensTheirScreensWithAClick() {
        WebViewMainActivity main = Screens.start(WebViewMainActivity.class);
        WebViewMainActivity.JsInterface bridge = bridge(main);
        String host = server.url();

        // Starting a game stops the music, plays the click and opens the X5 game screen.
        bridge.onGamePlay();
        assertFalse(music());
        assertTrue(clicked());
        next(main, WebViewX5Activity.class.getName());

        bridge.onGameCashOut();
        assertTrue(clicked());
        next(main, CashOutActivity.class.getName());

        // Help and share open the generic page screen at a host path ending in /openid/OID1; the
        // rank path supplied by the page is built the same way.
        bridge.onGameHelp();
        assertEquals(host + "/index/game_help/index/openid/OID1", next(main, WebViewActivity.class.getName()));
        bridge.onGameShare();
        assertEquals(host + "/index/share/index/openid/OID1", next(main, WebViewActivity.class.getName()));
        bridge.goWebViewActivityUrl("/index/rank/index");
        assertTrue(clicked());
        assertEquals(host + "/index/rank/index/openid/OID1", next(main, WebViewActivity.class.getName()));

        // The navigation tab index is a string that starts at "0" and reads back whatever the page
        // last set.
        assertEquals("0", bridge.getNaviTabIndex());
        bridge.setNaviTabIndex("2");
        assertEquals("2", bridge.getNaviTabIndex());
    }

    @Test
    public void logoutAsksFirstThenOpensLogout() {
        WebViewMainActivity main = Screens.start(WebViewMainActivity.class);
        bridge(main).onGameLogout();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录！", shadowOf(confirm).getTitle().toString());

        // Cancelling the confirmation starts nothing; confirming opens the logout screen and
        // finishes the main screen.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        bridge(main).onGameLogout();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(main, LogoutActivity.class.getName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsShowOnceInRootMainAndSwitchTheMusic() {
        WebViewMainActivity main = Screens.start(WebViewMainActivity.class);
        // Calling the setting method twice still leaves a single fragment, tagged setting, placed
        // in root_main and sized to fill it.
        bridge(main).onGameSetting();
        bridge(main).onGameSetting();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment setting = main.getSupportFragmentManager().findFragmentByTag("setting");
        assertTrue(setting instanceof SettingFragment);
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        View rootMain = main.findViewById(R.id.root_main);
        assertEquals(rootMain, setting.getView().getParent());
        assertEquals(rootMain.getWidth(), setting.getView().getWidth());
        assertEquals(rootMain.getHeight(), setting.getView().getHeight());

        // The first child is the music switch, checked while music plays, and each click toggles
        // the music. The second child closes the fragment and leaves root_main in place.
        CheckBox musicSwitch = (CheckBox) ((ViewGroup) setting.getView()).getChildAt(0);
        assertTrue(musicSwitch.isChecked());
        musicSwitch.performClick();
        assertFalse(music());
        musicSwitch.performClick();
        assertTrue(music());

        ((ViewGroup) setting.getView()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("setting"));
        assertNotNull(main.findViewById(R.id.root_main));
    }
}
