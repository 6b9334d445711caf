/*
 * Binds the view_create_outing_select_track layout, whose RelativeLayout root must contain a
 * RecyclerView with id rvHotOuting. The inflate overloads build the tree and hand its root to
 * bind. bind resolves that one child and either returns a binding holding the root and the list,
 * or throws naming the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewCreateOutingSelectTrackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvHotOuting;

  private ViewCreateOutingSelectTrackBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvHotOuting) {
    this.rootView = rootView;
    this.rvHotOuting = rvHotOuting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateOutingSelectTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateOutingSelectTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from the
    // parent. Attachment is done by hand afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_create_outing_select_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreateOutingSelectTrackBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rvHotOuting;
      RecyclerView rvHotOuting = ViewBindings.findChildViewById(rootView, id);
      if (rvHotOuting == null) {
        break missingId;
      }

      // Reached only once rvHotOuting was found. The RelativeLayout cast throws ClassCastException
      // if the layout root is another type.
      return new ViewCreateOutingSelectTrackBinding((RelativeLayout) rootView, rvHotOuting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
