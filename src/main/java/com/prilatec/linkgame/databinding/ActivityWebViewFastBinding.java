/*
 * Binds the activity_web_view_fast layout, whose ConstraintLayout root holds one FastWebView with
 * id webView. inflate creates the view tree and hands its root to bind. bind looks up webView and
 * either returns a binding holding both views or throws a NullPointerException naming the missing
 * id.
 */
package com.prilatec.linkgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ryan.github.view.FastWebView;
import com.prilatec.linkgame.R;

public final class ActivityWebViewFastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastWebView webView;

  private ActivityWebViewFastBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewFastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it without a check.
   */
  @NonNull
  public static ActivityWebViewFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view_fast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewFastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webView;
      FastWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast unchecked; a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new ActivityWebViewFastBinding((ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
