/*
 * Wraps the activity_vip_free_ad_button layout in one object holding its FrameLayout root and four
 * children: a TextView, a Button, an ImageView and a RelativeLayout. The inflate overloads inflate
 * the layout detached, optionally add it to a parent, and then call bind. bind finds each child by
 * id in field order, builds the object when all are present, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityVipFreeAdButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrameLayout;

  /**
   * This field is typed as TextView, not Button; the lookup in bind casts to TextView, so code
   * using it gets only the TextView API.
   */
  @NonNull
  public final TextView btnCloseAct;

  @NonNull
  public final Button btnVipFreeAd;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rlCloseAct;

  /**
   * The constructor is private, so instances exist only through bind, with all four children
   * non-null.
   */
  private ActivityVipFreeAdButtonBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCloseAct, @NonNull Button btnVipFreeAd, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout rlCloseAct) {
    this.rootFrameLayout = rootView;
    this.btnCloseAct = btnCloseAct;
    this.btnVipFreeAd = btnVipFreeAd;
    this.ivLogo = ivLogo;
    this.rlCloseAct = rlCloseAct;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrameLayout;
  }

  @NonNull
  public static ActivityVipFreeAdButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipFreeAdButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, and it is added by hand only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_vip_free_ad_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is btnCloseAct, btnVipFreeAd, ivLogo, rlCloseAct. For example, if ivLogo is
   * missing, bind throws after finding the first two, and rlCloseAct is never searched.
   */
  @NonNull
  public static ActivityVipFreeAdButtonBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnCloseAct;
      TextView btnCloseAct = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAct == null) {
        break missingId;
      }

      id = R.id.btnVipFreeAd;
      Button btnVipFreeAd = ViewBindings.findChildViewById(rootView, id);
      if (btnVipFreeAd == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rlCloseAct;
      RelativeLayout rlCloseAct = ViewBindings.findChildViewById(rootView, id);
      if (rlCloseAct == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded; the cast requires the layout root to
      // be a FrameLayout.
      return new ActivityVipFreeAdButtonBinding((FrameLayout) rootView, btnCloseAct, btnVipFreeAd,
          ivLogo, rlCloseAct);
    }
    // getResourceName maps the failed id to its package:type/entry name, so the message shows the
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
