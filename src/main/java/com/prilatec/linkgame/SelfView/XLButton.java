package com.prilatec.linkgame.SelfView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's own AppCompatButton, used by the login, register and menu layouts.
 */
public class XLButton extends AppCompatButton {

    public XLButton(Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this two-argument constructor when the button appears in a layout XML.
     */
    public XLButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
