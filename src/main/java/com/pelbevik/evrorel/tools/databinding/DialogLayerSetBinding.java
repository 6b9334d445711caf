/*
 * Binds the dialog_layer_set layout: two icon-and-text rows held in RelativeLayouts, plus the
 * sliding and paged views also found in the layer-select layout. Either inflate overload inflates
 * the layout and passes the root to bind. bind checks nine child IDs in a fixed order and fails
 * fast on the first one absent; only when all are present does it build the object. The root must
 * be a LinearLayout, and llDatas is filled with that root rather than found by ID, so the object
 * holds ten view references in total.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.MapLayerSetBaseMapPageView;
import com.pelbevik.evrorel.tools.ui.views.LeftAndRightSlidingView;

public final class DialogLayerSetBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMapSetting;

  @NonNull
  public final ImageView ivOfflineMap;

  @NonNull
  public final LeftAndRightSlidingView llData;

  /**
   * Same object as the root, not a looked-up child, so changes made through it apply to the whole
   * layout.
   */
  @NonNull
  public final LinearLayout llDatas;

  @NonNull
  public final LinearLayout llDatass;

  @NonNull
  public final RelativeLayout rlMapSetting;

  @NonNull
  public final RelativeLayout rlOfflineMap;

  @NonNull
  public final TextView tvMapSetting;

  @NonNull
  public final TextView tvOfflineMap;

  @NonNull
  public final MapLayerSetBaseMapPageView vpBaseMaps;

  /**
   * Private and reached only from bind after all nine lookups return non-null views, so each
   * public field is non-null once construction finishes.
   */
  private DialogLayerSetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMapSetting,
      @NonNull ImageView ivOfflineMap, @NonNull LeftAndRightSlidingView llData,
      @NonNull LinearLayout llDatas, @NonNull LinearLayout llDatass,
      @NonNull RelativeLayout rlMapSetting, @NonNull RelativeLayout rlOfflineMap,
      @NonNull TextView tvMapSetting, @NonNull TextView tvOfflineMap,
      @NonNull MapLayerSetBaseMapPageView vpBaseMaps) {
    this.rootView = rootView;
    this.ivMapSetting = ivMapSetting;
    this.ivOfflineMap = ivOfflineMap;
    this.llData = llData;
    this.llDatas = llDatas;
    this.llDatass = llDatass;
    this.rlMapSetting = rlMapSetting;
    this.rlOfflineMap = rlOfflineMap;
    this.tvMapSetting = tvMapSetting;
    this.tvOfflineMap = tvOfflineMap;
    this.vpBaseMaps = vpBaseMaps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayerSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attaching is done by the addView call below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_layer_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayerSetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is overwritten before each lookup so that, on a break, it names the view that failed.
      // The order of these steps decides which missing ID is reported when several are absent.
      id = R.id.ivMapSetting;
      ImageView ivMapSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMapSetting == null) {
        break missingId;
      }

      id = R.id.ivOfflineMap;
      ImageView ivOfflineMap = ViewBindings.findChildViewById(rootView, id);
      if (ivOfflineMap == null) {
        break missingId;
      }

      id = R.id.llData;
      LeftAndRightSlidingView llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      // The root stands in for this field with no lookup, so this step never breaks and does not
      // change id.
      LinearLayout llDatas = (LinearLayout) rootView;

      id = R.id.llDatass;
      LinearLayout llDatass = ViewBindings.findChildViewById(rootView, id);
      if (llDatass == null) {
        break missingId;
      }

      id = R.id.rlMapSetting;
      RelativeLayout rlMapSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlMapSetting == null) {
        break missingId;
      }

      id = R.id.rlOfflineMap;
      RelativeLayout rlOfflineMap = ViewBindings.findChildViewById(rootView, id);
      if (rlOfflineMap == null) {
        break missingId;
      }

      id = R.id.tvMapSetting;
      TextView tvMapSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvMapSetting == null) {
        break missingId;
      }

      id = R.id.tvOfflineMap;
      TextView tvOfflineMap = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineMap == null) {
        break missingId;
      }

      id = R.id.vpBaseMaps;
      MapLayerSetBaseMapPageView vpBaseMaps = ViewBindings.findChildViewById(rootView, id);
      if (vpBaseMaps == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top element is a LinearLayout; any other root type
      // raises ClassCastException here instead of the missing-view error.
      return new DialogLayerSetBinding((LinearLayout) rootView, ivMapSetting, ivOfflineMap, llData,
          llDatas, llDatass, rlMapSetting, rlOfflineMap, tvMapSetting, tvOfflineMap, vpBaseMaps);
    }
    // For example, if both tvMapSetting and tvOfflineMap are absent, only tvMapSetting's resource
    // name appears in the message, because its lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
