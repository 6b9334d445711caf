/*
 * Holds typed references to the views of the activity_map_set layout, whose root is a ScrollView,
 * so callers reach its check boxes, rows and text views without their own lookups. Either inflate
 * method builds the view tree and hands its root to bind. Bind looks up 33 child views by id in a
 * fixed order and passes them to the private constructor only if every lookup succeeds. If any
 * lookup returns null, bind stops at that view and throws with the view's resource name, so a
 * binding never exists with a null field. The fields are final and set once, so a new view tree
 * needs a new binding.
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
 * Implements ViewBinding so code that knows only that interface can still call getRoot; instances
 * come only from bind, because the constructor is private.
 */
public final class ActivityMapSetBinding implements ViewBinding {
  /**
   * Private, unlike the child fields; it is exposed through getRoot, whose return type is narrowed
   * to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbAllowFullScreen;

  @NonNull
  public final CheckBox cbCrossScreen;

  @NonNull
  public final CheckBox cbOnlyWifi;

  @NonNull
  public final CheckBox cbRotate;

  @NonNull
  public final ImageView ivMapSuperpositionCompassArrow;

  @NonNull
  public final RelativeLayout lyMapSuperpositionCompass;

  @NonNull
  public final RelativeLayout lyMyPositionArrowManage;

  /**
   * The only LinearLayout among the ly* and rl* row containers; its lookup in bind is typed to
   * match, so a view of another class under this id fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout lyTileSourceFontSize;

  @NonNull
  public final RelativeLayout lyTileSourceManager;

  @NonNull
  public final RelativeLayout rlContourAlpha;

  @NonNull
  public final RelativeLayout rlContourColor;

  @NonNull
  public final RelativeLayout rlCrossScreen;

  @NonNull
  public final RelativeLayout rlTrackNetWorkAlpha;

  @NonNull
  public final RelativeLayout rlTrackNetWorkColor;

  @NonNull
  public final TextView tvAllowFullScreen;

  @NonNull
  public final TextView tvAllowFullScreenTip;

  @NonNull
  public final TextView tvContourAlpha;

  @NonNull
  public final TextView tvContourAlpha2;

  @NonNull
  public final TextView tvContourColor;

  @NonNull
  public final TextView tvContourColor2;

  @NonNull
  public final TextView tvCrossScreen;

  @NonNull
  public final TextView tvCrossScreenTip;

  /**
   * Filled from R.id.tv_map_source_manage, the one id here whose name is not the field name, so a
   * missing-view error for it names tv_map_source_manage rather than tvMapSourceManage.
   */
  @NonNull
  public final TextView tvMapSourceManage;

  @NonNull
  public final TextView tvMapSuperpositionCompassType;

  @NonNull
  public final TextView tvMyPositionArrow;

  @NonNull
  public final TextView tvOnlyWifi1;

  @NonNull
  public final TextView tvOnlyWifi2;

  @NonNull
  public final TextView tvRotate1;

  @NonNull
  public final TextView tvRotate2;

  @NonNull
  public final TextView tvTrackNetWorkAlpha;

  @NonNull
  public final TextView tvTrackNetWorkAlpha2;

  @NonNull
  public final TextView tvTrackNetWorkColor;

  @NonNull
  public final TextView tvTrackNetWorkColor2;

