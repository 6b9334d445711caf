/*
 * Binds nine views of the dialog_stacking_track layout, among them an ImageView, a nested
 * RelativeLayout and three ShapeButtons, to final fields on its RelativeLayout root. The inflate
 * overloads inflate that layout and pass the root to bind. bind checks each id in declaration
 * order and builds the binding only when all nine are found. The first missing id ends the search
 * and is named in the thrown exception.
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

public final class DialogStackingTrackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as ImageView, so bind accepts any ImageView subclass under this id.
   */
  @NonNull
  public final ImageView btnClear;

  /**
   * A descendant of the root, distinct from rootView, since the lookup never matches the root
   * itself.
   */
  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final ShapeButton sbAddToMap;

  @NonNull
  public final ShapeButton sbOpenVip;

  @NonNull
  public final ShapeButton sbRemove;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNewSuperposition;

  @NonNull
  public final TextView tvSuperposition;

  @NonNull
  public final TextView tvTitle;

  private DialogStackingTrackBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClear, @NonNull RelativeLayout rlData,
      @NonNull ShapeButton sbAddToMap, @NonNull ShapeButton sbOpenVip,
      @NonNull ShapeButton sbRemove, @NonNull TextView tvDescription,
      @NonNull TextView tvNewSuperposition, @NonNull TextView tvSuperposition,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.rlData = rlData;
    this.sbAddToMap = sbAddToMap;
    this.sbOpenVip = sbOpenVip;
    this.sbRemove = sbRemove;
    this.tvDescription = tvDescription;
    this.tvNewSuperposition = tvNewSuperposition;
    this.tvSuperposition = tvSuperposition;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStackingTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root element's layout_ attributes without layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStackingTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_stacking_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStackingTrackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Nine lookups run in order, and whichever fails first is the only id reported, even if later
    // ones are missing too.
    missingId: {
      id = R.id.btnClear;
      // The generic lookup makes this an unchecked cast. A view of another class under btnClear
      // throws ClassCastException here rather than the missing-view error.
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.rlData;
      RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.sbAddToMap;
      ShapeButton sbAddToMap = ViewBindings.findChildViewById(rootView, id);
      if (sbAddToMap == null) {
        break missingId;
      }

      id = R.id.sbOpenVip;
      ShapeButton sbOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (sbOpenVip == null) {
        break missingId;
      }

      id = R.id.sbRemove;
      ShapeButton sbRemove = ViewBindings.findChildViewById(rootView, id);
      if (sbRemove == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvNewSuperposition;
      TextView tvNewSuperposition = ViewBindings.findChildViewById(rootView, id);
      if (tvNewSuperposition == null) {
        break missingId;
      }

      id = R.id.tvSuperposition;
      TextView tvSuperposition = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperposition == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeeded. A top element other than RelativeLayout then
      // throws ClassCastException.
      return new DialogStackingTrackBinding((RelativeLayout) rootView, btnClear, rlData, sbAddToMap,
          sbOpenVip, sbRemove, tvDescription, tvNewSuperposition, tvSuperposition, tvTitle);
    }
    // For example, with btnClear, rlData and sbAddToMap present but sbOpenVip absent, id is
    // R.id.sbOpenVip and the message ends in id/sbOpenVip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
