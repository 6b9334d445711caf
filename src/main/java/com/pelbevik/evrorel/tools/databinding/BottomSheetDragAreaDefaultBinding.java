/*
 * Binds the bottom_sheet_drag_area_default layout, a LinearLayout root holding one required view,
 * dragIndicator, exposed as a plain View. inflate creates the tree and hands it to bind, which
 * finds the indicator by id or throws, so a returned binding always has both references set.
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

public final class BottomSheetDragAreaDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dragIndicator;

  private BottomSheetDragAreaDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull View dragIndicator) {
    this.rootView = rootView;
    this.dragIndicator = dragIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDragAreaDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDragAreaDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_drag_area_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDragAreaDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.dragIndicator;
      // Typed as View, so any view carrying this id is accepted without a narrowing cast.
      View dragIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dragIndicator == null) {
        break missingId;
      }

      return new BottomSheetDragAreaDefaultBinding((LinearLayout) rootView, dragIndicator);
    }
    // Turns the numeric id into its resource name for the message, in the package:id/dragIndicator
    // form, so the failure names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
