/*
 * Wraps the scenic spot type item layout: a selection icon, a filtered picture and a name text,
 * with the root RelativeLayout exposed a second time as rlDatas. inflate creates the tree from
 * R.layout.itemview_scenic_spot_type and passes it to bind. bind resolves the children in a fixed
 * order and fails with a NullPointerException that names the first missing ID.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewScenicSpotTypeBinding implements ViewBinding {
  /**
   * Also stored as rlDatas, so getRoot() and rlDatas return the same instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icSelected;

  @NonNull
  public final ImageFilterView ifvPic;

  /**
   * This is the same object as rootView. Changing its padding, background or listeners changes the
   * whole item, not an inner container.
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvName;

  private ItemviewScenicSpotTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icSelected, @NonNull ImageFilterView ifvPic,
      @NonNull RelativeLayout rlDatas, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.icSelected = icSelected;
    this.ifvPic = ifvPic;
    this.rlDatas = rlDatas;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewScenicSpotTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewScenicSpotTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, and attachment happens only
    // through the explicit addView below. A null parent is allowed only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.itemview_scenic_spot_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewScenicSpotTypeBinding bind(@NonNull View rootView) {
    int id;
    // On each failed lookup, id still holds the ID just searched, and the code after the block
    // turns it into a resource name for the error.
    missingId: {
      id = R.id.icSelected;
      ImageView icSelected = ViewBindings.findChildViewById(rootView, id);
      if (icSelected == null) {
        break missingId;
      }

      id = R.id.ifvPic;
      ImageFilterView ifvPic = ViewBindings.findChildViewById(rootView, id);
      if (ifvPic == null) {
        break missingId;
      }

      // The root layout itself is the rlDatas view.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      // rlDatas above needs no lookup and cannot be missing, so id moves straight from ifvPic to
      // tvName. A failure here reports tvName.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rlDatas.
      return new ItemviewScenicSpotTypeBinding((RelativeLayout) rootView, icSelected, ifvPic,
          rlDatas, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
