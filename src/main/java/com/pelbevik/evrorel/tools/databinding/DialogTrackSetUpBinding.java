/*
 * Holds typed references to the views of the dialog_track_set_up layout, so callers can reach its
 * checkboxes, text views, rows and image views without searching by id themselves. A caller either
 * inflates the layout through one of the two inflate methods, which both end in bind, or passes an
 * already inflated root to bind. bind looks up each view under the root in a fixed order. If an id
 * is not found, it stops there and throws a NullPointerException that names that id. Otherwise it
 * passes every reference to the private constructor. Once built, the object holds only these final
 * references, and getRoot returns the top LinearLayout of the tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.LeftAndRightSlidingScrollView;

/**
 * Implements the androidx ViewBinding interface, whose getRoot is supplied below. Because the
 * constructor is private, bind is the only source of instances, so every instance has all its
 * fields filled from one view tree.
 */
public final class DialogTrackSetUpBinding implements ViewBinding {
  /**
   * The top view of the inflated tree. bind casts the view it receives to LinearLayout, so the
   * layout's root must be a LinearLayout or bind throws a ClassCastException when it reaches the
   * llSetUpData step.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * These image views, like all the public fields here, are final and assigned only in the
   * constructor. A caller can change a view's state, such as its image, visibility or listeners,
   * but can never swap in a different view object.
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

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivLeftRightImg;

  @NonNull
  public final ImageView ivTrackLineColor;

  @NonNull
  public final ImageView ivTrackLineWide;

  /**
   * Typed as the app's own LeftAndRightSlidingScrollView, so the layout entry with this id must be
   * that class or a subclass. A view of any other class with this id makes the assignment in bind
   * throw a ClassCastException instead of returning null.
   */
  @NonNull
  public final LeftAndRightSlidingScrollView layerScrollview;

  @NonNull
  public final LinearLayout llHisPointTts;

  @NonNull
  public final LinearLayout llOffsetTts;

  /**
   * Not looked up by id: bind sets it to the root view itself, so llSetUpData and getRoot() return
   * the same LinearLayout object.
   */
  @NonNull
  public final LinearLayout llSetUpData;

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
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrackLineColor;

  @NonNull
  public final TextView tvTrackLineWide;

  /**
   * Declared only as View, so any view class carrying this id satisfies bind. A caller that needs
   * a subclass method must cast the view itself.
   */
  @NonNull
  public final View vTrackLineColor;

  @NonNull
  public final View vTrackLineWide;

