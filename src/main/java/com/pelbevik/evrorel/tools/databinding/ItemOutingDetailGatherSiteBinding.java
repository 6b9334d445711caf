/*
 * Wraps the item_outing_detail_gather_site layout, a LinearLayout with one ImageView and two
 * TextViews, as typed fields. bind looks up ivToHere, tvResortTime and tvSiteNum by id in that
 * order and throws naming the first one missing. llToHere is the root itself cast to LinearLayout,
 * so it and getRoot are the same object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemOutingDetailGatherSiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToHere;

  @NonNull
  public final LinearLayout llToHere;

  @NonNull
  public final TextView tvResortTime;

  @NonNull
  public final TextView tvSiteNum;

  private ItemOutingDetailGatherSiteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivToHere, @NonNull LinearLayout llToHere,
      @NonNull TextView tvResortTime, @NonNull TextView tvSiteNum) {
    this.rootView = rootView;
    this.ivToHere = ivToHere;
    this.llToHere = llToHere;
    this.tvResortTime = tvResortTime;
    this.tvSiteNum = tvSiteNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutingDetailGatherSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params specific to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutingDetailGatherSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_outing_detail_gather_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutingDetailGatherSiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivToHere;
      ImageView ivToHere = ViewBindings.findChildViewById(rootView, id);
      if (ivToHere == null) {
        break missingId;
      }

      // This step sits between the ivToHere and tvResortTime lookups. Since it is a cast and not a
      // lookup, it cannot trigger the missing-view exception, only a ClassCastException for a root
      // that is not a LinearLayout.
      LinearLayout llToHere = (LinearLayout) rootView;

      id = R.id.tvResortTime;
      TextView tvResortTime = ViewBindings.findChildViewById(rootView, id);
      if (tvResortTime == null) {
        break missingId;
      }

      id = R.id.tvSiteNum;
      TextView tvSiteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteNum == null) {
        break missingId;
      }

      return new ItemOutingDetailGatherSiteBinding((LinearLayout) rootView, ivToHere, llToHere,
          tvResortTime, tvSiteNum);
    }
    // Example: with ivToHere present but tvSiteNum absent, id was last set to R.id.tvSiteNum, so
    // getResourceName yields that entry's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
