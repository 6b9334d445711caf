/*
 * Binds the views of the activity_scenic_spot_detail layout to typed, final fields so callers can
 * reach them without doing their own lookups. Either inflate overload inflates the layout and
 * hands its root to bind. bind looks up 25 child views by id in a fixed order and only then calls
 * the private constructor. If any lookup returns null, no object is built and a
 * NullPointerException names the first id that failed. The root must be a RelativeLayout, because
 * bind casts it to one and getRoot returns it with that type. Every field is assigned once in the
 * constructor and never changes.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView;
import com.pelbevik.evrorel.tools.listview.ScrollViewTabIndicator;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureLineListView;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureOutingListView;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureTrackListView;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.ScenicSpotBaseView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.FixedPageScroolIndexView;

/**
 * Implements ViewBinding so generic code can fetch the root through getRoot. One instance holds
 * the views of one inflated layout tree.
 */
public final class ActivityScenicSpotDetailBinding implements ViewBinding {
  /**
   * The root of the bound tree, the same object that was passed to bind. It is private and exposed
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final AutoLoadImageView btnReturnTop;

  @NonNull
  public final RelativeLayout flHotTrack;

  @NonNull
  public final RelativeLayout flLine;

  @NonNull
  public final RelativeLayout flOuting;

  @NonNull
  public final PrefectureTrackListView hsHotTrack;

  @NonNull
  public final FixedPageScroolIndexView pageIndex;

  @NonNull
  public final ScenicSpotBaseView rlBasicInfo;

  @NonNull
  public final LinearLayout rlDatas;

  @NonNull
  public final RelativeLayout rlHeadDatas;

  @NonNull
  public final PrefectureLineListView rlvLine;

  @NonNull
  public final PrefectureOutingListView savOuting;

  @NonNull
  public final NestedScrollView svData;

  /**
   * tab and tab2 share a declared type but sit under different ids, and bind looks each one up
   * separately.
   */
  @NonNull
  public final ScrollViewTabIndicator tab;

  @NonNull
  public final ScrollViewTabIndicator tab2;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TabTitleView ttvHotTrack;

  @NonNull
  public final TabTitleView ttvLine;

