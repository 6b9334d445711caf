/*
 * Gives typed, non-null handles to the views of one bottom-sheet layout, so callers don't have to
 * look views up by ID themselves. Control runs from either inflate overload, which inflates the
 * layout resource and may add it to a parent, into bind. bind finds each required child under the
 * root in a fixed order and hands them all to the private constructor. The finished object holds
 * only final references, so each handle points at the same view for the life of the binding. A
 * missing child stops binding at once with a NullPointerException that names that view's resource
 * ID, and the title bar is wrapped in its own nested binding rather than kept as a plain view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * Instances come only from bind, because the constructor is private. bind calls it only after
 * every lookup has returned non-null, so no instance exists with a field left null.
 */
public final class BottomSheetRecordAndNavSetUpBinding implements ViewBinding {
  /**
   * Kept as a RelativeLayout because bind casts the view it is given to that type; getRoot returns
   * this same object, so callers can add or remove the whole sheet through it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of eight arrow ImageView handles. Like every handle here, it is set once from the child
   * whose R.id name matches the field name, so renaming an ID in the layout means renaming the
   * field, the constructor parameter and the lookup in bind together.
   */
  @NonNull
  public final ImageView arrow0;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow11;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final ImageView arrow33;

  @NonNull
  public final ImageView arrow4;

  @NonNull
  public final ImageView arrow44;

  @NonNull
  public final ImageView arrow55;

  /**
   * First of seven CheckBox handles. bind assigns each lookup to a CheckBox variable, so a view
   * with one of these IDs that is some other widget class fails with a ClassCastException during
   * bind, not later at first use.
   */
  @NonNull
  public final CheckBox cbAutoPause;

  @NonNull
  public final CheckBox cbHisPointTts;

  @NonNull
  public final CheckBox cbMilepost;

  @NonNull
  public final CheckBox cbOffsetTts;

  @NonNull
  public final CheckBox cbScreenBright;

  @NonNull
  public final CheckBox cbSimplifiedMode;

  @NonNull
  public final CheckBox cbVoiceTts;

  /**
   * The four iv-prefixed ImageView handles, looked up and type-checked in bind the same way as the
   * arrow handles above.
   */
  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivLeftRightImg;

  @NonNull
  public final ImageView ivTrackLineColor;

  @NonNull
  public final ImageView ivTrackLineWide;

  /**
   * The ll- and lyArea-prefixed handles are all LinearLayouts, while the other ly-prefixed handles
   * below are RelativeLayouts. The prefix doesn't tell the type, so check the declared type here
   * before changing a container's class in the layout.
   */
  @NonNull
  public final LinearLayout llHisPointTts;

  @NonNull
  public final LinearLayout llOffsetTts;

  @NonNull
  public final LinearLayout llTrackTts;

  @NonNull
  public final LinearLayout lyArea1;

  @NonNull
  public final LinearLayout lyArea2;

  @NonNull
  public final LinearLayout lyArea3;

  @NonNull
  public final LinearLayout lyArea4;

  /**
   * First of twelve RelativeLayout handles; a layout change that turns one of these into another
   * ViewGroup type breaks the typed assignment in bind.
   */
  @NonNull
  public final RelativeLayout lyAutoPause;

  @NonNull
  public final RelativeLayout lyByDistance;

  @NonNull
  public final RelativeLayout lyByTime;

  @NonNull
  public final RelativeLayout lyHisDis;

  @NonNull
  public final RelativeLayout lyHisTypes;

  @NonNull
  public final RelativeLayout lyKeepAlive;

  @NonNull
  public final RelativeLayout lyMinDistance;

  @NonNull
  public final RelativeLayout lyMinTime;

  @NonNull
  public final RelativeLayout lyOffset;

  @NonNull
  public final RelativeLayout lySetSkin;

  @NonNull
  public final RelativeLayout lyTrackLineColor;

  @NonNull
  public final RelativeLayout lyTrackLineWide;

  /**
   * The single ScrollView handle; its lookup in bind runs just before the title bar's, so if both
   * are missing, this ID is the one reported.
   */
  @NonNull
  public final ScrollView svMapSetUp;

