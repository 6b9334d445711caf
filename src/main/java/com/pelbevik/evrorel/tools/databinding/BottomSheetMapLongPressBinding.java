/*
 * Binds the bottom_sheet_map_long_press layout: a LinearLayout root with one required
 * MapLongPressView. Creation goes through inflate, then bind, which finds vMapLongPress by id,
 * throws with its resource name if it is absent, and otherwise builds the binding that keeps the
 * root and the view in final fields.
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
import com.pelbevik.evrorel.tools.ui.widget.MapLongPressView;

public final class BottomSheetMapLongPressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapLongPressView vMapLongPress;

  private BottomSheetMapLongPressBinding(@NonNull LinearLayout rootView,
      @NonNull MapLongPressView vMapLongPress) {
    this.rootView = rootView;
    this.vMapLongPress = vMapLongPress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMapLongPressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapLongPressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the caller must pass a non-null parent, since the root is added to
    // it below.
    View root = inflater.inflate(R.layout.bottom_sheet_map_long_press, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapLongPressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.vMapLongPress;
      // Only descendants of rootView are searched, so a root that itself carries this id does not
      // satisfy the lookup.
      MapLongPressView vMapLongPress = ViewBindings.findChildViewById(rootView, id);
      if (vMapLongPress == null) {
        break missingId;
      }

      return new BottomSheetMapLongPressBinding((LinearLayout) rootView, vMapLongPress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
