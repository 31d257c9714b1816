/*
 * Binds the ad_virtual_new_intersititial layout to the same pair of views the banner binding uses:
 * a GifImageView imageViewAd and a LinearLayout linearLayoutJumpTime under a ConstraintLayout
 * root. inflate inflates that layout and sends the root to bind. bind searches imageView_ad, then
 * linearLayout_jump_time, and throws a NullPointerException with the resource name of the first
 * one it cannot find.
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

public final class AdVirtualNewIntersititialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifImageView imageViewAd;

  @NonNull
  public final LinearLayout linearLayoutJumpTime;

  /**
   * Private, so every instance comes from bind with both children already found.
   */
  private AdVirtualNewIntersititialBinding(@NonNull ConstraintLayout rootView,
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
  public static AdVirtualNewIntersititialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdVirtualNewIntersititialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls parent.addView without a null check, so it must come with a
    // non-null parent.
    View root = inflater.inflate(R.layout.ad_virtual_new_intersititial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdVirtualNewIntersititialBinding bind(@NonNull View rootView) {
    int id;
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

      // The root cast is unchecked: a layout whose root is not a ConstraintLayout throws
      // ClassCastException here rather than the NullPointerException below.
      return new AdVirtualNewIntersititialBinding((ConstraintLayout) rootView, imageViewAd,
          linearLayoutJumpTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
