/*
 * Binds the views of the itemview_match_sign_in_record layout to typed fields. Inflation goes
 * through the inflate overloads into bind, or a caller passes an existing root to bind directly.
 * The root itself becomes rlActingSignDatas, and six TextViews are found by id in order. If any of
 * them is missing, bind throws NullPointerException naming the first absent id.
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

public final class ItemviewMatchSignInRecordBinding implements ViewBinding {
  /**
   * The same object as rlActingSignDatas.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root view itself, not a child found by id.
   */
  @NonNull
  public final RelativeLayout rlActingSignDatas;

  @NonNull
  public final TextView tvEntrySerialNum;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSignName;

  @NonNull
  public final TextView tvSignState;

  @NonNull
  public final TextView tvSignTime;

  private ItemviewMatchSignInRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlActingSignDatas, @NonNull TextView tvEntrySerialNum,
      @NonNull TextView tvGroupName, @NonNull TextView tvName, @NonNull TextView tvSignName,
      @NonNull TextView tvSignState, @NonNull TextView tvSignTime) {
    this.rootView = rootView;
    this.rlActingSignDatas = rlActingSignDatas;
    this.tvEntrySerialNum = tvEntrySerialNum;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvSignName = tvSignName;
    this.tvSignState = tvSignState;
    this.tvSignTime = tvSignTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMatchSignInRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMatchSignInRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching happens through addView below, so the
    // returned root stays the layout's own view.
    View root = inflater.inflate(R.layout.itemview_match_sign_in_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMatchSignInRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break exits with id naming the failed lookup; the success path returns inside the
    // block.
    missingId: {
      // This cast comes before any id is assigned, but every break below follows an assignment, so
      // id is always set when the code after the block reads it. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout rlActingSignDatas = (RelativeLayout) rootView;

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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSignName;
      TextView tvSignName = ViewBindings.findChildViewById(rootView, id);
      if (tvSignName == null) {
        break missingId;
      }

      id = R.id.tvSignState;
      TextView tvSignState = ViewBindings.findChildViewById(rootView, id);
      if (tvSignState == null) {
        break missingId;
      }

      id = R.id.tvSignTime;
      TextView tvSignTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTime == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views.
      return new ItemviewMatchSignInRecordBinding((RelativeLayout) rootView, rlActingSignDatas,
          tvEntrySerialNum, tvGroupName, tvName, tvSignName, tvSignState, tvSignTime);
    }
    // Converts the failed id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
