/*
 * Binds a RelativeLayout row with a delete ImageView, an address TextView and a
 * SpannableStringTextView for the name. The root plays two roles: it is both the value of getRoot
 * and the rlLocationData field. bind finds the three children by id in order and fails on the
 * first one absent; the inflate overloads build the layout and call bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;

/**
 * 类的介绍：搜索地点列表子项 item_map_search_result
 */
public final class ItemMapSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final RelativeLayout rlLocationData;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final SpannableStringTextView tvName;

  private ItemMapSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnDelete, @NonNull RelativeLayout rlLocationData,
      @NonNull TextView tvAddress, @NonNull SpannableStringTextView tvName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.rlLocationData = rlLocationData;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this row's root; the parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_map_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapSearchResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // rlLocationData is the root view itself, so no lookup is done for it and it cannot be
      // missing; getRoot and rlLocationData return the same object.
      RelativeLayout rlLocationData = (RelativeLayout) rootView;

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      // The result is typed as SpannableStringTextView, so a plain TextView under this id would
      // fail the assignment with ClassCastException.
      SpannableStringTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemMapSearchResultBinding((RelativeLayout) rootView, btnDelete, rlLocationData,
          tvAddress, tvName);
    }
    // Example: a layout with btnDelete and tvAddress but no tvName breaks at the third lookup,
    // leaving id at R.id.tvName for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
