/*
 * Holds typed references to the views of the sport record list item, whose root is a SwipeLayout.
 * Callers get an instance in one of two ways: inflate builds the layout and hands the new root to
 * bind, or they call bind on a view they already have. bind looks up twenty-one children by ID in
 * a fixed order and stops at the first one that is absent. As a result, an instance exists only
 * when every field is non-null. The instance keeps no other state, and getRoot returns the same
 * SwipeLayout that the swipeLayout field points to.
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

import com.daimajia.swipe.SwipeLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ListitemSportRecordBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind passes the root view both here and as
   * swipeLayout, so the two fields are one object.
   */
  @NonNull
  private final SwipeLayout rootLayout;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final RoundAngleFrameLayout flTrackThumbnail;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final AutoLoadImageView ivTrackThumbnail;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final LinearLayout ly2;

  @NonNull
  public final LinearLayout lyClick;

  @NonNull
  public final RelativeLayout rlSourceWarn;

  /**
   * Not looked up by ID. bind fills it with the root view itself, so changing it also changes what
   * getRoot returns.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView tvCals;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDate;

  /**
   * Typed as ImageView, as tvShare is. bind finds it with that type, so callers must use it as an
   * image, not as text.
   */
  @NonNull
  public final ImageView tvDelete;

  @NonNull
  public final TextView tvDis;

  @NonNull
  public final TextView tvDisUtils;

  @NonNull
  public final TextView tvOtherSource;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final ImageView tvShare;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWarn;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ListitemSportRecordBinding(@NonNull SwipeLayout rootLayout,
      @NonNull LinearLayout bottomWrapper, @NonNull RoundAngleFrameLayout flTrackThumbnail,
      @NonNull ImageView ivArrow, @NonNull ImageView ivSelect,
      @NonNull AutoLoadImageView ivTrackThumbnail, @NonNull ImageView ivType,
      @NonNull LinearLayout ly2, @NonNull LinearLayout lyClick,
      @NonNull RelativeLayout rlSourceWarn, @NonNull SwipeLayout swipeLayout,
      @NonNull TextView tvCals, @NonNull TextView tvCity, @NonNull TextView tvDate,
      @NonNull ImageView tvDelete, @NonNull TextView tvDis, @NonNull TextView tvDisUtils,
      @NonNull TextView tvOtherSource, @NonNull TextView tvPace, @NonNull ImageView tvShare,
      @NonNull TextView tvTime, @NonNull TextView tvType, @NonNull TextView tvWarn) {
    this.rootLayout = rootLayout;
    this.bottomWrapper = bottomWrapper;
    this.flTrackThumbnail = flTrackThumbnail;
    this.ivArrow = ivArrow;
    this.ivSelect = ivSelect;
    this.ivTrackThumbnail = ivTrackThumbnail;
    this.ivType = ivType;
    this.ly2 = ly2;
    this.lyClick = lyClick;
    this.rlSourceWarn = rlSourceWarn;
    this.swipeLayout = swipeLayout;
    this.tvCals = tvCals;
    this.tvCity = tvCity;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvDis = tvDis;
    this.tvDisUtils = tvDisUtils;
    this.tvOtherSource = tvOtherSource;
    this.tvPace = tvPace;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes no parent, so the new root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ListitemSportRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so LayoutInflater returns the layout's own root
    // rather than the parent. A non-null parent only supplies the layout params.
    View root = inflater.inflate(R.layout.listitem_sport_record, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, or the addView call fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSportRecordBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the view that was missing.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below. Reaching the return
    // inside means every lookup succeeded.
    missingId: {
      id = R.id.bottom_wrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.flTrackThumbnail;
      RoundAngleFrameLayout flTrackThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (flTrackThumbnail == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivTrackThumbnail;
      AutoLoadImageView ivTrackThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackThumbnail == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.ly2;
      LinearLayout ly2 = ViewBindings.findChildViewById(rootView, id);
      if (ly2 == null) {
        break missingId;
      }

      id = R.id.lyClick;
      LinearLayout lyClick = ViewBindings.findChildViewById(rootView, id);
      if (lyClick == null) {
        break missingId;
      }

      id = R.id.rlSourceWarn;
      RelativeLayout rlSourceWarn = ViewBindings.findChildViewById(rootView, id);
      if (rlSourceWarn == null) {
        break missingId;
      }

      // The root cast sits here, after nine lookups. A root that is not a SwipeLayout throws
      // ClassCastException instead of the missing-view error, but only once those nine children
      // were found.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.tvCals;
      TextView tvCals = ViewBindings.findChildViewById(rootView, id);
      if (tvCals == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      ImageView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDis;
      TextView tvDis = ViewBindings.findChildViewById(rootView, id);
      if (tvDis == null) {
        break missingId;
      }

      id = R.id.tvDisUtils;
      TextView tvDisUtils = ViewBindings.findChildViewById(rootView, id);
      if (tvDisUtils == null) {
        break missingId;
      }

      id = R.id.tvOtherSource;
      TextView tvOtherSource = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherSource == null) {
        break missingId;
      }

      id = R.id.tvPace;
      TextView tvPace = ViewBindings.findChildViewById(rootView, id);
      if (tvPace == null) {
        break missingId;
      }

      id = R.id.tvShare;
      ImageView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // Every lookup succeeded. rootView is cast again for the root argument, and swipeLayout
      // already holds the same object.
      return new ListitemSportRecordBinding((SwipeLayout) rootView, bottomWrapper, flTrackThumbnail,
          ivArrow, ivSelect, ivTrackThumbnail, ivType, ly2, lyClick, rlSourceWarn, swipeLayout,
          tvCals, tvCity, tvDate, tvDelete, tvDis, tvDisUtils, tvOtherSource, tvPace, tvShare,
          tvTime, tvType, tvWarn);
    }
    // Reached only through a break. getResourceName turns the last tried ID into its full resource
    // name for the message. For example, if tvCals and tvWarn are both absent, only tvCals is
    // named, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
