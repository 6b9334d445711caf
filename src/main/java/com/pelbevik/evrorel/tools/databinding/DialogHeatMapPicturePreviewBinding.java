/*
 * Binds the dialog_heat_map_picture_preview layout to typed fields, so callers can reach its eight
 * child views without repeated lookups. Callers get an instance from either inflate method, which
 * inflates the layout and passes the root to bind, or by calling bind with a root they already
 * hold. bind looks up each child by id and throws at the first one it cannot find. Otherwise it
 * builds an instance whose final fields hold the views found, and getRoot returns the
 * RelativeLayout at the top.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogHeatMapPicturePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is set once by bind and refers to a view inside the root; none is null
   * once construction succeeds.
   */
  @NonNull
  public final ConstraintLayout clPic;

  @NonNull
  public final ImageFilterView ifvPic;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlPic;

  @NonNull
  public final ShapeButton sbGoToMap;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvImageSource;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogHeatMapPicturePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clPic, @NonNull ImageFilterView ifvPic,
      @NonNull ImageView ivClose, @NonNull RelativeLayout rlPic, @NonNull ShapeButton sbGoToMap,
      @NonNull TextView tvDescribe, @NonNull TextView tvImageSource, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clPic = clPic;
    this.ifvPic = ifvPic;
    this.ivClose = ivClose;
    this.rlPic = rlPic;
    this.sbGoToMap = sbGoToMap;
    this.tvDescribe = tvDescribe;
    this.tvImageSource = tvImageSource;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeatMapPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeatMapPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true. The parent is used only
    // to build layout params for the root, and the addView below does the attaching. When
    // attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_heat_map_picture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeatMapPicturePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it. Because
    // id holds the id last looked up, the message names the first missing view: if clPic is
    // present but ifvPic is not, the error names ifvPic and the later views are never looked up.
    missingId: {
      id = R.id.clPic;
      ConstraintLayout clPic = ViewBindings.findChildViewById(rootView, id);
      if (clPic == null) {
        break missingId;
      }

      id = R.id.ifvPic;
      ImageFilterView ifvPic = ViewBindings.findChildViewById(rootView, id);
      if (ifvPic == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlPic;
      RelativeLayout rlPic = ViewBindings.findChildViewById(rootView, id);
      if (rlPic == null) {
        break missingId;
      }

      id = R.id.sbGoToMap;
      ShapeButton sbGoToMap = ViewBindings.findChildViewById(rootView, id);
      if (sbGoToMap == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvImageSource;
      TextView tvImageSource = ViewBindings.findChildViewById(rootView, id);
      if (tvImageSource == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a RelativeLayout; any other root type fails
      // here with a ClassCastException, after all eight lookups have passed.
      return new DialogHeatMapPicturePreviewBinding((RelativeLayout) rootView, clPic, ifvPic,
          ivClose, rlPic, sbGoToMap, tvDescribe, tvImageSource, tvTitle);
    }
    // Turns the numeric id into its resource name, so the exception text says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
