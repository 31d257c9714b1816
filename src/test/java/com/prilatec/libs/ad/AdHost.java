/*
 * Gives the ad tests a live host screen, a way to read the content of the popup an ad puts up, and
 * a short way to build the string maps that the test backend takes as slot and ad records.
 */
package com.prilatec.libs.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.prilatec.linkgame.Activity.WebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A screen to show ads from, and what they put on it. */
final class AdHost {

    static Activity screen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "about:blank");
        // setup() drives the activity through create, start and resume, so ads can attach views
        // and popups to a resumed window. The url extra points it at a blank page.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    static View popup() {
        // The main looper is drained first, so show calls posted from ad code have run before the
        // popup is read. The method returns null when no popup was made or the latest one has
        // already been dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popup.getContentView();
    }

    static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Arguments are read as key, value pairs, so map("id", "7") gives {id=7}. An odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
