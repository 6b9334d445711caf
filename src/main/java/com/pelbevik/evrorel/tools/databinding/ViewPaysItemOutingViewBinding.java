/*
 * Wraps the pays item layout, whose views are added straight into a caller-supplied parent rather
 * than under a root of their own. inflate attaches the layout's contents to that parent and binds
 * against the parent, so getRoot returns the container the caller passed. bind looks up an image,
 * a RelativeLayout and five text views in a fixed order. It throws a NullPointerException naming
 * the first missing id, so every field is non-null on a built instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewPaysItemOutingViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller supplied, and it is
   * stored without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final RelativeLayout rlTotal;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvJoinNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTotalFee;

  @NonNull
  public final TextView tvTotalFeeTitle;

  private ViewPaysItemOutingViewBinding(@NonNull View rootView, @NonNull AutoLoadImageView ivPic,
      @NonNull RelativeLayout rlTotal, @NonNull TextView tvInfo, @NonNull TextView tvJoinNum,
      @NonNull TextView tvName, @NonNull TextView tvTotalFee, @NonNull TextView tvTotalFeeTitle) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.rlTotal = rlTotal;
    this.tvInfo = tvInfo;
    this.tvJoinNum = tvJoinNum;
    this.tvName = tvName;
    this.tvTotalFee = tvTotalFee;
    this.tvTotalFeeTitle = tvTotalFeeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaysItemOutingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory, since this binding has no inflate form without one; a null parent
    // fails here with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no separate addView step
    // is needed.
    inflater.inflate(R.layout.view_pays_item_outing_view, parent);
    // Binding against the parent means every lookup in bind searches the parent's tree.
    return bind(parent);
  }

  @NonNull
  public static ViewPaysItemOutingViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported: ivPic, rlTotal, tvInfo, tvJoinNum, tvName,
    // tvTotalFee, then tvTotalFeeTitle.
    missingId: {
      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.rlTotal;
      RelativeLayout rlTotal = ViewBindings.findChildViewById(rootView, id);
      if (rlTotal == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvJoinNum;
      TextView tvJoinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinNum == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTotalFee;
      TextView tvTotalFee = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFee == null) {
        break missingId;
      }

      id = R.id.tvTotalFeeTitle;
      TextView tvTotalFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFeeTitle == null) {
        break missingId;
      }

      // Unlike the other bindings, rootView is stored as given, with no cast, so any View type is
      // accepted as the root.
      return new ViewPaysItemOutingViewBinding(rootView, ivPic, rlTotal, tvInfo, tvJoinNum, tvName,
          tvTotalFee, tvTotalFeeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
