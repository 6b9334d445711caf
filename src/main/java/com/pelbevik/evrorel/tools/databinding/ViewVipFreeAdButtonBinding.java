/*
 * Binds R.layout.view_vip_free_ad_button, a FrameLayout root around one Button with the id
 * btnVipFreeAd. inflate creates the tree and attaches it if asked. bind then finds the button and
 * either returns the binding or throws naming the absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewVipFreeAdButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnVipFreeAd;

  private ViewVipFreeAdButtonBinding(@NonNull FrameLayout rootView, @NonNull Button btnVipFreeAd) {
    this.rootView = rootView;
    this.btnVipFreeAd = btnVipFreeAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipFreeAdButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipFreeAdButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, and the addView below does the attaching.
    // That call needs a non-null parent.
    View root = inflater.inflate(R.layout.view_vip_free_ad_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipFreeAdButtonBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the error below.
    int id;
    // id is only ever btnVipFreeAd, so the error below always names that view.
    missingId: {
      id = R.id.btnVipFreeAd;
      Button btnVipFreeAd = ViewBindings.findChildViewById(rootView, id);
      if (btnVipFreeAd == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws ClassCastException here.
      return new ViewVipFreeAdButtonBinding((FrameLayout) rootView, btnVipFreeAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
