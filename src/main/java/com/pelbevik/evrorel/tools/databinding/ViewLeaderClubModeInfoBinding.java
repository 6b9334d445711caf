/*
 * Binds view_leader_club_mode_info, rooted in a ShapeRelativeLayout, and gives typed access to
 * nine children. Several of these are custom widgets, such as the avatar image, the auto-fitting
 * nickname text and the account incomes header. Both inflate overloads inflate the layout without
 * attaching it, optionally add it to the parent, then pass the root to bind. bind resolves the
 * nine ids in a fixed order and constructs the binding only if all are found; otherwise it throws
 * a NullPointerException with the first missing id's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;
import com.pelbevik.evrorel.tools.ui.views.AccountIncomesInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewLeaderClubModeInfoBinding implements ViewBinding {
  /**
   * Private, and handed out through getRoot typed as ShapeRelativeLayout.
   */
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final LinearLayout llAppraiseInfo;

  @NonNull
  public final ShapeLinearLayout llCompleteAuthInfo;

  @NonNull
  public final TextView tvAppraiseAmount;

  @NonNull
  public final TextView tvCompleteAuthInfo;

  @NonNull
  public final TextView tvDegreeOfSatisfaction;

  @NonNull
  public final AutofitTextView tvNickName;

  @NonNull
  public final CircleAvatarImageView upvLeader;

  @NonNull
  public final AccountIncomesInfoHeadView vAccountIncomesInfo;

  private ViewLeaderClubModeInfoBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ImageView ivGender, @NonNull LinearLayout llAppraiseInfo,
      @NonNull ShapeLinearLayout llCompleteAuthInfo, @NonNull TextView tvAppraiseAmount,
      @NonNull TextView tvCompleteAuthInfo, @NonNull TextView tvDegreeOfSatisfaction,
      @NonNull AutofitTextView tvNickName, @NonNull CircleAvatarImageView upvLeader,
      @NonNull AccountIncomesInfoHeadView vAccountIncomesInfo) {
    this.rootView = rootView;
    this.ivGender = ivGender;
    this.llAppraiseInfo = llAppraiseInfo;
    this.llCompleteAuthInfo = llCompleteAuthInfo;
    this.tvAppraiseAmount = tvAppraiseAmount;
    this.tvCompleteAuthInfo = tvCompleteAuthInfo;
    this.tvDegreeOfSatisfaction = tvDegreeOfSatisfaction;
    this.tvNickName = tvNickName;
    this.upvLeader = upvLeader;
    this.vAccountIncomesInfo = vAccountIncomesInfo;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLeaderClubModeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated standalone and is not attached anywhere; the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLeaderClubModeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater compute layout parameters. The
    // explicit addView below then requires parent to be non-null when attaching.
    View root = inflater.inflate(R.layout.view_leader_club_mode_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLeaderClubModeInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first. A break exits the labeled block with id naming the first absent
    // view, skipping all later lookups and the constructor.
    missingId: {
      id = R.id.ivGender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.llAppraiseInfo;
      LinearLayout llAppraiseInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAppraiseInfo == null) {
        break missingId;
      }

      id = R.id.llCompleteAuthInfo;
      // findChildViewById is generic, so the element type comes from this declaration. A view with
      // this id that is not a ShapeLinearLayout fails here with ClassCastException rather than
      // with the missing-view error.
      ShapeLinearLayout llCompleteAuthInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCompleteAuthInfo == null) {
        break missingId;
      }

      id = R.id.tvAppraiseAmount;
      TextView tvAppraiseAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAppraiseAmount == null) {
        break missingId;
      }

      id = R.id.tvCompleteAuthInfo;
      TextView tvCompleteAuthInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteAuthInfo == null) {
        break missingId;
      }

      id = R.id.tvDegreeOfSatisfaction;
      TextView tvDegreeOfSatisfaction = ViewBindings.findChildViewById(rootView, id);
      if (tvDegreeOfSatisfaction == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      AutofitTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.upvLeader;
      CircleAvatarImageView upvLeader = ViewBindings.findChildViewById(rootView, id);
      if (upvLeader == null) {
        break missingId;
      }

      id = R.id.vAccountIncomesInfo;
      // Last lookup: reaching the return below means all nine views were found.
      AccountIncomesInfoHeadView vAccountIncomesInfo = ViewBindings.findChildViewById(rootView, id);
      if (vAccountIncomesInfo == null) {
        break missingId;
      }

      // The root cast assumes the layout's outer element is a ShapeRelativeLayout.
      return new ViewLeaderClubModeInfoBinding((ShapeRelativeLayout) rootView, ivGender,
          llAppraiseInfo, llCompleteAuthInfo, tvAppraiseAmount, tvCompleteAuthInfo,
          tvDegreeOfSatisfaction, tvNickName, upvLeader, vAccountIncomesInfo);
    }
    // Converts the failing numeric id to its resource name, so a missing upvLeader is reported by
    // name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
