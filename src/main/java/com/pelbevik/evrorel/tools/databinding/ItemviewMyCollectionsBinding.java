/*
 * Wraps one inflated list item whose root is a ShapeConstraintLayout, keeping direct references to
 * its eight required children so callers never repeat the lookups. Both inflate overloads build
 * the tree from R.layout.itemview_my_collections and pass it to bind, which finds each child by id
 * in a fixed order before calling the private constructor. Every field is final and set once, and
 * the binding keeps no other state.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewMyCollectionsBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * ShapeConstraintLayout.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvCollectionTime;

  @NonNull
  public final TextView tvCollectionType;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTotalFee;

  /**
   * Only bind calls this, and only after every lookup passed its null check.
   */
  private ItemviewMyCollectionsBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivMore, @NonNull AutoLoadImageView ivPic, @NonNull ImageView ivSelect,
      @NonNull TextView tvCollectionTime, @NonNull TextView tvCollectionType,
      @NonNull TextView tvInfo, @NonNull TextView tvName, @NonNull TextView tvTotalFee) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.ivPic = ivPic;
    this.ivSelect = ivSelect;
    this.tvCollectionTime = tvCollectionTime;
    this.tvCollectionType = tvCollectionType;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvTotalFee = tvTotalFee;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMyCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMyCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root; attaching is decided by
    // the flag below, never by the inflater.
    View root = inflater.inflate(R.layout.itemview_my_collections, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent or this throws NullPointerException; the
      // root is added before bind runs, so a failing bind leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMyCollectionsBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id.
    int id;
    // Because id always holds the last id tried, finding ivMore and ivPic but not ivSelect leaves
    // id equal to R.id.ivSelect for the message.
    missingId: {
      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvCollectionTime;
      TextView tvCollectionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionTime == null) {
        break missingId;
      }

      id = R.id.tvCollectionType;
      TextView tvCollectionType = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionType == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTotalFee;
      TextView tvTotalFee = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFee == null) {
        break missingId;
      }

      // The cast runs after all eight lookups, so a root of another type throws ClassCastException
      // only once every child was found.
      return new ItemviewMyCollectionsBinding((ShapeConstraintLayout) rootView, ivMore, ivPic,
          ivSelect, tvCollectionTime, tvCollectionType, tvInfo, tvName, tvTotalFee);
    }
    // Gives the full name for the message, such as "com.pelbevik.evrorel.tools:id/ivMore".
    String missingId = rootView.getResources().getResourceName(id);
    // A dropped or renamed id in the layout fails here at bind time rather than leaving a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
