/*
 * Binds the views of the activity_register_card_secret layout to typed final fields. The root is a
 * ConstraintLayout, and the 23 child views include etCardNo, etCardSecret, username, password,
 * againPassword, checkBoxAgreement and submit. Callers get an instance from either inflate
 * overload, which inflates the layout and passes its root to bind, or by calling bind directly on
 * a root that is already inflated. bind looks up every child by id. It either builds the object
 * with all of them or throws naming the first id it could not find, so an instance never holds a
 * null view.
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
 * Each public field is final and set once by the private constructor, so the bound views stay
 * fixed for the object's life; binding a freshly inflated tree needs a new instance.
 */
public final class ActivityRegisterCardSecretBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is whatever view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XLTextView XLTextView;

  @NonNull
  public final XLEditorText againPassword;

  @NonNull
  public final CheckBox checkBoxAgreement;

  @NonNull
  public final XLEditorText etCardNo;

  @NonNull
  public final XLEditorText etCardSecret;

  @NonNull
  public final GifImageView gifImageViewBgLogin;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout50;

  @NonNull
  public final LinearLayout linearLayout60;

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
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument was found; arguments are stored exactly in the order bind passes them.
   */
  private ActivityRegisterCardSecretBinding(@NonNull ConstraintLayout rootView,
      @NonNull XLTextView XLTextView, @NonNull XLEditorText againPassword,
      @NonNull CheckBox checkBoxAgreement, @NonNull XLEditorText etCardNo,
      @NonNull XLEditorText etCardSecret, @NonNull GifImageView gifImageViewBgLogin,
      @NonNull ImageView imageViewLogo, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout50,
      @NonNull LinearLayout linearLayout60, @NonNull XLEditorText password,
      @NonNull XLButton submit, @NonNull XLTextView textView3, @NonNull XLTextView textView4,
      @NonNull XLTextView textView5, @NonNull TextView textViewComInfo,
      @NonNull TextView textViewPrivacyPolicy, @NonNull XLTextView textViewRegister2,
      @NonNull TextView textViewUserAgreement, @NonNull XLEditorText username) {
    this.rootView = rootView;
    this.XLTextView = XLTextView;
    this.againPassword = againPassword;
    this.checkBoxAgreement = checkBoxAgreement;
    this.etCardNo = etCardNo;
    this.etCardSecret = etCardSecret;
    this.gifImageViewBgLogin = gifImageViewBgLogin;
    this.imageViewLogo = imageViewLogo;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout50 = linearLayout50;
    this.linearLayout60 = linearLayout60;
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
   * Returns the root that was passed to bind, narrowed to ConstraintLayout, which the ViewBinding
   * contract allows an override to do.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent-specific layout
   * params until it is added somewhere.
   */
  @NonNull
  public static ActivityRegisterCardSecretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it without a
   * check.
   */
  @NonNull
  public static ActivityRegisterCardSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params suited to
    // parent. The returned view is still the layout's own root rather than the parent, and
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_register_card_secret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout; the root must be a ConstraintLayout,
   * or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityRegisterCardSecretBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed, which the error message needs.
    int id;
    // Each lookup sets id first and breaks out of this block on null. Code after the block
    // therefore runs only after a failed lookup, while the successful return happens inside it.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If again_password were absent, id
      // would hold R.id.again_password at the break and the message would name it; the views after
      // it would not be searched.
      id = R.id.XLTextView;
      XLTextView XLTextView = ViewBindings.findChildViewById(rootView, id);
      if (XLTextView == null) {
        break missingId;
      }

      id = R.id.again_password;
      XLEditorText againPassword = ViewBindings.findChildViewById(rootView, id);
      if (againPassword == null) {
        break missingId;
      }

      id = R.id.checkBox_agreement;
      CheckBox checkBoxAgreement = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAgreement == null) {
        break missingId;
      }

      id = R.id.et_card_no;
      XLEditorText etCardNo = ViewBindings.findChildViewById(rootView, id);
      if (etCardNo == null) {
        break missingId;
      }

      id = R.id.et_card_secret;
      XLEditorText etCardSecret = ViewBindings.findChildViewById(rootView, id);
      if (etCardSecret == null) {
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

      id = R.id.linearLayout50;
      LinearLayout linearLayout50 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout50 == null) {
        break missingId;
      }

      id = R.id.linearLayout60;
      LinearLayout linearLayout60 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout60 == null) {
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
      XLEditorText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned views; the root's type is checked only by this
      // cast.
      return new ActivityRegisterCardSecretBinding((ConstraintLayout) rootView, XLTextView,
          againPassword, checkBoxAgreement, etCardNo, etCardSecret, gifImageViewBgLogin,
          imageViewLogo, linearLayout, linearLayout2, linearLayout4, linearLayout5, linearLayout50,
          linearLayout60, password, submit, textView3, textView4, textView5, textViewComInfo,
          textViewPrivacyPolicy, textViewRegister2, textViewUserAgreement, username);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows the
    // layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, naming the view that would otherwise have left a non-null
    // field empty.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
