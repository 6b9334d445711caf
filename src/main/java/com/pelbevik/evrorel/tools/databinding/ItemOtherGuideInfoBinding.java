/*
 * Wraps the item_other_guide_info layout, a ConstraintLayout with two ImageViews, a TextView and
 * an AutofitTextView, exposing each as a typed field. inflate builds the tree and hands it to
 * bind. bind resolves all four children by id in the order ivApplyState, ivEdit, tvGuideCertNum,
 * tvName, and throws naming the first id it misses. None of the fields is the root itself; each is
 * a distinct child.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class ItemOtherGuideInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivApplyState;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvGuideCertNum;

  @NonNull
  public final AutofitTextView tvName;

  private ItemOtherGuideInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivApplyState, @NonNull ImageView ivEdit,
      @NonNull TextView tvGuideCertNum, @NonNull AutofitTextView tvName) {
    this.rootView = rootView;
    this.ivApplyState = ivApplyState;
    this.ivEdit = ivEdit;
    this.tvGuideCertNum = tvGuideCertNum;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherGuideInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherGuideInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root layout params for that container.
    // Attachment, when requested, happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_other_guide_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherGuideInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivApplyState;
      ImageView ivApplyState = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyState == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tvGuideCertNum;
      TextView tvGuideCertNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideCertNum == null) {
        break missingId;
      }

      id = R.id.tvName;
      // The assignment casts to AutofitTextView, so a plain TextView carrying this id would fail
      // with ClassCastException rather than the missing-view message.
      AutofitTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded. A
      // wrongly typed root therefore still reports a missing id first if one is absent.
      return new ItemOtherGuideInfoBinding((ConstraintLayout) rootView, ivApplyState, ivEdit,
          tvGuideCertNum, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
