/*
 * Holds typed references to the views of the login layout, so callers reach them without repeated
 * lookups. inflate builds R.layout.activity_login, attaches it to a parent if asked, and passes
 * the root to bind. bind finds each required child by ID and either returns a binding with every
 * field filled or throws, naming the first ID it could not find. The constructor is private and
 * called only from bind, so no instance exists with a missing view.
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout. If the layout root were
   * another type, bind would fail with ClassCastException even when every child is found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once in the constructor from a lookup in bind that is
   * known not to be null.
   */
  @NonNull
  public final CheckBox checkBoxAgreement;

  @NonNull
  public final GifImageView gifImageViewBgLogin;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout3;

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
  public final TextView textViewComInfo;

  @NonNull
  public final XLTextView textViewForgetPassword;

  @NonNull
  public final TextView textViewPrivacyPolicy;

  @NonNull
  public final XLTextView textViewRegister;

  @NonNull
  public final TextView textViewUserAgreement;

  @NonNull
  public final XLEditorText username;

  /**
   * Stores the given views as they are; it does no checks, because bind already rejects any null
   * lookup before it gets here.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxAgreement, @NonNull GifImageView gifImageViewBgLogin,
      @NonNull ImageView imageViewLogo, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout5,
      @NonNull XLEditorText password, @NonNull XLButton submit, @NonNull XLTextView textView3,
      @NonNull XLTextView textView4, @NonNull TextView textViewComInfo,
      @NonNull XLTextView textViewForgetPassword, @NonNull TextView textViewPrivacyPolicy,
      @NonNull XLTextView textViewRegister, @NonNull TextView textViewUserAgreement,
      @NonNull XLEditorText username) {
    this.rootView = rootView;
    this.checkBoxAgreement = checkBoxAgreement;
    this.gifImageViewBgLogin = gifImageViewBgLogin;
    this.imageViewLogo = imageViewLogo;
    this.linearLayout = linearLayout;
    this.linearLayout3 = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.password = password;
    this.submit = submit;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textViewComInfo = textViewComInfo;
    this.textViewForgetPassword = textViewForgetPassword;
    this.textViewPrivacyPolicy = textViewPrivacyPolicy;
    this.textViewRegister = textViewRegister;
    this.textViewUserAgreement = textViewUserAgreement;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes get no LayoutParams from a container; callers
    // that need them should pass a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so a given parent is used only to build LayoutParams;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    // bind runs after attaching, so if it throws, the new view stays in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before the search, so after any break, id names the view that
    // failed. Lookups run in the order written and stop at the first miss.
    missingId: {
      id = R.id.checkBox_agreement;
      // A view found with the right ID but of a different class fails with ClassCastException on
      // this assignment, not with the missing-view error.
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

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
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

      id = R.id.textView_com_info;
      TextView textViewComInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewComInfo == null) {
        break missingId;
      }

      id = R.id.textView_forget_password;
      XLTextView textViewForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewForgetPassword == null) {
        break missingId;
      }

      id = R.id.textView_privacy_policy;
      TextView textViewPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.textView_register;
      XLTextView textViewRegister = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegister == null) {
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

      // Reached only when all sixteen child lookups returned a view.
      return new ActivityLoginBinding((ConstraintLayout) rootView, checkBoxAgreement,
          gifImageViewBgLogin, imageViewLogo, linearLayout, linearLayout3, linearLayout5, password,
          submit, textView3, textView4, textViewComInfo, textViewForgetPassword,
          textViewPrivacyPolicy, textViewRegister, textViewUserAgreement, username);
    }
    // getResourceName turns the number into its full resource name for the message; for example, a
    // missing username view gives a name ending in id/username.
    String missingId = rootView.getResources().getResourceName(id);
    // It throws rather than returning null, so callers never get a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
