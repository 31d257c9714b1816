package com.prilatec.linkgame.SelfView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's own AppCompatTextView, used by the login, register and menu layouts.
 */
public class XLTextView extends AppCompatTextView {

    public XLTextView(Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this two-argument constructor when the view appears in a layout XML.
     */
    public XLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