  /**
   * Not a view but a nested binding, built in bind by passing the child found under R.id.titleBar
   * to BottomSheetTitleBarBinding.bind; the title bar's own children are reached through this
   * object.
   */
  @NonNull
  public final BottomSheetTitleBarBinding titleBar;

  /**
   * First of nineteen TextView handles; they are looked up in bind in the same order as they are
   * declared here.
   */
  @NonNull
  public final TextView tvAutoPause;

  @NonNull
  public final TextView tvAutoPause2;

  @NonNull
  public final TextView tvByDistanceValue;

  @NonNull
  public final TextView tvByTimeValue;

  @NonNull
  public final TextView tvHisDisName;

  @NonNull
  public final TextView tvHisDisValue;

  @NonNull
  public final TextView tvHisTypesName;

  @NonNull
  public final TextView tvHisTypesValue;

  @NonNull
  public final TextView tvKeepAliveTitle;

  @NonNull
  public final TextView tvMinDistance;

  @NonNull
  public final TextView tvMinDistanceTitle;

  @NonNull
  public final TextView tvMinTime;

  @NonNull
  public final TextView tvMinTimeTitle;

  @NonNull
  public final TextView tvOffsetDisName;

  @NonNull
  public final TextView tvOffsetDisValue;

  @NonNull
  public final TextView tvSkinTitle;

  @NonNull
  public final TextView tvSkinType;

  @NonNull
  public final TextView tvTrackLineColor;

  @NonNull
  public final TextView tvTrackLineWide;

