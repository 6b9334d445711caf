/*
 * Holds typed references to the nine child views of the dialog_fetch_give_goods_success layout
 * under a RelativeLayout root. The inflate overloads create the layout and pass its root to bind;
 * bind may also be called on a root inflated elsewhere. bind resolves each child by id in a fixed
 * order and throws at the first one missing, so a binding exists only when every view was found.
 * Fields are final, so the references never change after construction.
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

public final class DialogFetchGiveGoodsSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final TextView tvLeaderTips;

  @NonNull
  public final TextView tvParValue;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUseExplain;

  /**
   * Private, so instances are built only by bind, which has checked each argument.
   */
  private DialogFetchGiveGoodsSuccessBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivClose, @NonNull TextView tvApply, @NonNull TextView tvCheck,
      @NonNull TextView tvExpiration, @NonNull TextView tvLeaderTips, @NonNull TextView tvParValue,
      @NonNull TextView tvTips, @NonNull TextView tvType, @NonNull TextView tvUseExplain) {
    this.rootLayout = rootLayout;
    this.ivClose = ivClose;
    this.tvApply = tvApply;
    this.tvCheck = tvCheck;
    this.tvExpiration = tvExpiration;
    this.tvLeaderTips = tvLeaderTips;
    this.tvParValue = tvParValue;
    this.tvTips = tvTips;
    this.tvType = tvType;
    this.tvUseExplain = tvUseExplain;
  }

  /**
   * Narrows the return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogFetchGiveGoodsSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFetchGiveGoodsSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, because an attached inflate returns parent rather than the
    // layout root that bind needs; parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.dialog_fetch_give_goods_success, parent, false);
    // Calls addView on parent directly, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFetchGiveGoodsSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      // Order sets the report: if tvExpiration and tvTips are both missing, the break comes at
      // tvExpiration, which is the name in the message.
      id = R.id.tvExpiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.tvLeaderTips;
      TextView tvLeaderTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderTips == null) {
        break missingId;
      }

      id = R.id.tvParValue;
      TextView tvParValue = ViewBindings.findChildViewById(rootView, id);
      if (tvParValue == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvUseExplain;
      TextView tvUseExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvUseExplain == null) {
        break missingId;
      }

      return new DialogFetchGiveGoodsSuccessBinding((RelativeLayout) rootView, ivClose, tvApply,
          tvCheck, tvExpiration, tvLeaderTips, tvParValue, tvTips, tvType, tvUseExplain);
    }
    // Produces a readable name such as "com.pelbevik.evrorel.tools:id/tvApply" for the message
    // instead of the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
