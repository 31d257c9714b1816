/*
 * Binds the views of the ad_virtual_splash layout to typed fields. inflate builds the view tree
 * and passes its root to bind, which looks up four child views by id and wraps them with the root.
 * Callers then reach the GIF image, the jump/time row and its two text views through the public
 * fields, and the root through getRoot.
 */
package com.prilatec.linkgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilatec.linkgame.R;

import pl.droidsonroids.gif.GifImageView;

public final class AdVirtualSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifImageView imageViewAd;

  @NonNull
  public final LinearLayout linearLayoutJumpTime;

  @NonNull
  public final TextView textViewJump;

  @NonNull
  public final TextView textViewTime;

  /**
   * Only bind calls this constructor, after all four lookups succeed, so every instance holds
   * non-null views.
   */
  private AdVirtualSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView imageViewAd, @NonNull LinearLayout linearLayoutJumpTime,
      @NonNull TextView textViewJump, @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.imageViewAd = imageViewAd;
    this.linearLayoutJumpTime = linearLayoutJumpTime;
    this.textViewJump = textViewJump;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdVirtualSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root attributes are not resolved against a
    // container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdVirtualSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. When attachToParent is true it is added
    // afterwards, so parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.ad_virtual_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdVirtualSplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so the first miss breaks out with id naming that
    // absent view, and the later lookups are skipped.
    missingId: {
      id = R.id.imageView_ad;
      GifImageView imageViewAd = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAd == null) {
        break missingId;
      }

      id = R.id.linearLayout_jump_time;
      LinearLayout linearLayoutJumpTime = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutJumpTime == null) {
        break missingId;
      }

      id = R.id.textView_jump;
      TextView textViewJump = ViewBindings.findChildViewById(rootView, id);
      if (textViewJump == null) {
        break missingId;
      }

      id = R.id.textView_time;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new AdVirtualSplashBinding((ConstraintLayout) rootView, imageViewAd,
          linearLayoutJumpTime, textViewJump, textViewTime);
    }
    // getResourceName gives the id's readable resource name, so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
