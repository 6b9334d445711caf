/*
 * Binds an inflated activity_sport_record_detail tree to typed final fields: its RelativeLayout
 * root and twelve child views, among them a map view, a sliding panel, a scroll view and three
 * shape buttons. inflate builds that tree from the layout and forwards it to bind, and bind can
 * also be called on a tree made elsewhere. bind finds each id in a fixed order, and only when all
 * twelve are present does it call the private constructor. The first id that cannot be found ends
 * the search and is thrown back as a NullPointerException carrying its resource name. The
 * resulting object only stores references and never changes them.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.SportRecordMoreDataView;
import com.pelbevik.evrorel.tools.ui.widget.slidingup.SlidingUpPanelLayout;

public final class ActivitySportRecordDetailBinding implements ViewBinding {
  /**
   * The tree's top view, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is filled by bind from the view with the matching id, and none can be null,
   * since bind throws before constructing an instance that lacks one.
   */
  @NonNull
  public final RelativeLayout btnClickStopAnimation;

  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final NestedScrollView nsvRecordDatas;

  @NonNull
  public final RelativeLayout rlBottomBtn;

  @NonNull
  public final RelativeLayout rlRecordDatas;

  @NonNull
  public final ShapeButton sbGeneratingLine;

  @NonNull
  public final ShapeButton sbSaveToTrack;

  @NonNull
  public final ShapeButton sbShareRecord;

  @NonNull
  public final SlidingUpPanelLayout spSlidePanel;

  /**
   * Declared as plain View, so the view with this id can be of any class without failing the cast.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress;

  @NonNull
  public final SportRecordMoreDataView vRecordDatas;

  /**
   * Private; bind is its only caller and has already null-checked every view and cast the root.
   */
  private ActivitySportRecordDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnClickStopAnimation, @NonNull LinearLayout llBottomBtn,
      @NonNull NestedScrollView nsvRecordDatas, @NonNull RelativeLayout rlBottomBtn,
      @NonNull RelativeLayout rlRecordDatas, @NonNull ShapeButton sbGeneratingLine,
      @NonNull ShapeButton sbSaveToTrack, @NonNull ShapeButton sbShareRecord,
      @NonNull SlidingUpPanelLayout spSlidePanel, @NonNull View vLine,
      @NonNull MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress,
      @NonNull SportRecordMoreDataView vRecordDatas) {
    this.rootView = rootView;
    this.btnClickStopAnimation = btnClickStopAnimation;
    this.llBottomBtn = llBottomBtn;
    this.nsvRecordDatas = nsvRecordDatas;
    this.rlBottomBtn = rlBottomBtn;
    this.rlRecordDatas = rlRecordDatas;
    this.sbGeneratingLine = sbGeneratingLine;
    this.sbSaveToTrack = sbSaveToTrack;
    this.sbShareRecord = sbShareRecord;
    this.spSlidePanel = spSlidePanel;
    this.vLine = vLine;
    this.vMapViewWithBottonAndLongPress = vMapViewWithBottonAndLongPress;
    this.vRecordDatas = vRecordDatas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Same object that was passed to bind, returned with the RelativeLayout type from the cast.
    return rootView;
  }

  @NonNull
  public static ActivitySportRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root carries no parent layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params, while false defers
    // attaching to addView below; a true attachToParent with a null parent would fail at that
    // call.
    View root = inflater.inflate(R.layout.activity_sport_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if an id is missing the root stays added to the parent
    // when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static ActivitySportRecordDetailBinding bind(@NonNull View rootView) {
    // Updated before each lookup; on failure it is the id whose view was not found.
    int id;
    // Each break jumps out of this labeled block to the throw after it, bypassing the constructor
    // call.
    missingId: {
      id = R.id.btnClickStopAnimation;
      RelativeLayout btnClickStopAnimation = ViewBindings.findChildViewById(rootView, id);
      if (btnClickStopAnimation == null) {
        break missingId;
      }

      id = R.id.llBottomBtn;
      LinearLayout llBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtn == null) {
        break missingId;
      }

      id = R.id.nsvRecordDatas;
      NestedScrollView nsvRecordDatas = ViewBindings.findChildViewById(rootView, id);
      if (nsvRecordDatas == null) {
        break missingId;
      }

      id = R.id.rlBottomBtn;
      RelativeLayout rlBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBtn == null) {
        break missingId;
      }

      id = R.id.rlRecordDatas;
      RelativeLayout rlRecordDatas = ViewBindings.findChildViewById(rootView, id);
      if (rlRecordDatas == null) {
        break missingId;
      }

      id = R.id.sbGeneratingLine;
      ShapeButton sbGeneratingLine = ViewBindings.findChildViewById(rootView, id);
      if (sbGeneratingLine == null) {
        break missingId;
      }

      id = R.id.sbSaveToTrack;
      ShapeButton sbSaveToTrack = ViewBindings.findChildViewById(rootView, id);
      if (sbSaveToTrack == null) {
        break missingId;
      }

      id = R.id.sbShareRecord;
      ShapeButton sbShareRecord = ViewBindings.findChildViewById(rootView, id);
      if (sbShareRecord == null) {
        break missingId;
      }

      id = R.id.spSlidePanel;
      SlidingUpPanelLayout spSlidePanel = ViewBindings.findChildViewById(rootView, id);
      if (spSlidePanel == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vMapViewWithBottonAndLongPress;
      // The result is cast to MapViewWithButtonAndLongPress where it is assigned, so a view with
      // this id of another class throws ClassCastException instead of the missing-view error.
      MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress = ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithBottonAndLongPress == null) {
        break missingId;
      }

      id = R.id.vRecordDatas;
      SportRecordMoreDataView vRecordDatas = ViewBindings.findChildViewById(rootView, id);
      if (vRecordDatas == null) {
        // Example: with the first eleven views found and this one absent, id still equals
        // R.id.vRecordDatas when the break reaches the throw.
        break missingId;
      }

      // The root cast demands that the layout's top element be a RelativeLayout; any other type
      // fails here, after every child was found.
      return new ActivitySportRecordDetailBinding((RelativeLayout) rootView,
          btnClickStopAnimation, llBottomBtn, nsvRecordDatas, rlBottomBtn, rlRecordDatas,
          sbGeneratingLine, sbSaveToTrack, sbShareRecord, spSlidePanel, vLine,
          vMapViewWithBottonAndLongPress, vRecordDatas);
    }
    // getResourceName returns the package:type/entry form, so the message for the example above
    // ends in something like pkg:id/vRecordDatas.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
