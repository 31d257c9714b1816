/*
 * Exercises the login screen against the backend test server: opening the screen fetches both
 * config lists, then the tests submit the form. They check what is stored, which screen starts,
 * which toasts show and which pages the links open. Each test seeds the server with users, config
 * or images before opening the screen, since the screen reads them when it is created.
 */
package com.prilatec.linkgame.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatec.host.BackendStandIn;
import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.BackendTestCase;
import com.prilatec.linkgame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTestCase {

    private LoginActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen requests both config endpoints when created; waiting for exactly one of each
        // gives later server checks a known starting point.
        waitFor(() -> server.requests("/api/config/config_all").size() == 1
                && server.requests("/api/config_img/config_all").size() == 1);
        return login;
    }

    /**
     * Fills the fields and agreement box as a user would and taps submit, so the screen's own
     * checks run.
     */
    private void submit(LoginActivity login, String username, String password, boolean agree) {
        ((TextView) login.findViewById(R.id.username)).setText(username);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkBox_agreement)).setChecked(agree);
        login.findViewById(R.id.submit).performClick();
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensTheMainScreen() {
        BackendStandIn.User user = server.addUser("alice", "pw1");
        LoginActivity login = open();

        submit(login, "alice", "pw1", true);
        // Login is asynchronous, so the test waits until a next screen is queued; peek leaves it
        // in place for the checks below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewMainActivity.class.getName(), next.getComponent().getClassName());
        // On success the openid, user id and user did are saved to storage, and the in-memory
        // openid matches the stored one.
        assertEquals(user.openid, App.getStorageSync(login, "openid"));
        assertEquals(user.id, App.getStorageSync(login, "user_id"));
        assertEquals(user.did, App.getStorageSync(login, "user_did"));
        assertEquals(user.openid, App.getUserOpenid());
    }

    @Test
    public void uncheckedAgreementAndWrongPasswordAreRefused() {
        server.addUser("alice", "pw1");
        LoginActivity login = open();

        // With the agreement unticked, the screen toasts a prompt and sends no login request, as
        // the empty request list shows.
        submit(login, "alice", "pw1", false);
        assertEquals("请阅读并同意协议！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/api/login/login").isEmpty());

        // A wrong password does reach the server and comes back as an error toast; no screen
        // starts, and the stored openid stays empty.
        submit(login, "alice", "wrong", true);
        waitFor(() -> "账号密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", App.getStorageSync(login, "openid"));
    }

    @Test
    public void linksOpenRegisterAndTheirPages() {
        LoginActivity login = open();
        String host = server.url();

        login.findViewById(R.id.textView_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Each link opens the generic page screen at host + /api/editor/tag_html/tag/ + its tag,
        // with the two arrays matched by index.
        int[] links = {R.id.textView_forget_password, R.id.textView_user_agreement, R.id.textView_privacy_policy};
        String[] tags = {"forget_password", "user_agreement", "privacy_policy"};
        for (int i = 0; i < links.length; i++) {
            login.findViewById(links[i]).performClick();
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(host + "/api/editor/tag_html/tag/" + tags[i], page.getStringExtra("url"));
        }
    }

    @Test
    public void configShowsCompanyInfoLogoAndBackground() {
        server.config.put("com_info", "某某公司 版权所有");
        server.configImg.put("app_logo", "logo.png");
        server.configImg.put("bg_game_login", "bg.png");
        server.uploads.put("logo.png", TestImages.png());
        server.uploads.put("bg.png", TestImages.png());
        // Config and uploads are seeded before the screen is built, because it fetches them when
        // it is created.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView logo = login.findViewById(R.id.imageView_logo);
        ImageView background = login.findViewById(R.id.gifImageViewBgLogin);

        // The placeholders are shapes; the server's images arrive as bitmaps.
        waitFor(() -> logo.getDrawable() instanceof BitmapDrawable && background.getDrawable() instanceof BitmapDrawable);
        assertEquals("某某公司 版权所有", ((TextView) login.findViewById(R.id.textView_com_info)).getText().toString());
    }
}
