/*
 * Binds the views of the listitem_other_outing_brief_info layout, which is inflated straight into
 * a container the caller supplies rather than as a standalone view. inflate adds the layout's
 * views to parent and then binds parent itself, so the binding's root is the container and its
 * children are found beneath it. bind checks each required child by id and throws, naming the
 * first one missing. Only after every child is found does it create the binding through the
 * private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ListitemOtherOutingBriefInfoBinding implements ViewBinding {
  /**
   * Typed as a plain View because it holds whatever view was passed to bind. The inflate path
   * passes the caller's container.
   */
  @NonNull
  private final View root;

  @NonNull
  public final ImageFilterView aivPic;

  @NonNull
  public final FancyButton btnFound;

  @NonNull
  public final FancyButton btnGoToApply;

  @NonNull
  public final RelativeLayout llOutingInfo;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvOutingStatus;

  @NonNull
  public final TextView tvStartPlace;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTimeDetail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vGap;

  private ListitemOtherOutingBriefInfoBinding(@NonNull View root, @NonNull ImageFilterView aivPic,
      @NonNull FancyButton btnFound, @NonNull FancyButton btnGoToApply,
      @NonNull RelativeLayout llOutingInfo, @NonNull TextView tvMemberCount,
      @NonNull TextView tvOutingStatus, @NonNull TextView tvStartPlace, @NonNull TextView tvState,
      @NonNull TextView tvTimeDetail, @NonNull TextView tvTitle, @NonNull View vGap) {
    this.root = root;
    this.aivPic = aivPic;
    this.btnFound = btnFound;
    this.btnGoToApply = btnGoToApply;
    this.llOutingInfo = llOutingInfo;
    this.tvMemberCount = tvMemberCount;
    this.tvOutingStatus = tvOutingStatus;
    this.tvStartPlace = tvStartPlace;
    this.tvState = tvState;
    this.tvTimeDetail = tvTimeDetail;
    this.tvTitle = tvTitle;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Has no form without a parent: parent is required and receives the inflated views.
   */
  @NonNull
  public static ListitemOtherOutingBriefInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail at once with the message "parent", before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, so the views become descendants of
    // parent and bind below searches from parent.
    inflater.inflate(R.layout.listitem_other_outing_brief_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ListitemOtherOutingBriefInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a miss leaves it naming the absent view. For example, if
    // aivPic is present but btnFound is not, the message names btnFound and the remaining nine ids
    // are never searched.
    missingId: {
      id = R.id.aivPic;
      ImageFilterView aivPic = ViewBindings.findChildViewById(rootView, id);
      if (aivPic == null) {
        break missingId;
      }

      id = R.id.btnFound;
      FancyButton btnFound = ViewBindings.findChildViewById(rootView, id);
      if (btnFound == null) {
        break missingId;
      }

      id = R.id.btnGoToApply;
      FancyButton btnGoToApply = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToApply == null) {
        break missingId;
      }

      id = R.id.llOutingInfo;
      RelativeLayout llOutingInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOutingInfo == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvOutingStatus;
      TextView tvOutingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingStatus == null) {
        break missingId;
      }

      id = R.id.tvStartPlace;
      TextView tvStartPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPlace == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTimeDetail;
      TextView tvTimeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDetail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      // rootView is passed on as it is, with no cast, so a root of any view type works once all
      // eleven children are found.
      return new ListitemOtherOutingBriefInfoBinding(rootView, aivPic, btnFound, btnGoToApply,
          llOutingInfo, tvMemberCount, tvOutingStatus, tvStartPlace, tvState, tvTimeDetail,
          tvTitle, vGap);
    }
    // getResourceName gives the package:type/entry name of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
