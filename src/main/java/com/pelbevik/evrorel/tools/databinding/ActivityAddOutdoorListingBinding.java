/*
 * Inflates the activity_add_outdoor_listing layout and gives typed, final references to ten of its
 * child views plus the RelativeLayout root. Both inflate overloads end in bind, and callers may
 * also call bind directly with an already inflated view. bind looks up each id in a fixed order
 * and is the only caller of the private constructor. A binding is therefore built whole or not at
 * all: the first id not found aborts with a NullPointerException naming that resource, and no
 * partially filled object is returned.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityAddOutdoorListingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; bind casts the view it receives to
   * RelativeLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAddClassify;

  @NonNull
  public final ImageView btnAddOptionCopy;

  @NonNull
  public final ImageView btnCompleteSaveModify;

  @NonNull
  public final ImageView btnTotalContraction;

  @NonNull
  public final EditText etListingName;

  @NonNull
  public final RelativeLayout rlListingName;

  @NonNull
  public final RecyclerView rvClassifyList;

  @NonNull
  public final TextView tvListingTime;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final View vLine;

  private ActivityAddOutdoorListingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAddClassify, @NonNull ImageView btnAddOptionCopy,
      @NonNull ImageView btnCompleteSaveModify, @NonNull ImageView btnTotalContraction,
      @NonNull EditText etListingName, @NonNull RelativeLayout rlListingName,
      @NonNull RecyclerView rvClassifyList, @NonNull TextView tvListingTime,
      @NonNull TextView tvNumber, @NonNull View vLine) {
    // This is the only assignment of each final field, and bind has already rejected every null
    // argument, which is what keeps the @NonNull annotations true.
    this.rootView = rootView;
    this.btnAddClassify = btnAddClassify;
    this.btnAddOptionCopy = btnAddOptionCopy;
    this.btnCompleteSaveModify = btnCompleteSaveModify;
    this.btnTotalContraction = btnTotalContraction;
    this.etListingName = etListingName;
    this.rlListingName = rlListingName;
    this.rvClassifyList = rvClassifyList;
    this.tvListingTime = tvListingTime;
    this.tvNumber = tvNumber;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOutdoorListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_* attributes have no parent to produce
    // LayoutParams from until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOutdoorListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while leaving the adding to the step below; if attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_outdoor_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view still throws even though the root may already
    // be attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddOutdoorListingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // id is reassigned before every lookup, so when a check breaks out it still holds the failed
      // id; e.g. if rvClassifyList is absent, the first six lookups succeed and the error names
      // the rvClassifyList resource.
      id = R.id.btnAddClassify;
      ImageView btnAddClassify = ViewBindings.findChildViewById(rootView, id);
      if (btnAddClassify == null) {
        break missingId;
      }

      id = R.id.btnAddOptionCopy;
      ImageView btnAddOptionCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOptionCopy == null) {
        break missingId;
      }

      id = R.id.btnCompleteSaveModify;
      ImageView btnCompleteSaveModify = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteSaveModify == null) {
        break missingId;
      }

      id = R.id.btnTotalContraction;
      ImageView btnTotalContraction = ViewBindings.findChildViewById(rootView, id);
      if (btnTotalContraction == null) {
        break missingId;
      }

      id = R.id.etListingName;
      EditText etListingName = ViewBindings.findChildViewById(rootView, id);
      if (etListingName == null) {
        break missingId;
      }

      id = R.id.rlListingName;
      RelativeLayout rlListingName = ViewBindings.findChildViewById(rootView, id);
      if (rlListingName == null) {
        break missingId;
      }

      id = R.id.rvClassifyList;
      RecyclerView rvClassifyList = ViewBindings.findChildViewById(rootView, id);
      if (rvClassifyList == null) {
        break missingId;
      }

      id = R.id.tvListingTime;
      TextView tvListingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvListingTime == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ActivityAddOutdoorListingBinding((RelativeLayout) rootView, btnAddClassify,
          btnAddOptionCopy, btnCompleteSaveModify, btnTotalContraction, etListingName,
          rlListingName, rvClassifyList, tvListingTime, tvNumber, vLine);
    }
    // Reached only through a break; getResourceName returns text in package:type/entry form, so
    // the message ends like id/tvNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
