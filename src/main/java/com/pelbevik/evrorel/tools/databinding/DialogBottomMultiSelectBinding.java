/*
 * Binds the close icon, divider, BetterRecyclerView list and three text views of the
 * dialog_bottom_multi_select layout to typed fields. inflate creates the tree from the layout and
 * passes its root to bind. bind finds the six children by ID in a fixed order and builds the
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * one missing. The root must be a ConstraintLayout, because bind casts it to one.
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
import com.pelbevik.evrorel.tools.listview.BetterRecyclerView;

public final class DialogBottomMultiSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View line;

  @NonNull
  public final BetterRecyclerView rvList;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTip;

  private DialogBottomMultiSelectBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivClose,
      @NonNull View line, @NonNull BetterRecyclerView rvList, @NonNull TextView tvConfirm,
      @NonNull TextView tvSelect, @NonNull TextView tvTip) {
    this.root = root;
    this.ivClose = ivClose;
    this.line = line;
    this.rvList = rvList;
    this.tvConfirm = tvConfirm;
    this.tvSelect = tvSelect;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBottomMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the layout's root comes back; when
    // attachToParent is true, parent must be non-null because the root is added to it by hand
    // afterward.
    View root = inflater.inflate(R.layout.dialog_bottom_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMultiSelectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Example: if ivClose is found but line is not, id holds R.id.line at the break, so the
    // message names line, and rvList and the rest are never looked up.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rvList;
      BetterRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even though
      // all six children were found.
      return new DialogBottomMultiSelectBinding((ConstraintLayout) rootView, ivClose, line, rvList,
          tvConfirm, tvSelect, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
