/*
 * Wraps a layout whose top view must be a RelativeLayout holding one GridView with the id
 * gvTrackType. The inflate overloads build a detached tree, optionally add it to a parent, and
 * pass the new root to bind. bind finds the grid or throws, naming the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewTrackTypeChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final GridView gvTrackType;

  private ViewTrackTypeChoiceBinding(@NonNull RelativeLayout root, @NonNull GridView gvTrackType) {
    this.root = root;
    this.gvTrackType = gvTrackType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewTrackTypeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrackTypeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; an attachToParent of true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_track_type_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrackTypeChoiceBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a failure here always names gvTrackType in the message.
    missingId: {
      id = R.id.gvTrackType;
      GridView gvTrackType = ViewBindings.findChildViewById(rootView, id);
      if (gvTrackType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new ViewTrackTypeChoiceBinding((RelativeLayout) rootView, gvTrackType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
