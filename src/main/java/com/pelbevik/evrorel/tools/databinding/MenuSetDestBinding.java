/*
 * Binds the set-destination menu, whose FrameLayout root is itself the lyMenu field, with two
 * TextViews inside it. inflate creates the root and passes it to bind. bind casts the root, then
 * looks up tvInput and tvInterestPoint and fails on the first one missing.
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

public final class MenuSetDestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lyMenu;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvInterestPoint;

  private MenuSetDestBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout lyMenu,
      @NonNull TextView tvInput, @NonNull TextView tvInterestPoint) {
    this.rootView = rootView;
    this.lyMenu = lyMenu;
    this.tvInput = tvInput;
    this.tvInterestPoint = tvInterestPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSetDestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSetDestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; it is added to parent below only if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.menu_set_dest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSetDestBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id naming that view.
    int id;
    missingId: {
      // lyMenu is the root view itself, not a looked-up child, so lyMenu and getRoot() are the
      // same object. This cast runs before any lookup, so a non-FrameLayout root fails with
      // ClassCastException before any missing id is checked.
      FrameLayout lyMenu = (FrameLayout) rootView;

      id = R.id.tvInput;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tvInterestPoint;
      TextView tvInterestPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestPoint == null) {
        break missingId;
      }

      return new MenuSetDestBinding((FrameLayout) rootView, lyMenu, tvInput, tvInterestPoint);
    }
    // Reached only through a break, with id holding tvInput or tvInterestPoint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
