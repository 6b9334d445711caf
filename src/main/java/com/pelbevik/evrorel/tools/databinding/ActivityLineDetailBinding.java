/*
 * Holds typed references to the views with ids that this class looks up in the
 * activity_line_detail layout, so callers reach them through fields instead of repeated lookups.
 * The inflate overloads inflate that layout, optionally add it to a parent, and hand the root to
 * bind. bind looks up each id in turn inside the root and throws at the first one that is absent.
 * When all are found, bind passes the views to the private constructor, which stores them in
 * public final fields. Because only bind builds instances, a binding object exists only when every
 * lookup succeeded and the root is a RelativeLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView;
import com.pelbevik.evrorel.tools.listview.ScrollViewTabIndicator;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineCommentListView;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureLineListView;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureOutingListView;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureVideoListView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.viewpager.autoScroll.AutoScrollGalleryViewPager;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.SelfAdaptionWebView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartViewPreviewContent;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.FixedPageScroolIndexView;

/**
 * Implements the AndroidX ViewBinding contract, whose one required method here is getRoot.
 * Instances never change after construction: every reference is final and set once, so a binding
 * reflects the tree as it was when bind ran, and views added or swapped into that tree later are
 * not picked up. Calling bind twice on the same root produces two separate objects that point at
 * the same views.
 */
