/*
 * Binds the itemview_options_info layout: a RelativeLayout root with two ImageViews and an
 * EditText. inflate creates the tree from the layout and passes it to bind, which resolves the
 * three children in a fixed order. A missing child stops binding with a NullPointerException
 * carrying that child's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewOptionsInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView btnOptionsSelect;

  @NonNull
  public final ImageView btnOptionsStatus;

  @NonNull
  public final EditText etOptionsName;

  private ItemviewOptionsInfoBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView btnOptionsSelect, @NonNull ImageView btnOptionsStatus,
      @NonNull EditText etOptionsName) {
    this.rootLayout = rootLayout;
    this.btnOptionsSelect = btnOptionsSelect;
    this.btnOptionsStatus = btnOptionsStatus;
    this.etOptionsName = etOptionsName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemviewOptionsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater with attach set to false, which gives the root matching
   * layout params without attaching it. The explicit addView then attaches it only when asked, and
   * it requires a non-null parent in that case.
   */
  @NonNull
  public static ItemviewOptionsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_options_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOptionsInfoBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // The order btnOptionsSelect, btnOptionsStatus, etOptionsName decides which ID is reported
    // when several are missing, because each failed lookup leaves id holding its own ID.
    missingId: {
      id = R.id.btnOptionsSelect;
      ImageView btnOptionsSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionsSelect == null) {
        break missingId;
      }

      id = R.id.btnOptionsStatus;
      ImageView btnOptionsStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionsStatus == null) {
        break missingId;
      }

      id = R.id.etOptionsName;
      EditText etOptionsName = ViewBindings.findChildViewById(rootView, id);
      if (etOptionsName == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only here, so a root of another type fails with
      // ClassCastException after the children are found.
      return new ItemviewOptionsInfoBinding((RelativeLayout) rootView, btnOptionsSelect,
          btnOptionsStatus, etOptionsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
