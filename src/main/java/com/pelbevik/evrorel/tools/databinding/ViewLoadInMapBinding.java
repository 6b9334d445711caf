/*
 * Binds the view_load_in_map layout, which has a LinearLayout root, to two TextView fields,
 * llLoadInMap and tvLocationPicNums. inflate creates the view tree and hands it to bind. bind
 * resolves the two children in a fixed order and builds the binding only when both exist;
 * otherwise it throws a NullPointerException with the missing id's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewLoadInMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView llLoadInMap;

  @NonNull
  public final TextView tvLocationPicNums;

  /**
   * Private so that instances only come from bind, which guarantees each field refers to a view
   * that was found.
   */
  private ViewLoadInMapBinding(@NonNull LinearLayout rootView, @NonNull TextView llLoadInMap,
      @NonNull TextView tvLocationPicNums) {
    this.rootView = rootView;
    this.llLoadInMap = llLoadInMap;
    this.tvLocationPicNums = tvLocationPicNums;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadInMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadInMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps attaching under this method's control.
    // With attachToParent true and a null parent, addView fails.
    View root = inflater.inflate(R.layout.view_load_in_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadInMapBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.llLoadInMap;
      // The lookup only checks the id. The field is typed as a TextView, so a view with this id
      // must be a TextView, whatever its name suggests.
      TextView llLoadInMap = ViewBindings.findChildViewById(rootView, id);
      if (llLoadInMap == null) {
        break missingId;
      }

      id = R.id.tvLocationPicNums;
      TextView tvLocationPicNums = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPicNums == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a LinearLayout for the cast to
      // hold.
      return new ViewLoadInMapBinding((LinearLayout) rootView, llLoadInMap, tvLocationPicNums);
    }
    // If llLoadInMap is absent, tvLocationPicNums is never looked up and only llLoadInMap's name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
