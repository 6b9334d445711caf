/*
 * Binds the item_last_apply_info layout to seven typed child references plus its ConstraintLayout
 * root. Callers get an instance through either inflate overload or through bind. inflate only
 * produces the tree and delegates; bind does all lookups and is the sole caller of the private
 * constructor. Instances never change after construction.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemLastApplyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoLoadImageView alivOutingCover;

  @NonNull
  public final TextView tvLastApply;

  @NonNull
  public final TextView tvLastApplyTime;

  @NonNull
  public final AutofitTextView tvOrderInfo;

  @NonNull
  public final TextView tvOrderOpear;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final View vGap;

  private ItemLastApplyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoLoadImageView alivOutingCover, @NonNull TextView tvLastApply,
      @NonNull TextView tvLastApplyTime, @NonNull AutofitTextView tvOrderInfo,
      @NonNull TextView tvOrderOpear, @NonNull TextView tvOrderState, @NonNull View vGap) {
    // Reached only from bind after all seven lookups found a view, so none of these fields holds
    // null.
    this.rootView = rootView;
    this.alivOutingCover = alivOutingCover;
    this.tvLastApply = tvLastApply;
    this.tvLastApplyTime = tvLastApplyTime;
    this.tvOrderInfo = tvOrderInfo;
    this.tvOrderOpear = tvOrderOpear;
    this.tvOrderState = tvOrderState;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLastApplyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLastApplyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root itself; a non-null parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_last_apply_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLastApplyInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so a break leaves the failing ID in id; if
      // tvOrderOpear is missing, the two later lookups are skipped and id is R.id.tvOrderOpear.
      id = R.id.alivOutingCover;
      AutoLoadImageView alivOutingCover = ViewBindings.findChildViewById(rootView, id);
      if (alivOutingCover == null) {
        break missingId;
      }

      id = R.id.tvLastApply;
      TextView tvLastApply = ViewBindings.findChildViewById(rootView, id);
      if (tvLastApply == null) {
        break missingId;
      }

      id = R.id.tvLastApplyTime;
      TextView tvLastApplyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastApplyTime == null) {
        break missingId;
      }

      id = R.id.tvOrderInfo;
      AutofitTextView tvOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderInfo == null) {
        break missingId;
      }

      id = R.id.tvOrderOpear;
      TextView tvOrderOpear = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderOpear == null) {
        break missingId;
      }

      id = R.id.tvOrderState;
      TextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      // ClassCastException results if the root view is not a ConstraintLayout.
      return new ItemLastApplyInfoBinding((ConstraintLayout) rootView, alivOutingCover,
          tvLastApply, tvLastApplyTime, tvOrderInfo, tvOrderOpear, tvOrderState, vGap);
    }
    // getResourceName turns the saved integer ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
