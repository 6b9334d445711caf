/*
 * Maps the activity_track_his_point_view layout onto typed fields for sixteen children under a
 * RelativeLayout root. The children are a pager, left, mid and right ImageViews, FrameLayouts and
 * TextViews, grouping layouts for images, texts and the bottom row, a title bar, and name and
 * description text. inflate builds the tree and passes its root to bind. bind resolves every child
 * by id in a fixed order and either returns a complete instance or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.adapter.HackyViewPager;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityTrackHisPointViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HackyViewPager hisPointViewPager;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivMid;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout lyBottom;

  @NonNull
  public final FrameLayout lyImageLeft;

  @NonNull
  public final FrameLayout lyImageMid;

  @NonNull
  public final FrameLayout lyImageRight;

  @NonNull
  public final RelativeLayout lyImages;

  @NonNull
  public final RelativeLayout lyTexts;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMid;

  @NonNull
  public final AutoLinkTextView tvName;

  @NonNull
  public final TextView tvRight;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the constructor
   * itself does no checks.
   */
  private ActivityTrackHisPointViewBinding(@NonNull RelativeLayout rootView,
      @NonNull HackyViewPager hisPointViewPager, @NonNull ImageView ivLeft, @NonNull ImageView ivMid,
      @NonNull ImageView ivRight, @NonNull LinearLayout lyBottom,
      @NonNull FrameLayout lyImageLeft, @NonNull FrameLayout lyImageMid,
      @NonNull FrameLayout lyImageRight, @NonNull RelativeLayout lyImages,
      @NonNull RelativeLayout lyTexts, @NonNull TitleBar titleBar, @NonNull TextView tvDesc,
      @NonNull TextView tvLeft, @NonNull TextView tvMid, @NonNull AutoLinkTextView tvName,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.hisPointViewPager = hisPointViewPager;
    this.ivLeft = ivLeft;
    this.ivMid = ivMid;
    this.ivRight = ivRight;
    this.lyBottom = lyBottom;
    this.lyImageLeft = lyImageLeft;
    this.lyImageMid = lyImageMid;
    this.lyImageRight = lyImageRight;
    this.lyImages = lyImages;
    this.lyTexts = lyTexts;
    this.titleBar = titleBar;
    this.tvDesc = tvDesc;
    this.tvLeft = tvLeft;
    this.tvMid = tvMid;
    this.tvName = tvName;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackHisPointViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackHisPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself, which bind
    // needs. When attachToParent is true the root is added afterwards with addView, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_track_his_point_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackHisPointViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    // Lookups run in the field order below and stop at the first null. If both ivMid and tvName
    // were absent, only ivMid would be reported, since it is checked earlier.
    missingId: {
      id = R.id.hisPointViewPager;
      // findChildViewById searches the root's descendants, and the assignment to a typed local
      // relies on an unchecked generic cast. A view with this id but another class therefore fails
      // with ClassCastException rather than returning null.
      HackyViewPager hisPointViewPager = ViewBindings.findChildViewById(rootView, id);
      if (hisPointViewPager == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivMid;
      ImageView ivMid = ViewBindings.findChildViewById(rootView, id);
      if (ivMid == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.lyBottom;
      LinearLayout lyBottom = ViewBindings.findChildViewById(rootView, id);
      if (lyBottom == null) {
        break missingId;
      }

      id = R.id.lyImageLeft;
      FrameLayout lyImageLeft = ViewBindings.findChildViewById(rootView, id);
      if (lyImageLeft == null) {
        break missingId;
      }

      id = R.id.lyImageMid;
      FrameLayout lyImageMid = ViewBindings.findChildViewById(rootView, id);
      if (lyImageMid == null) {
        break missingId;
      }

      id = R.id.lyImageRight;
      FrameLayout lyImageRight = ViewBindings.findChildViewById(rootView, id);
      if (lyImageRight == null) {
        break missingId;
      }

      id = R.id.lyImages;
      RelativeLayout lyImages = ViewBindings.findChildViewById(rootView, id);
      if (lyImages == null) {
        break missingId;
      }

      id = R.id.lyTexts;
      RelativeLayout lyTexts = ViewBindings.findChildViewById(rootView, id);
      if (lyTexts == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvMid;
      TextView tvMid = ViewBindings.findChildViewById(rootView, id);
      if (tvMid == null) {
        break missingId;
      }

      id = R.id.tvName;
      // tvName must be an AutoLinkTextView, not just any TextView, for the typed assignment to
      // succeed.
      AutoLinkTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; the children may sit at any depth below it.
      return new ActivityTrackHisPointViewBinding((RelativeLayout) rootView, hisPointViewPager,
          ivLeft, ivMid, ivRight, lyBottom, lyImageLeft, lyImageMid, lyImageRight, lyImages, lyTexts,
          titleBar, tvDesc, tvLeft, tvMid, tvName, tvRight);
    }
    // The message uses the package:type/entry name; for example, it ends in id/lyTexts when that
    // layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
