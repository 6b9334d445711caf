/*
 * Binds the user-info layout, whose root is a LinearLayout, to typed final fields for its image
 * views, RelativeLayout rows, text views and one SlidingLayout. The two inflate methods create the
 * view tree and pass its root to bind, and bind may also be called on a tree that already exists.
 * bind looks up each child by id in a fixed sequence and calls the private constructor only once
 * all of them are found, so every field of a returned binding is non-null. The binding keeps no
 * other state and only holds these references.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.slidinglayout.SlidingLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

/**
 * Instances come only from bind, since the constructor is private. Each field is final and set
 * once, so a binding always refers to the tree it was bound to.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowArea;

  @NonNull
  public final ImageView ivArrowAvatar;

  @NonNull
  public final ImageView ivArrowCallInfo;

  @NonNull
  public final ImageView ivArrowNickName;

  @NonNull
  public final ImageView ivArrowPersonalData;

  @NonNull
  public final ImageView ivArrowQrCode;

  @NonNull
  public final ImageView ivArrowSex;

  @NonNull
  public final ImageView ivArrowSignName;

  /**
   * This is the only image field typed as CircleAvatarImageView rather than ImageView, so callers
   * can use that class's members without a cast.
   */
  @NonNull
  public final CircleAvatarImageView ivAvatar;

  @NonNull
  public final ImageView ivGuideAuthentication;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final RelativeLayout lyArea;

  @NonNull
  public final RelativeLayout lyAvatar;

  @NonNull
  public final RelativeLayout lyNickName;

  @NonNull
  public final RelativeLayout lyPersonalData;

  @NonNull
  public final RelativeLayout lyQrCode;

  @NonNull
  public final RelativeLayout lySetCallInfo;

  @NonNull
  public final RelativeLayout lySex;

  @NonNull
  public final RelativeLayout lySignName;

  @NonNull
  public final SlidingLayout slidingLayout;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvAreaTitle;

  @NonNull
  public final TextView tvCallInfoTitle;

  @NonNull
  public final TextView tvCheckState;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNickNameTitle;

  @NonNull
  public final TextView tvPersonSpace;

  @NonNull
  public final TextView tvPersonalDataTitle;

  @NonNull
  public final TextView tvQrCodeTitle;

  @NonNull
  public final TextView tvSetCall;

  @NonNull
  public final TextView tvSetPersonalData;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvSignName;

  @NonNull
  public final TextView tvSignNameTitle;

  /**
   * Takes its arguments in the same order as the fields are declared, and bind passes them by
   * position. Adding, removing or reordering a view therefore means changing this parameter list
   * and the call in bind together.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrowArea,
      @NonNull ImageView ivArrowAvatar, @NonNull ImageView ivArrowCallInfo,
      @NonNull ImageView ivArrowNickName, @NonNull ImageView ivArrowPersonalData,
      @NonNull ImageView ivArrowQrCode, @NonNull ImageView ivArrowSex,
      @NonNull ImageView ivArrowSignName, @NonNull CircleAvatarImageView ivAvatar,
      @NonNull ImageView ivGuideAuthentication, @NonNull ImageView ivQRCode,
      @NonNull RelativeLayout lyArea, @NonNull RelativeLayout lyAvatar,
      @NonNull RelativeLayout lyNickName, @NonNull RelativeLayout lyPersonalData,
      @NonNull RelativeLayout lyQrCode, @NonNull RelativeLayout lySetCallInfo,
      @NonNull RelativeLayout lySex, @NonNull RelativeLayout lySignName,
      @NonNull SlidingLayout slidingLayout, @NonNull TextView tvArea,
      @NonNull TextView tvAreaTitle, @NonNull TextView tvCallInfoTitle,
      @NonNull TextView tvCheckState, @NonNull TextView tvNickName,
      @NonNull TextView tvNickNameTitle, @NonNull TextView tvPersonSpace,
      @NonNull TextView tvPersonalDataTitle, @NonNull TextView tvQrCodeTitle,
      @NonNull TextView tvSetCall, @NonNull TextView tvSetPersonalData, @NonNull TextView tvSex,
      @NonNull TextView tvSignName, @NonNull TextView tvSignNameTitle) {
    this.rootView = rootView;
    this.ivArrowArea = ivArrowArea;
    this.ivArrowAvatar = ivArrowAvatar;
    this.ivArrowCallInfo = ivArrowCallInfo;
    this.ivArrowNickName = ivArrowNickName;
    this.ivArrowPersonalData = ivArrowPersonalData;
    this.ivArrowQrCode = ivArrowQrCode;
    this.ivArrowSex = ivArrowSex;
    this.ivArrowSignName = ivArrowSignName;
    this.ivAvatar = ivAvatar;
    this.ivGuideAuthentication = ivGuideAuthentication;
    this.ivQRCode = ivQRCode;
    this.lyArea = lyArea;
    this.lyAvatar = lyAvatar;
    this.lyNickName = lyNickName;
    this.lyPersonalData = lyPersonalData;
    this.lyQrCode = lyQrCode;
    this.lySetCallInfo = lySetCallInfo;
    this.lySex = lySex;
    this.lySignName = lySignName;
    this.slidingLayout = slidingLayout;
    this.tvArea = tvArea;
    this.tvAreaTitle = tvAreaTitle;
    this.tvCallInfoTitle = tvCallInfoTitle;
    this.tvCheckState = tvCheckState;
    this.tvNickName = tvNickName;
    this.tvNickNameTitle = tvNickNameTitle;
    this.tvPersonSpace = tvPersonSpace;
    this.tvPersonalDataTitle = tvPersonalDataTitle;
    this.tvQrCodeTitle = tvQrCodeTitle;
    this.tvSetCall = tvSetCall;
    this.tvSetPersonalData = tvSetPersonalData;
    this.tvSex = tvSex;
    this.tvSignName = tvSignName;
    this.tvSignNameTitle = tvSignNameTitle;
  }

  /**
   * Returns the LinearLayout that was passed to bind; every child field lives beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is inflated without a parent to build its layout parameters and
   * is left unattached.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the new root itself rather than parent.
    // The parent, if any, still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // Attaching here, after inflation, ends in the same tree as attachToRoot true while keeping a
    // reference to the inflated root to hand to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but that view must be a LinearLayout containing every id looked up below.
   * Otherwise it throws NullPointerException for the first absent id, or ClassCastException for a
   * view of the wrong type.
   */
  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivArrowArea;
      // findChildViewById searches beneath rootView, so each of these views may sit at any depth
      // below the root rather than only as a direct child.
      ImageView ivArrowArea = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowArea == null) {
        break missingId;
      }

      id = R.id.ivArrowAvatar;
      ImageView ivArrowAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowAvatar == null) {
        break missingId;
      }

      id = R.id.ivArrowCallInfo;
      ImageView ivArrowCallInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowCallInfo == null) {
        break missingId;
      }

      id = R.id.ivArrowNickName;
      ImageView ivArrowNickName = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowNickName == null) {
        break missingId;
      }

      id = R.id.ivArrowPersonalData;
      ImageView ivArrowPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowPersonalData == null) {
        break missingId;
      }

      id = R.id.ivArrowQrCode;
      ImageView ivArrowQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowQrCode == null) {
        break missingId;
      }

      id = R.id.ivArrowSex;
      ImageView ivArrowSex = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowSex == null) {
        break missingId;
      }

      id = R.id.ivArrowSignName;
      ImageView ivArrowSignName = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowSignName == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The result type is inferred from this variable. A view with this id that is not a
      // CircleAvatarImageView therefore triggers ClassCastException here, instead of the
      // missing-view NullPointerException.
      CircleAvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivGuideAuthentication;
      ImageView ivGuideAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideAuthentication == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      // The RelativeLayout row lookups start here. A row missing from the layout stops bind before
      // any SlidingLayout or TextView is searched.
      id = R.id.lyArea;
      RelativeLayout lyArea = ViewBindings.findChildViewById(rootView, id);
      if (lyArea == null) {
        break missingId;
      }

      id = R.id.lyAvatar;
      RelativeLayout lyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (lyAvatar == null) {
        break missingId;
      }

      id = R.id.lyNickName;
      RelativeLayout lyNickName = ViewBindings.findChildViewById(rootView, id);
      if (lyNickName == null) {
        break missingId;
      }

      id = R.id.lyPersonalData;
      RelativeLayout lyPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (lyPersonalData == null) {
        break missingId;
      }

      id = R.id.lyQrCode;
      RelativeLayout lyQrCode = ViewBindings.findChildViewById(rootView, id);
      if (lyQrCode == null) {
        break missingId;
      }

      id = R.id.lySetCallInfo;
      RelativeLayout lySetCallInfo = ViewBindings.findChildViewById(rootView, id);
      if (lySetCallInfo == null) {
        break missingId;
      }

      id = R.id.lySex;
      RelativeLayout lySex = ViewBindings.findChildViewById(rootView, id);
      if (lySex == null) {
        break missingId;
      }

      id = R.id.lySignName;
      RelativeLayout lySignName = ViewBindings.findChildViewById(rootView, id);
      if (lySignName == null) {
        break missingId;
      }

      id = R.id.slidingLayout;
      SlidingLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvAreaTitle;
      TextView tvAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaTitle == null) {
        break missingId;
      }

      id = R.id.tvCallInfoTitle;
      TextView tvCallInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCallInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvCheckState;
      TextView tvCheckState = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckState == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvNickNameTitle;
      TextView tvNickNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNameTitle == null) {
        break missingId;
      }

      id = R.id.tvPersonSpace;
      TextView tvPersonSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonSpace == null) {
        break missingId;
      }

      id = R.id.tvPersonalDataTitle;
      TextView tvPersonalDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalDataTitle == null) {
        break missingId;
      }

      id = R.id.tvQrCodeTitle;
      TextView tvQrCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvSetCall;
      TextView tvSetCall = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCall == null) {
        break missingId;
      }

      id = R.id.tvSetPersonalData;
      TextView tvSetPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPersonalData == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tvSignName;
      TextView tvSignName = ViewBindings.findChildViewById(rootView, id);
      if (tvSignName == null) {
        break missingId;
      }

      // This is the last lookup; if it fails, id names tvSignNameTitle. Any earlier failure would
      // already have left the block, so each call reports at most one missing id.
      id = R.id.tvSignNameTitle;
      TextView tvSignNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignNameTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The cast to LinearLayout throws
      // ClassCastException if rootView is another kind of view, even though all children were
      // found.
      return new ActivityUserInfoBinding((LinearLayout) rootView, ivArrowArea, ivArrowAvatar,
          ivArrowCallInfo, ivArrowNickName, ivArrowPersonalData, ivArrowQrCode, ivArrowSex,
          ivArrowSignName, ivAvatar, ivGuideAuthentication, ivQRCode, lyArea, lyAvatar, lyNickName,
          lyPersonalData, lyQrCode, lySetCallInfo, lySex, lySignName, slidingLayout, tvArea,
          tvAreaTitle, tvCallInfoTitle, tvCheckState, tvNickName, tvNickNameTitle, tvPersonSpace,
          tvPersonalDataTitle, tvQrCodeTitle, tvSetCall, tvSetPersonalData, tvSex, tvSignName,
          tvSignNameTitle);
    }
    // id still holds the value from the failed lookup. For example, if all image views are found
    // but lyArea is absent, id here is R.id.lyArea and no later lookup has run.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name returned by getResourceName, which includes the
    // package and resource type along with the entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
