/*
 * Exercises App's session and network helpers against the test backend: login storage, logout,
 * openid restore, device reporting and banning, login-elsewhere detection through checkDid and the
 * single-sign timer, per-screen result callbacks from App.to, file upload, the share link copied
 * through the JS bridge, JsonValue parsing, and a failed connection. signIn stores a login answer
 * the way LoginActivity does. loginElsewhere logs the same account in again without storing
 * anything, so the server issues a new did and the stored one no longer matches.
 */
package com.prilatec.libs.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.prilatec.host.BackendStandIn;
import com.prilatec.libs.android.ui.jsinterface.JsInterface;
import com.prilatec.linkgame.Activity.CashOutActivity;
import com.prilatec.linkgame.Activity.LoginActivity;
import com.prilatec.linkgame.Activity.LogoutActivity;
import com.prilatec.linkgame.Activity.WebViewActivity;
import com.prilatec.linkgame.Activity.WebViewAdActivity;
import com.prilatec.linkgame.BackendTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class AppSessionTest extends BackendTestCase {

    private Activity screen() {
        // LoginActivity only serves as a live host screen here.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Signs user in as LoginActivity does: the login answer handed to setLoginUser. */
    private void signIn(Activity act, BackendStandIn.User user, String password) {
        // The data object of the login answer goes to setLoginUser. The wait ends once the stored
        // user_did equals the did the server now holds for this user.
        App.postsHtml("/api/login/login", App.buildParams("username", user.username, "password", password),
                v -> App.setLoginUser(act, v.obj("data")));
        waitFor(() -> user.did != null && user.did.equals(App.getStorageSync(act, "user_did")));
    }

    /** A login of the same account on another device. */
    private void loginElsewhere(BackendStandIn.User user, String password) {
        // The old did is captured first; the wait ends when the server has replaced it. All
        // callbacks are null because nothing on this device should change.
        String did = user.did;
        App.post(server.url() + "/api/login/login", App.buildParams("username", user.username, "password", password),
                null, null, null);
        waitFor(() -> !did.equals(user.did));
    }

    @Test
    public void logoutForgetsTheUserStopsTheTimerAndOpensLogin() {
        Activity act = screen();
        signIn(act, server.addUser("erin", "pw"), "pw");
        // A timer is installed only so the logout can be seen to cancel it and clear the field.
        App.checkUserTimer = new Timer();

        // Simply building LogoutActivity does all of the following: it clears stored and in-memory
        // ids, drops the timer, starts LoginActivity and finishes.
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();

        assertEquals("", App.getStorageSync(logout, "openid"));
        assertEquals("", App.getStorageSync(logout, "user_id"));
        assertEquals("", App.getUserId());
        assertEquals("", App.getUserOpenid());
        assertNull(App.checkUserTimer);
        assertEquals(LoginActivity.class.getName(), shadowOf(logout).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logout.isFinishing());
    }

    @Test
    public void getOpenidRestoresTheStoredSessionOrFails() {
        BackendStandIn.User user = server.addUser("fay", "pw");
        Activity act = screen();
        String[] outcome = {null};

        // With no stored openid, getOpenid fails at once without a request, hence no wait, and
        // shows the expired-session toast.
        App.getOpenid(act, o -> outcome[0] = "then " + o, e -> outcome[0] = "catch", null);
        assertEquals("catch", outcome[0]);
        assertEquals("账号缓存已过期，请重新登录", ShadowToast.getTextOfLatestToast());

        App.setStorageSync(act, "openid", "unknown");
        outcome[0] = null;
        // An openid the server does not know fails after the request returns.
        App.getOpenid(act, o -> outcome[0] = "then " + o, e -> outcome[0] = "catch", null);
        waitFor(() -> outcome[0] != null);
        assertEquals("catch", outcome[0]);

        App.setStorageSync(act, "openid", user.openid);
        outcome[0] = null;
        // A known openid succeeds with that openid and also loads the user's id into App.
        App.getOpenid(act, o -> outcome[0] = "then " + o, e -> outcome[0] = "catch", null);
        waitFor(() -> outcome[0] != null);
        assertEquals("then " + user.openid, outcome[0]);
        assertEquals(user.id, App.getUserId());
    }

    @Test
    public void deviceReportIsSavedAndABannedDeviceGetsTheExitAlert() {
        Activity act = screen();
        // The server files each report under the id DeviceIdUtil returns, with the device model
        // among its fields.
        String deviceId = DeviceIdUtil.getDeviceId(act);

        App.userSaveAndCheckDevice(act);
        waitFor(() -> server.devices.containsKey(deviceId));
        assertEquals(android.os.Build.MODEL, server.devices.get(deviceId).get("model"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once that id is banned, the next report brings up the alert titled as asserted.
        server.bannedDeviceIds.add(deviceId);
        App.userSaveAndCheckDevice(act);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("设备已被禁用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The alert's button and the 5 s delay call System.exit: neither is run here.
    }

    @Test
    public void checkDidKeepsTheSessionUntilALoginElsewhere() {
        BackendStandIn.User user = server.addUser("gus", "pw");
        Activity act = screen();
        signIn(act, user, "pw");
        String[] outcome = {null};

        // While the stored did still matches the server's, checkDid reports valid and starts no
        // screen.
        App.checkDid(act, () -> outcome[0] = "valid", () -> outcome[0] = "logged out");
        waitFor(() -> outcome[0] != null);
        assertEquals("valid", outcome[0]);
        assertNull(shadowOf(act).getNextStartedActivity());

        loginElsewhere(user, "pw");
        outcome[0] = null;
        // After a login elsewhere, checkDid reports logged out, shows the toast, and opens
        // LogoutActivity.
        App.checkDid(act, () -> outcome[0] = "valid", () -> outcome[0] = "logged out");
        waitFor(() -> outcome[0] != null);
        assertEquals("logged out", outcome[0]);
        assertEquals("账号再别处登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LogoutActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void singleSignTimerRunsOnlyWhenSetAndLogsOutAfterALoginElsewhere() {
        BackendStandIn.User user = server.addUser("hal", "pw");
        Activity act = screen();
        signIn(act, user, "pw");

        // With is_single_sign "0", the loop keeps reading config_all but never creates the timer.
        server.config.put("is_single_sign", "0");
        App.checkUserTimerLoop(act);
        waitFor(() -> server.requests("/api/config/config_all").size() >= 2);
        assertNull(App.checkUserTimer);

        server.config.put("is_single_sign", "1");
        // With is_single_sign "1", a timer is created. After a login elsewhere it opens
        // LogoutActivity and clears App.checkUserTimer.
        App.checkUserTimerLoop(act);
        waitFor(() -> App.checkUserTimer != null);
        loginElsewhere(user, "pw");
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(LogoutActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertNull(App.checkUserTimer);
    }

    @Test
    public void eachToCallbackRunsOnceWhenItsOwnScreenReturnsOk() {
        Activity act = screen();
        Intent[] returned = {null, null};
        // Arguments after the callback are key, value pairs put into the intent as extras, so
        // first carries url. The last screen is opened with a null callback.
        App.to(act, WebViewActivity.class, intent -> returned[0] = intent, "url", "https://page.example/");
        Intent first = shadowOf(act).getNextStartedActivity();
        App.to(act, WebViewAdActivity.class, intent -> returned[1] = intent);
        Intent second = shadowOf(act).getNextStartedActivity();
        App.to(act, CashOutActivity.class, null);
        Intent third = shadowOf(act).getNextStartedActivity();
        assertEquals("https://page.example/", first.getStringExtra("url"));

        // A canceled result does not call back. An OK result hands its data over once, and a
        // repeated OK for the same intent does nothing.
        shadowOf(act).receiveResult(first, Activity.RESULT_CANCELED, new Intent());
        assertNull(returned[0]);
        Intent data = new Intent().putExtra("k", "v");
        shadowOf(act).receiveResult(first, Activity.RESULT_OK, data);
        assertEquals("v", returned[0].getStringExtra("k"));
        assertNull(returned[1]);
        returned[0] = null;
        shadowOf(act).receiveResult(first, Activity.RESULT_OK, data);
        assertNull(returned[0]);
        // Each result reaches only the callback of the screen it came from. The null-callback
        // screen's result does nothing, and second still gets its own.
        shadowOf(act).receiveResult(third, Activity.RESULT_OK, data);
        shadowOf(act).receiveResult(second, Activity.RESULT_OK, data);
        assertEquals("v", returned[1].getStringExtra("k"));
    }

    @Test
    public void uploadFileArrivesWhole() throws Exception {
        Activity act = screen();
        byte[] bytes = new byte[5000];
        // Each byte is i * 31 cut to 8 bits, so i = 9 gives 279 - 256 = 23. The whole 5000-byte
        // pattern must arrive unchanged.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31);
        File file = new File(act.getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), bytes);
        App.JsonValue[] answer = {null};

        App.uploadFile("/api/user/upload", new App.FileUpload(file), App.buildParams("kind", "avatar"), v -> answer[0] = v);
        waitFor(() -> answer[0] != null);

        assertTrue(answer[0].isSuccess());
        // The server keys the upload by file name. The extra kind parameter travels in the same
        // request.
        assertArrayEquals(bytes, server.uploads.get("photo.jpg"));
        assertEquals("avatar", server.requests("/api/user/upload").get(0).params.get("kind"));
    }

    @Test
    public void shareUrlCopyPutsTheServersUrlOnTheClipboardForPaste() {
        BackendStandIn.User user = server.addUser("ivy", "pw");
        Activity act = screen();
        signIn(act, user, "pw");
        WebView webView = new WebView(act);

        // The three arguments are script snippets. The wait ends when the last one is loaded into
        // the WebView as "javascript: done()".
        new JsInterface(act, webView).shareUrlCopy("ok()", "failed()", "done()");
        waitFor(() -> "javascript: done()".equals(shadowOf(webView).getLastLoadedUrl()));

        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the server url plus /index/share/index/openid/ plus the signed-in
        // user's openid. pasteText reads it back.
        assertEquals(server.url() + "/index/share/index/openid/" + user.openid,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(server.url() + "/index/share/index/openid/" + user.openid, App.pasteText(act));
        // A clip holding only a uri gives pasteText null.
        clipboard.setPrimaryClip(ClipData.newRawUri("photo", Uri.parse("content://media/external/images/1")));
        assertNull(App.pasteText(act));
    }

    @Test
    public void jsonValueAndRequestFailures() {
        // A body that is not JSON counts as a failure. Lookups on it return "" or an empty list
        // instead of throwing.
        App.JsonValue broken = new App.JsonValue("<html>502 Bad Gateway</html>");
        assertTrue(broken.isFail());
        assertEquals("", broken.obj("data").value("url"));
        assertTrue(broken.array("data").isEmpty());
        App.JsonValue ok = new App.JsonValue("{\"code\":0,\"data\":{\"user\":{\"id\":7}},\"list\":[{\"a\":1},{\"a\":2}]}");
        assertTrue(ok.isSuccess());
        // Dotted paths walk into nested objects, list items are reached by index, and numbers come
        // back as strings such as "7".
        assertEquals("7", ok.value("data.user.id"));
        assertEquals("2", ok.array("list").get(1).value("a"));

        // With the server stopped, posts calls its error callback with a message naming
        // ConnectException rather than calling then. The final callback still runs.
        server.stop();
        String[] outcome = {null, null};
        App.posts("/api/config/config_all", null, v -> outcome[0] = "then", e -> outcome[0] = e, () -> outcome[1] = "after");
        waitFor(() -> outcome[1] != null);
        assertNotNull(outcome[0]);
        assertFalse("then".equals(outcome[0]));
        assertTrue(outcome[0], outcome[0].contains("ConnectException"));
    }
}
