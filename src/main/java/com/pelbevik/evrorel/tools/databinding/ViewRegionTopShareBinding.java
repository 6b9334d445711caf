/*
 * Inflates the view_region_top_share layout, or wraps a view already inflated from it, and holds
 * typed references to seventeen of its descendants plus the RelativeLayout root. Both inflate
 * overloads funnel into bind, the only caller of the private constructor. bind resolves the
 * children one by one in declaration order and stops at the first that is absent, throwing
 * NullPointerException with that id's resource name. A successful bind therefore guarantees that
 * every field is non-null. The binding keeps no other state, and the same root can be bound again
 * to get a fresh holder over the same views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

/**
 * Every field is public final and is set once by the constructor, so callers may change what the
 * views show but cannot swap the views themselves.
 */
public final class ViewRegionTopShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivQrcodeUrl;

  @NonNull
  public final ImageView ivShareBackground;

  @NonNull
  public final ImageView ivUserBackground;

  /**
   * Declared as CircleAvatarImageView, so the element with this id must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException instead of reporting a
   * missing view.
   */
  @NonNull
  public final CircleAvatarImageView ivUserImg;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final TextView tvCitys;

  @NonNull
  public final TextView tvDateString;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvRankSportDW;

  @NonNull
  public final TextView tvRankSportValue;

  @NonNull
  public final TextView tvRankText;

  @NonNull
  public final TextView tvRankTitle;

  @NonNull
  public final TextView tvRankTypeTitle;

  @NonNull
  public final TextView tvRankTypeTxt;

  @NonNull
  public final TextView tvRankUnit;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances come only from bind after every lookup has returned a view. The argument
   * order must match the field order, because many parameters share a type and a swap would still
   * compile.
   */
  private ViewRegionTopShareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBackground,
      @NonNull ImageView ivQrcodeUrl, @NonNull ImageView ivShareBackground,
      @NonNull ImageView ivUserBackground, @NonNull CircleAvatarImageView ivUserImg,
      @NonNull RelativeLayout rlShare, @NonNull TextView tvCitys, @NonNull TextView tvDateString,
      @NonNull TextView tvRank, @NonNull TextView tvRankSportDW,
      @NonNull TextView tvRankSportValue, @NonNull TextView tvRankText,
      @NonNull TextView tvRankTitle, @NonNull TextView tvRankTypeTitle,
      @NonNull TextView tvRankTypeTxt, @NonNull TextView tvRankUnit, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivQrcodeUrl = ivQrcodeUrl;
    this.ivShareBackground = ivShareBackground;
    this.ivUserBackground = ivUserBackground;
    this.ivUserImg = ivUserImg;
    this.rlShare = rlShare;
    this.tvCitys = tvCitys;
    this.tvDateString = tvDateString;
    this.tvRank = tvRank;
    this.tvRankSportDW = tvRankSportDW;
    this.tvRankSportValue = tvRankSportValue;
    this.tvRankText = tvRankText;
    this.tvRankTitle = tvRankTitle;
    this.tvRankTypeTitle = tvRankTypeTitle;
    this.tvRankTypeTxt = tvRankTypeTxt;
    this.tvRankUnit = tvRankUnit;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRegionTopShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the inflated root receives no layout params from
    // a parent and must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRegionTopShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params; the view is added to the parent below,
    // and only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.view_region_top_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRegionTopShareBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. id is set before each
    // search, so after a break it names exactly the view that was missing, and views after it are
    // never looked up.
    missingId: {
      id = R.id.ivBackground;
      // findChildViewById searches the views under rootView, not rootView itself, and returns the
      // result cast to the declared type. A view with the right id but the wrong class fails on
      // this assignment instead of yielding null.
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivQrcodeUrl;
      ImageView ivQrcodeUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcodeUrl == null) {
        break missingId;
      }

      id = R.id.ivShareBackground;
      ImageView ivShareBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivShareBackground == null) {
        break missingId;
      }

      id = R.id.ivUserBackground;
      ImageView ivUserBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivUserBackground == null) {
        break missingId;
      }

      id = R.id.ivUserImg;
      CircleAvatarImageView ivUserImg = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImg == null) {
        break missingId;
      }

      id = R.id.rlShare;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.tvCitys;
      TextView tvCitys = ViewBindings.findChildViewById(rootView, id);
      if (tvCitys == null) {
        break missingId;
      }

      id = R.id.tvDateString;
      TextView tvDateString = ViewBindings.findChildViewById(rootView, id);
      if (tvDateString == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvRankSportDW;
      TextView tvRankSportDW = ViewBindings.findChildViewById(rootView, id);
      if (tvRankSportDW == null) {
        break missingId;
      }

      id = R.id.tvRankSportValue;
      TextView tvRankSportValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRankSportValue == null) {
        break missingId;
      }

      id = R.id.tvRankText;
      TextView tvRankText = ViewBindings.findChildViewById(rootView, id);
      if (tvRankText == null) {
        break missingId;
      }

      id = R.id.tvRankTitle;
      TextView tvRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRankTitle == null) {
        break missingId;
      }

      id = R.id.tvRankTypeTitle;
      TextView tvRankTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRankTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvRankTypeTxt;
      TextView tvRankTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvRankTypeTxt == null) {
        break missingId;
      }

      id = R.id.tvRankUnit;
      TextView tvRankUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRankUnit == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast only once all seventeen children have been found; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new ViewRegionTopShareBinding((RelativeLayout) rootView, ivBackground, ivQrcodeUrl,
          ivShareBackground, ivUserBackground, ivUserImg, rlShare, tvCitys, tvDateString, tvRank,
          tvRankSportDW, tvRankSportValue, tvRankText, tvRankTitle, tvRankTypeTitle, tvRankTypeTxt,
          tvRankUnit, tvUserName);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message
    // identifies the view. An id that the resources cannot resolve throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
