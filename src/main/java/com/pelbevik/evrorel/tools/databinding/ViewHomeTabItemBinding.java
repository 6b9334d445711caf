/*
 * Gives typed access to the five child views of the home tab item layout, so callers use fields
 * instead of repeated id lookups. Either inflate overload creates the layout and passes its root
 * to bind, which finds every child once and fails at once if any is absent. bind can also be
 * called on its own with a view that was inflated elsewhere. All fields are final, so a binding
 * always points at the hierarchy it was built from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewHomeTabItemBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts it to RelativeLayout, so a root of another type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTab;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivTabIndicator;

  @NonNull
  public final TextView tvTabLabel;

  @NonNull
  public final TextView tvTabTitle;

  private ViewHomeTabItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flTab,
      @NonNull ImageView ivSelect, @NonNull ImageView ivTabIndicator,
      @NonNull TextView tvTabLabel, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.flTab = flTab;
    this.ivSelect = ivSelect;
    this.ivTabIndicator = ivTabIndicator;
    this.tvTabLabel = tvTabLabel;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: with no parent the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params and the addView below does the attaching. Passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.view_home_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeTabItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id being sought. For example, if flTab is found but ivSelect is not, id is
    // R.id.ivSelect when the block ends.
    missingId: {
      id = R.id.flTab;
      FrameLayout flTab = ViewBindings.findChildViewById(rootView, id);
      if (flTab == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivTabIndicator;
      ImageView ivTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIndicator == null) {
        break missingId;
      }

      id = R.id.tvTabLabel;
      TextView tvTabLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTabLabel == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      return new ViewHomeTabItemBinding((RelativeLayout) rootView, flTab, ivSelect, ivTabIndicator,
          tvTabLabel, tvTabTitle);
    }
    // Turns the numeric id into its full resource name, so the exception names the view rather
    // than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
