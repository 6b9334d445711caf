/*
 * Holds typed references to the views of the dialog_more_settings layout, whose root is a
 * NestedScrollView. An instance comes either from inflate, which builds the layout and hands its
 * root to bind, or from calling bind directly on a view tree that already exists. bind looks up
 * all 23 required children by id and builds the object only once every one is found, so each
 * public field is non-null afterwards. A missing view raises a NullPointerException naming its id,
 * and getRoot returns the scroll view for the caller to place on screen.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.LeftImgTextRightArrowView;

public final class DialogMoreSettingsBinding implements ViewBinding {
  /**
   * The layout's top view, private and reached only through getRoot; bind casts it to
   * NestedScrollView only at construction, after every child lookup has succeeded.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field is set once in the constructor from a successful lookup in bind, so it
   * can be used without null checks.
   */
  @NonNull
  public final ImageView ivAuthority;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final ImageView ivStartDefaultView;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llAuthority;

  /**
   * Declared RelativeLayout, and the lookup result is assigned to this type, so the layout element
   * must be a RelativeLayout or bind fails with ClassCastException instead of reporting a missing
   * view.
   */
  @NonNull
  public final RelativeLayout llStartDefaultView;

  @NonNull
  public final RelativeLayout lyAuthority;

  /**
   * The rows typed LeftImgTextRightArrowView are found by the same id lookup as the platform
   * widgets, and the same type-match rule applies to them.
   */
  @NonNull
  public final LeftImgTextRightArrowView lyChangeAppLogo;

  @NonNull
  public final LeftImgTextRightArrowView lyChatSet;

  @NonNull
  public final LeftImgTextRightArrowView lyDynamicSetUp;

  @NonNull
  public final LeftImgTextRightArrowView lyHeatMapSet;

  @NonNull
  public final LeftImgTextRightArrowView lyLatLonFormat;

  @NonNull
  public final LeftImgTextRightArrowView lyLocationPicSetUp;

  @NonNull
  public final LeftImgTextRightArrowView lyPictureAndVideo;

  @NonNull
  public final LeftImgTextRightArrowView lyRecommendSet;

  @NonNull
  public final LeftImgTextRightArrowView lyRecordNavigationSkin;

  @NonNull
  public final RelativeLayout lyStartDefaultView;

  @NonNull
  public final LeftImgTextRightArrowView lySystemPermission;

  @NonNull
  public final LeftImgTextRightArrowView lyTrackDisplay;

  @NonNull
  public final LeftImgTextRightArrowView lyTrackRecordSet;

  @NonNull
  public final TextView tvAuthority;

  @NonNull
  public final TextView tvDefaultView;

  @NonNull
  public final TextView tvStartDefaultView;

  /**
   * Private, so instances come only from bind, which has already checked every argument; it just
   * stores each reference, taking them in the same order as the lookups.
   */
  private DialogMoreSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivAuthority, @NonNull ImageView ivRightArrow,
      @NonNull ImageView ivStartDefaultView, @NonNull ImageView ivVip,
      @NonNull LinearLayout llAuthority, @NonNull RelativeLayout llStartDefaultView,
      @NonNull RelativeLayout lyAuthority, @NonNull LeftImgTextRightArrowView lyChangeAppLogo,
      @NonNull LeftImgTextRightArrowView lyChatSet,
      @NonNull LeftImgTextRightArrowView lyDynamicSetUp,
      @NonNull LeftImgTextRightArrowView lyHeatMapSet,
      @NonNull LeftImgTextRightArrowView lyLatLonFormat,
      @NonNull LeftImgTextRightArrowView lyLocationPicSetUp,
      @NonNull LeftImgTextRightArrowView lyPictureAndVideo,
      @NonNull LeftImgTextRightArrowView lyRecommendSet,
      @NonNull LeftImgTextRightArrowView lyRecordNavigationSkin,
      @NonNull RelativeLayout lyStartDefaultView,
      @NonNull LeftImgTextRightArrowView lySystemPermission,
      @NonNull LeftImgTextRightArrowView lyTrackDisplay,
      @NonNull LeftImgTextRightArrowView lyTrackRecordSet, @NonNull TextView tvAuthority,
      @NonNull TextView tvDefaultView, @NonNull TextView tvStartDefaultView) {
    this.rootView = rootView;
    this.ivAuthority = ivAuthority;
    this.ivRightArrow = ivRightArrow;
    this.ivStartDefaultView = ivStartDefaultView;
    this.ivVip = ivVip;
    this.llAuthority = llAuthority;
    this.llStartDefaultView = llStartDefaultView;
    this.lyAuthority = lyAuthority;
    this.lyChangeAppLogo = lyChangeAppLogo;
    this.lyChatSet = lyChatSet;
    this.lyDynamicSetUp = lyDynamicSetUp;
    this.lyHeatMapSet = lyHeatMapSet;
    this.lyLatLonFormat = lyLatLonFormat;
    this.lyLocationPicSetUp = lyLocationPicSetUp;
    this.lyPictureAndVideo = lyPictureAndVideo;
    this.lyRecommendSet = lyRecommendSet;
    this.lyRecordNavigationSkin = lyRecordNavigationSkin;
    this.lyStartDefaultView = lyStartDefaultView;
    this.lySystemPermission = lySystemPermission;
    this.lyTrackDisplay = lyTrackDisplay;
    this.lyTrackRecordSet = lyTrackRecordSet;
    this.tvAuthority = tvAuthority;
    this.tvDefaultView = tvDefaultView;
    this.tvStartDefaultView = tvStartDefaultView;
  }

  /**
   * Overrides ViewBinding with the narrower NestedScrollView return type, so callers need no cast
   * to use scroll-view methods.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no parent layout params and is not attached; the caller must
   * add getRoot() to a container itself.
   */
  @NonNull
  public static DialogMoreSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly in addView.
   */
  @NonNull
  public static DialogMoreSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand lets parent supply layout params during
    // inflation while bind still gets the layout's own root; inflating with true would return
    // parent instead.
    View root = inflater.inflate(R.layout.dialog_more_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one
    // leaves the block and ends in the exception below.
    int id;
    // The labelled block gives every failed lookup one shared exit, and id always holds the id of
    // the last lookup tried, so on exit it names the view that was not found.
    missingId: {
      id = R.id.ivAuthority;
      // findChildViewById searches the root's descendants and returns a generic type; assigning it
      // to ImageView means a view with this id but another class fails with ClassCastException
      // rather than being reported missing.
      ImageView ivAuthority = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthority == null) {
        break missingId;
      }

      id = R.id.ivRightArrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.ivStartDefaultView;
      ImageView ivStartDefaultView = ViewBindings.findChildViewById(rootView, id);
      if (ivStartDefaultView == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.llAuthority;
      LinearLayout llAuthority = ViewBindings.findChildViewById(rootView, id);
      if (llAuthority == null) {
        break missingId;
      }

      id = R.id.llStartDefaultView;
      RelativeLayout llStartDefaultView = ViewBindings.findChildViewById(rootView, id);
      if (llStartDefaultView == null) {
        break missingId;
      }

      id = R.id.lyAuthority;
      RelativeLayout lyAuthority = ViewBindings.findChildViewById(rootView, id);
      if (lyAuthority == null) {
        break missingId;
      }

      id = R.id.lyChangeAppLogo;
      LeftImgTextRightArrowView lyChangeAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (lyChangeAppLogo == null) {
        break missingId;
      }

      // For example, if lyChatSet is absent, the lookups through lyChangeAppLogo succeed, id
      // equals R.id.lyChatSet at the break, and the message names lyChatSet even if later views
      // are missing too.
      id = R.id.lyChatSet;
      LeftImgTextRightArrowView lyChatSet = ViewBindings.findChildViewById(rootView, id);
      if (lyChatSet == null) {
        break missingId;
      }

      id = R.id.lyDynamicSetUp;
      LeftImgTextRightArrowView lyDynamicSetUp = ViewBindings.findChildViewById(rootView, id);
      if (lyDynamicSetUp == null) {
        break missingId;
      }

      id = R.id.lyHeatMapSet;
      LeftImgTextRightArrowView lyHeatMapSet = ViewBindings.findChildViewById(rootView, id);
      if (lyHeatMapSet == null) {
        break missingId;
      }

      id = R.id.lyLatLonFormat;
      LeftImgTextRightArrowView lyLatLonFormat = ViewBindings.findChildViewById(rootView, id);
      if (lyLatLonFormat == null) {
        break missingId;
      }

      id = R.id.lyLocationPicSetUp;
      LeftImgTextRightArrowView lyLocationPicSetUp = ViewBindings.findChildViewById(rootView, id);
      if (lyLocationPicSetUp == null) {
        break missingId;
      }

      id = R.id.lyPictureAndVideo;
      LeftImgTextRightArrowView lyPictureAndVideo = ViewBindings.findChildViewById(rootView, id);
      if (lyPictureAndVideo == null) {
        break missingId;
      }

      id = R.id.lyRecommendSet;
      LeftImgTextRightArrowView lyRecommendSet = ViewBindings.findChildViewById(rootView, id);
      if (lyRecommendSet == null) {
        break missingId;
      }

      id = R.id.lyRecordNavigationSkin;
      LeftImgTextRightArrowView lyRecordNavigationSkin = ViewBindings.findChildViewById(rootView, id);
      if (lyRecordNavigationSkin == null) {
        break missingId;
      }

      id = R.id.lyStartDefaultView;
      RelativeLayout lyStartDefaultView = ViewBindings.findChildViewById(rootView, id);
      if (lyStartDefaultView == null) {
        break missingId;
      }

      id = R.id.lySystemPermission;
      LeftImgTextRightArrowView lySystemPermission = ViewBindings.findChildViewById(rootView, id);
      if (lySystemPermission == null) {
        break missingId;
      }

      id = R.id.lyTrackDisplay;
      LeftImgTextRightArrowView lyTrackDisplay = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackDisplay == null) {
        break missingId;
      }

      id = R.id.lyTrackRecordSet;
      LeftImgTextRightArrowView lyTrackRecordSet = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackRecordSet == null) {
        break missingId;
      }

      id = R.id.tvAuthority;
      TextView tvAuthority = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthority == null) {
        break missingId;
      }

      id = R.id.tvDefaultView;
      TextView tvDefaultView = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultView == null) {
        break missingId;
      }

      id = R.id.tvStartDefaultView;
      TextView tvStartDefaultView = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDefaultView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast to NestedScrollView is the only check made
      // on the root's own type.
      return new DialogMoreSettingsBinding((NestedScrollView) rootView, ivAuthority, ivRightArrow,
          ivStartDefaultView, ivVip, llAuthority, llStartDefaultView, lyAuthority, lyChangeAppLogo,
          lyChatSet, lyDynamicSetUp, lyHeatMapSet, lyLatLonFormat, lyLocationPicSetUp,
          lyPictureAndVideo, lyRecommendSet, lyRecordNavigationSkin, lyStartDefaultView,
          lySystemPermission, lyTrackDisplay, lyTrackRecordSet, tvAuthority, tvDefaultView,
          tvStartDefaultView);
    }
    // getResourceName turns the numeric id back into a package:type/entry string, so the message
    // ends in something like id/lyChatSet instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; it means the inflated layout
    // does not match the fields this class expects.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
