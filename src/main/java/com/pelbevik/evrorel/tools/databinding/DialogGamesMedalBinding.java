/*
 * Wraps the dialog_games_medal layout by looking up eleven child views by id and keeping them in
 * final fields, so callers reach them without searching again. Both inflate overloads end in bind,
 * and bind is the only caller of the private constructor, so every instance holds a non-null
 * reference for each view. A layout missing any of these ids makes bind throw instead of returning
 * a partial object. getRoot hands back the top-level RelativeLayout.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class DialogGamesMedalBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the child found under the id of the same name. All are final, so
   * they point at the views of this one tree and never change.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final UserPictureView civUserPic;

  @NonNull
  public final CardView cvShareData;

  @NonNull
  public final AutoLoadImageView ivAchievePic;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rlShareData;

  @NonNull
  public final ShapeButton sbShare;

  @NonNull
  public final TextView tvAchieveName;

  @NonNull
  public final TextView tvAchieveTime;

  @NonNull
  public final TextView tvAchieveTitle;

  @NonNull
  public final TextView tvName;

  /**
   * Reached only from bind after every lookup succeeded, so no argument is null here; the argument
   * order must match the call in bind.
   */
  private DialogGamesMedalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull UserPictureView civUserPic, @NonNull CardView cvShareData,
      @NonNull AutoLoadImageView ivAchievePic, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout rlShareData, @NonNull ShapeButton sbShare,
      @NonNull TextView tvAchieveName, @NonNull TextView tvAchieveTime,
      @NonNull TextView tvAchieveTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.civUserPic = civUserPic;
    this.cvShareData = cvShareData;
    this.ivAchievePic = ivAchievePic;
    this.ivLogo = ivLogo;
    this.rlShareData = rlShareData;
    this.sbShare = sbShare;
    this.tvAchieveName = tvAchieveName;
    this.tvAchieveTime = tvAchieveTime;
    this.tvAchieveTitle = tvAchieveTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created with no parent, so root attributes
   * that need a container's layout params are not applied until it is added somewhere.
   */
  @NonNull
  public static DialogGamesMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGamesMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the returned view is the layout's own root; with true, LayoutInflater
    // would return parent instead, and bind would search and cast the wrong view. A non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_games_medal, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view tree from any source, as long as its root is a RelativeLayout holding all
   * eleven ids. Lookups run in field order, so with several ids missing only the first is
   * reported, for example btnClose before tvName.
   */
  @NonNull
  public static DialogGamesMedalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.civUserPic;
      UserPictureView civUserPic = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic == null) {
        break missingId;
      }

      id = R.id.cvShareData;
      CardView cvShareData = ViewBindings.findChildViewById(rootView, id);
      if (cvShareData == null) {
        break missingId;
      }

      id = R.id.ivAchievePic;
      AutoLoadImageView ivAchievePic = ViewBindings.findChildViewById(rootView, id);
      if (ivAchievePic == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rlShareData;
      RelativeLayout rlShareData = ViewBindings.findChildViewById(rootView, id);
      if (rlShareData == null) {
        break missingId;
      }

      id = R.id.sbShare;
      ShapeButton sbShare = ViewBindings.findChildViewById(rootView, id);
      if (sbShare == null) {
        break missingId;
      }

      id = R.id.tvAchieveName;
      TextView tvAchieveName = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveName == null) {
        break missingId;
      }

      id = R.id.tvAchieveTime;
      TextView tvAchieveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveTime == null) {
        break missingId;
      }

      id = R.id.tvAchieveTitle;
      TextView tvAchieveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a missing view is reported before a
      // root of the wrong type would raise ClassCastException.
      return new DialogGamesMedalBinding((RelativeLayout) rootView, btnClose, civUserPic,
          cvShareData, ivAchievePic, ivLogo, rlShareData, sbShare, tvAchieveName, tvAchieveTime,
          tvAchieveTitle, tvName);
    }
    // Reached only through a break, so id holds the id of the lookup that failed; getResourceName
    // turns it into a name like package:id/tvName for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers must catch that type or RuntimeException to
    // recover from a mismatched layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
