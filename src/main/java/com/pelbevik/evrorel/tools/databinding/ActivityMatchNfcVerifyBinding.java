/*
 * Holds the views of the activity_match_nfc_verify layout: state images, message and tip text, a
 * title, a container and two ShapeButton controls. inflate creates the layout and calls bind, and
 * bind can also be used on a tree inflated elsewhere. It finds each of the eight children by id in
 * declaration order and throws NullPointerException naming the first one not found. Every field is
 * final and set once in the private constructor, which only bind calls.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ActivityMatchNfcVerifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivNfcState;

  /**
   * Typed as TextView, so bind needs the view with this id to be a TextView.
   */
  @NonNull
  public final TextView ivNfcVerifyMsg;

  @NonNull
  public final ImageView ivNfcVerifyState;

  @NonNull
  public final RelativeLayout rlNfcVerify;

  @NonNull
  public final ShapeButton sbKnow;

  @NonNull
  public final ShapeButton sbNfcTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private ActivityMatchNfcVerifyBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivNfcState, @NonNull TextView ivNfcVerifyMsg,
      @NonNull ImageView ivNfcVerifyState, @NonNull RelativeLayout rlNfcVerify,
      @NonNull ShapeButton sbKnow, @NonNull ShapeButton sbNfcTip, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivNfcState = ivNfcState;
    this.ivNfcVerifyMsg = ivNfcVerifyMsg;
    this.ivNfcVerifyState = ivNfcVerifyState;
    this.rlNfcVerify = rlNfcVerify;
    this.sbKnow = sbKnow;
    this.sbNfcTip = sbNfcTip;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMatchNfcVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout detached and with no parent layout params; the caller adds getRoot to a
    // window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchNfcVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_match_nfc_verify, parent, false);
    // Attachment is done here rather than by the inflater, and it requires a non-null parent
    // whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchNfcVerifyBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that was
    // missing.
    missingId: {
      id = R.id.ivNfcState;
      ImageView ivNfcState = ViewBindings.findChildViewById(rootView, id);
      if (ivNfcState == null) {
        break missingId;
      }

      id = R.id.ivNfcVerifyMsg;
      TextView ivNfcVerifyMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivNfcVerifyMsg == null) {
        break missingId;
      }

      id = R.id.ivNfcVerifyState;
      ImageView ivNfcVerifyState = ViewBindings.findChildViewById(rootView, id);
      if (ivNfcVerifyState == null) {
        break missingId;
      }

      id = R.id.rlNfcVerify;
      RelativeLayout rlNfcVerify = ViewBindings.findChildViewById(rootView, id);
      if (rlNfcVerify == null) {
        break missingId;
      }

      id = R.id.sbKnow;
      // ShapeButton is checked like the platform views: the found view is cast to it, and a view
      // of another class under sbKnow throws ClassCastException.
      ShapeButton sbKnow = ViewBindings.findChildViewById(rootView, id);
      if (sbKnow == null) {
        break missingId;
      }

      id = R.id.sbNfcTip;
      ShapeButton sbNfcTip = ViewBindings.findChildViewById(rootView, id);
      if (sbNfcTip == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all eight lookups pass, so a wrong root type
      // is reported by ClassCastException.
      return new ActivityMatchNfcVerifyBinding((RelativeLayout) rootView, ivNfcState, ivNfcVerifyMsg,
          ivNfcVerifyState, rlNfcVerify, sbKnow, sbNfcTip, tvTip, tvTitle);
    }
    // getResourceName turns the numeric id into a readable name for the exception text, e.g.
    // package:id/sbNfcTip when sbNfcTip is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
