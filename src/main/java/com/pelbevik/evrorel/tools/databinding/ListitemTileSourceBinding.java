/*
 * Holds typed references to the views of the listitem_tile_source layout, rooted at a
 * RelativeLayout. The views include a ShapeRelativeLayout and an ImageFilterView from the
 * ConstraintLayout utilities. inflate builds the layout and passes it to bind. bind resolves
 * fl_pic, iv_pic, iv_pic_selected and tv_name in that order and throws naming the first absent
 * one.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;

public final class ListitemTileSourceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeRelativeLayout flPic;

  @NonNull
  public final ImageFilterView ivPic;

  @NonNull
  public final ImageView ivPicSelected;

  @NonNull
  public final TextView tvName;

  private ListitemTileSourceBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeRelativeLayout flPic, @NonNull ImageFilterView ivPic,
      @NonNull ImageView ivPicSelected, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flPic = flPic;
    this.ivPic = ivPic;
    this.ivPicSelected = ivPicSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTileSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTileSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout parameters, and attaching happens through addView
    // below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_tile_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTileSourceBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block with id still set to the failed lookup is the only way to reach
    // the exception.
    missingId: {
      id = R.id.fl_pic;
      ShapeRelativeLayout flPic = ViewBindings.findChildViewById(rootView, id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageFilterView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_pic_selected;
      ImageView ivPicSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPicSelected == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached when all four children were found. The root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new ListitemTileSourceBinding((RelativeLayout) rootView, flPic, ivPic, ivPicSelected,
          tvName);
    }
    // The resource IDs are snake_case while the fields are camelCase. A missing image therefore
    // reports a name ending in id/iv_pic, not ivPic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
