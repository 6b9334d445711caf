/*
 * Binds the list item from R.layout.itemview_my_line_list, a RelativeLayout root whose children
 * are kept in final fields. inflate builds the tree and calls bind, which checks each looked-up
 * child in a fixed order and throws on the first one absent, then hands all of them to the private
 * constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewMyLineListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnStatus;

  @NonNull
  public final ImageView ivHaveAudit;

  @NonNull
  public final ImageView ivPublicStatus;

  /**
   * Refers to the root RelativeLayout itself, not a separate child.
   */
  @NonNull
  public final RelativeLayout rlLineData;

  @NonNull
  public final TextView tvAuditStatus;

  @NonNull
  public final TextView tvCreationTime;

  @NonNull
  public final TextView tvCurVersion;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvLineName;

  /**
   * Only bind calls this, after each lookup passed its null check.
   */
  private ItemviewMyLineListBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnStatus,
      @NonNull ImageView ivHaveAudit, @NonNull ImageView ivPublicStatus,
      @NonNull RelativeLayout rlLineData, @NonNull TextView tvAuditStatus,
      @NonNull TextView tvCreationTime, @NonNull TextView tvCurVersion, @NonNull TextView tvEdit,
      @NonNull TextView tvLineName) {
    this.rootView = rootView;
    this.btnStatus = btnStatus;
    this.ivHaveAudit = ivHaveAudit;
    this.ivPublicStatus = ivPublicStatus;
    this.rlLineData = rlLineData;
    this.tvAuditStatus = tvAuditStatus;
    this.tvCreationTime = tvCreationTime;
    this.tvCurVersion = tvCurVersion;
    this.tvEdit = tvEdit;
    this.tvLineName = tvLineName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMyLineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMyLineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.itemview_my_line_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the root is added before bind, so a failing
      // bind leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMyLineListBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id.
    int id;
    // id tracks the last id tried: with btnStatus, ivHaveAudit and ivPublicStatus found but
    // tvAuditStatus missing, id ends as R.id.tvAuditStatus.
    missingId: {
      id = R.id.btnStatus;
      TextView btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.ivHaveAudit;
      ImageView ivHaveAudit = ViewBindings.findChildViewById(rootView, id);
      if (ivHaveAudit == null) {
        break missingId;
      }

      id = R.id.ivPublicStatus;
      ImageView ivPublicStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPublicStatus == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, so it sets no id; a root of the wrong
      // type fails with ClassCastException, not the missing-view message.
      RelativeLayout rlLineData = (RelativeLayout) rootView;

      id = R.id.tvAuditStatus;
      TextView tvAuditStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditStatus == null) {
        break missingId;
      }

      id = R.id.tvCreationTime;
      TextView tvCreationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreationTime == null) {
        break missingId;
      }

      id = R.id.tvCurVersion;
      TextView tvCurVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurVersion == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvLineName;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      return new ItemviewMyLineListBinding((RelativeLayout) rootView, btnStatus, ivHaveAudit,
          ivPublicStatus, rlLineData, tvAuditStatus, tvCreationTime, tvCurVersion, tvEdit,
          tvLineName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing child surfaces as NullPointerException, so a layout edit that drops one of these
    // ids fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
