/*
 * Binds the activity_match_detail_record layout: a LinearLayout root above an EvrorelPtrLayout, a
 * RelativeLayout, a RecyclerView and a TextView. inflate builds the tree and calls bind, which
 * looks up the four children in field order and throws on the first one that is missing, so every
 * field of a built instance is non-null. getRoot returns the root as a LinearLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;

public final class ActivityMatchDetailRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EvrorelPtrLayout ptrLayout;

  @NonNull
  public final RelativeLayout rlNoNetworkNotify;

  @NonNull
  public final RecyclerView rvRecordList;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private, so bind is the only caller, and it passes views that were already checked for null.
   */
  private ActivityMatchDetailRecordBinding(@NonNull LinearLayout rootView,
      @NonNull EvrorelPtrLayout ptrLayout, @NonNull RelativeLayout rlNoNetworkNotify,
      @NonNull RecyclerView rvRecordList, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.ptrLayout = ptrLayout;
    this.rlNoNetworkNotify = rlNoNetworkNotify;
    this.rvRecordList = rvRecordList;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchDetailRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchDetailRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, not parent; attaching happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_match_detail_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root to be a LinearLayout with all four ids somewhere below it; it never returns a
   * partly filled binding.
   */
  @NonNull
  public static ActivityMatchDetailRecordBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ptrLayout;
      EvrorelPtrLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      id = R.id.rlNoNetworkNotify;
      RelativeLayout rlNoNetworkNotify = ViewBindings.findChildViewById(rootView, id);
      if (rlNoNetworkNotify == null) {
        break missingId;
      }

      id = R.id.rvRecordList;
      RecyclerView rvRecordList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordList == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass, so a root of the wrong type surfaces as
      // a ClassCastException rather than as a missing-id error.
      return new ActivityMatchDetailRecordBinding((LinearLayout) rootView, ptrLayout,
          rlNoNetworkNotify, rvRecordList, tvNoData);
    }
    // If rvRecordList were absent, id would still hold R.id.rvRecordList here, the message would
    // end with id/rvRecordList, and tvNoData would never be searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
