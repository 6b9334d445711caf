/*
 * Binds R.layout.guide_view_scenic_spot_list: a RelativeLayout root holding two ShapeButton views,
 * an icon, a nested RelativeLayout and three TextViews. bind looks up each child by ID in a fixed
 * order, stopping at the first one missing, and only then builds the binding. The root itself
 * doubles as rlRoot. Callers reach the widgets through the public final fields and the root
 * through getRoot.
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

public final class GuideViewScenicSpotListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ShapeButton btnNo;

  @NonNull
  public final ShapeButton btnYes;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlCity;

  /**
   * Same view as root; it is not looked up among the children.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Argument order must match the call at the end of bind, since several parameters share a type
   * and a swap would still compile.
   */
  private GuideViewScenicSpotListBinding(@NonNull RelativeLayout root, @NonNull ShapeButton btnNo,
      @NonNull ShapeButton btnYes, @NonNull ImageView ivIcon, @NonNull RelativeLayout rlCity,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvCityName, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.ivIcon = ivIcon;
    this.rlCity = rlCity;
    this.rlRoot = rlRoot;
    this.tvCityName = tvCityName;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuideViewScenicSpotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideViewScenicSpotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the view is added to it below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.guide_view_scenic_spot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideViewScenicSpotListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in this order. For example, with btnNo and btnYes present but ivIcon
    // absent, id is R.id.ivIcon when the block exits, so the message names ivIcon whatever else is
    // missing later.
    missingId: {
      id = R.id.btnNo;
      // The ShapeButton type comes from the generic return of findChildViewById; if the view under
      // this ID is another class, the assignment fails with ClassCastException rather than
      // yielding null.
      ShapeButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      ShapeButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rlCity;
      RelativeLayout rlCity = ViewBindings.findChildViewById(rootView, id);
      if (rlCity == null) {
        break missingId;
      }

      // No lookup is made for rlRoot; it is the root view cast, so this step can fail only with
      // ClassCastException and never breaks out.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tvCityName;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // root and rlRoot receive the same view.
      return new GuideViewScenicSpotListBinding((RelativeLayout) rootView, btnNo, btnYes, ivIcon,
          rlCity, rlRoot, tvCityName, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
