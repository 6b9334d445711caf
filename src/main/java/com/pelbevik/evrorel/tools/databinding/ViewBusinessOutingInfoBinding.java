/*
 * Holds typed references to the root RelativeLayout and eleven child views of one inflated layout,
 * so callers reach each view through a final field. Both inflate overloads create a fresh root
 * from the layout and pass it to bind. bind looks up every child by id, casts the root to
 * RelativeLayout and calls the private constructor. If any child is absent, bind throws before a
 * binding exists, so every field of a returned instance is set.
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
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewBusinessOutingInfoBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind must be given a RelativeLayout
   * root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView aivPic;

  @NonNull
  public final TextView btnOutingShare;

  @NonNull
  public final TextView btnViewMember;

  @NonNull
  public final RoundAngleFrameLayout flPic;

  @NonNull
  public final TextView tvBriefInfo;

  @NonNull
  public final TextView tvCommission;

  @NonNull
  public final TextView tvFarious;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvMustBeSetOut;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind after every view has been checked; the constructor
   * just stores the references.
   */
  private ViewBusinessOutingInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView aivPic, @NonNull TextView btnOutingShare,
      @NonNull TextView btnViewMember, @NonNull RoundAngleFrameLayout flPic,
      @NonNull TextView tvBriefInfo, @NonNull TextView tvCommission, @NonNull TextView tvFarious,
      @NonNull TextView tvMemberNum, @NonNull TextView tvMustBeSetOut, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.aivPic = aivPic;
    this.btnOutingShare = btnOutingShare;
    this.btnViewMember = btnViewMember;
    this.flPic = flPic;
    this.tvBriefInfo = tvBriefInfo;
    this.tvCommission = tvCommission;
    this.tvFarious = tvFarious;
    this.tvMemberNum = tvMemberNum;
    this.tvMustBeSetOut = tvMustBeSetOut;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessOutingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessOutingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params for the root. false
    // keeps the root detached here, and the attach is done by addView below, so bind always
    // receives the new root rather than parent.
    View root = inflater.inflate(R.layout.view_business_outing_info, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessOutingInfoBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is kept outside the block so the throw below knows which lookup failed. The order of
    // lookups decides which missing id is reported when several are absent.
    missingId: {
      id = R.id.aivPic;
      AutoLoadImageView aivPic = ViewBindings.findChildViewById(rootView, id);
      if (aivPic == null) {
        break missingId;
      }

      id = R.id.btnOutingShare;
      TextView btnOutingShare = ViewBindings.findChildViewById(rootView, id);
      if (btnOutingShare == null) {
        break missingId;
      }

      id = R.id.btnViewMember;
      TextView btnViewMember = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMember == null) {
        break missingId;
      }

      id = R.id.flPic;
      RoundAngleFrameLayout flPic = ViewBindings.findChildViewById(rootView, id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.tvBriefInfo;
      TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefInfo == null) {
        break missingId;
      }

      id = R.id.tvCommission;
      TextView tvCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvCommission == null) {
        break missingId;
      }

      id = R.id.tvFarious;
      TextView tvFarious = ViewBindings.findChildViewById(rootView, id);
      if (tvFarious == null) {
        break missingId;
      }

      id = R.id.tvMemberNum;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tvMustBeSetOut;
      TextView tvMustBeSetOut = ViewBindings.findChildViewById(rootView, id);
      if (tvMustBeSetOut == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a RelativeLayout; a different root type would
      // fail here with ClassCastException.
      return new ViewBusinessOutingInfoBinding((RelativeLayout) rootView, aivPic, btnOutingShare,
          btnViewMember, flPic, tvBriefInfo, tvCommission, tvFarious, tvMemberNum, tvMustBeSetOut,
          tvTitle, vLine);
    }
    // For example, if only tvCommission is absent, the lookups stop at it, id equals
    // R.id.tvCommission, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
