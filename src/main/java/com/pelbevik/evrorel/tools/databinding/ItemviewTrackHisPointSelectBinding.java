/*
 * Binds layout itemview_track_his_point_select, whose FrameLayout root must contain a
 * TrackHisPointSelectItemView with id vTrackHisPointSelect. Both inflate overloads create the root
 * from the layout and pass it to bind. bind looks up the child and then either returns a binding
 * that holds the root and the child, or throws NullPointerException naming the missing id.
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
import com.pelbevik.evrorel.tools.list.itemview.TrackHisPointSelectItemView;

public final class ItemviewTrackHisPointSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TrackHisPointSelectItemView vTrackHisPointSelect;

  private ItemviewTrackHisPointSelectBinding(@NonNull FrameLayout rootView,
      @NonNull TrackHisPointSelectItemView vTrackHisPointSelect) {
    this.rootView = rootView;
    this.vTrackHisPointSelect = vTrackHisPointSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTrackHisPointSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTrackHisPointSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets parent supply layout params without adding the view. Adding
    // happens below only when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.itemview_track_his_point_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTrackHisPointSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vTrackHisPointSelect;
      TrackHisPointSelectItemView vTrackHisPointSelect = ViewBindings.findChildViewById(rootView, id);
      // A null lookup leaves the labeled block, so id still holds vTrackHisPointSelect for the
      // error message.
      if (vTrackHisPointSelect == null) {
        break missingId;
      }

      return new ItemviewTrackHisPointSelectBinding((FrameLayout) rootView, vTrackHisPointSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