public final class ActivityLineDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and reached through getRoot. It is typed RelativeLayout
   * because bind casts the root to that class; a layout whose top element is some other class
   * fails there with ClassCastException, and only after all child lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout allContribution;

  /**
   * Held as a plain ImageView, as are btnSubmitComment and btnTrackLineQrCode, while
   * btnFindPartner and btnViewAllReviews are TextView. bind demands exactly these classes or
   * subclasses under each id. A mismatch fails at the assignment with ClassCastException rather
   * than through the missing-id path.
   */
  @NonNull
  public final ImageView btn3DVideo;

  @NonNull
  public final TextView btnFindPartner;

  @NonNull
  public final ShapeButton btnNavigation;

  /**
   * Uses the same image class as ivTrackPic rather than ImageView. A plain ImageView placed under
   * this id in the layout would therefore fail the typed assignment in bind.
   */
  @NonNull
  public final AutoLoadImageView btnReturnTop;

  @NonNull
  public final ShapeButton btnStartRecord;

  @NonNull
  public final ImageView btnSubmitComment;

  @NonNull
  public final ImageView btnTrackLineQrCode;

  @NonNull
  public final TextView btnViewAllReviews;

  @NonNull
  public final FrameLayout flAttractions;

  @NonNull
  public final RoundAngleFrameLayout flMap;

  @NonNull
  public final FrameLayout flRoadType;

  @NonNull
  public final FrameLayout flType;

  @NonNull
  public final CircleAvatarImageView ivCreatorPic;

  @NonNull
  public final ImageView ivNotData;

  @NonNull
  public final AutoLoadImageView ivTrackPic;

  @NonNull
  public final AutoLineLayout llAttractions;

  @NonNull
  public final LinearLayout llBasicInfo;

  @NonNull
  public final LinearLayout llLineEvaluation;

  @NonNull
  public final LinearLayout llLineEvaluationList;

  @NonNull
  public final LinearLayout llLineInfo;

  @NonNull
  public final AutoLineLayout llRoadType;

  @NonNull
  public final LinearLayout llScenery;

  @NonNull
  public final AutoLineLayout llType;

  @NonNull
  public final PrefectureLineListView lyItemLine;

  @NonNull
  public final PrefectureVideoListView lyItemVideo;

  @NonNull
  public final ChartViewPreviewContent mapChart;

  @NonNull
  public final MapViewWithButton mapView;

  @NonNull
  public final FixedPageScroolIndexView pageIndex;

  @NonNull
  public final RelativeLayout rlAttractions;

  @NonNull
  public final RelativeLayout rlBasicInfo;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlCumulativeClimb;

  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final RelativeLayout rlLine;

  /**
   * Declared as LinearLayout, unlike the RelativeLayout fields around it, as are rlLineTrack and
   * rlTrackInfo. Code that assigns it to a RelativeLayout will not compile, and the layout element
   * under this id must be a LinearLayout or subclass.
   */
  @NonNull
  public final LinearLayout rlLineInfo;

  @NonNull
  public final LinearLayout rlLineTrack;

  @NonNull
  public final RelativeLayout rlNotData;

  @NonNull
  public final RelativeLayout rlOuting;

  @NonNull
  public final RelativeLayout rlReferenceTime;

  @NonNull
  public final RelativeLayout rlRoadType;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlTotalMileage;

  @NonNull
  public final LinearLayout rlTrackInfo;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final LineCommentListView rvCommentList;

  @NonNull
  public final PrefectureOutingListView savOuting;

  @NonNull
  public final ShapeButton sbMoreLine;

  @NonNull
  public final NestedScrollView svData;

  /**
   * This and tab2 are two indicators of the same class under different ids. bind checks each on
   * its own, so removing either one from the layout makes bind throw even while the other is still
   * present.
   */
  @NonNull
  public final ScrollViewTabIndicator tab;

  @NonNull
  public final ScrollViewTabIndicator tab2;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TabTitleView ttvLine;

  @NonNull
  public final TabTitleView ttvOuting;

  @NonNull
  public final TabTitleView ttvVideo;

  @NonNull
  public final TextView tvAttractions;

  @NonNull
  public final TextView tvBasicInfo;

  @NonNull
  public final TextView tvContributionName;

  @NonNull
  public final TextView tvContributionNum;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvCumulativeClimb;

  /**
   * A separate view from tvCumulativeClimb, with its own id and its own lookup in bind.
   * tvTotalMileage1 stands in the same relation to tvTotalMileage. Filling one of a pair leaves
   * the other unchanged.
   */
  @NonNull
  public final TextView tvCumulativeClimb1;

  @NonNull
  public final TextView tvCumulativeClimbTitle;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvDifficultyDescribe;

  @NonNull
  public final TextView tvDuration;

  /**
   * Unlike most fields that share its prefix, this is a SelfAdaptionWebView, as are tvRoute and
   * tvTraffic. Calling TextView methods such as setText on it will not compile, and the layout
   * must hold that class or a subclass under this id.
   */
  @NonNull
  public final SelfAdaptionWebView tvIntro;

  @NonNull
  public final TextView tvLineEvaluation;

  @NonNull
  public final TextView tvLineTrack;

  @NonNull
  public final TextView tvMaxAltitude;

  @NonNull
  public final TextView tvMaxAltitudeTitle;

  @NonNull
  public final TextView tvNotData;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvReferenceTime;

  @NonNull
  public final TextView tvReferenceTimeTitle;

  @NonNull
  public final TextView tvReferenceTimeUnit;

  @NonNull
  public final TextView tvRisk;

  @NonNull
  public final TextView tvRiskDescribe;

  @NonNull
  public final TextView tvRoadType;

  @NonNull
  public final SelfAdaptionWebView tvRoute;

  @NonNull
  public final TextView tvRouteTitle;

  @NonNull
  public final TextView tvScenery;

  @NonNull
  public final TextView tvSceneryDescribe;

  @NonNull
  public final TextView tvSubmitComment;

  @NonNull
  public final TextView tvSuitableMonth;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalMileage;

  @NonNull
  public final TextView tvTotalMileage1;

  @NonNull
  public final TextView tvTotalMileageTitle;

  @NonNull
  public final TextView tvTotalMileageUnit;

  @NonNull
  public final SelfAdaptionWebView tvTraffic;

  @NonNull
  public final TextView tvTrafficTitle;

  @NonNull
  public final TextView tvUseful;

  @NonNull
  public final TextView tvUseless;

  /**
   * Typed as View, as is vScenery, so any element class under this id satisfies bind. Only the
   * absence of the id can make this lookup fail.
   */
  @NonNull
  public final View vMap;

  @NonNull
  public final View vScenery;

  @NonNull
  public final AutoScrollGalleryViewPager viewPager;

  /**
   * Reached only from bind, after every argument has passed its null check, which is what makes
   * the NonNull annotations hold. Parameters follow the field order, and many share the TextView
   * type, so swapping two of them compiles but binds the wrong views. A new view needs a matching
   * field, parameter, assignment, lookup and argument position.
   */
  private ActivityLineDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout allContribution, @NonNull ImageView btn3DVideo,
      @NonNull TextView btnFindPartner, @NonNull ShapeButton btnNavigation,
      @NonNull AutoLoadImageView btnReturnTop, @NonNull ShapeButton btnStartRecord,
      @NonNull ImageView btnSubmitComment, @NonNull ImageView btnTrackLineQrCode,
      @NonNull TextView btnViewAllReviews, @NonNull FrameLayout flAttractions,
      @NonNull RoundAngleFrameLayout flMap, @NonNull FrameLayout flRoadType,
      @NonNull FrameLayout flType, @NonNull CircleAvatarImageView ivCreatorPic,
      @NonNull ImageView ivNotData, @NonNull AutoLoadImageView ivTrackPic,
      @NonNull AutoLineLayout llAttractions, @NonNull LinearLayout llBasicInfo,
      @NonNull LinearLayout llLineEvaluation, @NonNull LinearLayout llLineEvaluationList,
      @NonNull LinearLayout llLineInfo, @NonNull AutoLineLayout llRoadType,
      @NonNull LinearLayout llScenery, @NonNull AutoLineLayout llType,
      @NonNull PrefectureLineListView lyItemLine, @NonNull PrefectureVideoListView lyItemVideo,
      @NonNull ChartViewPreviewContent mapChart, @NonNull MapViewWithButton mapView,
      @NonNull FixedPageScroolIndexView pageIndex, @NonNull RelativeLayout rlAttractions,
      @NonNull RelativeLayout rlBasicInfo, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlCumulativeClimb, @NonNull RelativeLayout rlDatas,
      @NonNull RelativeLayout rlLine, @NonNull LinearLayout rlLineInfo,
      @NonNull LinearLayout rlLineTrack, @NonNull RelativeLayout rlNotData,
      @NonNull RelativeLayout rlOuting, @NonNull RelativeLayout rlReferenceTime,
      @NonNull RelativeLayout rlRoadType, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout rlTotalMileage, @NonNull LinearLayout rlTrackInfo,
      @NonNull RelativeLayout rlVideo, @NonNull LineCommentListView rvCommentList,
      @NonNull PrefectureOutingListView savOuting, @NonNull ShapeButton sbMoreLine,
      @NonNull NestedScrollView svData, @NonNull ScrollViewTabIndicator tab,
      @NonNull ScrollViewTabIndicator tab2, @NonNull TitleBar titleBar,
      @NonNull TabTitleView ttvLine, @NonNull TabTitleView ttvOuting,
      @NonNull TabTitleView ttvVideo, @NonNull TextView tvAttractions, @NonNull TextView tvBasicInfo,
      @NonNull TextView tvContributionName, @NonNull TextView tvContributionNum,
      @NonNull TextView tvCreatorName, @NonNull TextView tvCumulativeClimb,
      @NonNull TextView tvCumulativeClimb1, @NonNull TextView tvCumulativeClimbTitle,
      @NonNull TextView tvDifficulty, @NonNull TextView tvDifficultyDescribe,
      @NonNull TextView tvDuration, @NonNull SelfAdaptionWebView tvIntro,
      @NonNull TextView tvLineEvaluation, @NonNull TextView tvLineTrack,
      @NonNull TextView tvMaxAltitude, @NonNull TextView tvMaxAltitudeTitle,
      @NonNull TextView tvNotData, @NonNull TextView tvNum, @NonNull TextView tvNumber,
      @NonNull TextView tvReferenceTime, @NonNull TextView tvReferenceTimeTitle,
      @NonNull TextView tvReferenceTimeUnit, @NonNull TextView tvRisk,
      @NonNull TextView tvRiskDescribe, @NonNull TextView tvRoadType,
      @NonNull SelfAdaptionWebView tvRoute, @NonNull TextView tvRouteTitle,
      @NonNull TextView tvScenery, @NonNull TextView tvSceneryDescribe,
      @NonNull TextView tvSubmitComment, @NonNull TextView tvSuitableMonth,
      @NonNull TextView tvTitle, @NonNull TextView tvTotalMileage, @NonNull TextView tvTotalMileage1,
      @NonNull TextView tvTotalMileageTitle, @NonNull TextView tvTotalMileageUnit,
      @NonNull SelfAdaptionWebView tvTraffic, @NonNull TextView tvTrafficTitle,
      @NonNull TextView tvUseful, @NonNull TextView tvUseless, @NonNull View vMap,
      @NonNull View vScenery, @NonNull AutoScrollGalleryViewPager viewPager) {
    // Plain stores with no checks or lookups; the constructor relies entirely on bind having found
    // each view first.
    this.rootView = rootView;
    this.allContribution = allContribution;
    this.btn3DVideo = btn3DVideo;
    this.btnFindPartner = btnFindPartner;
    this.btnNavigation = btnNavigation;
    this.btnReturnTop = btnReturnTop;
    this.btnStartRecord = btnStartRecord;
    this.btnSubmitComment = btnSubmitComment;
    this.btnTrackLineQrCode = btnTrackLineQrCode;
    this.btnViewAllReviews = btnViewAllReviews;
    this.flAttractions = flAttractions;
    this.flMap = flMap;
    this.flRoadType = flRoadType;
    this.flType = flType;
    this.ivCreatorPic = ivCreatorPic;
    this.ivNotData = ivNotData;
    this.ivTrackPic = ivTrackPic;
    this.llAttractions = llAttractions;
    this.llBasicInfo = llBasicInfo;
    this.llLineEvaluation = llLineEvaluation;
    this.llLineEvaluationList = llLineEvaluationList;
    this.llLineInfo = llLineInfo;
    this.llRoadType = llRoadType;
    this.llScenery = llScenery;
    this.llType = llType;
    this.lyItemLine = lyItemLine;
    this.lyItemVideo = lyItemVideo;
    this.mapChart = mapChart;
    this.mapView = mapView;
    this.pageIndex = pageIndex;
    this.rlAttractions = rlAttractions;
    this.rlBasicInfo = rlBasicInfo;
    this.rlBottom = rlBottom;
    this.rlCumulativeClimb = rlCumulativeClimb;
    this.rlDatas = rlDatas;
    this.rlLine = rlLine;
    this.rlLineInfo = rlLineInfo;
    this.rlLineTrack = rlLineTrack;
    this.rlNotData = rlNotData;
    this.rlOuting = rlOuting;
    this.rlReferenceTime = rlReferenceTime;
    this.rlRoadType = rlRoadType;
    this.rlTitle = rlTitle;
    this.rlTotalMileage = rlTotalMileage;
    this.rlTrackInfo = rlTrackInfo;
    this.rlVideo = rlVideo;
    this.rvCommentList = rvCommentList;
    this.savOuting = savOuting;
    this.sbMoreLine = sbMoreLine;
    this.svData = svData;
    this.tab = tab;
    this.tab2 = tab2;
    this.titleBar = titleBar;
    this.ttvLine = ttvLine;
    this.ttvOuting = ttvOuting;
    this.ttvVideo = ttvVideo;
    this.tvAttractions = tvAttractions;
    this.tvBasicInfo = tvBasicInfo;
    this.tvContributionName = tvContributionName;
    this.tvContributionNum = tvContributionNum;
    this.tvCreatorName = tvCreatorName;
    this.tvCumulativeClimb = tvCumulativeClimb;
    this.tvCumulativeClimb1 = tvCumulativeClimb1;
    this.tvCumulativeClimbTitle = tvCumulativeClimbTitle;
    this.tvDifficulty = tvDifficulty;
    this.tvDifficultyDescribe = tvDifficultyDescribe;
    this.tvDuration = tvDuration;
    this.tvIntro = tvIntro;
    this.tvLineEvaluation = tvLineEvaluation;
    this.tvLineTrack = tvLineTrack;
    this.tvMaxAltitude = tvMaxAltitude;
    this.tvMaxAltitudeTitle = tvMaxAltitudeTitle;
    this.tvNotData = tvNotData;
    this.tvNum = tvNum;
    this.tvNumber = tvNumber;
    this.tvReferenceTime = tvReferenceTime;
    this.tvReferenceTimeTitle = tvReferenceTimeTitle;
    this.tvReferenceTimeUnit = tvReferenceTimeUnit;
    this.tvRisk = tvRisk;
    this.tvRiskDescribe = tvRiskDescribe;
    this.tvRoadType = tvRoadType;
    this.tvRoute = tvRoute;
    this.tvRouteTitle = tvRouteTitle;
    this.tvScenery = tvScenery;
    this.tvSceneryDescribe = tvSceneryDescribe;
    this.tvSubmitComment = tvSubmitComment;
    this.tvSuitableMonth = tvSuitableMonth;
    this.tvTitle = tvTitle;
    this.tvTotalMileage = tvTotalMileage;
    this.tvTotalMileage1 = tvTotalMileage1;
    this.tvTotalMileageTitle = tvTotalMileageTitle;
    this.tvTotalMileageUnit = tvTotalMileageUnit;
    this.tvTraffic = tvTraffic;
    this.tvTrafficTitle = tvTrafficTitle;
    this.tvUseful = tvUseful;
    this.tvUseless = tvUseless;
    this.vMap = vMap;
    this.vScenery = vScenery;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers get the
   * layout class without a cast. It returns the same object bind received, which is the view to
   * place on screen, for example with setContentView after the one-argument inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and nothing attached. With a null root, LayoutInflater builds no
   * LayoutParams for the top element, so its layout_ attributes are not applied until a container
   * adds the view and supplies params of its own.
   */
  @NonNull
  public static ActivityLineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to LayoutInflater only as the source of LayoutParams and always inflates with
   * attachToRoot false, then adds the root itself when asked. Had the inflater attached the view,
   * it would have returned the parent instead of the inflated root. Doing the add here keeps the
   * root as the value that bind receives.
   */
  @NonNull
  public static ActivityLineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent says. parent still decides which
    // LayoutParams class the root's layout_ attributes are read into.
    View root = inflater.inflate(R.layout.activity_line_detail, parent, false);
    // When attachToParent is true the caller must pass a non-null parent. The root is then
    // appended as the last child, using the params created from parent during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a successful result is already in parent. If bind throws
    // for a missing view, the root stays attached to parent even though no binding is returned.
    return bind(root);
  }

  /**
   * Works on any view tree that holds views with these ids, not only one built by inflate. It
   * returns a complete binding or throws; no path returns null or a partly filled object.
   */
  @NonNull
  public static ActivityLineDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break. At any moment it
    // holds the id of the lookup being tried, which is the failing one when control leaves early.
    int id;
    // A labeled block instead of nested ifs: each failed check breaks to the code after the block,
    // and only the return at its end leaves normally. For example, with flMap absent:
    // allContribution through flAttractions are found, the lookup for R.id.flMap returns null, the
    // break leaves id equal to R.id.flMap, and none of the later lookups run.
    missingId: {
      // Setting id before the lookup is what lets the error name the right view. If this
      // assignment came after the null check, a failure would report the id of the previous,
      // successful lookup.
      id = R.id.allContribution;
      // findChildViewById searches the views inside rootView and returns null when none has the
      // id. The generic result type is inferred from this declaration, so a view of another class
      // raises ClassCastException here instead of taking the null branch.
      LinearLayout allContribution = ViewBindings.findChildViewById(rootView, id);
      // A null result is the only condition that leaves the block early, and it ends checking at
      // once. Only the first missing view is ever reported, even if several are absent.
      if (allContribution == null) {
        break missingId;
      }

      id = R.id.btn3DVideo;
      ImageView btn3DVideo = ViewBindings.findChildViewById(rootView, id);
      if (btn3DVideo == null) {
        break missingId;
      }

      id = R.id.btnFindPartner;
      TextView btnFindPartner = ViewBindings.findChildViewById(rootView, id);
      if (btnFindPartner == null) {
        break missingId;
      }

      id = R.id.btnNavigation;
      ShapeButton btnNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigation == null) {
        break missingId;
      }

      id = R.id.btnReturnTop;
      AutoLoadImageView btnReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnTop == null) {
        break missingId;
      }

      id = R.id.btnStartRecord;
      ShapeButton btnStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRecord == null) {
        break missingId;
      }

      id = R.id.btnSubmitComment;
      ImageView btnSubmitComment = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitComment == null) {
        break missingId;
      }

      id = R.id.btnTrackLineQrCode;
      ImageView btnTrackLineQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackLineQrCode == null) {
        break missingId;
      }

      id = R.id.btnViewAllReviews;
      TextView btnViewAllReviews = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAllReviews == null) {
        break missingId;
      }

      id = R.id.flAttractions;
      FrameLayout flAttractions = ViewBindings.findChildViewById(rootView, id);
      if (flAttractions == null) {
        break missingId;
      }

      // The same pattern holds for custom classes such as RoundAngleFrameLayout. The element under
      // this id must be that class or a subclass, not a plain FrameLayout.
      id = R.id.flMap;
      RoundAngleFrameLayout flMap = ViewBindings.findChildViewById(rootView, id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.flRoadType;
      FrameLayout flRoadType = ViewBindings.findChildViewById(rootView, id);
      if (flRoadType == null) {
        break missingId;
      }

      id = R.id.flType;
      FrameLayout flType = ViewBindings.findChildViewById(rootView, id);
      if (flType == null) {
        break missingId;
      }

      id = R.id.ivCreatorPic;
      CircleAvatarImageView ivCreatorPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCreatorPic == null) {
        break missingId;
      }

      id = R.id.ivNotData;
      ImageView ivNotData = ViewBindings.findChildViewById(rootView, id);
      if (ivNotData == null) {
        break missingId;
      }

      id = R.id.ivTrackPic;
      AutoLoadImageView ivTrackPic = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackPic == null) {
        break missingId;
      }

      id = R.id.llAttractions;
      AutoLineLayout llAttractions = ViewBindings.findChildViewById(rootView, id);
      if (llAttractions == null) {
        break missingId;
      }

      id = R.id.llBasicInfo;
      LinearLayout llBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBasicInfo == null) {
        break missingId;
      }

      id = R.id.llLineEvaluation;
      LinearLayout llLineEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (llLineEvaluation == null) {
        break missingId;
      }

      id = R.id.llLineEvaluationList;
      LinearLayout llLineEvaluationList = ViewBindings.findChildViewById(rootView, id);
      if (llLineEvaluationList == null) {
        break missingId;
      }

      id = R.id.llLineInfo;
      LinearLayout llLineInfo = ViewBindings.findChildViewById(rootView, id);
      if (llLineInfo == null) {
        break missingId;
      }

      id = R.id.llRoadType;
      AutoLineLayout llRoadType = ViewBindings.findChildViewById(rootView, id);
      if (llRoadType == null) {
        break missingId;
      }

      id = R.id.llScenery;
      LinearLayout llScenery = ViewBindings.findChildViewById(rootView, id);
      if (llScenery == null) {
        break missingId;
      }

      id = R.id.llType;
      AutoLineLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      // The list views from the prefecture package are matched by class in the same way. A layout
      // that swaps these for generic containers compiles but fails here when bind runs.
      id = R.id.lyItemLine;
      PrefectureLineListView lyItemLine = ViewBindings.findChildViewById(rootView, id);
      if (lyItemLine == null) {
        break missingId;
      }

      id = R.id.lyItemVideo;
      PrefectureVideoListView lyItemVideo = ViewBindings.findChildViewById(rootView, id);
      if (lyItemVideo == null) {
        break missingId;
      }

      id = R.id.mapChart;
      ChartViewPreviewContent mapChart = ViewBindings.findChildViewById(rootView, id);
      if (mapChart == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapViewWithButton mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.pageIndex;
      FixedPageScroolIndexView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.rlAttractions;
      RelativeLayout rlAttractions = ViewBindings.findChildViewById(rootView, id);
      if (rlAttractions == null) {
        break missingId;
      }

      id = R.id.rlBasicInfo;
      RelativeLayout rlBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlBasicInfo == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rlCumulativeClimb;
      RelativeLayout rlCumulativeClimb = ViewBindings.findChildViewById(rootView, id);
      if (rlCumulativeClimb == null) {
        break missingId;
      }

      id = R.id.rlDatas;
      RelativeLayout rlDatas = ViewBindings.findChildViewById(rootView, id);
      if (rlDatas == null) {
        break missingId;
      }

      id = R.id.rlLine;
      RelativeLayout rlLine = ViewBindings.findChildViewById(rootView, id);
      if (rlLine == null) {
        break missingId;
      }

      // Assigned to a LinearLayout variable, so whatever its name suggests, the layout element for
      // this id must be a LinearLayout or subclass.
      id = R.id.rlLineInfo;
      LinearLayout rlLineInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlLineInfo == null) {
        break missingId;
      }

      id = R.id.rlLineTrack;
      LinearLayout rlLineTrack = ViewBindings.findChildViewById(rootView, id);
      if (rlLineTrack == null) {
        break missingId;
      }

      id = R.id.rlNotData;
      RelativeLayout rlNotData = ViewBindings.findChildViewById(rootView, id);
      if (rlNotData == null) {
        break missingId;
      }

      id = R.id.rlOuting;
      RelativeLayout rlOuting = ViewBindings.findChildViewById(rootView, id);
      if (rlOuting == null) {
        break missingId;
      }

      id = R.id.rlReferenceTime;
      RelativeLayout rlReferenceTime = ViewBindings.findChildViewById(rootView, id);
      if (rlReferenceTime == null) {
        break missingId;
      }

      id = R.id.rlRoadType;
      RelativeLayout rlRoadType = ViewBindings.findChildViewById(rootView, id);
      if (rlRoadType == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rlTotalMileage;
      RelativeLayout rlTotalMileage = ViewBindings.findChildViewById(rootView, id);
      if (rlTotalMileage == null) {
        break missingId;
      }

      id = R.id.rlTrackInfo;
      LinearLayout rlTrackInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlTrackInfo == null) {
        break missingId;
      }

      id = R.id.rlVideo;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.rvCommentList;
      LineCommentListView rvCommentList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentList == null) {
        break missingId;
      }

      id = R.id.savOuting;
      PrefectureOutingListView savOuting = ViewBindings.findChildViewById(rootView, id);
      if (savOuting == null) {
        break missingId;
      }

      id = R.id.sbMoreLine;
      ShapeButton sbMoreLine = ViewBindings.findChildViewById(rootView, id);
      if (sbMoreLine == null) {
        break missingId;
      }

      // NestedScrollView comes from AndroidX core, so the layout must use that class under this id
      // rather than the framework ScrollView.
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

      // Checked separately from tab even though both have the same class. Each id must resolve on
      // its own.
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

      id = R.id.ttvVideo;
      TabTitleView ttvVideo = ViewBindings.findChildViewById(rootView, id);
      if (ttvVideo == null) {
        break missingId;
      }

      id = R.id.tvAttractions;
      TextView tvAttractions = ViewBindings.findChildViewById(rootView, id);
      if (tvAttractions == null) {
        break missingId;
      }

      id = R.id.tvBasicInfo;
      TextView tvBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      id = R.id.tvContributionName;
      TextView tvContributionName = ViewBindings.findChildViewById(rootView, id);
      if (tvContributionName == null) {
        break missingId;
      }

      id = R.id.tvContributionNum;
      TextView tvContributionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvContributionNum == null) {
        break missingId;
      }

      id = R.id.tvCreatorName;
      TextView tvCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorName == null) {
        break missingId;
      }

      id = R.id.tvCumulativeClimb;
      TextView tvCumulativeClimb = ViewBindings.findChildViewById(rootView, id);
      if (tvCumulativeClimb == null) {
        break missingId;
      }

      id = R.id.tvCumulativeClimb1;
      TextView tvCumulativeClimb1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCumulativeClimb1 == null) {
        break missingId;
      }

      id = R.id.tvCumulativeClimbTitle;
      TextView tvCumulativeClimbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCumulativeClimbTitle == null) {
        break missingId;
      }

      id = R.id.tvDifficulty;
      TextView tvDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tvDifficultyDescribe;
      TextView tvDifficultyDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficultyDescribe == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Looked up as SelfAdaptionWebView; a TextView left under this id would fail the typed
      // assignment, not the null test.
      id = R.id.tvIntro;
      SelfAdaptionWebView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvLineEvaluation;
      TextView tvLineEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (tvLineEvaluation == null) {
        break missingId;
      }

      id = R.id.tvLineTrack;
      TextView tvLineTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvLineTrack == null) {
        break missingId;
      }

      id = R.id.tvMaxAltitude;
      TextView tvMaxAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxAltitude == null) {
        break missingId;
      }

      id = R.id.tvMaxAltitudeTitle;
      TextView tvMaxAltitudeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxAltitudeTitle == null) {
        break missingId;
      }

      id = R.id.tvNotData;
      TextView tvNotData = ViewBindings.findChildViewById(rootView, id);
      if (tvNotData == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvReferenceTime;
      TextView tvReferenceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceTime == null) {
        break missingId;
      }

      id = R.id.tvReferenceTimeTitle;
      TextView tvReferenceTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvReferenceTimeUnit;
      TextView tvReferenceTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceTimeUnit == null) {
        break missingId;
      }

      id = R.id.tvRisk;
      TextView tvRisk = ViewBindings.findChildViewById(rootView, id);
      if (tvRisk == null) {
        break missingId;
      }

      id = R.id.tvRiskDescribe;
      TextView tvRiskDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskDescribe == null) {
        break missingId;
      }

      id = R.id.tvRoadType;
      TextView tvRoadType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadType == null) {
        break missingId;
      }

      id = R.id.tvRoute;
      SelfAdaptionWebView tvRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute == null) {
        break missingId;
      }

      id = R.id.tvRouteTitle;
      TextView tvRouteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteTitle == null) {
        break missingId;
      }

      id = R.id.tvScenery;
      TextView tvScenery = ViewBindings.findChildViewById(rootView, id);
      if (tvScenery == null) {
        break missingId;
      }

      id = R.id.tvSceneryDescribe;
      TextView tvSceneryDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneryDescribe == null) {
        break missingId;
      }

      id = R.id.tvSubmitComment;
      TextView tvSubmitComment = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitComment == null) {
        break missingId;
      }

      id = R.id.tvSuitableMonth;
      TextView tvSuitableMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSuitableMonth == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalMileage;
      TextView tvTotalMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileage == null) {
        break missingId;
      }

      // Needs its own element in the layout. A tree that holds only tvTotalMileage stops here with
      // this id in the error.
      id = R.id.tvTotalMileage1;
      TextView tvTotalMileage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileage1 == null) {
        break missingId;
      }

      id = R.id.tvTotalMileageTitle;
      TextView tvTotalMileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileageTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalMileageUnit;
      TextView tvTotalMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileageUnit == null) {
        break missingId;
      }

      id = R.id.tvTraffic;
      SelfAdaptionWebView tvTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvTraffic == null) {
        break missingId;
      }

      id = R.id.tvTrafficTitle;
      TextView tvTrafficTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficTitle == null) {
        break missingId;
      }

      id = R.id.tvUseful;
      TextView tvUseful = ViewBindings.findChildViewById(rootView, id);
      if (tvUseful == null) {
        break missingId;
      }

      id = R.id.tvUseless;
      TextView tvUseless = ViewBindings.findChildViewById(rootView, id);
      if (tvUseless == null) {
        break missingId;
      }

      // Any class passes this lookup because the variable is typed View; only a missing id
      // triggers the break.
      id = R.id.vMap;
      View vMap = ViewBindings.findChildViewById(rootView, id);
      if (vMap == null) {
        break missingId;
      }

      id = R.id.vScenery;
      View vScenery = ViewBindings.findChildViewById(rootView, id);
      if (vScenery == null) {
        break missingId;
      }

      // The final check. Once it passes, every required view has been found and control reaches
      // the constructor call below.
      id = R.id.viewPager;
      AutoScrollGalleryViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all child lookups succeed. A wrong root
      // class therefore surfaces as ClassCastException, never as the missing-view message.
      // Arguments must stay in constructor parameter order.
      return new ActivityLineDetailBinding((RelativeLayout) rootView, allContribution, btn3DVideo,
          btnFindPartner, btnNavigation, btnReturnTop, btnStartRecord, btnSubmitComment,
          btnTrackLineQrCode, btnViewAllReviews, flAttractions, flMap, flRoadType, flType,
          ivCreatorPic, ivNotData, ivTrackPic, llAttractions, llBasicInfo, llLineEvaluation,
          llLineEvaluationList, llLineInfo, llRoadType, llScenery, llType, lyItemLine, lyItemVideo,
          mapChart, mapView, pageIndex, rlAttractions, rlBasicInfo, rlBottom, rlCumulativeClimb,
          rlDatas, rlLine, rlLineInfo, rlLineTrack, rlNotData, rlOuting, rlReferenceTime,
          rlRoadType, rlTitle, rlTotalMileage, rlTrackInfo, rlVideo, rvCommentList, savOuting,
          sbMoreLine, svData, tab, tab2, titleBar, ttvLine, ttvOuting, ttvVideo, tvAttractions,
          tvBasicInfo, tvContributionName, tvContributionNum, tvCreatorName, tvCumulativeClimb,
          tvCumulativeClimb1, tvCumulativeClimbTitle, tvDifficulty, tvDifficultyDescribe,
          tvDuration, tvIntro, tvLineEvaluation, tvLineTrack, tvMaxAltitude, tvMaxAltitudeTitle,
          tvNotData, tvNum, tvNumber, tvReferenceTime, tvReferenceTimeTitle, tvReferenceTimeUnit,
          tvRisk, tvRiskDescribe, tvRoadType, tvRoute, tvRouteTitle, tvScenery, tvSceneryDescribe,
          tvSubmitComment, tvSuitableMonth, tvTitle, tvTotalMileage, tvTotalMileage1,
          tvTotalMileageTitle, tvTotalMileageUnit, tvTraffic, tvTrafficTitle, tvUseful, tvUseless,
          vMap, vScenery, viewPager);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a failed tvTitle
    // lookup yields "com.pelbevik.evrorel.tools:id/tvTitle", which names the layout entry to look at.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a binding with absent views. The
    // message is the fixed prefix followed by the failing id's full resource name, for example the
    // btnNavigation entry when only that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
