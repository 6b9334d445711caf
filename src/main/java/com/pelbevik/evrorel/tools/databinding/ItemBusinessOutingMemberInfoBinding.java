/*
 * Collects the twelve child views of the item_business_outing_member_info layout under a
 * RelativeLayout root: text fields, a nested RecyclerView, two plain divider views, and user name
 * and picture views. The inflate overloads inflate the layout, optionally add the root to a
 * parent, and then hand the root to bind. bind fetches each child in the order of the
 * constructor's parameters and keeps the id of the current lookup in a single variable. The first
 * failed lookup jumps past the constructor call, and that variable is then turned into the error
 * message. A holder is built only when all twelve views exist, which is why every field can be
 * marked non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class ItemBusinessOutingMemberInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested RelativeLayout inside the root, kept as its own field so callers can act on the whole
   * group at once rather than on single text views.
   */
  @NonNull
  public final RelativeLayout rlOrderNum;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final TextView tvApplyMember;

  @NonNull
  public final TextView tvApplyStatus;

  @NonNull
  public final TextView tvChannelSquare;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvRemarksTitle;

  @NonNull
  public final UserNameView unvUserName;

  @NonNull
  public final UserPictureView upvUserPic;

  /**
   * Typed as plain View because only the view's presence and basic View properties are needed, not
   * any subclass API.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vRemarksLine;

  private ItemBusinessOutingMemberInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlOrderNum, @NonNull RecyclerView rvMembers,
      @NonNull TextView tvApplyMember, @NonNull TextView tvApplyStatus,
      @NonNull TextView tvChannelSquare, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvRemarks, @NonNull TextView tvRemarksTitle,
      @NonNull UserNameView unvUserName, @NonNull UserPictureView upvUserPic, @NonNull View vLine,
      @NonNull View vRemarksLine) {
    this.rootView = rootView;
    this.rlOrderNum = rlOrderNum;
    this.rvMembers = rvMembers;
    this.tvApplyMember = tvApplyMember;
    this.tvApplyStatus = tvApplyStatus;
    this.tvChannelSquare = tvChannelSquare;
    this.tvOrderNumber = tvOrderNumber;
    this.tvRemarks = tvRemarks;
    this.tvRemarksTitle = tvRemarksTitle;
    this.unvUserName = unvUserName;
    this.upvUserPic = upvUserPic;
    this.vLine = vLine;
    this.vRemarksLine = vRemarksLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBusinessOutingMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBusinessOutingMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater here; the attachToParent flag is honoured by the
    // addView below instead, so the returned root is the item itself. Passing a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_business_outing_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBusinessOutingMemberInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so on a break id names exactly the view that failed,
      // and no later lookups run.
      id = R.id.rlOrderNum;
      RelativeLayout rlOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderNum == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      // rvMembers is only located here; setting its adapter and layout manager is left to whoever
      // uses the binding.
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.tvApplyMember;
      TextView tvApplyMember = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyMember == null) {
        break missingId;
      }

      id = R.id.tvApplyStatus;
      TextView tvApplyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyStatus == null) {
        break missingId;
      }

      id = R.id.tvChannelSquare;
      TextView tvChannelSquare = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelSquare == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvRemarks;
      TextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tvRemarksTitle;
      TextView tvRemarksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarksTitle == null) {
        break missingId;
      }

      id = R.id.unvUserName;
      UserNameView unvUserName = ViewBindings.findChildViewById(rootView, id);
      if (unvUserName == null) {
        break missingId;
      }

      id = R.id.upvUserPic;
      UserPictureView upvUserPic = ViewBindings.findChildViewById(rootView, id);
      if (upvUserPic == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Divider views are required like the rest: a layout without vLine fails here even though it
      // is untyped.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vRemarksLine;
      View vRemarksLine = ViewBindings.findChildViewById(rootView, id);
      if (vRemarksLine == null) {
        break missingId;
      }

      // Reaching this line means all twelve lookups returned non-null; the root cast is the only
      // check that remains.
      return new ItemBusinessOutingMemberInfoBinding((RelativeLayout) rootView, rlOrderNum, rvMembers,
          tvApplyMember, tvApplyStatus, tvChannelSquare, tvOrderNumber, tvRemarks, tvRemarksTitle,
          unvUserName, upvUserPic, vLine, vRemarksLine);
    }
    // For example, if every view up to tvRemarks is found but tvRemarksTitle is not, id is
    // R.id.tvRemarksTitle here and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
