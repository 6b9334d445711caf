/*
 * Holds typed references to the four child views of the view_common_city_item layout. inflate adds
 * the layout's views straight into the caller's parent and then binds against that same parent.
 * bind can also be called alone on any view that already contains the four ids.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.CustomGridView;

public final class ViewCommonCityItemBinding implements ViewBinding {
  /**
   * The view handed to bind. After inflate this is the caller's parent, not a newly created view,
   * so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomGridView cdvCustomGridView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  private ViewCommonCityItemBinding(@NonNull View rootView,
      @NonNull CustomGridView cdvCustomGridView, @NonNull TextView tvDelete,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.cdvCustomGridView = cdvCustomGridView;
    this.tvDelete = tvDelete;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonCityItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first null. Only the earliest missing id is
    // reported even when several are absent.
    missingId: {
      id = R.id.cdvCustomGridView;
      CustomGridView cdvCustomGridView = ViewBindings.findChildViewById(rootView, id);
      if (cdvCustomGridView == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ViewCommonCityItemBinding(rootView, cdvCustomGridView, tvDelete, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCommonCityItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is rejected here with a named message
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, which is
    // why bind receives parent. If parent already holds views with these ids, the lookups may find
    // those first.
    inflater.inflate(R.layout.view_common_city_item, parent);
    return bind(parent);
  }
}
