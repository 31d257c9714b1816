/*
 * Binds the ad_virtual_banner layout, a ConstraintLayout root holding a GifImageView imageViewAd
 * and a LinearLayout linearLayoutJumpTime. inflate builds the tree and passes its root to bind,
 * which finds imageViewAd first and then linearLayoutJumpTime. It returns a binding only when both
 * exist and otherwise throws a NullPointerException naming the first id it missed.
 */
package com.prilatec.linkgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilatec.linkgame.R;

import pl.droidsonroids.gif.GifImageView;

public final class AdVirtualBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifImageView imageViewAd;

  @NonNull
  public final LinearLayout linearLayoutJumpTime;

  private AdVirtualBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView imageViewAd, @NonNull LinearLayout linearLayoutJumpTime) {
    this.rootView = rootView;
    this.imageViewAd = imageViewAd;
    this.linearLayoutJumpTime = linearLayoutJumpTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdVirtualBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdVirtualBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is the only thing that separates this class from the interstitial
    // binding, which looks up the same two ids.
    View root = inflater.inflate(R.layout.ad_virtual_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdVirtualBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If imageView_ad is absent the search stops here, so a missing linearLayout_jump_time is
      // reported only once imageView_ad exists.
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

      return new AdVirtualBannerBinding((ConstraintLayout) rootView, imageViewAd,
          linearLayoutJumpTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
