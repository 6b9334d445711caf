/*
 * Binds the itemview_rights layout, a RelativeLayout root holding an image, a ShapeButton and two
 * text views. Inflation always ends in bind, which looks up ivRights, sbContactUs, tvRights and
 * tvRightsDesc in that order. It stops at the first absent one and throws with its resource name.
 * rlDatas is not looked up but is the root itself, so root and rlDatas are the same object in
 * every built binding.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ItemviewRightsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivRights;

  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final ShapeButton sbContactUs;

  @NonNull
  public final TextView tvRights;

  @NonNull
  public final TextView tvRightsDesc;

  private ItemviewRightsBinding(@NonNull RelativeLayout root, @NonNull ImageView ivRights,
      @NonNull RelativeLayout rlDatas, @NonNull ShapeButton sbContactUs,
      @NonNull TextView tvRights, @NonNull TextView tvRightsDesc) {
    this.root = root;
    this.ivRights = ivRights;
    this.rlDatas = rlDatas;
    this.sbContactUs = sbContactUs;
    this.tvRights = tvRights;
    this.tvRightsDesc = tvRightsDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewRightsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching, which leaves the caller to
    // place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_rights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewRightsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivRights;
      ImageView ivRights = ViewBindings.findChildViewById(rootView, id);
      if (ivRights == null) {
        break missingId;
      }

      // Taken from the root between the ivRights and sbContactUs checks. Because it is a cast
      // rather than a lookup, it cannot trigger the break, only a ClassCastException.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.sbContactUs;
      // The lookup result is typed as ShapeButton, so a view with this ID but another class fails
      // here with ClassCastException rather than reaching the break.
      ShapeButton sbContactUs = ViewBindings.findChildViewById(rootView, id);
      if (sbContactUs == null) {
        break missingId;
      }

      id = R.id.tvRights;
      TextView tvRights = ViewBindings.findChildViewById(rootView, id);
      if (tvRights == null) {
        break missingId;
      }

      id = R.id.tvRightsDesc;
      TextView tvRightsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRightsDesc == null) {
        break missingId;
      }

      return new ItemviewRightsBinding((RelativeLayout) rootView, ivRights, rlDatas, sbContactUs,
          tvRights, tvRightsDesc);
    }
    // Example: if ivRights and sbContactUs were found but tvRights was not, id holds R.id.tvRights
    // and the message names it; tvRightsDesc is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
