/*
 * Holds direct references to the views of the view_order_deal layout, so callers can reach them
 * without repeated id lookups. Either inflate overload creates the layout and hands the new root
 * to bind. bind looks up eleven child views by id in a fixed order and, if all are found, passes
 * them with the root to the private constructor. A missing view aborts with an exception naming
 * its id. Once built, the instance never changes, and getRoot returns the same ConstraintLayout
 * that bind received.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewOrderDealBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to ConstraintLayout, so a root of
   * another class fails before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btnAgree;

  @NonNull
  public final FancyButton btnDeny;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by an id lookup.
   */
  @NonNull
  public final ConstraintLayout clDatas;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvFeeTitle;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvMemberCountSuffix;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvOutingName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final UserPictureView upvAvatar;

  /**
   * Private, so instances only come from bind. It stores each reference unchanged and does no
   * checking of its own, relying on bind to have rejected missing views.
   */
  private ViewOrderDealBinding(@NonNull ConstraintLayout rootView, @NonNull FancyButton btnAgree,
      @NonNull FancyButton btnDeny, @NonNull ConstraintLayout clDatas, @NonNull TextView tvFee,
      @NonNull TextView tvFeeTitle, @NonNull TextView tvMemberCount,
      @NonNull TextView tvMemberCountSuffix, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderState, @NonNull TextView tvOutingName, @NonNull TextView tvUserName,
      @NonNull UserPictureView upvAvatar) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDeny = btnDeny;
    this.clDatas = clDatas;
    this.tvFee = tvFee;
    this.tvFeeTitle = tvFeeTitle;
    this.tvMemberCount = tvMemberCount;
    this.tvMemberCountSuffix = tvMemberCountSuffix;
    this.tvOrderId = tvOrderId;
    this.tvOrderState = tvOrderState;
    this.tvOutingName = tvOutingName;
    this.tvUserName = tvUserName;
    this.upvAvatar = upvAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the root is created with no parent and left
   * detached.
   */
  @NonNull
  public static ViewOrderDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so the parent still supplies
    // layout params. When attaching is requested, the addView below does it instead.
    View root = inflater.inflate(R.layout.view_order_deal, parent, false);
    // Passing true with a null parent calls addView on null and throws a NullPointerException, so
    // attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderDealBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the id that was being searched.
    missingId: {
      id = R.id.btnAgree;
      FancyButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      FancyButton btnDeny = ViewBindings.findChildViewById(rootView, id);
      if (btnDeny == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as this view, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clDatas = (ConstraintLayout) rootView;

      id = R.id.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tvFeeTitle;
      TextView tvFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeTitle == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvMemberCountSuffix;
      TextView tvMemberCountSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCountSuffix == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvOrderState;
      TextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.tvOutingName;
      TextView tvOutingName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.upvAvatar;
      UserPictureView upvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (upvAvatar == null) {
        break missingId;
      }

      // Arguments are positional and eight of them are TextViews, so a swapped pair would still
      // compile but put views in the wrong fields. The order must match the constructor's
      // parameter list.
      return new ViewOrderDealBinding((ConstraintLayout) rootView, btnAgree, btnDeny, clDatas,
          tvFee, tvFeeTitle, tvMemberCount, tvMemberCountSuffix, tvOrderId, tvOrderState,
          tvOutingName, tvUserName, upvAvatar);
    }
    // Reached only through a break. For example, if tvFee is absent, id still equals R.id.tvFee
    // and getResourceName turns it into its package:type/name form for the message. Lookups after
    // the first failure never run, so only one missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
