/*
 * Binds a calendar file card: a RelativeLayout root holding a rounded cover frame, a cover image,
 * a user picture and four TextViews for address, name, picture count and title. The inflate
 * overloads create the root and hand it to bind, which resolves all seven children by id in
 * declaration order. A binding exists only when every lookup succeeds; otherwise bind throws at
 * the first missing id.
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
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewFoundCalendarFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundAngleFrameLayout flCover;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final UserPictureView ivUserInfoPic;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPicNum;

  @NonNull
  public final TextView tvTitle;

  private ViewFoundCalendarFileBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundAngleFrameLayout flCover, @NonNull AutoLoadImageView ivCover,
      @NonNull UserPictureView ivUserInfoPic, @NonNull TextView tvAddress, @NonNull TextView tvName,
      @NonNull TextView tvPicNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.ivUserInfoPic = ivUserInfoPic;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvPicNum = tvPicNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFoundCalendarFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFoundCalendarFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only provides layout params here. Attaching is left to the attachToParent
    // check, so the returned root is always the inflated card.
    View root = inflater.inflate(R.layout.view_found_calendar_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFoundCalendarFileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block makes every null lookup skip to one throw below. For example, if the first
    // four succeed and tvName is missing, id holds R.id.tvName and tvPicNum and tvTitle are not
    // searched.
    missingId: {
      id = R.id.flCover;
      RoundAngleFrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivUserInfoPic;
      UserPictureView ivUserInfoPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserInfoPic == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPicNum;
      TextView tvPicNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPicNum == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The first argument casts rootView, so bind works only when the root is a RelativeLayout;
      // the other seven arguments come from the lookups above.
      return new ViewFoundCalendarFileBinding((RelativeLayout) rootView, flCover, ivCover,
          ivUserInfoPic, tvAddress, tvName, tvPicNum, tvTitle);
    }
    // The message uses the resolved resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
