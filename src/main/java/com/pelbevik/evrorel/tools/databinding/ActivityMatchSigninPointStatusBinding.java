/*
 * Binds the activity_match_signin_point_status layout to typed view references. The two inflate
 * overloads build the view tree and hand it to bind; bind finds seventeen required child views by
 * id, and the private constructor stores them together with the LinearLayout root. Every route
 * either returns a fully populated object or throws, so a caller never holds a binding with an
 * empty field. All fields are final and set once, so a binding keeps pointing at the same view
 * tree for its whole life.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ActivityMatchSigninPointStatusBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reachable only through getRoot; bind fills it by
   * casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignInImmediately;

  /**
   * Typed as ImageView, unlike the three ImageButton fields after it, so the layout element with
   * this id must be an ImageView or a subclass of one.
   */
  @NonNull
  public final ImageView ibClose;

  @NonNull
  public final ImageButton ibSave;

  @NonNull
  public final ImageButton ibShare;

  @NonNull
  public final ImageButton ibTakePhoto;

  @NonNull
  public final CircleAvatarImageView ivAvatar;

  @NonNull
  public final LinearLayout llAllowSignIn;

  @NonNull
  public final LinearLayout llMatchInfo;

  /**
   * Typed as FrameLayout, so the view with this id must be a FrameLayout or a subclass; otherwise
   * bind fails with a ClassCastException at the lookup.
   */
  @NonNull
  public final FrameLayout llSignInSuccess;

  @NonNull
  public final LinearLayout llSignInSuccessExtra;

  @NonNull
  public final FrameLayout lyDialog;

  @NonNull
  public final TextView tvActMileage;

  @NonNull
  public final TextView tvActName;

  @NonNull
  public final TextView tvGroupType;

  @NonNull
  public final TextView tvParticipantNameAndNum;

  @NonNull
  public final TextView tvSignInPointName;

  @NonNull
  public final TextView tvTeamAndNum;

  private ActivityMatchSigninPointStatusBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSignInImmediately, @NonNull ImageView ibClose,
      @NonNull ImageButton ibSave, @NonNull ImageButton ibShare, @NonNull ImageButton ibTakePhoto,
      @NonNull CircleAvatarImageView ivAvatar, @NonNull LinearLayout llAllowSignIn,
      @NonNull LinearLayout llMatchInfo, @NonNull FrameLayout llSignInSuccess,
      @NonNull LinearLayout llSignInSuccessExtra, @NonNull FrameLayout lyDialog,
      @NonNull TextView tvActMileage, @NonNull TextView tvActName, @NonNull TextView tvGroupType,
      @NonNull TextView tvParticipantNameAndNum, @NonNull TextView tvSignInPointName,
      @NonNull TextView tvTeamAndNum) {
    this.rootView = rootView;
    this.btnSignInImmediately = btnSignInImmediately;
    this.ibClose = ibClose;
    this.ibSave = ibSave;
    this.ibShare = ibShare;
    this.ibTakePhoto = ibTakePhoto;
    this.ivAvatar = ivAvatar;
    this.llAllowSignIn = llAllowSignIn;
    this.llMatchInfo = llMatchInfo;
    this.llSignInSuccess = llSignInSuccess;
    this.llSignInSuccessExtra = llSignInSuccessExtra;
    this.lyDialog = lyDialog;
    this.tvActMileage = tvActMileage;
    this.tvActName = tvActName;
    this.tvGroupType = tvGroupType;
    this.tvParticipantNameAndNum = tvParticipantNameAndNum;
    this.tvSignInPointName = tvSignInPointName;
    this.tvTeamAndNum = tvTeamAndNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchSigninPointStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // and is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchSigninPointStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so that the call returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_match_signin_point_status, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation is finished at this point, so a layout that lacks a required id still throws from
    // bind after the views are built.
    return bind(root);
  }

  @NonNull
  public static ActivityMatchSigninPointStatusBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // The lookups run in field order and stop at the first null. For example, if both ibSave and
    // tvTeamAndNum are absent, only ibSave is reported.
    missingId: {
      id = R.id.btnSignInImmediately;
      // The generic result is cast at this assignment, so a view that has this id but the wrong
      // class throws ClassCastException instead of taking the missing-id path.
      Button btnSignInImmediately = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInImmediately == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageView ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ibSave;
      ImageButton ibSave = ViewBindings.findChildViewById(rootView, id);
      if (ibSave == null) {
        break missingId;
      }

      id = R.id.ibShare;
      ImageButton ibShare = ViewBindings.findChildViewById(rootView, id);
      if (ibShare == null) {
        break missingId;
      }

      id = R.id.ibTakePhoto;
      ImageButton ibTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ibTakePhoto == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleAvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llAllowSignIn;
      LinearLayout llAllowSignIn = ViewBindings.findChildViewById(rootView, id);
      if (llAllowSignIn == null) {
        break missingId;
      }

      id = R.id.llMatchInfo;
      LinearLayout llMatchInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMatchInfo == null) {
        break missingId;
      }

      id = R.id.llSignInSuccess;
      FrameLayout llSignInSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llSignInSuccess == null) {
        break missingId;
      }

      id = R.id.llSignInSuccessExtra;
      LinearLayout llSignInSuccessExtra = ViewBindings.findChildViewById(rootView, id);
      if (llSignInSuccessExtra == null) {
        break missingId;
      }

      id = R.id.lyDialog;
      FrameLayout lyDialog = ViewBindings.findChildViewById(rootView, id);
      if (lyDialog == null) {
        break missingId;
      }

      id = R.id.tvActMileage;
      TextView tvActMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvActMileage == null) {
        break missingId;
      }

      id = R.id.tvActName;
      TextView tvActName = ViewBindings.findChildViewById(rootView, id);
      if (tvActName == null) {
        break missingId;
      }

      id = R.id.tvGroupType;
      TextView tvGroupType = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupType == null) {
        break missingId;
      }

      id = R.id.tvParticipantNameAndNum;
      TextView tvParticipantNameAndNum = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantNameAndNum == null) {
        break missingId;
      }

      id = R.id.tvSignInPointName;
      TextView tvSignInPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInPointName == null) {
        break missingId;
      }

      id = R.id.tvTeamAndNum;
      TextView tvTeamAndNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamAndNum == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast requires the layout root itself
      // to be a LinearLayout.
      return new ActivityMatchSigninPointStatusBinding((LinearLayout) rootView, btnSignInImmediately,
          ibClose, ibSave, ibShare, ibTakePhoto, ivAvatar, llAllowSignIn, llMatchInfo,
          llSignInSuccess, llSignInSuccessExtra, lyDialog, tvActMileage, tvActName, tvGroupType,
          tvParticipantNameAndNum, tvSignInPointName, tvTeamAndNum);
    }
    // Converts the numeric id into its full resource name, in the form package:id/tvActName, so
    // the message names the view rather than giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException with that name appended, and no partly filled
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
