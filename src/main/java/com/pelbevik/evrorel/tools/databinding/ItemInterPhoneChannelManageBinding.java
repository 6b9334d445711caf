/*
 * Caches typed references to the children of the item_inter_phone_channel_manage layout. inflate
 * builds the tree from that layout and passes its root to bind. bind checks nine required children
 * in a fixed order, from cbSelected to tvToneBand, and creates the binding through the private
 * constructor only when all are present. The result is immutable: callers read the public fields
 * and getRoot, and the references stay tied to one view tree.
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

public final class ItemInterPhoneChannelManageBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView cbSelected;

  @NonNull
  public final ImageView ivRightTopBg;

  @NonNull
  public final TextView tvChannelId;

  @NonNull
  public final TextView tvFreqReceive;

  @NonNull
  public final TextView tvFreqSend;

  @NonNull
  public final TextView tvSubSonicTitle;

  @NonNull
  public final TextView tvSubsonicReceive;

  @NonNull
  public final TextView tvSubsonicSend;

  @NonNull
  public final TextView tvToneBand;

  private ItemInterPhoneChannelManageBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView cbSelected, @NonNull ImageView ivRightTopBg,
      @NonNull TextView tvChannelId, @NonNull TextView tvFreqReceive,
      @NonNull TextView tvFreqSend, @NonNull TextView tvSubSonicTitle,
      @NonNull TextView tvSubsonicReceive, @NonNull TextView tvSubsonicSend,
      @NonNull TextView tvToneBand) {
    // Called only from bind once all nine lookups succeed, so every field is non-null.
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.ivRightTopBg = ivRightTopBg;
    this.tvChannelId = tvChannelId;
    this.tvFreqReceive = tvFreqReceive;
    this.tvFreqSend = tvFreqSend;
    this.tvSubSonicTitle = tvSubSonicTitle;
    this.tvSubsonicReceive = tvSubsonicReceive;
    this.tvSubsonicSend = tvSubsonicSend;
    this.tvToneBand = tvToneBand;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterPhoneChannelManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach; the root gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInterPhoneChannelManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, so the inflater only derives layout parameters
    // from parent and returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_inter_phone_channel_manage, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterPhoneChannelManageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Assigning id before each lookup lets the throw below name the exact missing view; if
      // cbSelected is absent, id still equals R.id.cbSelected at the break, and no later lookup
      // runs.
      id = R.id.cbSelected;
      ImageView cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.id.ivRightTopBg;
      ImageView ivRightTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRightTopBg == null) {
        break missingId;
      }

      id = R.id.tvChannelId;
      TextView tvChannelId = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelId == null) {
        break missingId;
      }

      id = R.id.tvFreqReceive;
      TextView tvFreqReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqReceive == null) {
        break missingId;
      }

      id = R.id.tvFreqSend;
      TextView tvFreqSend = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqSend == null) {
        break missingId;
      }

      id = R.id.tvSubSonicTitle;
      TextView tvSubSonicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubSonicTitle == null) {
        break missingId;
      }

      id = R.id.tvSubsonicReceive;
      TextView tvSubsonicReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsonicReceive == null) {
        break missingId;
      }

      id = R.id.tvSubsonicSend;
      TextView tvSubsonicSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsonicSend == null) {
        break missingId;
      }

      id = R.id.tvToneBand;
      TextView tvToneBand = ViewBindings.findChildViewById(rootView, id);
      if (tvToneBand == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ShapeConstraintLayout.
      return new ItemInterPhoneChannelManageBinding((ShapeConstraintLayout) rootView, cbSelected,
          ivRightTopBg, tvChannelId, tvFreqReceive, tvFreqSend, tvSubSonicTitle, tvSubsonicReceive,
          tvSubsonicSend, tvToneBand);
    }
    // Only reached through a break; the message ends with the resource entry name, for example
    // id/cbSelected, rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
