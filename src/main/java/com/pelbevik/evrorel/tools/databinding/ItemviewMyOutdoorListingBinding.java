/*
 * Binds the list item from R.layout.itemview_my_outdoor_listing, a RelativeLayout root with two
 * check boxes, four text views and two divider views. inflate builds the tree and calls bind,
 * which looks up each child in a fixed order and throws on the first one absent. All fields are
 * final and filled once by the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewMyOutdoorListingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbOptions1;

  @NonNull
  public final CheckBox cbOptions2;

  /**
   * Refers to the root RelativeLayout itself, not a separate child.
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvClassifyName;

  @NonNull
  public final TextView tvListingName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout places at this id;
   * the same holds for vLine1.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  /**
   * Only bind calls this, after each lookup passed its null check.
   */
  private ItemviewMyOutdoorListingBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbOptions1, @NonNull CheckBox cbOptions2, @NonNull RelativeLayout rlDatas,
      @NonNull TextView tvClassifyName, @NonNull TextView tvListingName, @NonNull TextView tvNumber,
      @NonNull TextView tvTime, @NonNull View vLine, @NonNull View vLine1) {
    this.rootView = rootView;
    this.cbOptions1 = cbOptions1;
    this.cbOptions2 = cbOptions2;
    this.rlDatas = rlDatas;
    this.tvClassifyName = tvClassifyName;
    this.tvListingName = tvListingName;
    this.tvNumber = tvNumber;
    this.tvTime = tvTime;
    this.vLine = vLine;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMyOutdoorListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMyOutdoorListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.itemview_my_outdoor_listing, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMyOutdoorListingBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id.
    int id;
    // id tracks the last id tried: with cbOptions1 found and cbOptions2 missing, id ends as
    // R.id.cbOptions2.
    missingId: {
      id = R.id.cbOptions1;
      CheckBox cbOptions1 = ViewBindings.findChildViewById(rootView, id);
      if (cbOptions1 == null) {
        break missingId;
      }

      id = R.id.cbOptions2;
      CheckBox cbOptions2 = ViewBindings.findChildViewById(rootView, id);
      if (cbOptions2 == null) {
        break missingId;
      }

      // Taken by casting the root, not by lookup, so it sets no id and a wrong root type throws
      // ClassCastException.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.tvClassifyName;
      TextView tvClassifyName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassifyName == null) {
        break missingId;
      }

      id = R.id.tvListingName;
      TextView tvListingName = ViewBindings.findChildViewById(rootView, id);
      if (tvListingName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // This cast and the one for rlDatas are of the same object, so rlDatas and getRoot return
      // one RelativeLayout.
      return new ItemviewMyOutdoorListingBinding((RelativeLayout) rootView, cbOptions1, cbOptions2,
          rlDatas, tvClassifyName, tvListingName, tvNumber, tvTime, vLine, vLine1);
    }
    // The message carries the full resource name, such as "com.pelbevik.evrorel.tools:id/vLine1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
