package com.prilatec.linkgame.SelfView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's own AppCompatEditText, used by the login, register and menu layouts.
 */
public class XLEditorText extends AppCompatEditText {

    public XLEditorText(Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this two-argument constructor when the field appears in a layout XML.
     */
    public XLEditorText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
