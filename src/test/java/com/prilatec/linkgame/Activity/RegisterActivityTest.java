package com.prilatec.linkgame.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilatec.linkgame.BackendTestCase;
import com.prilatec.linkgame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends BackendTestCase {

    private RegisterActivity open() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Pumps the main looper until the submit button exists, since the form may not be inflated
        // yet when setup returns.
        waitFor(() -> register.findViewById(R.id.submit) != null);
        return register;
    }

    /**
     * Takes alternating id names and texts, e.g. ("username", "bob") puts bob into the field named
     * username; the agreement box is ticked every time, even for an empty list.
     */
    private static void fill(RegisterActivity register, String... idsAndValues) {
        for (int i = 0; i < idsAndValues.length; i += 2) {
            int id = register.getResources().getIdentifier(idsAndValues[i], "id", register.getPackageName());
            ((TextView) register.findViewById(id)).setText(idsAndValues[i + 1]);
        }
        ((CheckBox) register.findViewById(R.id.checkBox_agreement)).setChecked(true);
    }

    private void submitAndWait(RegisterActivity register, String route) {
        // Counts are taken before the click, so only a new request and a new toast end the wait.
        int before = server.requests(route).size();
        int toasts = ShadowToast.shownToastCount();
        register.findViewById(R.id.submit).performClick();
        // Both are needed: the request reaches the server before its answer has come back and been
        // toasted.
        waitFor(() -> server.requests(route).size() > before && ShadowToast.shownToastCount() > toasts);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plainFormRegistersThenToastsAndCloses() {
        server.config.put("is_register_card_secret", "0");
        RegisterActivity register = open();
        assertNull(register.findViewById(R.id.et_card_no));

        fill(register, "username", "bob", "password", "pw", "again_password", "pw");
        submitAndWait(register, "/api/login/register");

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.users.size());
        // Success does not close the screen at once; after 1.5 s of main-looper time it is
        // finishing.
        assertFalse(register.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(register.isFinishing());
    }

    @Test
    public void duplicateUserFails() {
        server.addUser("bob", "old");
        RegisterActivity register = open();
        fill(register, "username", "bob", "password", "pw", "again_password", "pw");
        submitAndWait(register, "/api/login/register");

        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.users.size());
    }

    @Test
    public void cardFormChecksEachFieldThenTheCard() {
        server.config.put("is_register_card_secret", "1");
        server.cards.put("C-1", "secret");
        RegisterActivity register = open();
        assertNotNull(register.findViewById(R.id.et_card_no));

        // Each row is the toast expected after adding the listed pairs; fields stay filled, so the
        // third row submits with username and password set but the repeat still empty.
        String[][] steps = {
                {"请填写用户名"}, {"请填写密码", "username", "carol"}, {"请再次填写密码", "password", "pw"},
                {"请填写激活卡号", "again_password", "pw"}, {"请填写激活密钥", "et_card_no", "C-1"}};
        for (String[] step : steps) {
            fill(register, Arrays.copyOfRange(step, 1, step.length));
            register.findViewById(R.id.submit).performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }
        // None of those submits reached the server, because the missing fields are caught on the
        // phone.
        assertTrue(server.requests("/api/login/register_card_secret").isEmpty());

        fill(register, "et_card_secret", "wrong");
        submitAndWait(register, "/api/login/register_card_secret");
        assertEquals("激活卡号或密钥错误", ShadowToast.getTextOfLatestToast());

        fill(register, "et_card_secret", "secret");
        submitAndWait(register, "/api/login/register_card_secret");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.cards.containsKey("C-1"));
    }

    @Test
    public void closedRegistrationShowsTheExitAlert() {
        server.registrationClosedMsg = "暂停注册";
        RegisterActivity register = open();
        fill(register, "username", "dan", "password", "pw", "again_password", "pw");
        register.findViewById(R.id.submit).performClick();
        // No toast comes here, so the test waits for the alert instead of using submitAndWait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("暂停注册", shadowOf(alert).getTitle().toString());
        assertTrue(alert.isShowing());
        assertTrue(server.users.isEmpty());
        // The alert's button and the 60 s delay call System.exit: neither is run here.
    }
}
