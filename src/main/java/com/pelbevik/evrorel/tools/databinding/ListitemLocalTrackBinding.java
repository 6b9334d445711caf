/*
 * Binds the listitem_local_track layout, a RelativeLayout root with twenty-one looked-up children,
 * to final typed fields. inflate creates the view tree and passes its root to bind. bind checks
 * each child id in a fixed order, stops at the first one that is missing, and otherwise builds the
 * instance through the private constructor. One extra field, lyAll, is not looked up at all: it is
 * the root itself. After construction the object only hands out these references; it keeps no
 * other state.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonOrangeRound;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

import pl.droidsonroids.gif.GifImageView;

public final class ListitemLocalTrackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButtonOrangeRound btnSyncCancel;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivExceed;

  @NonNull
  public final GifImageView ivInNavigation;

  @NonNull
  public final ImageView ivLoadOnMap;

  @NonNull
  public final ImageView ivTrackLabel;

  @NonNull
  public final AutoLoadImageView ivTrackThumbnail;

  @NonNull
  public final ImageView ivUnSync;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  /**
   * Refers to the same object as rootView, because bind assigns the root to it directly. getRoot
   * and lyAll therefore return the same view.
   */
  @NonNull
  public final RelativeLayout lyAll;

  @NonNull
  public final LinearLayout lyMid;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFolderPath;

  @NonNull
  public final TextView tvHisNum;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  /**
   * Receives twenty-two views plus the root. Since lyAll and rootView are the same object, there
   * are twenty-two distinct views in all.
   */
  private ListitemLocalTrackBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButtonOrangeRound btnSyncCancel, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivExceed, @NonNull GifImageView ivInNavigation,
      @NonNull ImageView ivLoadOnMap, @NonNull ImageView ivTrackLabel,
      @NonNull AutoLoadImageView ivTrackThumbnail, @NonNull ImageView ivUnSync,
      @NonNull CircleAvatarImageView ivUserPic, @NonNull RelativeLayout lyAll,
      @NonNull LinearLayout lyMid, @NonNull ProgressBar pbProgress, @NonNull RelativeLayout rlInfo,
      @NonNull RelativeLayout rlProgress, @NonNull TextView tvDate, @NonNull TextView tvDistance,
      @NonNull TextView tvFolderPath, @NonNull TextView tvHisNum, @NonNull TextView tvLine1,
      @NonNull TextView tvProgress, @NonNull TextView tvTime, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnSyncCancel = btnSyncCancel;
    this.cbSelect = cbSelect;
    this.ivExceed = ivExceed;
    this.ivInNavigation = ivInNavigation;
    this.ivLoadOnMap = ivLoadOnMap;
    this.ivTrackLabel = ivTrackLabel;
    this.ivTrackThumbnail = ivTrackThumbnail;
    this.ivUnSync = ivUnSync;
    this.ivUserPic = ivUserPic;
    this.lyAll = lyAll;
    this.lyMid = lyMid;
    this.pbProgress = pbProgress;
    this.rlInfo = rlInfo;
    this.rlProgress = rlProgress;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvFolderPath = tvFolderPath;
    this.tvHisNum = tvHisNum;
    this.tvLine1 = tvLine1;
    this.tvProgress = tvProgress;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLocalTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the item is inflated detached and without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLocalTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with false keeps the inflater from attaching. When attachToParent is true, addView
    // attaches the item once, while parent still provides layout params during inflation.
    View root = inflater.inflate(R.layout.listitem_local_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLocalTrackBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it.
    int id;
    missingId: {
      // The checks run in field order, and only the first failure is reported. If several views
      // are missing, the order decides which id ends up in the exception.
      id = R.id.btnSyncCancel;
      FancyButtonOrangeRound btnSyncCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncCancel == null) {
        break missingId;
      }

      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.ivExceed;
      ImageView ivExceed = ViewBindings.findChildViewById(rootView, id);
      if (ivExceed == null) {
        break missingId;
      }

      id = R.id.ivInNavigation;
      GifImageView ivInNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivInNavigation == null) {
        break missingId;
      }

      id = R.id.ivLoadOnMap;
      ImageView ivLoadOnMap = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadOnMap == null) {
        break missingId;
      }

      id = R.id.ivTrackLabel;
      ImageView ivTrackLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackLabel == null) {
        break missingId;
      }

      id = R.id.ivTrackThumbnail;
      AutoLoadImageView ivTrackThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackThumbnail == null) {
        break missingId;
      }

      id = R.id.ivUnSync;
      ImageView ivUnSync = ViewBindings.findChildViewById(rootView, id);
      if (ivUnSync == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      // lyAll is taken from the root by cast, with no id lookup and no null check, so it can never
      // be the reported missing id. If the root is not a RelativeLayout, this cast throws
      // ClassCastException after the nine lookups above succeeded and before the rest run. id
      // still holds R.id.ivUserPic here, which is harmless because id is read only after a break.
      RelativeLayout lyAll = (RelativeLayout) rootView;

      // The lookups resume after lyAll. From here on, a missing view again breaks out with id set
      // to the id just assigned.
      id = R.id.lyMid;
      LinearLayout lyMid = ViewBindings.findChildViewById(rootView, id);
      if (lyMid == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rlInfo;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      // These text views are checked one by one. For example, if tvDate and tvTime are both
      // absent, the exception names only tvDate, because the break happens at the first miss.
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvFolderPath;
      TextView tvFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderPath == null) {
        break missingId;
      }

      id = R.id.tvHisNum;
      TextView tvHisNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHisNum == null) {
        break missingId;
      }

      id = R.id.tvLine1;
      TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast again. This cannot fail at this point, because the same cast already
      // succeeded when lyAll was assigned.
      return new ListitemLocalTrackBinding((RelativeLayout) rootView, btnSyncCancel, cbSelect,
          ivExceed, ivInNavigation, ivLoadOnMap, ivTrackLabel, ivTrackThumbnail, ivUnSync,
          ivUserPic, lyAll, lyMid, pbProgress, rlInfo, rlProgress, tvDate, tvDistance, tvFolderPath,
          tvHisNum, tvLine1, tvProgress, tvTime, tvUserName);
    }
    // Reached only through a break. getResourceName turns the failing id into its resource name
    // for the message, and the method then throws instead of returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