  @NonNull
  public final TabTitleView ttvOuting;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvNavigation;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToMap;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null. The parameter order must match the call at the end of bind. Several parameters share a
   * type (tab and tab2, the three TabTitleViews, the five TextViews), so a reordering would swap
   * views without any compile error.
   */
  private ActivityScenicSpotDetailBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AutoLoadImageView btnReturnTop, @NonNull RelativeLayout flHotTrack,
      @NonNull RelativeLayout flLine, @NonNull RelativeLayout flOuting,
      @NonNull PrefectureTrackListView hsHotTrack, @NonNull FixedPageScroolIndexView pageIndex,
      @NonNull ScenicSpotBaseView rlBasicInfo, @NonNull LinearLayout rlDatas,
      @NonNull RelativeLayout rlHeadDatas, @NonNull PrefectureLineListView rlvLine,
      @NonNull PrefectureOutingListView savOuting, @NonNull NestedScrollView svData,
      @NonNull ScrollViewTabIndicator tab, @NonNull ScrollViewTabIndicator tab2,
      @NonNull TitleBar titleBar, @NonNull TabTitleView ttvHotTrack, @NonNull TabTitleView ttvLine,
      @NonNull TabTitleView ttvOuting, @NonNull TextView tvAddress, @NonNull TextView tvDistance,
      @NonNull TextView tvNavigation, @NonNull TextView tvTitle, @NonNull TextView tvToMap,
      @NonNull View vLine, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.btnReturnTop = btnReturnTop;
    this.flHotTrack = flHotTrack;
    this.flLine = flLine;
    this.flOuting = flOuting;
    this.hsHotTrack = hsHotTrack;
    this.pageIndex = pageIndex;
    this.rlBasicInfo = rlBasicInfo;
    this.rlDatas = rlDatas;
    this.rlHeadDatas = rlHeadDatas;
    this.rlvLine = rlvLine;
    this.savOuting = savOuting;
    this.svData = svData;
    this.tab = tab;
    this.tab2 = tab2;
    this.titleBar = titleBar;
    this.ttvHotTrack = ttvHotTrack;
    this.ttvLine = ttvLine;
    this.ttvOuting = ttvOuting;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvNavigation = tvNavigation;
    this.tvTitle = tvTitle;
    this.tvToMap = tvToMap;
    this.vLine = vLine;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root given to bind, typed as RelativeLayout to match the cast made there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root is not attached and its layout_* attributes get no parent
   * to build layout params from.
   */
  @NonNull
  public static ActivityScenicSpotDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScenicSpotDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is always false. With true, inflate would return the parent instead of the inflated root,
    // and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_scenic_spot_detail, parent, false);
    // Attaching is done by hand after inflating. A null parent with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. Each id is searched among its descendants, and at
   * the end the root itself is cast to RelativeLayout, which throws ClassCastException for any
   * other type.
   */
  @NonNull
  public static ActivityScenicSpotDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so that after a break out of the labelled block it names
    // the view that was missing.
    int id;
    // Any null lookup breaks out of this block, which skips all later lookups and the constructor.
    // The return is reached only when every lookup succeeds.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one in the
      // sequence is reported.
      id = R.id.btnReturnTop;
      // findChildViewById returns the view cast to the declared type of the variable. A view of
      // another class under this id therefore fails with ClassCastException, not a null.
      AutoLoadImageView btnReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnTop == null) {
        break missingId;
      }

      id = R.id.flHotTrack;
      RelativeLayout flHotTrack = ViewBindings.findChildViewById(rootView, id);
      if (flHotTrack == null) {
        break missingId;
      }

      id = R.id.flLine;
      RelativeLayout flLine = ViewBindings.findChildViewById(rootView, id);
      if (flLine == null) {
        break missingId;
      }

      id = R.id.flOuting;
      RelativeLayout flOuting = ViewBindings.findChildViewById(rootView, id);
      if (flOuting == null) {
        break missingId;
      }

      id = R.id.hsHotTrack;
      PrefectureTrackListView hsHotTrack = ViewBindings.findChildViewById(rootView, id);
      if (hsHotTrack == null) {
        break missingId;
      }

      id = R.id.pageIndex;
      FixedPageScroolIndexView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.rlBasicInfo;
      ScenicSpotBaseView rlBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlBasicInfo == null) {
        break missingId;
      }

      id = R.id.rlDatas;
      LinearLayout rlDatas = ViewBindings.findChildViewById(rootView, id);
      if (rlDatas == null) {
        break missingId;
      }

      id = R.id.rlHeadDatas;
      RelativeLayout rlHeadDatas = ViewBindings.findChildViewById(rootView, id);
      if (rlHeadDatas == null) {
        break missingId;
      }

      id = R.id.rlvLine;
      PrefectureLineListView rlvLine = ViewBindings.findChildViewById(rootView, id);
      if (rlvLine == null) {
        break missingId;
      }

      id = R.id.savOuting;
      PrefectureOutingListView savOuting = ViewBindings.findChildViewById(rootView, id);
      if (savOuting == null) {
        break missingId;
      }

      id = R.id.svData;
      NestedScrollView svData = ViewBindings.findChildViewById(rootView, id);
      if (svData == null) {
        break missingId;
      }

      id = R.id.tab;
      ScrollViewTabIndicator tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tab2;
      ScrollViewTabIndicator tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.ttvHotTrack;
      TabTitleView ttvHotTrack = ViewBindings.findChildViewById(rootView, id);
      if (ttvHotTrack == null) {
        break missingId;
      }

      id = R.id.ttvLine;
      TabTitleView ttvLine = ViewBindings.findChildViewById(rootView, id);
      if (ttvLine == null) {
        break missingId;
      }

      id = R.id.ttvOuting;
      TabTitleView ttvOuting = ViewBindings.findChildViewById(rootView, id);
      if (ttvOuting == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvNavigation;
      TextView tvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigation == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToMap;
      TextView tvToMap = ViewBindings.findChildViewById(rootView, id);
      if (tvToMap == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // This is the last required view, so passing this check means all 25 were found.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast relies on the layout root being a RelativeLayout. It runs only after every child
      // lookup has passed.
      return new ActivityScenicSpotDetailBinding((RelativeLayout) rootView, btnReturnTop,
          flHotTrack, flLine, flOuting, hsHotTrack, pageIndex, rlBasicInfo, rlDatas, rlHeadDatas,
          rlvLine, savOuting, svData, tab, tab2, titleBar, ttvHotTrack, ttvLine, ttvOuting,
          tvAddress, tvDistance, tvNavigation, tvTitle, tvToMap, vLine, viewPager);
    }
    // Worked case: if tvTitle is absent, lookups 1 to 21 succeed and the 22nd returns null. id is
    // still R.id.tvTitle, and getResourceName turns it into a string of the form
    // package:id/tvTitle, which the message then appends instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
