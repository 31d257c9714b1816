/*
 * Holds typed references to the views of the activity_register layout under a ConstraintLayout
 * root. This includes three XLEditorText fields (username, password, againPassword), an agreement
 * CheckBox, a submit XLButton, and several text, image and layout views. inflate builds
 * R.layout.activity_register and passes its root to bind, and bind can also be used on a tree the
 * caller already has. bind checks nineteen ids one after another and builds an instance only if
 * all are present. The first missing id ends the search and is reported by resource name in a
 * NullPointerException. Fields are final and set only in the private constructor.
 */
package com.prilatec.linkgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilatec.linkgame.R;
import com.prilatec.linkgame.SelfView.XLButton;
import com.prilatec.linkgame.SelfView.XLEditorText;
import com.prilatec.linkgame.SelfView.XLTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ViewBinding, with getRoot narrowed so callers get the ConstraintLayout without a
 * cast.
 */
public final class ActivityRegisterBinding implements ViewBinding {
    /**
     * The root exists only as this private field; unlike the views below, it is not also exposed
     * as a public field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Carries the same name as its type because it mirrors the view id XLTextView that bind looks
     * up.
     */
    @NonNull
    public final XLTextView XLTextView;

    /**
     * The three XLEditorText fields (username, password, againPassword) are bound by their own
     * ids; bind makes no link between them beyond requiring all three.
     */
    @NonNull
    public final XLEditorText againPassword;

    /**
     * Required like every other view: a layout without checkBox_agreement makes bind throw instead
     * of leaving this null.
     */
    @NonNull
    public final CheckBox checkBoxAgreement;

    @NonNull
    public final GifImageView gifImageViewBgLogin;

    @NonNull
    public final ImageView imageViewLogo;

    /**
     * The LinearLayout ids skip 3 (linearLayout, linearLayout2, linearLayout4, linearLayout5), and
     * bind requires exactly these four; no linearLayout3 field exists.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final LinearLayout linearLayout5;

    @NonNull
    public final XLEditorText password;

    @NonNull
    public final XLButton submit;

    @NonNull
    public final XLTextView textView3;

    @NonNull
    public final XLTextView textView4;

    @NonNull
    public final XLTextView textView5;

    /**
     * Typed as plain TextView rather than XLTextView, so only TextView methods are available on it
     * without a cast.
     */
    @NonNull
    public final TextView textViewComInfo;

    @NonNull
    public final TextView textViewPrivacyPolicy;

    @NonNull
    public final XLTextView textViewRegister2;

    @NonNull
    public final TextView textViewUserAgreement;

    @NonNull
    public final XLEditorText username;

    /**
     * Private constructor that stores nineteen views plus the root; it performs no checks, relying
     * on bind to have rejected any null.
     */
    private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull XLTextView XLTextView, @NonNull XLEditorText againPassword, @NonNull CheckBox checkBoxAgreement, @NonNull GifImageView gifImageViewBgLogin, @NonNull ImageView imageViewLogo, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5, @NonNull XLEditorText password, @NonNull XLButton submit, @NonNull XLTextView textView3, @NonNull XLTextView textView4, @NonNull XLTextView textView5, @NonNull TextView textViewComInfo, @NonNull TextView textViewPrivacyPolicy, @NonNull XLTextView textViewRegister2, @NonNull TextView textViewUserAgreement, @NonNull XLEditorText username) {
        this.rootView = rootView;
        this.XLTextView = XLTextView;
        this.againPassword = againPassword;
        this.checkBoxAgreement = checkBoxAgreement;
        this.gifImageViewBgLogin = gifImageViewBgLogin;
        this.imageViewLogo = imageViewLogo;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.password = password;
        this.submit = submit;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textViewComInfo = textViewComInfo;
        this.textViewPrivacyPolicy = textViewPrivacyPolicy;
        this.textViewRegister2 = textViewRegister2;
        this.textViewUserAgreement = textViewUserAgreement;
        this.username = username;
    }

    /**
     * Returns the view that bind received, cast to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No-parent shortcut: the root gets no layout params from a parent and must be attached by the
     * caller.
     */
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the layout's own root as the result; the
        // parent, when given, only supplies layout params.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly and
        // a null parent throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Views are looked up after any attach, so a failure leaves the root already added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, after a break, it holds the id of the view that was
        // not found.
        int id;
        // Labeled block: the first failed lookup breaks to the error code, and nothing after it in
        // the block runs.
        missingId:
        {
            id = R.id.XLTextView;
            // Declares a local named the same as its type XLTextView; the later declarations of
            // type XLTextView still compile because they appear where a type is expected.
            XLTextView XLTextView = ViewBindings.findChildViewById(rootView, id);
            if (XLTextView == null) {
                break missingId;
            }

            id = R.id.again_password;
            // Each lookup returns null when its id is absent under rootView, and the check that
            // follows converts that into a break.
            XLEditorText againPassword = ViewBindings.findChildViewById(rootView, id);
            if (againPassword == null) {
                break missingId;
            }

            id = R.id.checkBox_agreement;
            CheckBox checkBoxAgreement = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxAgreement == null) {
                break missingId;
            }

            id = R.id.gifImageViewBgLogin;
            GifImageView gifImageViewBgLogin = ViewBindings.findChildViewById(rootView, id);
            if (gifImageViewBgLogin == null) {
                break missingId;
            }

            id = R.id.imageView_logo;
            ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLogo == null) {
                break missingId;
            }

            // The four LinearLayout lookups run in name order like the rest, so if several are
            // missing, the earliest in this sequence is the one reported.
            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = R.id.password;
            XLEditorText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.submit;
            XLButton submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = R.id.textView3;
            XLTextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            XLTextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            XLTextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView_com_info;
            TextView textViewComInfo = ViewBindings.findChildViewById(rootView, id);
            if (textViewComInfo == null) {
                break missingId;
            }

            id = R.id.textView_privacy_policy;
            TextView textViewPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (textViewPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.textView_register2;
            XLTextView textViewRegister2 = ViewBindings.findChildViewById(rootView, id);
            if (textViewRegister2 == null) {
                break missingId;
            }

            id = R.id.textView_user_agreement;
            TextView textViewUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (textViewUserAgreement == null) {
                break missingId;
            }

            id = R.id.username;
            // Last of the nineteen required lookups; passing it means every view was found.
            XLEditorText username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            // The root is cast at construction time only; a root that is not a ConstraintLayout
            // throws ClassCastException here, after all lookups passed.
            return new ActivityRegisterBinding((ConstraintLayout) rootView, XLTextView, againPassword, checkBoxAgreement, gifImageViewBgLogin, imageViewLogo, linearLayout, linearLayout2, linearLayout4, linearLayout5, password, submit, textView3, textView4, textView5, textViewComInfo, textViewPrivacyPolicy, textViewRegister2, textViewUserAgreement, username);
        }
        // Example: if password is missing, the ten lookups before it succeed, id equals
        // R.id.password at the break, and the message gets the resource name ending in
        // id/password.
        String missingId = rootView.getResources().getResourceName(id);
        // Raises the missing-view error as a NullPointerException carrying that resource name, so
        // the layout mismatch surfaces at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
