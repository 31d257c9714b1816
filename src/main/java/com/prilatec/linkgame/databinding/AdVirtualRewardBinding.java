/*
 * Binds the ad_virtual_reward layout, whose ConstraintLayout root holds linearLayoutJumpSuccess,
 * linearLayoutJumpTime, the TextViews textViewJump and textViewTime, and the VideoView
 * videoViewAd. Both inflate overloads build the tree and forward the root to bind. bind searches
 * the five ids in a fixed order and throws a NullPointerException naming the first absent one, so
 * a returned binding never has a null view.
 */
package com.prilatec.linkgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilatec.linkgame.R;

/**
 * Fields are final and public, so callers use the views directly; the binding keeps no state
 * beyond these references.
 */
public final class AdVirtualRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutJumpSuccess;

  @NonNull
  public final LinearLayout linearLayoutJumpTime;

  @NonNull
  public final TextView textViewJump;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final VideoView videoViewAd;

  private AdVirtualRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayoutJumpSuccess, @NonNull LinearLayout linearLayoutJumpTime,
      @NonNull TextView textViewJump, @NonNull TextView textViewTime,
      @NonNull VideoView videoViewAd) {
    this.rootView = rootView;
    this.linearLayoutJumpSuccess = linearLayoutJumpSuccess;
    this.linearLayoutJumpTime = linearLayoutJumpTime;
    this.textViewJump = textViewJump;
    this.textViewTime = textViewTime;
    this.videoViewAd = videoViewAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdVirtualRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdVirtualRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the layout params match parent while the
    // returned root is still this layout's own; addView attaches it only when asked.
    View root = inflater.inflate(R.layout.ad_virtual_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdVirtualRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of the five lookups decides the error. With both textView_jump and videoView_ad
      // missing, the break happens at textView_jump, the third lookup, and the last two are never
      // searched.
      id = R.id.linearLayout_jump_success;
      LinearLayout linearLayoutJumpSuccess = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutJumpSuccess == null) {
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

      id = R.id.videoView_ad;
      VideoView videoViewAd = ViewBindings.findChildViewById(rootView, id);
      if (videoViewAd == null) {
        break missingId;
      }

      // Reached only after all five lookups return views; this cast is the only check on the
      // root's type.
      return new AdVirtualRewardBinding((ConstraintLayout) rootView, linearLayoutJumpSuccess,
          linearLayoutJumpTime, textViewJump, textViewTime, videoViewAd);
    }
    // id here is whichever of the five lookups broke out of the block, turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
