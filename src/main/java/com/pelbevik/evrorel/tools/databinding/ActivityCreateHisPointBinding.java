/*
 * Binds a RelativeLayout-rooted tree from R.layout.activity_create_his_point to thirteen typed
 * view fields plus its root. Callers either inflate through one of the inflate overloads or pass
 * an existing tree to bind. bind checks twelve required ids in a fixed order and throws, naming
 * the first one absent. rlContainer is not looked up by id; it is the root view itself, so it and
 * getRoot return the same object.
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
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.bigimage.BigImageViewSupportGif;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityCreateHisPointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FancyButton btnSaveHisPoint;

  @NonNull
  public final ImageView ivHisPointEdit;

  @NonNull
  public final BigImageViewSupportGif ivHisPointImg;

  @NonNull
  public final ImageView ivHisPointImgNor;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivScrawl;

  /**
   * Aliases the root layout, so changes made through this field affect the view returned by
   * getRoot.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlContains;

  @NonNull
  public final TitleBar tTitleBar;

  @NonNull
  public final TextView tvHisPointDesc;

  @NonNull
  public final TextView tvHisPointName;

  @NonNull
  public final TextView tvHisPointTip;

  @NonNull
  public final View vLine;

  /**
   * rootLayout and rlContainer both receive the same cast rootView from bind.
   */
  private ActivityCreateHisPointBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FancyButton btnSaveHisPoint, @NonNull ImageView ivHisPointEdit,
      @NonNull BigImageViewSupportGif ivHisPointImg, @NonNull ImageView ivHisPointImgNor,
      @NonNull ImageView ivPlay, @NonNull ImageView ivScrawl, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlContains, @NonNull TitleBar tTitleBar,
      @NonNull TextView tvHisPointDesc, @NonNull TextView tvHisPointName,
      @NonNull TextView tvHisPointTip, @NonNull View vLine) {
    this.rootLayout = rootLayout;
    this.btnSaveHisPoint = btnSaveHisPoint;
    this.ivHisPointEdit = ivHisPointEdit;
    this.ivHisPointImg = ivHisPointImg;
    this.ivHisPointImgNor = ivHisPointImgNor;
    this.ivPlay = ivPlay;
    this.ivScrawl = ivScrawl;
    this.rlContainer = rlContainer;
    this.rlContains = rlContains;
    this.tTitleBar = tTitleBar;
    this.tvHisPointDesc = tvHisPointDesc;
    this.tvHisPointName = tvHisPointName;
    this.tvHisPointTip = tvHisPointTip;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityCreateHisPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateHisPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, which bind needs. Any
    // parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.activity_create_his_point, parent, false);
    // A true flag with a null parent fails on addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The RelativeLayout cast happens midway through the lookups. A root of the wrong type therefore
   * throws ClassCastException only after the first six lookups pass; if one of those views is
   * missing, the missing-view error comes first.
   */
  @NonNull
  public static ActivityCreateHisPointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A tree missing both ivPlay and vLine reports only ivPlay, because the first null stops the
    // remaining lookups.
    missingId: {
      id = R.id.btnSaveHisPoint;
      FancyButton btnSaveHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveHisPoint == null) {
        break missingId;
      }

      id = R.id.ivHisPointEdit;
      ImageView ivHisPointEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivHisPointEdit == null) {
        break missingId;
      }

      id = R.id.ivHisPointImg;
      BigImageViewSupportGif ivHisPointImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHisPointImg == null) {
        break missingId;
      }

      id = R.id.ivHisPointImgNor;
      ImageView ivHisPointImgNor = ViewBindings.findChildViewById(rootView, id);
      if (ivHisPointImgNor == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivScrawl;
      ImageView ivScrawl = ViewBindings.findChildViewById(rootView, id);
      if (ivScrawl == null) {
        break missingId;
      }

      // id is left unchanged here because nothing is searched for, and the root is always present,
      // so this step can never cause the break.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      // Unlike rlContainer, rlContains is searched for among the views under the root.
      id = R.id.rlContains;
      RelativeLayout rlContains = ViewBindings.findChildViewById(rootView, id);
      if (rlContains == null) {
        break missingId;
      }

      id = R.id.tTitleBar;
      TitleBar tTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tTitleBar == null) {
        break missingId;
      }

      id = R.id.tvHisPointDesc;
      TextView tvHisPointDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHisPointDesc == null) {
        break missingId;
      }

      id = R.id.tvHisPointName;
      TextView tvHisPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvHisPointName == null) {
        break missingId;
      }

      id = R.id.tvHisPointTip;
      TextView tvHisPointTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHisPointTip == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after all twelve id lookups succeeded, so no argument is null. The first
      // argument and rlContainer are the same object.
      return new ActivityCreateHisPointBinding((RelativeLayout) rootView, btnSaveHisPoint,
          ivHisPointEdit, ivHisPointImg, ivHisPointImgNor, ivPlay, ivScrawl, rlContainer,
          rlContains, tTitleBar, tvHisPointDesc, tvHisPointName, tvHisPointTip, vLine);
    }
    // getResourceName turns the id left by the failing step into a name of the form
    // package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
