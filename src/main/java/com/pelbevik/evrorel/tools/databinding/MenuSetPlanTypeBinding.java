/*
 * Binds the plan-type menu: a FrameLayout root that doubles as lyMenu, with driving, riding and
 * walking TextViews. inflate creates the root without attaching it, optionally adds it to parent,
 * and calls bind. bind resolves the three text views in that order and throws naming the first
 * absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * 设置规划类型的菜单
 */
public final class MenuSetPlanTypeBinding implements ViewBinding {
  /**
   * Same object as lyMenu; bind passes the root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 设置规划类型，其实是FrameLayout
   */
  @NonNull
  public final FrameLayout lyMenu;

  @NonNull
  public final TextView tvDriving;

  @NonNull
  public final TextView tvRiding;

  @NonNull
  public final TextView tvWalking;

  private MenuSetPlanTypeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout lyMenu,
      @NonNull TextView tvDriving, @NonNull TextView tvRiding, @NonNull TextView tvWalking) {
    this.rootView = rootView;
    this.lyMenu = lyMenu;
    this.tvDriving = tvDriving;
    this.tvRiding = tvRiding;
    this.tvWalking = tvWalking;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSetPlanTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSetPlanTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.menu_set_plan_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSetPlanTypeBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id naming that view.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException even when all
      // three text views exist.
      FrameLayout lyMenu = (FrameLayout) rootView;

      // id is reassigned before each lookup so the throw after the block can name the view; for
      // example, it names tvRiding when only that one is missing.
      id = R.id.tvDriving;
      TextView tvDriving = ViewBindings.findChildViewById(rootView, id);
      if (tvDriving == null) {
        break missingId;
      }

      id = R.id.tvRiding;
      TextView tvRiding = ViewBindings.findChildViewById(rootView, id);
      if (tvRiding == null) {
        break missingId;
      }

      id = R.id.tvWalking;
      TextView tvWalking = ViewBindings.findChildViewById(rootView, id);
      if (tvWalking == null) {
        break missingId;
      }

      return new MenuSetPlanTypeBinding((FrameLayout) rootView, lyMenu, tvDriving, tvRiding,
          tvWalking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
