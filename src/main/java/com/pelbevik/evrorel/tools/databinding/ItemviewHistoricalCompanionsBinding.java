/*
 * Gives typed access to the views of the itemview_historical_companions layout through fields
 * filled once in bind. Both inflate overloads end in bind, which searches the root by id for
 * btnSignUp, ivCover, tvAddress, tvName, tvTime and vLine. The first id it cannot find stops bind
 * with a NullPointerException carrying that id's resource name, so every field of a returned
 * holder is set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ItemviewHistoricalCompanionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton btnSignUp;

  @NonNull
  public final ImageFilterView ivCover;

  /**
   * Holds the root RelativeLayout itself, the same reference getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vLine;

  private ItemviewHistoricalCompanionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btnSignUp, @NonNull ImageFilterView ivCover,
      @NonNull RelativeLayout rlDatas, @NonNull TextView tvAddress, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.ivCover = ivCover;
    this.rlDatas = rlDatas;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHistoricalCompanionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHistoricalCompanionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent give the root its layout params while the returned view stays
    // the layout root; the attach, if requested, follows through addView.
    View root = inflater.inflate(R.layout.itemview_historical_companions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHistoricalCompanionsBinding bind(@NonNull View rootView) {
    int id;
    // Each break lands on the throw after this block with id still set to the failed lookup; for
    // example, a layout that lacks only tvTime reports tvTime, since btnSignUp, ivCover, tvAddress
    // and tvName passed first.
    missingId: {
      id = R.id.btnSignUp;
      ShapeButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Placed between two lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only after btnSignUp and ivCover were found.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      return new ItemviewHistoricalCompanionsBinding((RelativeLayout) rootView, btnSignUp, ivCover,
          rlDatas, tvAddress, tvName, tvTime, vLine);
    }
    // Converts the int id to its package:type/entry name so the message shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
