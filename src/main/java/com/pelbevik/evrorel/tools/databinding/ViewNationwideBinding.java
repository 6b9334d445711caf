/*
 * Binds the view_nationwide layout, a RelativeLayout holding three list views and three text
 * views. Control runs from inflate through an optional manual attach into bind. bind resolves each
 * child by id in a fixed order and throws on the first one absent. Callers get either all six
 * references or an exception, never a partly filled binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewNationwideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView list1;

  @NonNull
  public final ListView list2;

  @NonNull
  public final ListView list3;

  @NonNull
  public final TextView tvAllArea;

  @NonNull
  public final TextView tvAllCity;

  @NonNull
  public final TextView tvNationwide;

  private ViewNationwideBinding(@NonNull RelativeLayout rootView, @NonNull ListView list1,
      @NonNull ListView list2, @NonNull ListView list3, @NonNull TextView tvAllArea,
      @NonNull TextView tvAllCity, @NonNull TextView tvNationwide) {
    this.rootView = rootView;
    this.list1 = list1;
    this.list2 = list2;
    this.list3 = list3;
    this.tvAllArea = tvAllArea;
    this.tvAllCity = tvAllCity;
    this.tvNationwide = tvNationwide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNationwideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so nothing is attached and the root's layout params are not taken
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNationwideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind sees the layout root; adding to the parent happens next,
    // only on request, and needs parent non-null.
    View root = inflater.inflate(R.layout.view_nationwide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNationwideBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // The three lists are resolved before the three text views; this order decides which id an
      // error reports when several are missing.
      id = R.id.list1;
      ListView list1 = ViewBindings.findChildViewById(rootView, id);
      if (list1 == null) {
        break missingId;
      }

      id = R.id.list2;
      ListView list2 = ViewBindings.findChildViewById(rootView, id);
      if (list2 == null) {
        break missingId;
      }

      id = R.id.list3;
      ListView list3 = ViewBindings.findChildViewById(rootView, id);
      if (list3 == null) {
        break missingId;
      }

      id = R.id.tvAllArea;
      TextView tvAllArea = ViewBindings.findChildViewById(rootView, id);
      if (tvAllArea == null) {
        break missingId;
      }

      id = R.id.tvAllCity;
      TextView tvAllCity = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCity == null) {
        break missingId;
      }

      id = R.id.tvNationwide;
      TextView tvNationwide = ViewBindings.findChildViewById(rootView, id);
      if (tvNationwide == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException rather
      // than the missing-view exception.
      return new ViewNationwideBinding((RelativeLayout) rootView, list1, list2, list3, tvAllArea,
          tvAllCity, tvNationwide);
    }
    // id is the last value assigned before the break. For example, with list1 and list2 present
    // but list3 absent, the message names list3, and none of the text views are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