  /**
   * Only bind calls this private constructor, after it has checked each argument for null. Many
   * parameters share a type, so swapping two same-typed arguments would still compile but bind the
   * wrong views; the parameter order and the order of arguments in bind must stay in step.
   */
  private DialogTrackSetUpBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow0,
      @NonNull ImageView arrow1, @NonNull ImageView arrow11, @NonNull ImageView arrow3,
      @NonNull ImageView arrow33, @NonNull ImageView arrow4, @NonNull ImageView arrow44,
      @NonNull ImageView arrow55, @NonNull CheckBox cbAutoPause, @NonNull CheckBox cbHisPointTts,
      @NonNull CheckBox cbMilepost, @NonNull CheckBox cbOffsetTts, @NonNull CheckBox cbScreenBright,
      @NonNull CheckBox cbSimplifiedMode, @NonNull CheckBox cbVoiceTts,
      @NonNull ImageView ivArrow2, @NonNull ImageView ivLeftRightImg,
      @NonNull ImageView ivTrackLineColor, @NonNull ImageView ivTrackLineWide,
      @NonNull LeftAndRightSlidingScrollView layerScrollview, @NonNull LinearLayout llHisPointTts,
      @NonNull LinearLayout llOffsetTts, @NonNull LinearLayout llSetUpData,
      @NonNull LinearLayout llTrackTts, @NonNull LinearLayout lyArea1,
      @NonNull LinearLayout lyArea2, @NonNull LinearLayout lyArea3, @NonNull LinearLayout lyArea4,
      @NonNull RelativeLayout lyAutoPause, @NonNull RelativeLayout lyByDistance,
      @NonNull RelativeLayout lyByTime, @NonNull RelativeLayout lyHisDis,
      @NonNull RelativeLayout lyHisTypes, @NonNull RelativeLayout lyKeepAlive,
      @NonNull RelativeLayout lyMinDistance, @NonNull RelativeLayout lyMinTime,
      @NonNull RelativeLayout lyOffset, @NonNull RelativeLayout lySetSkin,
      @NonNull RelativeLayout lyTrackLineColor, @NonNull RelativeLayout lyTrackLineWide,
      @NonNull TextView tvAutoPause, @NonNull TextView tvAutoPause2,
      @NonNull TextView tvByDistanceValue, @NonNull TextView tvByTimeValue,
      @NonNull TextView tvHisDisName, @NonNull TextView tvHisDisValue,
      @NonNull TextView tvHisTypesName, @NonNull TextView tvHisTypesValue,
      @NonNull TextView tvKeepAliveTitle, @NonNull TextView tvMinDistance,
      @NonNull TextView tvMinDistanceTitle, @NonNull TextView tvMinTime,
      @NonNull TextView tvMinTimeTitle, @NonNull TextView tvOffsetDisName,
      @NonNull TextView tvOffsetDisValue, @NonNull TextView tvSkinTitle,
      @NonNull TextView tvSkinType, @NonNull TextView tvTitle, @NonNull TextView tvTrackLineColor,
      @NonNull TextView tvTrackLineWide, @NonNull View vTrackLineColor,
      @NonNull View vTrackLineWide) {
    // Plain reference stores only. No view is configured or given a listener here, so any setup of
    // these views happens in the caller after bind returns.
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
    this.layerScrollview = layerScrollview;
    this.llHisPointTts = llHisPointTts;
    this.llOffsetTts = llOffsetTts;
    this.llSetUpData = llSetUpData;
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
    this.tvTitle = tvTitle;
    this.tvTrackLineColor = tvTrackLineColor;
    this.tvTrackLineWide = tvTrackLineWide;
    this.vTrackLineColor = vTrackLineColor;
    this.vTrackLineWide = vTrackLineWide;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, which Java allows,
   * so callers get the root without a cast. It is the very view that was handed to bind, whether
   * it came from inflate or from the caller.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false. The root is
   * therefore inflated without layout params taken from a parent and is not attached to anything.
   */
  @NonNull
  public static DialogTrackSetUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. attachToParent true requires a non-null parent, because
   * the parent is then passed straight to addView.
   */
  @NonNull
  public static DialogTrackSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build the root's layout params from the parent's type.
    // attachToRoot is always false, so inflate returns the layout's own top view rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_track_set_up, parent, false);
    // Attaching separately keeps root pointing at the layout's top view, which bind must cast to
    // LinearLayout. Had inflate done the attaching, it would have returned parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. A missing view therefore still throws from bind even though
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the ids below and inflates nothing itself. Calling
   * it twice on the same root gives two binding objects that refer to the same views.
   */
  @NonNull
  public static DialogTrackSetUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block lets each failed lookup jump with break straight to the error code after
    // it, instead of nesting many ifs or repeating the throw. The block can only finish normally
    // through the return at its end.
    missingId: {
      // id is set before each lookup, not after, so when a break happens it still holds the id
      // that failed, and the code after the block turns that id into a name.
      id = R.id.arrow0;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no view has the id. Its generic result is cast to the variable's
      // type, so a view of another class with this id throws a ClassCastException rather than
      // yielding null.
      ImageView arrow0 = ViewBindings.findChildViewById(rootView, id);
      // Example: if arrow0 is absent, the block is left at once with id equal to R.id.arrow0, and
      // none of the later views are looked up.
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

      // The lookup order only decides which id is reported. When several views are missing, the
      // message names the earliest one in this sequence; with both cbMilepost and tvTitle absent,
      // only cbMilepost appears.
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

      id = R.id.layerScrollview;
      LeftAndRightSlidingScrollView layerScrollview = ViewBindings.findChildViewById(rootView, id);
      if (layerScrollview == null) {
        break missingId;
      }

      // llHisPointTts, llOffsetTts and llTrackTts are found by id, unlike llSetUpData two steps
      // below, because they sit beneath the root that the search starts from.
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

      // The root is taken as llSetUpData directly instead of being searched for, because
      // findChildViewById never matches the view it starts from. The cast throws a
      // ClassCastException if the root is not a LinearLayout. id is not updated here because this
      // step cannot produce null.
      LinearLayout llSetUpData = (LinearLayout) rootView;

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

      // The text views that follow are all required as well. A layout missing any one of them,
      // even one the caller never touches, makes bind throw.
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      id = R.id.vTrackLineColor;
      View vTrackLineColor = ViewBindings.findChildViewById(rootView, id);
      if (vTrackLineColor == null) {
        break missingId;
      }

      // The last required lookup: reaching the return below means that every field view was found.
      id = R.id.vTrackLineWide;
      View vTrackLineWide = ViewBindings.findChildViewById(rootView, id);
      if (vTrackLineWide == null) {
        break missingId;
      }

      // rootView is passed twice, once cast as the root and once as llSetUpData, which is why
      // those two references are identical. The arguments follow the constructor's parameter order
      // exactly.
      return new DialogTrackSetUpBinding((LinearLayout) rootView, arrow0, arrow1, arrow11, arrow3,
          arrow33, arrow4, arrow44, arrow55, cbAutoPause, cbHisPointTts, cbMilepost, cbOffsetTts,
          cbScreenBright, cbSimplifiedMode, cbVoiceTts, ivArrow2, ivLeftRightImg, ivTrackLineColor,
          ivTrackLineWide, layerScrollview, llHisPointTts, llOffsetTts, llSetUpData, llTrackTts,
          lyArea1, lyArea2, lyArea3, lyArea4, lyAutoPause, lyByDistance, lyByTime, lyHisDis,
          lyHisTypes, lyKeepAlive, lyMinDistance, lyMinTime, lyOffset, lySetSkin, lyTrackLineColor,
          lyTrackLineWide, tvAutoPause, tvAutoPause2, tvByDistanceValue, tvByTimeValue, tvHisDisName,
          tvHisDisValue, tvHisTypesName, tvHisTypesValue, tvKeepAliveTitle, tvMinDistance,
          tvMinDistanceTitle, tvMinTime, tvMinTimeTitle, tvOffsetDisName, tvOffsetDisValue,
          tvSkinTitle, tvSkinType, tvTitle, tvTrackLineColor, tvTrackLineWide, vTrackLineColor,
          vTrackLineWide);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the missing view by its resource name rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and of both inflate methods are not forced to
    // catch it. No binding is created, and a root that inflate has already added to a parent stays
    // attached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
