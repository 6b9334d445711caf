/*
 * Binds one list-item layout whose root is a LinearLayout holding a FoundCalendarFileView and a
 * TabTitleView, reachable through the fcfv and ttvTitle fields. Creating the views and binding
 * them are separate steps: inflate only builds and optionally attaches the tree, and bind resolves
 * the two children and constructs the instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView;
import com.pelbevik.evrorel.tools.ui.views.FoundCalendarFileView;

public final class ItemviewFoundTypeCalendarFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FoundCalendarFileView fcfv;

  @NonNull
  public final TabTitleView ttvTitle;

  private ItemviewFoundTypeCalendarFileBinding(@NonNull LinearLayout rootView,
      @NonNull FoundCalendarFileView fcfv, @NonNull TabTitleView ttvTitle) {
    this.rootView = rootView;
    this.fcfv = fcfv;
    this.ttvTitle = ttvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up fcfv before ttvTitle, so a layout that lacks both reports fcfv. The root must be a
   * LinearLayout, or the cast in the final step throws ClassCastException.
   */
  @NonNull
  public static ItemviewFoundTypeCalendarFileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.fcfv;
      FoundCalendarFileView fcfv = ViewBindings.findChildViewById(rootView, id);
      if (fcfv == null) {
        break missingId;
      }

      id = R.id.ttvTitle;
      TabTitleView ttvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttvTitle == null) {
        break missingId;
      }

      return new ItemviewFoundTypeCalendarFileBinding((LinearLayout) rootView, fcfv, ttvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes a null parent and no attaching, so the returned root is detached and has no layout
   * params from a container.
   */
  @NonNull
  public static ItemviewFoundTypeCalendarFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent without attaching lets the root pick up that parent's layout params. If
   * attachToParent is true, the parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static ItemviewFoundTypeCalendarFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_found_type_calendar_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