  /**
   * The three handles vLine, vTrackLineColor and vTrackLineWide are typed as plain View, so any
   * widget class under these IDs binds without a cast failure.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vTrackLineColor;

  @NonNull
  public final View vTrackLineWide;

  /**
   * Stores each argument unchanged. The parameter order must match the single call in bind, since
   * many neighbouring parameters share a type and a swapped pair would still compile but hand out
   * the wrong view.
   */
  private BottomSheetRecordAndNavSetUpBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow0, @NonNull ImageView arrow1, @NonNull ImageView arrow11,
      @NonNull ImageView arrow3, @NonNull ImageView arrow33, @NonNull ImageView arrow4,
      @NonNull ImageView arrow44, @NonNull ImageView arrow55, @NonNull CheckBox cbAutoPause,
      @NonNull CheckBox cbHisPointTts, @NonNull CheckBox cbMilepost, @NonNull CheckBox cbOffsetTts,
      @NonNull CheckBox cbScreenBright, @NonNull CheckBox cbSimplifiedMode,
      @NonNull CheckBox cbVoiceTts, @NonNull ImageView ivArrow2,
      @NonNull ImageView ivLeftRightImg, @NonNull ImageView ivTrackLineColor,
      @NonNull ImageView ivTrackLineWide, @NonNull LinearLayout llHisPointTts,
      @NonNull LinearLayout llOffsetTts, @NonNull LinearLayout llTrackTts,
      @NonNull LinearLayout lyArea1, @NonNull LinearLayout lyArea2, @NonNull LinearLayout lyArea3,
      @NonNull LinearLayout lyArea4, @NonNull RelativeLayout lyAutoPause,
      @NonNull RelativeLayout lyByDistance, @NonNull RelativeLayout lyByTime,
      @NonNull RelativeLayout lyHisDis, @NonNull RelativeLayout lyHisTypes,
      @NonNull RelativeLayout lyKeepAlive, @NonNull RelativeLayout lyMinDistance,
      @NonNull RelativeLayout lyMinTime, @NonNull RelativeLayout lyOffset,
      @NonNull RelativeLayout lySetSkin, @NonNull RelativeLayout lyTrackLineColor,
      @NonNull RelativeLayout lyTrackLineWide, @NonNull ScrollView svMapSetUp,
      @NonNull BottomSheetTitleBarBinding titleBar, @NonNull TextView tvAutoPause,
      @NonNull TextView tvAutoPause2, @NonNull TextView tvByDistanceValue,
      @NonNull TextView tvByTimeValue, @NonNull TextView tvHisDisName,
      @NonNull TextView tvHisDisValue, @NonNull TextView tvHisTypesName,
      @NonNull TextView tvHisTypesValue, @NonNull TextView tvKeepAliveTitle,
      @NonNull TextView tvMinDistance, @NonNull TextView tvMinDistanceTitle,
      @NonNull TextView tvMinTime, @NonNull TextView tvMinTimeTitle,
      @NonNull TextView tvOffsetDisName, @NonNull TextView tvOffsetDisValue,
      @NonNull TextView tvSkinTitle, @NonNull TextView tvSkinType,
      @NonNull TextView tvTrackLineColor, @NonNull TextView tvTrackLineWide, @NonNull View vLine,
      @NonNull View vTrackLineColor, @NonNull View vTrackLineWide) {
    this.rootView = rootView;
    this.arrow0 = arrow0;
    this.arrow1 = arrow1;
    this.arrow11 = arrow11;
    this.arrow3 = arrow3;
    this.arrow33 = arrow33;
    this.arrow4 = arrow4;
    this.arrow44 = arrow44;
    this.arrow55 = arrow55;
    this.cbAutoPause = cbAutoPause;
    this.cbHisPointTts = cbHisPointTts;
    this.cbMilepost = cbMilepost;
    this.cbOffsetTts = cbOffsetTts;
    this.cbScreenBright = cbScreenBright;
    this.cbSimplifiedMode = cbSimplifiedMode;
    this.cbVoiceTts = cbVoiceTts;
    this.ivArrow2 = ivArrow2;
    this.ivLeftRightImg = ivLeftRightImg;
    this.ivTrackLineColor = ivTrackLineColor;
    this.ivTrackLineWide = ivTrackLineWide;
    this.llHisPointTts = llHisPointTts;
    this.llOffsetTts = llOffsetTts;
    this.llTrackTts = llTrackTts;
    this.lyArea1 = lyArea1;
    this.lyArea2 = lyArea2;
    this.lyArea3 = lyArea3;
    this.lyArea4 = lyArea4;
    this.lyAutoPause = lyAutoPause;
    this.lyByDistance = lyByDistance;
    this.lyByTime = lyByTime;
    this.lyHisDis = lyHisDis;
    this.lyHisTypes = lyHisTypes;
    this.lyKeepAlive = lyKeepAlive;
    this.lyMinDistance = lyMinDistance;
    this.lyMinTime = lyMinTime;
    this.lyOffset = lyOffset;
    this.lySetSkin = lySetSkin;
    this.lyTrackLineColor = lyTrackLineColor;
    this.lyTrackLineWide = lyTrackLineWide;
    this.svMapSetUp = svMapSetUp;
    // Receives the nested binding built in bind, not the raw title bar view found under
    // R.id.titleBar.
    this.titleBar = titleBar;
    this.tvAutoPause = tvAutoPause;
    this.tvAutoPause2 = tvAutoPause2;
    this.tvByDistanceValue = tvByDistanceValue;
    this.tvByTimeValue = tvByTimeValue;
    this.tvHisDisName = tvHisDisName;
    this.tvHisDisValue = tvHisDisValue;
    this.tvHisTypesName = tvHisTypesName;
    this.tvHisTypesValue = tvHisTypesValue;
    this.tvKeepAliveTitle = tvKeepAliveTitle;
    this.tvMinDistance = tvMinDistance;
    this.tvMinDistanceTitle = tvMinDistanceTitle;
    this.tvMinTime = tvMinTime;
    this.tvMinTimeTitle = tvMinTimeTitle;
    this.tvOffsetDisName = tvOffsetDisName;
    this.tvOffsetDisValue = tvOffsetDisValue;
    this.tvSkinTitle = tvSkinTitle;
    this.tvSkinType = tvSkinType;
    this.tvTrackLineColor = tvTrackLineColor;
    this.tvTrackLineWide = tvTrackLineWide;
    this.vLine = vLine;
    this.vTrackLineColor = vTrackLineColor;
    this.vTrackLineWide = vTrackLineWide;
  }

  /**
   * Implements the ViewBinding contract with a narrower RelativeLayout return type, so callers get
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false. The root is created with no parent, so the inflater
   * builds no layout params for it from a parent, and the caller must add getRoot to a hierarchy
   * itself.
   */
  @NonNull
  public static BottomSheetRecordAndNavSetUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a fresh copy of R.layout.bottom_sheet_record_and_nav_set_up on each call; two calls
   * yield two independent view trees and two bindings.
   */
  @NonNull
  public static BottomSheetRecordAndNavSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, because with true the inflater returns the parent
    // instead of the layout root, and bind needs the root. Passing the parent still lets the
    // inflater give the root layout params that fit that parent.
    View root = inflater.inflate(R.layout.bottom_sheet_record_and_nav_set_up, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; with a null parent this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation and wrapping happen only in bind, so inflated and externally supplied views go
    // through the same checks.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required children, for example one inflated elsewhere
   * from the same layout. id is overwritten before each lookup, so whenever a check breaks out, id
   * holds the ID of the view that was not found.
   */
  @NonNull
  public static BottomSheetRecordAndNavSetUpBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // The labelled block is the failure exit: each null check breaks to the lines after it. The
    // success path returns from inside the block, so reaching the code after the block always
    // means a lookup failed.
    missingId: {
      // Lookups run in declaration order and stop at the first miss. If both arrow0 and cbMilepost
      // are missing, only arrow0 is reported, because its break comes before cbMilepost is ever
      // searched.
      id = R.id.arrow0;
      ImageView arrow0 = ViewBindings.findChildViewById(rootView, id);
      if (arrow0 == null) {
        break missingId;
      }

      id = R.id.arrow1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow11;
      ImageView arrow11 = ViewBindings.findChildViewById(rootView, id);
      if (arrow11 == null) {
        break missingId;
      }

      id = R.id.arrow3;
      ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.arrow33;
      ImageView arrow33 = ViewBindings.findChildViewById(rootView, id);
      if (arrow33 == null) {
        break missingId;
      }

      id = R.id.arrow4;
      ImageView arrow4 = ViewBindings.findChildViewById(rootView, id);
      if (arrow4 == null) {
        break missingId;
      }

      id = R.id.arrow44;
      ImageView arrow44 = ViewBindings.findChildViewById(rootView, id);
      if (arrow44 == null) {
        break missingId;
      }

      id = R.id.arrow55;
      ImageView arrow55 = ViewBindings.findChildViewById(rootView, id);
      if (arrow55 == null) {
        break missingId;
      }

      // Traced example: with all arrows present but cbAutoPause absent, the eight arrow lookups
      // succeed, id becomes R.id.cbAutoPause, the lookup returns null, and the break leaves id at
      // that value for the message below.
      id = R.id.cbAutoPause;
      CheckBox cbAutoPause = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoPause == null) {
        break missingId;
      }

      id = R.id.cbHisPointTts;
      CheckBox cbHisPointTts = ViewBindings.findChildViewById(rootView, id);
      if (cbHisPointTts == null) {
        break missingId;
      }

      id = R.id.cbMilepost;
      CheckBox cbMilepost = ViewBindings.findChildViewById(rootView, id);
      if (cbMilepost == null) {
        break missingId;
      }

      id = R.id.cbOffsetTts;
      CheckBox cbOffsetTts = ViewBindings.findChildViewById(rootView, id);
      if (cbOffsetTts == null) {
        break missingId;
      }

      id = R.id.cbScreenBright;
      CheckBox cbScreenBright = ViewBindings.findChildViewById(rootView, id);
      if (cbScreenBright == null) {
        break missingId;
      }

      id = R.id.cbSimplifiedMode;
      CheckBox cbSimplifiedMode = ViewBindings.findChildViewById(rootView, id);
      if (cbSimplifiedMode == null) {
        break missingId;
      }

      id = R.id.cbVoiceTts;
      CheckBox cbVoiceTts = ViewBindings.findChildViewById(rootView, id);
      if (cbVoiceTts == null) {
        break missingId;
      }

      id = R.id.ivArrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.ivLeftRightImg;
      ImageView ivLeftRightImg = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftRightImg == null) {
        break missingId;
      }

      id = R.id.ivTrackLineColor;
      ImageView ivTrackLineColor = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackLineColor == null) {
        break missingId;
      }

      id = R.id.ivTrackLineWide;
      ImageView ivTrackLineWide = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackLineWide == null) {
        break missingId;
      }

      id = R.id.llHisPointTts;
      LinearLayout llHisPointTts = ViewBindings.findChildViewById(rootView, id);
      if (llHisPointTts == null) {
        break missingId;
      }

      id = R.id.llOffsetTts;
      LinearLayout llOffsetTts = ViewBindings.findChildViewById(rootView, id);
      if (llOffsetTts == null) {
        break missingId;
      }

      id = R.id.llTrackTts;
      LinearLayout llTrackTts = ViewBindings.findChildViewById(rootView, id);
      if (llTrackTts == null) {
        break missingId;
      }

      id = R.id.lyArea1;
      LinearLayout lyArea1 = ViewBindings.findChildViewById(rootView, id);
      if (lyArea1 == null) {
        break missingId;
      }

      id = R.id.lyArea2;
      LinearLayout lyArea2 = ViewBindings.findChildViewById(rootView, id);
      if (lyArea2 == null) {
        break missingId;
      }

      id = R.id.lyArea3;
      LinearLayout lyArea3 = ViewBindings.findChildViewById(rootView, id);
      if (lyArea3 == null) {
        break missingId;
      }

      id = R.id.lyArea4;
      LinearLayout lyArea4 = ViewBindings.findChildViewById(rootView, id);
      if (lyArea4 == null) {
        break missingId;
      }

      id = R.id.lyAutoPause;
      RelativeLayout lyAutoPause = ViewBindings.findChildViewById(rootView, id);
      if (lyAutoPause == null) {
        break missingId;
      }

      id = R.id.lyByDistance;
      RelativeLayout lyByDistance = ViewBindings.findChildViewById(rootView, id);
      if (lyByDistance == null) {
        break missingId;
      }

      id = R.id.lyByTime;
      RelativeLayout lyByTime = ViewBindings.findChildViewById(rootView, id);
      if (lyByTime == null) {
        break missingId;
      }

      id = R.id.lyHisDis;
      RelativeLayout lyHisDis = ViewBindings.findChildViewById(rootView, id);
      if (lyHisDis == null) {
        break missingId;
      }

      id = R.id.lyHisTypes;
      RelativeLayout lyHisTypes = ViewBindings.findChildViewById(rootView, id);
      if (lyHisTypes == null) {
        break missingId;
      }

      id = R.id.lyKeepAlive;
      RelativeLayout lyKeepAlive = ViewBindings.findChildViewById(rootView, id);
      if (lyKeepAlive == null) {
        break missingId;
      }

      id = R.id.lyMinDistance;
      RelativeLayout lyMinDistance = ViewBindings.findChildViewById(rootView, id);
      if (lyMinDistance == null) {
        break missingId;
      }

      id = R.id.lyMinTime;
      RelativeLayout lyMinTime = ViewBindings.findChildViewById(rootView, id);
      if (lyMinTime == null) {
        break missingId;
      }

      id = R.id.lyOffset;
      RelativeLayout lyOffset = ViewBindings.findChildViewById(rootView, id);
      if (lyOffset == null) {
        break missingId;
      }

      id = R.id.lySetSkin;
      RelativeLayout lySetSkin = ViewBindings.findChildViewById(rootView, id);
      if (lySetSkin == null) {
        break missingId;
      }

      id = R.id.lyTrackLineColor;
      RelativeLayout lyTrackLineColor = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackLineColor == null) {
        break missingId;
      }

      id = R.id.lyTrackLineWide;
      RelativeLayout lyTrackLineWide = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackLineWide == null) {
        break missingId;
      }

      id = R.id.svMapSetUp;
      ScrollView svMapSetUp = ViewBindings.findChildViewById(rootView, id);
      if (svMapSetUp == null) {
        break missingId;
      }

      // Looked up as a plain View, because it is handed on to the nested binding's bind rather
      // than stored in a field.
      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining TextView and View lookups, so if it throws, its
      // exception reaches the caller even when views later in this sequence are also missing.
      BottomSheetTitleBarBinding binding_titleBar = BottomSheetTitleBarBinding.bind(titleBar);

      id = R.id.tvAutoPause;
      TextView tvAutoPause = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPause == null) {
        break missingId;
      }

      id = R.id.tvAutoPause2;
      TextView tvAutoPause2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPause2 == null) {
        break missingId;
      }

      id = R.id.tvByDistanceValue;
      TextView tvByDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvByDistanceValue == null) {
        break missingId;
      }

      id = R.id.tvByTimeValue;
      TextView tvByTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvByTimeValue == null) {
        break missingId;
      }

      id = R.id.tvHisDisName;
      TextView tvHisDisName = ViewBindings.findChildViewById(rootView, id);
      if (tvHisDisName == null) {
        break missingId;
      }

      id = R.id.tvHisDisValue;
      TextView tvHisDisValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHisDisValue == null) {
        break missingId;
      }

      id = R.id.tvHisTypesName;
      TextView tvHisTypesName = ViewBindings.findChildViewById(rootView, id);
      if (tvHisTypesName == null) {
        break missingId;
      }

      id = R.id.tvHisTypesValue;
      TextView tvHisTypesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHisTypesValue == null) {
        break missingId;
      }

      id = R.id.tvKeepAliveTitle;
      TextView tvKeepAliveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepAliveTitle == null) {
        break missingId;
      }

      id = R.id.tvMinDistance;
      TextView tvMinDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvMinDistance == null) {
        break missingId;
      }

      id = R.id.tvMinDistanceTitle;
      TextView tvMinDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinDistanceTitle == null) {
        break missingId;
      }

      id = R.id.tvMinTime;
      TextView tvMinTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTime == null) {
        break missingId;
      }

      id = R.id.tvMinTimeTitle;
      TextView tvMinTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvOffsetDisName;
      TextView tvOffsetDisName = ViewBindings.findChildViewById(rootView, id);
      if (tvOffsetDisName == null) {
        break missingId;
      }

      id = R.id.tvOffsetDisValue;
      TextView tvOffsetDisValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOffsetDisValue == null) {
        break missingId;
      }

      id = R.id.tvSkinTitle;
      TextView tvSkinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSkinTitle == null) {
        break missingId;
      }

      id = R.id.tvSkinType;
      TextView tvSkinType = ViewBindings.findChildViewById(rootView, id);
      if (tvSkinType == null) {
        break missingId;
      }

      id = R.id.tvTrackLineColor;
      TextView tvTrackLineColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackLineColor == null) {
        break missingId;
      }

      id = R.id.tvTrackLineWide;
      TextView tvTrackLineWide = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackLineWide == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vTrackLineColor;
      View vTrackLineColor = ViewBindings.findChildViewById(rootView, id);
      if (vTrackLineColor == null) {
        break missingId;
      }

      // Last lookup; getting past its check means every required child was found and the
      // constructor call below can't receive a null.
      id = R.id.vTrackLineWide;
      View vTrackLineWide = ViewBindings.findChildViewById(rootView, id);
      if (vTrackLineWide == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root passed to bind is not a RelativeLayout;
      // arguments are positional and must follow the constructor's parameter order exactly.
      return new BottomSheetRecordAndNavSetUpBinding((RelativeLayout) rootView, arrow0, arrow1,
          arrow11, arrow3, arrow33, arrow4, arrow44, arrow55, cbAutoPause, cbHisPointTts, cbMilepost,
          cbOffsetTts, cbScreenBright, cbSimplifiedMode, cbVoiceTts, ivArrow2, ivLeftRightImg,
          ivTrackLineColor, ivTrackLineWide, llHisPointTts, llOffsetTts, llTrackTts, lyArea1,
          lyArea2, lyArea3, lyArea4, lyAutoPause, lyByDistance, lyByTime, lyHisDis, lyHisTypes,
          lyKeepAlive, lyMinDistance, lyMinTime, lyOffset, lySetSkin, lyTrackLineColor,
          lyTrackLineWide, svMapSetUp, binding_titleBar, tvAutoPause, tvAutoPause2,
          tvByDistanceValue, tvByTimeValue, tvHisDisName, tvHisDisValue, tvHisTypesName,
          tvHisTypesValue, tvKeepAliveTitle, tvMinDistance, tvMinDistanceTitle, tvMinTime,
          tvMinTimeTitle, tvOffsetDisName, tvOffsetDisValue, tvSkinTitle, tvSkinType,
          tvTrackLineColor, tvTrackLineWide, vLine, vTrackLineColor, vTrackLineWide);
    }
    // getResourceName returns a full name in package:type/entry form, so a missing cbAutoPause
    // yields a name ending in id/cbAutoPause. If id isn't a known resource, this call throws
    // Resources.NotFoundException before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null so that bind's @NonNull result holds on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
