/*
 * Binds the bottom_sheet_see_map_point_info layout, whose LinearLayout root must contain a
 * SeeMapPointInfoView. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks that view up by id and either builds the binding or throws a NullPointerException naming
 * the missing id, so vSeeMapPointInfo is never null once a binding exists.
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
import com.pelbevik.evrorel.tools.competition.ui.views.SeeMapPointInfoView;

public final class BottomSheetSeeMapPointInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeeMapPointInfoView vSeeMapPointInfo;

  private BottomSheetSeeMapPointInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SeeMapPointInfoView vSeeMapPointInfo) {
    this.rootView = rootView;
    this.vSeeMapPointInfo = vSeeMapPointInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSeeMapPointInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSeeMapPointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_see_map_point_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSeeMapPointInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.vSeeMapPointInfo;
      SeeMapPointInfoView vSeeMapPointInfo = ViewBindings.findChildViewById(rootView, id);
      if (vSeeMapPointInfo == null) {
        break missingId;
      }

      // The root cast runs after the lookup succeeds, so a root that is not a LinearLayout fails
      // with ClassCastException, not with the missing-view error.
      return new BottomSheetSeeMapPointInfoBinding((LinearLayout) rootView, vSeeMapPointInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
