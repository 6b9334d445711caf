/*
 * Holds typed references to the views of the item_inter_phone_channel layout, so callers can reach
 * its children without repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind finds each of the nine required children by ID, then calls the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. Every reference is
 * final and set once, so a binding stays tied to the one view tree it was built from.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout;

public final class ItemInterPhoneChannelBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnChecked;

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

  private ItemInterPhoneChannelBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeButton btnChecked, @NonNull ImageView ivRightTopBg,
      @NonNull TextView tvChannelId, @NonNull TextView tvFreqReceive,
      @NonNull TextView tvFreqSend, @NonNull TextView tvSubSonicTitle,
      @NonNull TextView tvSubsonicReceive, @NonNull TextView tvSubsonicSend,
      @NonNull TextView tvToneBand) {
    // Only bind calls this constructor, and only after every lookup has returned non-null, so no
    // field is ever null.
    this.rootView = rootView;
    this.btnChecked = btnChecked;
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
  public static ItemInterPhoneChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInterPhoneChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters from parent
    // without attaching it, so the returned view is the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.item_inter_phone_channel, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterPhoneChannelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the ID that failed; if
      // tvFreqSend is absent, id equals R.id.tvFreqSend when control leaves the block.
      id = R.id.btnChecked;
      ShapeButton btnChecked = ViewBindings.findChildViewById(rootView, id);
      if (btnChecked == null) {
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

      // The cast requires the root to be a ShapeConstraintLayout; any other root type throws
      // ClassCastException even when all children are found.
      return new ItemInterPhoneChannelBinding((ShapeConstraintLayout) rootView, btnChecked,
          ivRightTopBg, tvChannelId, tvFreqReceive, tvFreqSend, tvSubSonicTitle, tvSubsonicReceive,
          tvSubsonicSend, tvToneBand);
    }
    // Reached only through a break; getResourceName turns the failing integer into its
    // package:type/entry name, so the tvFreqSend case reports a name ending in id/tvFreqSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
