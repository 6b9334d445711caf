/*
 * Binds the data type select item, a RelativeLayout root holding an ImageView and an
 * AutofitTextView that are both found by ID. Callers either inflate the layout, which ends in
 * bind, or call bind on an existing view. bind throws if either child is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class ListitemSportSetDataTypeSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivDataType;

  /**
   * Typed as AutofitTextView, so bind fails with ClassCastException if the layout gives this ID a
   * plain TextView.
   */
  @NonNull
  public final AutofitTextView tvDataType;

  private ListitemSportSetDataTypeSelectBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivDataType, @NonNull AutofitTextView tvDataType) {
    this.rootLayout = rootLayout;
    this.ivDataType = ivDataType;
    this.tvDataType = tvDataType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListitemSportSetDataTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSportSetDataTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the item's own root comes back. parent only contributes layout
    // params.
    View root = inflater.inflate(R.layout.listitem_sport_set_data_type_select, parent, false);
    // When attaching, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSportSetDataTypeSelectBinding bind(@NonNull View rootView) {
    // Keeps the ID being searched for, so the exception below can name the child that failed.
    int id;
    missingId: {
      id = R.id.ivDataType;
      ImageView ivDataType = ViewBindings.findChildViewById(rootView, id);
      if (ivDataType == null) {
        break missingId;
      }

      id = R.id.tvDataType;
      AutofitTextView tvDataType = ViewBindings.findChildViewById(rootView, id);
      if (tvDataType == null) {
        break missingId;
      }

      // Both lookups passed. The root cast runs last, so a wrong root type surfaces only as
      // ClassCastException.
      return new ListitemSportSetDataTypeSelectBinding((RelativeLayout) rootView, ivDataType,
          tvDataType);
    }
    // Reached only when a lookup breaks out. If ivDataType is absent, tvDataType is never searched
    // for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
