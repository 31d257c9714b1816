// Stand-in for the Sigmob / ToBid (WindMill) ad SDK, which no registry here serves: only the members the app calls.
package com.sigmob.windad.natives;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** One native ad: its title and a view that shows it. */
public class WindNativeAdData {
    private final String title;

    WindNativeAdData(String title) {
        this.title = title;
    }

    public View getAdView(Context context) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setBackgroundColor(0xFF8BC34A);
        return view;
    }
}
