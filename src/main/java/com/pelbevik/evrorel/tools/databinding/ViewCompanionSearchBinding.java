/*
 * Binds the view_companion_search layout, whose root must be a RelativeLayout, and exposes its
 * five children as the types the lookups assign them to: three TextView and two ShapeButton. The
 * one-argument inflate delegates to the three-argument form, which always inflates unattached and
 * adds the root to parent only when asked. bind then resolves each id in order and either builds
 * the binding or throws naming the first id it could not find, so the public fields are never
 * null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ViewCompanionSearchBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return it without a cast; bind does the cast once.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnMyOuting;

  @NonNull
  public final ShapeButton ivBuddy;

  @NonNull
  public final ShapeButton ivCompanion;

  @NonNull
  public final TextView tvBuddy;

  @NonNull
  public final TextView tvCompanion;

  private ViewCompanionSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnMyOuting, @NonNull ShapeButton ivBuddy, @NonNull ShapeButton ivCompanion,
      @NonNull TextView tvBuddy, @NonNull TextView tvCompanion) {
    this.rootView = rootView;
    this.btnMyOuting = btnMyOuting;
    this.ivBuddy = ivBuddy;
    this.ivCompanion = ivCompanion;
    this.tvBuddy = tvBuddy;
    this.tvCompanion = tvCompanion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attach, so the root comes back
   * detached.
   */
  @NonNull
  public static ViewCompanionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompanionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent, when present, only supplies layout
    // parameters. When attachToParent is true, parent must be non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.view_companion_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets id before each lookup and leaves the labelled block at the first null, so the error path
   * reports the earliest missing view in this order.
   */
  @NonNull
  public static ViewCompanionSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnMyOuting;
      TextView btnMyOuting = ViewBindings.findChildViewById(rootView, id);
      if (btnMyOuting == null) {
        break missingId;
      }

      id = R.id.ivBuddy;
      ShapeButton ivBuddy = ViewBindings.findChildViewById(rootView, id);
      if (ivBuddy == null) {
        break missingId;
      }

      id = R.id.ivCompanion;
      ShapeButton ivCompanion = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanion == null) {
        break missingId;
      }

      id = R.id.tvBuddy;
      TextView tvBuddy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuddy == null) {
        break missingId;
      }

      id = R.id.tvCompanion;
      TextView tvCompanion = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanion == null) {
        break missingId;
      }

      // A rootView of any class other than RelativeLayout fails here with ClassCastException,
      // after all five lookups have succeeded.
      return new ViewCompanionSearchBinding((RelativeLayout) rootView, btnMyOuting, ivBuddy,
          ivCompanion, tvBuddy, tvCompanion);
    }
    // The message carries the full resource name, for example
    // "com.pelbevik.evrorel.tools:id/tvBuddy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
