/*
 * Binds the view_auto_line_text layout, whose root is a RelativeLayout, to typed fields: a frame,
 * a delete icon, a text view and the root itself. Unlike the parent-based bindings, inflate
 * creates the layout detached and adds it to the parent only on request, so getRoot returns the
 * layout's own root. bind finds flDataName, ivDelete and tvDataName by id in that order and throws
 * a NullPointerException naming the first one missing.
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

public final class ViewAutoLineTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flDataName;

  @NonNull
  public final ImageView ivDelete;

  /**
   * The same object as rootView; bind takes it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout llContains;

  @NonNull
  public final TextView tvDataName;

  private ViewAutoLineTextBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flDataName, @NonNull ImageView ivDelete,
      @NonNull RelativeLayout llContains, @NonNull TextView tvDataName) {
    this.rootView = rootView;
    this.flDataName = flDataName;
    this.ivDelete = ivDelete;
    this.llContains = llContains;
    this.tvDataName = tvDataName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoLineTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoLineTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here and the returned view is
    // always the layout's root; attaching, if requested, happens below, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_auto_line_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoLineTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flDataName;
      FrameLayout flDataName = ViewBindings.findChildViewById(rootView, id);
      if (flDataName == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // No lookup, so this step cannot break out: the root view is the container. If rootView is
      // not a RelativeLayout, the cast throws a ClassCastException instead of the missing-view
      // exception.
      RelativeLayout llContains = (RelativeLayout) rootView;

      id = R.id.tvDataName;
      TextView tvDataName = ViewBindings.findChildViewById(rootView, id);
      if (tvDataName == null) {
        break missingId;
      }

      return new ViewAutoLineTextBinding((RelativeLayout) rootView, flDataName, ivDelete,
          llContains, tvDataName);
    }
    // id is the last id tried before the break, e.g. R.id.tvDataName when both flDataName and
    // ivDelete were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
