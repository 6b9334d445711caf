/*
 * Holds a typed reference to the one child of the activity_boundary_test layout, a
 * MapViewWithButton under a ConstraintLayout root. inflate creates the layout and passes it to
 * bind, which looks up that child by id and returns a holder or throws if it is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;

public final class ActivityBoundaryTestBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot returns that type; bind sets it by casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapViewWithButton bmapView;

  private ActivityBoundaryTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MapViewWithButton bmapView) {
    this.rootView = rootView;
    this.bmapView = bmapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoundaryTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoundaryTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.activity_boundary_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoundaryTestBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // With a single lookup, the only way to reach the throw is a missing bmapView, and id then
      // holds R.id.bmapView.
      id = R.id.bmapView;
      MapViewWithButton bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ActivityBoundaryTestBinding((ConstraintLayout) rootView, bmapView);
    }
    // The exception text uses the full resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
