/*
 * Wraps the activity_line_search layout, exposing its FrameLayout root and one LineListView child.
 * The inflate overloads build the view tree and always pass it to bind. bind looks up the child by
 * id and throws with its resource name if the child is absent. A returned instance therefore never
 * holds a null list.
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

public final class ActivityLineSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The list view stored under id rvLineData; assigned once in the constructor.
   */
  @NonNull
  public final LineListView rvLineData;

  private ActivityLineSearchBinding(@NonNull FrameLayout rootView,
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
  public static ActivityLineSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation; the view joins parent through addView
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_line_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLineSearchBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.rvLineData;
      // Typed as LineListView, so a view of another class under this id throws ClassCastException.
      LineListView rvLineData = ViewBindings.findChildViewById(rootView, id);
      if (rvLineData == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a FrameLayout.
      return new ActivityLineSearchBinding((FrameLayout) rootView, rvLineData);
    }
    // The id set before the failed lookup is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
