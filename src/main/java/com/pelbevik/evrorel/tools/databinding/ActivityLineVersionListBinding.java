/*
 * Holds the views of the activity_line_version_list layout: a FrameLayout root and one
 * LineListView child found by id. Both inflate overloads build the views and finish in bind. bind
 * creates the instance only when the child exists and otherwise throws with the child's resource
 * name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.line.LineListView;

public final class ActivityLineVersionListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * List view found under id rvLineData; set in the constructor and never reassigned.
   */
  @NonNull
  public final LineListView rvLineData;

  private ActivityLineVersionListBinding(@NonNull FrameLayout rootView,
      @NonNull LineListView rvLineData) {
    this.rootView = rootView;
    this.rvLineData = rvLineData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLineVersionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineVersionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false during inflation and the view is added by hand below; a null parent with
    // attachToParent true cannot be added.
    View root = inflater.inflate(R.layout.activity_line_version_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLineVersionListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.rvLineData;
      // The lookup result takes the variable's type, so any view under this id that is not a
      // LineListView fails with ClassCastException.
      LineListView rvLineData = ViewBindings.findChildViewById(rootView, id);
      if (rvLineData == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws if the layout's top element has another
      // type.
      return new ActivityLineVersionListBinding((FrameLayout) rootView, rvLineData);
    }
    // Turns the recorded id into a readable resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
