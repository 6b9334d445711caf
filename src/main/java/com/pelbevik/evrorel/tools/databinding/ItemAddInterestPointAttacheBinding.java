/*
 * Binds an interest-point attachment item whose ConstraintLayout root contains five required
 * children: btnDelete, ivPic, ivType, tvDuration and vMaskBg. Each inflate overload creates the
 * root detached and then calls bind, adding the root to parent only when asked. bind resolves the
 * children by id in a fixed order and builds the binding only if every lookup succeeds. Otherwise
 * it throws a NullPointerException naming the first id it could not find.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemAddInterestPointAttacheBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final View vMaskBg;

  private ItemAddInterestPointAttacheBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDelete, @NonNull AutoLoadImageView ivPic, @NonNull ImageView ivType,
      @NonNull TextView tvDuration, @NonNull View vMaskBg) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivPic = ivPic;
    this.ivType = ivType;
    this.tvDuration = tvDuration;
    this.vMaskBg = vMaskBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddInterestPointAttacheBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false, so the returned root is unattached and its layout
    // attributes are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddInterestPointAttacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_interest_point_attache, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddInterestPointAttacheBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run btnDelete, ivPic, ivType, tvDuration, vMaskBg; each assigns id first. For
      // example, if tvDuration and vMaskBg are both missing, the block exits at tvDuration and the
      // message names that id.
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // vMaskBg is typed as plain View, so a view of any class with this id satisfies the lookup.
      id = R.id.vMaskBg;
      View vMaskBg = ViewBindings.findChildViewById(rootView, id);
      if (vMaskBg == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemAddInterestPointAttacheBinding((ConstraintLayout) rootView, btnDelete, ivPic,
          ivType, tvDuration, vMaskBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
