/*
 * Checks the plain page screens. The page and ad screens load their url extra, and the cash-out
 * screen builds its own address from the host and openid. The back key walks back through the
 * page's history before closing the screen with RESULT_OK.
 */
package com.prilatec.linkgame.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.prilatec.linkgame.BackendTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlainPagesTest extends BackendTestCase {

    /**
     * Sends a full key press, down then up, as the system does, so the screen handles it whichever
     * event it reacts to.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void pagesLoadTheirUrl() {
        assertEquals("https://page.example/a", Screens.loadedUrl(Screens.start(WebViewActivity.class, "url", "https://page.example/a")));
        assertEquals("https://ad.example/b", Screens.loadedUrl(Screens.start(WebViewAdActivity.class, "url", "https://ad.example/b")));

        ReflectionHelpers.setStaticField(com.prilatec.libs.utils.App.class, "openid", "OID9");
        // Cash-out carries the openid as a query parameter, unlike the /openid/ path segment the
        // other screens append.
        assertEquals(server.url() + "/index/cash_out/index?openid=OID9", Screens.loadedUrl(Screens.start(CashOutActivity.class)));
    }

    @Test
    public void backGoesBackInThePageThenClosesWithOk() {
        WebViewActivity page = Screens.start(WebViewActivity.class, "url", "https://page.example/a");
        shadowOf(page.mWebView).pushEntryToHistory("https://page.example/a");
        shadowOf(page.mWebView).pushEntryToHistory("https://page.example/b");

        // With two history entries the first back press steps the page back; the second finds no
        // more history, so it finishes the screen with RESULT_OK.
        pressBack(page);
        assertEquals(1, shadowOf(page.mWebView).getGoBackInvocations());
        assertFalse(page.isFinishing());

        pressBack(page);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
