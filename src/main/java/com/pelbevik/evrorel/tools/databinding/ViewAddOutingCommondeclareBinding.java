/*
 * Holds typed references to the views of the view_add_outing_commondeclare layout. Its root is a
 * ResizeLayout containing two EditText fields, two TextViews, a LinearLayout and a TitleBar.
 * inflate creates the view tree and hands its root to bind. bind finds each required child by ID
 * in a fixed order and either returns the finished holder or throws on the first one that is
 * absent. The fields are final and set once in the private constructor, so a holder keeps pointing
 * at the tree it was bound to.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ViewAddOutingCommondeclareBinding implements ViewBinding {
  @NonNull
  private final ResizeLayout rootView;

  @NonNull
  public final EditText etOutingLineDescribed;

  @NonNull
  public final EditText etOutingTheme;

  /**
   * Same object as the root, reachable under its layout ID as well as through getRoot.
   */
  @NonNull
  public final ResizeLayout rlContainer;

  @NonNull
  public final LinearLayout rlOutingLineDescribed;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvOutingLineDescribed;

  @NonNull
  public final TextView tvOutingTheme;

  private ViewAddOutingCommondeclareBinding(@NonNull ResizeLayout rootView,
      @NonNull EditText etOutingLineDescribed, @NonNull EditText etOutingTheme,
      @NonNull ResizeLayout rlContainer, @NonNull LinearLayout rlOutingLineDescribed,
      @NonNull TitleBar titleBar, @NonNull TextView tvOutingLineDescribed,
      @NonNull TextView tvOutingTheme) {
    this.rootView = rootView;
    this.etOutingLineDescribed = etOutingLineDescribed;
    this.etOutingTheme = etOutingTheme;
    this.rlContainer = rlContainer;
    this.rlOutingLineDescribed = rlOutingLineDescribed;
    this.titleBar = titleBar;
    this.tvOutingLineDescribed = tvOutingLineDescribed;
    this.tvOutingTheme = tvOutingTheme;
  }

  @Override
  @NonNull
  public ResizeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddOutingCommondeclareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddOutingCommondeclareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false; attaching is
    // done by addView below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_add_outing_commondeclare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddOutingCommondeclareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and id is updated before each one. If both etOutingTheme and
    // titleBar were absent, the error names etOutingTheme, the first to fail.
    missingId: {
      id = R.id.etOutingLineDescribed;
      EditText etOutingLineDescribed = ViewBindings.findChildViewById(rootView, id);
      if (etOutingLineDescribed == null) {
        break missingId;
      }

      id = R.id.etOutingTheme;
      EditText etOutingTheme = ViewBindings.findChildViewById(rootView, id);
      if (etOutingTheme == null) {
        break missingId;
      }

      // The container is the root view itself, so it is taken by a cast instead of a child lookup.
      // Because the cast comes before the later lookups, a root of another type throws
      // ClassCastException even if later children are also missing.
      ResizeLayout rlContainer = (ResizeLayout) rootView;

      id = R.id.rlOutingLineDescribed;
      LinearLayout rlOutingLineDescribed = ViewBindings.findChildViewById(rootView, id);
      if (rlOutingLineDescribed == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvOutingLineDescribed;
      TextView tvOutingLineDescribed = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingLineDescribed == null) {
        break missingId;
      }

      id = R.id.tvOutingTheme;
      TextView tvOutingTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingTheme == null) {
        break missingId;
      }

      return new ViewAddOutingCommondeclareBinding((ResizeLayout) rootView, etOutingLineDescribed,
          etOutingTheme, rlContainer, rlOutingLineDescribed, titleBar, tvOutingLineDescribed,
          tvOutingTheme);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // message. A NullPointerException is thrown because a required view could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
