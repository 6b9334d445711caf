/*
 * Holds a RelativeLayout root and five required TextViews that sit under it. The root itself is
 * also exposed as rlSuppliesRecord. Both inflate methods end in bind, which can also take a view
 * that already exists. bind casts the root first and then looks up each TextView by id in a fixed
 * order. It returns a binding only when all five are present and otherwise throws, naming the
 * first id that is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewSuppliesRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlSuppliesRecord;

  @NonNull
  public final TextView tvEntrySerialNum;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvIssueState;

  @NonNull
  public final TextView tvIssueTime;

  @NonNull
  public final TextView tvName;

  private ViewSuppliesRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlSuppliesRecord, @NonNull TextView tvEntrySerialNum,
      @NonNull TextView tvGroupName, @NonNull TextView tvIssueState, @NonNull TextView tvIssueTime,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rlSuppliesRecord = rlSuppliesRecord;
    this.tvEntrySerialNum = tvEntrySerialNum;
    this.tvGroupName = tvGroupName;
    this.tvIssueState = tvIssueState;
    this.tvIssueTime = tvIssueTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuppliesRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSuppliesRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens in the next step, and that step
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_supplies_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSuppliesRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is taken as rlSuppliesRecord without any id lookup, so rootView and
      // rlSuppliesRecord are the same object. If the root is not a RelativeLayout, this cast
      // throws ClassCastException before any child is searched.
      RelativeLayout rlSuppliesRecord = (RelativeLayout) rootView;

      // The order is tvEntrySerialNum, tvGroupName, tvIssueState, tvIssueTime, tvName. For
      // example, if only tvIssueTime is missing, the first three are found, id is left at
      // R.id.tvIssueTime, tvName is never looked up, and the exception names tvIssueTime.
      id = R.id.tvEntrySerialNum;
      TextView tvEntrySerialNum = ViewBindings.findChildViewById(rootView, id);
      if (tvEntrySerialNum == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvIssueState;
      TextView tvIssueState = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueState == null) {
        break missingId;
      }

      id = R.id.tvIssueTime;
      TextView tvIssueTime = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueTime == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The same root is passed twice, once as the binding's root and once as rlSuppliesRecord.
      return new ViewSuppliesRecordBinding((RelativeLayout) rootView, rlSuppliesRecord,
          tvEntrySerialNum, tvGroupName, tvIssueState, tvIssueTime, tvName);
    }
    // This line is reached only by breaking out of the block, so id always holds the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
