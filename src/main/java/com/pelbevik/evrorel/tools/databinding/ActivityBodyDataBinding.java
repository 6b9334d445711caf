/*
 * Holds typed references to fourteen child views of the activity_body_data layout, whose root is a
 * FrameLayout. inflate builds the layout detached, attaches it to a parent only on request, and
 * hands the root to bind. bind looks each child up by id in declaration order, from flScaleRuler
 * to vScaleRuler, and builds the holder only when every lookup succeeds. Seven of the children are
 * LeftImgTextRightArrowView rows and five are TextViews, so matching ids to fields and constructor
 * arguments to parameters must be kept in step by hand.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.DecimalScaleRulerView;
import com.pelbevik.evrorel.tools.ui.widget.LeftImgTextRightArrowView;

public final class ActivityBodyDataBinding implements ViewBinding {
  /**
   * This is the layout's own root. It is separate from flScaleRuler, even though both are
   * FrameLayouts.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flScaleRuler;

  @NonNull
  public final LeftImgTextRightArrowView lyChest;

  @NonNull
  public final LeftImgTextRightArrowView lyHeight;

  @NonNull
  public final LeftImgTextRightArrowView lyHipCircumference;

  @NonNull
  public final LeftImgTextRightArrowView lyMaxHeartRate;

  @NonNull
  public final LeftImgTextRightArrowView lyRestingHeartRate;

  @NonNull
  public final LeftImgTextRightArrowView lyWaistCircumference;

  @NonNull
  public final LeftImgTextRightArrowView lyWeight;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueTitle;

  @NonNull
  public final TextView tvValueUnit;

  @NonNull
  public final DecimalScaleRulerView vScaleRuler;

  /**
   * Parameters follow the field order. Because seven of them share LeftImgTextRightArrowView and
   * five share TextView, a reordered argument list would still compile but would bind, for
   * example, the chest row to the lyHeight field.
   */
  private ActivityBodyDataBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flScaleRuler, @NonNull LeftImgTextRightArrowView lyChest,
      @NonNull LeftImgTextRightArrowView lyHeight,
      @NonNull LeftImgTextRightArrowView lyHipCircumference,
      @NonNull LeftImgTextRightArrowView lyMaxHeartRate,
      @NonNull LeftImgTextRightArrowView lyRestingHeartRate,
      @NonNull LeftImgTextRightArrowView lyWaistCircumference,
      @NonNull LeftImgTextRightArrowView lyWeight, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvValue, @NonNull TextView tvValueTitle,
      @NonNull TextView tvValueUnit, @NonNull DecimalScaleRulerView vScaleRuler) {
    this.rootView = rootView;
    this.flScaleRuler = flScaleRuler;
    this.lyChest = lyChest;
    this.lyHeight = lyHeight;
    this.lyHipCircumference = lyHipCircumference;
    this.lyMaxHeartRate = lyMaxHeartRate;
    this.lyRestingHeartRate = lyRestingHeartRate;
    this.lyWaistCircumference = lyWaistCircumference;
    this.lyWeight = lyWeight;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvValue = tvValue;
    this.tvValueTitle = tvValueTitle;
    this.tvValueUnit = tvValueUnit;
    this.vScaleRuler = vScaleRuler;
  }

  /**
   * Returns the FrameLayout root that bind received; the child fields reference views inside this
   * same tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which is
    // what bind must receive. A non-null parent here only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_body_data, parent, false);
    // When this is true, parent must be non-null, since the next line calls addView on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyDataBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run strictly in this order, and id is set before each one. If flScaleRuler
      // through lyWeight are all found but tvCancel is not, the block is left with id equal to
      // R.id.tvCancel, and the eight views already found are discarded.
      id = R.id.flScaleRuler;
      // findChildViewById searches below rootView, so each id must belong to a descendant of the
      // root, not to the root view itself.
      FrameLayout flScaleRuler = ViewBindings.findChildViewById(rootView, id);
      if (flScaleRuler == null) {
        break missingId;
      }

      id = R.id.lyChest;
      LeftImgTextRightArrowView lyChest = ViewBindings.findChildViewById(rootView, id);
      if (lyChest == null) {
        break missingId;
      }

      id = R.id.lyHeight;
      LeftImgTextRightArrowView lyHeight = ViewBindings.findChildViewById(rootView, id);
      if (lyHeight == null) {
        break missingId;
      }

      id = R.id.lyHipCircumference;
      LeftImgTextRightArrowView lyHipCircumference = ViewBindings.findChildViewById(rootView, id);
      if (lyHipCircumference == null) {
        break missingId;
      }

      id = R.id.lyMaxHeartRate;
      LeftImgTextRightArrowView lyMaxHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (lyMaxHeartRate == null) {
        break missingId;
      }

      id = R.id.lyRestingHeartRate;
      LeftImgTextRightArrowView lyRestingHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (lyRestingHeartRate == null) {
        break missingId;
      }

      id = R.id.lyWaistCircumference;
      LeftImgTextRightArrowView lyWaistCircumference = ViewBindings.findChildViewById(rootView, id);
      if (lyWaistCircumference == null) {
        break missingId;
      }

      id = R.id.lyWeight;
      LeftImgTextRightArrowView lyWeight = ViewBindings.findChildViewById(rootView, id);
      if (lyWeight == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // tvValue, tvValueTitle and tvValueUnit are checked one after another. Any one of them
      // missing stops the bind, even if the ruler views after them are present.
      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvValueTitle;
      TextView tvValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTitle == null) {
        break missingId;
      }

      id = R.id.tvValueUnit;
      TextView tvValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvValueUnit == null) {
        break missingId;
      }

      id = R.id.vScaleRuler;
      DecimalScaleRulerView vScaleRuler = ViewBindings.findChildViewById(rootView, id);
      if (vScaleRuler == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast requires the given view to be a
      // FrameLayout, and the argument order must match the constructor's parameters exactly.
      return new ActivityBodyDataBinding((FrameLayout) rootView, flScaleRuler, lyChest, lyHeight,
          lyHipCircumference, lyMaxHeartRate, lyRestingHeartRate, lyWaistCircumference, lyWeight,
          tvCancel, tvConfirm, tvValue, tvValueTitle, tvValueUnit, vScaleRuler);
    }
    // Only the first missing id is reported. Views later in the sequence are never looked up, so
    // several missing views show up one per failed bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
