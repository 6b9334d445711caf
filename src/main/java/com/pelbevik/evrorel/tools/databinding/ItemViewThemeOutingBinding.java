/*
 * Binds the theme outing item layout: a RelativeLayout root with a BusinessOutingGridView under id
 * lyTitle and a TabTitleView under id ttvTitle. inflate builds the layout and passes the root to
 * bind. bind finds both children in order, throws a NullPointerException naming the first missing
 * id, and otherwise returns a binding. A view whose id matches but whose class differs fails with
 * a ClassCastException instead.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView;
import com.pelbevik.evrorel.tools.ui.views.outing.BusinessOutingGridView;

public final class ItemViewThemeOutingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BusinessOutingGridView lyTitle;

  @NonNull
  public final TabTitleView ttvTitle;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private ItemViewThemeOutingBinding(@NonNull RelativeLayout rootView,
      @NonNull BusinessOutingGridView lyTitle, @NonNull TabTitleView ttvTitle) {
    this.rootView = rootView;
    this.lyTitle = lyTitle;
    this.ttvTitle = ttvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewThemeOutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewThemeOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns the new root; the parent only provides layout params.
    View root = inflater.inflate(R.layout.item_view_theme_outing, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewThemeOutingBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.lyTitle;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a different view class with this id throws ClassCastException here.
      BusinessOutingGridView lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }

      id = R.id.ttvTitle;
      // Looked up only after lyTitle is found; if both are missing the error names lyTitle.
      TabTitleView ttvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemViewThemeOutingBinding((RelativeLayout) rootView, lyTitle, ttvTitle);
    }
    // The id left in id is the one that failed, resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
