/*
 * Binds the dialog_track_bulk_data_operation layout. Its RelativeLayout root holds a background
 * image, the rlContent container, the sbConfirm ShapeButton and three numbered sets of
 * RelativeLayout, ImageView and TextView. Either inflate overload inflates the layout and hands
 * the root to bind. bind checks all twelve children by id in declaration order and constructs the
 * binding only when every one is found. Any absence aborts with a NullPointerException naming the
 * first missing id, so callers never receive a partly filled binding.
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

/**
 * 轨迹数据批量操作对话框
 *
 */
public final class DialogTrackBulkDataOperationBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, not a child found by lookup.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivOperation1;

  @NonNull
  public final ImageView ivOperation2;

  @NonNull
  public final ImageView ivOperation3;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlOperation1;

  @NonNull
  public final RelativeLayout rlOperation2;

  @NonNull
  public final RelativeLayout rlOperation3;

  @NonNull
  public final ShapeButton sbConfirm;

  @NonNull
  public final TextView tvOperation1;

  @NonNull
  public final TextView tvOperation2;

  @NonNull
  public final TextView tvOperation3;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private DialogTrackBulkDataOperationBinding(@NonNull RelativeLayout root,
      @NonNull ImageView ivBackground, @NonNull ImageView ivOperation1,
      @NonNull ImageView ivOperation2, @NonNull ImageView ivOperation3,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlOperation1,
      @NonNull RelativeLayout rlOperation2, @NonNull RelativeLayout rlOperation3,
      @NonNull ShapeButton sbConfirm, @NonNull TextView tvOperation1, @NonNull TextView tvOperation2,
      @NonNull TextView tvOperation3) {
    this.root = root;
    this.ivBackground = ivBackground;
    this.ivOperation1 = ivOperation1;
    this.ivOperation2 = ivOperation2;
    this.ivOperation3 = ivOperation3;
    this.rlContent = rlContent;
    this.rlOperation1 = rlOperation1;
    this.rlOperation2 = rlOperation2;
    this.rlOperation3 = rlOperation3;
    this.sbConfirm = sbConfirm;
    this.tvOperation1 = tvOperation1;
    this.tvOperation2 = tvOperation2;
    this.tvOperation3 = tvOperation3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTrackBulkDataOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created unattached and without layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackBulkDataOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. Passing parent here only supplies layout params,
    // and the addView call below does the attaching, which throws NullPointerException when parent
    // is null.
    View root = inflater.inflate(R.layout.dialog_track_bulk_data_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackBulkDataOperationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path. id is updated
    // before each lookup so that this path knows which view failed.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivOperation1;
      ImageView ivOperation1 = ViewBindings.findChildViewById(rootView, id);
      if (ivOperation1 == null) {
        break missingId;
      }

      id = R.id.ivOperation2;
      ImageView ivOperation2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOperation2 == null) {
        break missingId;
      }

      id = R.id.ivOperation3;
      ImageView ivOperation3 = ViewBindings.findChildViewById(rootView, id);
      if (ivOperation3 == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rlOperation1;
      RelativeLayout rlOperation1 = ViewBindings.findChildViewById(rootView, id);
      if (rlOperation1 == null) {
        break missingId;
      }

      id = R.id.rlOperation2;
      RelativeLayout rlOperation2 = ViewBindings.findChildViewById(rootView, id);
      if (rlOperation2 == null) {
        break missingId;
      }

      id = R.id.rlOperation3;
      RelativeLayout rlOperation3 = ViewBindings.findChildViewById(rootView, id);
      if (rlOperation3 == null) {
        break missingId;
      }

      // sbConfirm is typed as ShapeButton, so the element with this id must be that class or a
      // subclass; otherwise the assignment fails with ClassCastException.
      id = R.id.sbConfirm;
      ShapeButton sbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sbConfirm == null) {
        break missingId;
      }

      id = R.id.tvOperation1;
      TextView tvOperation1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation1 == null) {
        break missingId;
      }

      id = R.id.tvOperation2;
      TextView tvOperation2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation2 == null) {
        break missingId;
      }

      id = R.id.tvOperation3;
      TextView tvOperation3 = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation3 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the order in which the
      // views were checked above.
      return new DialogTrackBulkDataOperationBinding((RelativeLayout) rootView, ivBackground,
          ivOperation1, ivOperation2, ivOperation3, rlContent, rlOperation1, rlOperation2,
          rlOperation3, sbConfirm, tvOperation1, tvOperation2, tvOperation3);
    }
    // Resource names read as package:type/entry, so a missing confirm button gives "Missing
    // required view with ID: com.pelbevik.evrorel.tools:id/sbConfirm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
