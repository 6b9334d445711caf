/*
 * Binds one inflated activity_sport_his_point_view tree to typed final fields: the RelativeLayout
 * root plus fifteen child views. Callers go through inflate, which builds the tree from that
 * layout and passes it to bind, or call bind directly on a tree they already have. bind looks up
 * each required id in a fixed order and builds the object only when every lookup succeeds. The
 * first id that is not found stops the lookups and is reported by resource name in a
 * NullPointerException. An instance holds no other state and its fields never change after
 * construction.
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
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivitySportHisPointViewBinding implements ViewBinding {
  /**
   * The exact view handed to bind, kept private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view found under the root with the id of the same name; bind never
   * builds an instance with any of them null.
   */
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivMid;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout lyButtom;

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
  public final ViewPager pager;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMid;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRight;

  /**
   * Private, so bind is the only caller; it passes views already checked for null and a root
   * already cast.
   */
  private ActivitySportHisPointViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLeft, @NonNull ImageView ivMid, @NonNull ImageView ivRight,
      @NonNull LinearLayout lyButtom, @NonNull FrameLayout lyImageLeft,
      @NonNull FrameLayout lyImageMid, @NonNull FrameLayout lyImageRight,
      @NonNull RelativeLayout lyImages, @NonNull RelativeLayout lyTexts, @NonNull ViewPager pager,
      @NonNull TitleBar titleBar, @NonNull TextView tvLeft, @NonNull TextView tvMid,
      @NonNull TextView tvName, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivMid = ivMid;
    this.ivRight = ivRight;
    this.lyButtom = lyButtom;
    this.lyImageLeft = lyImageLeft;
    this.lyImageMid = lyImageMid;
    this.lyImageRight = lyImageRight;
    this.lyImages = lyImages;
    this.lyTexts = lyTexts;
    this.pager = pager;
    this.titleBar = titleBar;
    this.tvLeft = tvLeft;
    this.tvMid = tvMid;
    this.tvName = tvName;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout to match the cast made in bind.
    return rootView;
  }

  @NonNull
  public static ActivitySportHisPointViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, so the layout_
    // attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportHisPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies the layout params type for the new root; attaching is
    // left to the addView call below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sport_his_point_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws while the root is already attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySportHisPointViewBinding bind(@NonNull View rootView) {
    // Always holds the id tried most recently, so after a break it names the view that was not
    // found.
    int id;
    // Every null check breaks out of this labeled block, jumping past the return to the error path
    // below; leaving the block any other way means returning.
    missingId: {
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

      id = R.id.lyButtom;
      LinearLayout lyButtom = ViewBindings.findChildViewById(rootView, id);
      // Example: if ivLeft, ivMid and ivRight are found but this lookup returns null, id stays
      // R.id.lyButtom and later lookups never run.
      if (lyButtom == null) {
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

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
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
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all child lookups have passed.
      return new ActivitySportHisPointViewBinding((RelativeLayout) rootView, ivLeft, ivMid, ivRight,
          lyButtom, lyImageLeft, lyImageMid, lyImageRight, lyImages, lyTexts, pager, titleBar,
          tvLeft, tvMid, tvName, tvRight);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // pkg:id/lyButtom for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