  private ActivityMapSetBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbAllowFullScreen,
      @NonNull CheckBox cbCrossScreen, @NonNull CheckBox cbOnlyWifi, @NonNull CheckBox cbRotate,
      @NonNull ImageView ivMapSuperpositionCompassArrow,
      @NonNull RelativeLayout lyMapSuperpositionCompass,
      @NonNull RelativeLayout lyMyPositionArrowManage, @NonNull LinearLayout lyTileSourceFontSize,
      @NonNull RelativeLayout lyTileSourceManager, @NonNull RelativeLayout rlContourAlpha,
      @NonNull RelativeLayout rlContourColor, @NonNull RelativeLayout rlCrossScreen,
      @NonNull RelativeLayout rlTrackNetWorkAlpha, @NonNull RelativeLayout rlTrackNetWorkColor,
      @NonNull TextView tvAllowFullScreen, @NonNull TextView tvAllowFullScreenTip,
      @NonNull TextView tvContourAlpha, @NonNull TextView tvContourAlpha2,
      @NonNull TextView tvContourColor, @NonNull TextView tvContourColor2,
      @NonNull TextView tvCrossScreen, @NonNull TextView tvCrossScreenTip,
      @NonNull TextView tvMapSourceManage, @NonNull TextView tvMapSuperpositionCompassType,
      @NonNull TextView tvMyPositionArrow, @NonNull TextView tvOnlyWifi1,
      @NonNull TextView tvOnlyWifi2, @NonNull TextView tvRotate1, @NonNull TextView tvRotate2,
      @NonNull TextView tvTrackNetWorkAlpha, @NonNull TextView tvTrackNetWorkAlpha2,
      @NonNull TextView tvTrackNetWorkColor, @NonNull TextView tvTrackNetWorkColor2) {
    // Stores references only; no listener or state is set, so each view keeps whatever the layout
    // inflated it with.
    this.rootView = rootView;
    this.cbAllowFullScreen = cbAllowFullScreen;
    this.cbCrossScreen = cbCrossScreen;
    this.cbOnlyWifi = cbOnlyWifi;
    this.cbRotate = cbRotate;
    this.ivMapSuperpositionCompassArrow = ivMapSuperpositionCompassArrow;
    this.lyMapSuperpositionCompass = lyMapSuperpositionCompass;
    this.lyMyPositionArrowManage = lyMyPositionArrowManage;
    this.lyTileSourceFontSize = lyTileSourceFontSize;
    this.lyTileSourceManager = lyTileSourceManager;
    this.rlContourAlpha = rlContourAlpha;
    this.rlContourColor = rlContourColor;
    this.rlCrossScreen = rlCrossScreen;
    this.rlTrackNetWorkAlpha = rlTrackNetWorkAlpha;
    this.rlTrackNetWorkColor = rlTrackNetWorkColor;
    this.tvAllowFullScreen = tvAllowFullScreen;
    this.tvAllowFullScreenTip = tvAllowFullScreenTip;
    this.tvContourAlpha = tvContourAlpha;
    this.tvContourAlpha2 = tvContourAlpha2;
    this.tvContourColor = tvContourColor;
    this.tvContourColor2 = tvContourColor2;
    this.tvCrossScreen = tvCrossScreen;
    this.tvCrossScreenTip = tvCrossScreenTip;
    this.tvMapSourceManage = tvMapSourceManage;
    this.tvMapSuperpositionCompassType = tvMapSuperpositionCompassType;
    this.tvMyPositionArrow = tvMyPositionArrow;
    this.tvOnlyWifi1 = tvOnlyWifi1;
    this.tvOnlyWifi2 = tvOnlyWifi2;
    this.tvRotate1 = tvRotate1;
    this.tvRotate2 = tvRotate2;
    this.tvTrackNetWorkAlpha = tvTrackNetWorkAlpha;
    this.tvTrackNetWorkAlpha2 = tvTrackNetWorkAlpha2;
    this.tvTrackNetWorkColor = tvTrackNetWorkColor;
    this.tvTrackNetWorkColor2 = tvTrackNetWorkColor2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView passed to bind, so adding it to a window or container shows
    // every bound child.
    return rootView;
  }

  @NonNull
  public static ActivityMapSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the attach branch in the other overload is never
    // taken from here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the layout root's layout parameters can be resolved
    // against it; attach is always false here, because with attach true LayoutInflater.inflate
    // returns the parent instead of the inflated root.
    View root = inflater.inflate(R.layout.activity_map_set, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root as the layout's own ScrollView for bind below; a true
      // attachToParent therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is overwritten before each lookup, so at a break it holds the id that failed. For
    // example, if cbAllowFullScreen and cbCrossScreen are found but cbOnlyWifi is not, the block
    // is left with id equal to R.id.cbOnlyWifi, and none of the later lookups runs.
    missingId: {
      id = R.id.cbAllowFullScreen;
      // The generic result is cast to the declared CheckBox type at this assignment, so a view of
      // another class under this id throws ClassCastException instead of giving null.
      CheckBox cbAllowFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (cbAllowFullScreen == null) {
        break missingId;
      }

      id = R.id.cbCrossScreen;
      CheckBox cbCrossScreen = ViewBindings.findChildViewById(rootView, id);
      if (cbCrossScreen == null) {
        break missingId;
      }

      id = R.id.cbOnlyWifi;
      CheckBox cbOnlyWifi = ViewBindings.findChildViewById(rootView, id);
      if (cbOnlyWifi == null) {
        break missingId;
      }

      id = R.id.cbRotate;
      CheckBox cbRotate = ViewBindings.findChildViewById(rootView, id);
      if (cbRotate == null) {
        break missingId;
      }

      id = R.id.ivMapSuperpositionCompassArrow;
      ImageView ivMapSuperpositionCompassArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMapSuperpositionCompassArrow == null) {
        break missingId;
      }

      id = R.id.lyMapSuperpositionCompass;
      RelativeLayout lyMapSuperpositionCompass = ViewBindings.findChildViewById(rootView, id);
      if (lyMapSuperpositionCompass == null) {
        break missingId;
      }

      id = R.id.lyMyPositionArrowManage;
      RelativeLayout lyMyPositionArrowManage = ViewBindings.findChildViewById(rootView, id);
      if (lyMyPositionArrowManage == null) {
        break missingId;
      }

      id = R.id.lyTileSourceFontSize;
      LinearLayout lyTileSourceFontSize = ViewBindings.findChildViewById(rootView, id);
      if (lyTileSourceFontSize == null) {
        break missingId;
      }

      id = R.id.lyTileSourceManager;
      RelativeLayout lyTileSourceManager = ViewBindings.findChildViewById(rootView, id);
      if (lyTileSourceManager == null) {
        break missingId;
      }

      id = R.id.rlContourAlpha;
      RelativeLayout rlContourAlpha = ViewBindings.findChildViewById(rootView, id);
      if (rlContourAlpha == null) {
        break missingId;
      }

      id = R.id.rlContourColor;
      RelativeLayout rlContourColor = ViewBindings.findChildViewById(rootView, id);
      if (rlContourColor == null) {
        break missingId;
      }

      id = R.id.rlCrossScreen;
      RelativeLayout rlCrossScreen = ViewBindings.findChildViewById(rootView, id);
      if (rlCrossScreen == null) {
        break missingId;
      }

      id = R.id.rlTrackNetWorkAlpha;
      RelativeLayout rlTrackNetWorkAlpha = ViewBindings.findChildViewById(rootView, id);
      if (rlTrackNetWorkAlpha == null) {
        break missingId;
      }

      id = R.id.rlTrackNetWorkColor;
      RelativeLayout rlTrackNetWorkColor = ViewBindings.findChildViewById(rootView, id);
      if (rlTrackNetWorkColor == null) {
        break missingId;
      }

      id = R.id.tvAllowFullScreen;
      TextView tvAllowFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowFullScreen == null) {
        break missingId;
      }

      id = R.id.tvAllowFullScreenTip;
      TextView tvAllowFullScreenTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowFullScreenTip == null) {
        break missingId;
      }

      id = R.id.tvContourAlpha;
      TextView tvContourAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvContourAlpha == null) {
        break missingId;
      }

      id = R.id.tvContourAlpha2;
      TextView tvContourAlpha2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContourAlpha2 == null) {
        break missingId;
      }

      id = R.id.tvContourColor;
      TextView tvContourColor = ViewBindings.findChildViewById(rootView, id);
      if (tvContourColor == null) {
        break missingId;
      }

      id = R.id.tvContourColor2;
      TextView tvContourColor2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContourColor2 == null) {
        break missingId;
      }

      id = R.id.tvCrossScreen;
      TextView tvCrossScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvCrossScreen == null) {
        break missingId;
      }

      id = R.id.tvCrossScreenTip;
      TextView tvCrossScreenTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCrossScreenTip == null) {
        break missingId;
      }

      id = R.id.tv_map_source_manage;
      TextView tvMapSourceManage = ViewBindings.findChildViewById(rootView, id);
      if (tvMapSourceManage == null) {
        break missingId;
      }

      id = R.id.tvMapSuperpositionCompassType;
      TextView tvMapSuperpositionCompassType = ViewBindings.findChildViewById(rootView, id);
      if (tvMapSuperpositionCompassType == null) {
        break missingId;
      }

      id = R.id.tvMyPositionArrow;
      TextView tvMyPositionArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPositionArrow == null) {
        break missingId;
      }

      id = R.id.tvOnlyWifi1;
      TextView tvOnlyWifi1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyWifi1 == null) {
        break missingId;
      }

      id = R.id.tvOnlyWifi2;
      TextView tvOnlyWifi2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyWifi2 == null) {
        break missingId;
      }

      id = R.id.tvRotate1;
      TextView tvRotate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate1 == null) {
        break missingId;
      }

      id = R.id.tvRotate2;
      TextView tvRotate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate2 == null) {
        break missingId;
      }

      id = R.id.tvTrackNetWorkAlpha;
      TextView tvTrackNetWorkAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackNetWorkAlpha == null) {
        break missingId;
      }

      id = R.id.tvTrackNetWorkAlpha2;
      TextView tvTrackNetWorkAlpha2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackNetWorkAlpha2 == null) {
        break missingId;
      }

      id = R.id.tvTrackNetWorkColor;
      TextView tvTrackNetWorkColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackNetWorkColor == null) {
        break missingId;
      }

      id = R.id.tvTrackNetWorkColor2;
      TextView tvTrackNetWorkColor2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackNetWorkColor2 == null) {
        break missingId;
      }

      // Reached only when all 33 lookups above returned views; the order of arguments follows the
      // constructor's parameter list exactly.
      return new ActivityMapSetBinding((ScrollView) rootView, cbAllowFullScreen, cbCrossScreen,
          cbOnlyWifi, cbRotate, ivMapSuperpositionCompassArrow, lyMapSuperpositionCompass,
          lyMyPositionArrowManage, lyTileSourceFontSize, lyTileSourceManager, rlContourAlpha,
          rlContourColor, rlCrossScreen, rlTrackNetWorkAlpha, rlTrackNetWorkColor,
          tvAllowFullScreen, tvAllowFullScreenTip, tvContourAlpha, tvContourAlpha2, tvContourColor,
          tvContourColor2, tvCrossScreen, tvCrossScreenTip, tvMapSourceManage,
          tvMapSuperpositionCompassType, tvMyPositionArrow, tvOnlyWifi1, tvOnlyWifi2, tvRotate1,
          tvRotate2, tvTrackNetWorkAlpha, tvTrackNetWorkAlpha2, tvTrackNetWorkColor,
          tvTrackNetWorkColor2);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // shows the layout id, such as the id/cbOnlyWifi entry, instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this, so it also propagates out of both inflate methods, and no binding
    // is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
