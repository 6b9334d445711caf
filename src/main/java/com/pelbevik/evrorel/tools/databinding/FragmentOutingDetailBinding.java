/*
 * Wraps the view tree of the fragment_outing_detail layout and hands out typed, non-null
 * references to its named child views. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up each required child by ID in a fixed alphabetical order and stops at the first one that
 * is absent, reporting it by resource name in a NullPointerException. Only when every lookup
 * succeeds does it call the private constructor, which stores the views in final fields. The root
 * is held twice, as rootView for getRoot and as vRoot.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.ScrollViewTabIndicator;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;
import com.pelbevik.evrorel.tools.ui.views.CommodityRecommendView;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

/**
 * Instances can only come from bind, so any binding object a caller holds has already passed every
 * presence check. All fields are final, so its view references never change after construction.
 */
public final class FragmentOutingDetailBinding implements ViewBinding {
  /**
   * The outermost view of the inflated layout, kept private and exposed only through getRoot. It
   * is the very same object that bind also stores in vRoot, so the two always agree.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is filled exactly once, in the constructor, from a lookup in bind that
   * was already checked against null, which is what makes the NonNull annotations hold. Each field
   * name matches the ID it was found under, except vRoot, which is the root itself.
   */
  @NonNull
  public final LinearLayout allMemberDisplay;

  @NonNull
  public final LinearLayout allOutingTrack;

  @NonNull
  public final AutoLineLayout allOutingType;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final TextView btnOnlineConsulting;

  @NonNull
  public final TextView btnPraise;

  @NonNull
  public final LinearLayout flComment;

  @NonNull
  public final FrameLayout flTab;

  @NonNull
  public final LinearLayout flWebViewSynopsis;

  @NonNull
  public final FrameLayout flWork;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final UserPictureView ivAuthorPic;

  @NonNull
  public final AutoLoadImageView ivOutingTrack;

  @NonNull
  public final AutoLoadImageView ivReturnTop;

  @NonNull
  public final LinearLayout llOperationBtn;

  @NonNull
  public final LinearLayout llStartDestination;

  @NonNull
  public final LinearLayout lyBottomBtn;

  @NonNull
  public final ShapeRelativeLayout lyTrackData;

  @NonNull
  public final ShapeButton sbLeaderCertification;

  @NonNull
  public final NestedScrollView sv;

  @NonNull
  public final ScrollViewTabIndicator tab;

  /**
   * tab and tab2 share the ScrollViewTabIndicator type but come from two separate IDs, so they are
   * two distinct views. A type check alone cannot tell one from the other if their IDs are swapped
   * in the layout.
   */
  @NonNull
  public final ScrollViewTabIndicator tab2;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAbortTime;

  @NonNull
  public final TextView tvAbortTimeTitle;

  @NonNull
  public final UserNameView tvAuthorName;

  @NonNull
  public final TextView tvContactInformation;

  @NonNull
  public final TextView tvContactInformationTitle;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final ShapeButton tvMemberManage;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final ShapeButton tvOutingEdit;

  @NonNull
  public final TextView tvOutingName;

  @NonNull
  public final TextView tvOutingNum;

  @NonNull
  public final TextView tvOutingTime;

  @NonNull
  public final TextView tvOutingTimeTitle;

  @NonNull
  public final TextView tvOutingTrackTitle;

  @NonNull
  public final TextView tvPlaceDeparture;

  @NonNull
  public final TextView tvPlaceDepartureTitle;

  @NonNull
  public final TextView tvScenicSpot;

  @NonNull
  public final TextView tvScenicSpotTitle;

  @NonNull
  public final CommodityRecommendView vCommodityRecommend;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  /**
   * Not looked up by ID: bind fills it by casting the root view, so it refers to the same
   * RelativeLayout as rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout vRoot;

  /**
   * Private so that bind is the only way in. The arguments are positional and many share a type
   * (several TextView, LinearLayout and ShapeButton parameters), so reordering them here without
   * reordering the call in bind would silently swap views rather than fail.
   */
  private FragmentOutingDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout allMemberDisplay, @NonNull LinearLayout allOutingTrack,
      @NonNull AutoLineLayout allOutingType, @NonNull TextView btnComment,
      @NonNull TextView btnOnlineConsulting, @NonNull TextView btnPraise,
      @NonNull LinearLayout flComment, @NonNull FrameLayout flTab,
      @NonNull LinearLayout flWebViewSynopsis, @NonNull FrameLayout flWork, @NonNull ImageView ivArrow,
      @NonNull UserPictureView ivAuthorPic, @NonNull AutoLoadImageView ivOutingTrack,
      @NonNull AutoLoadImageView ivReturnTop, @NonNull LinearLayout llOperationBtn,
      @NonNull LinearLayout llStartDestination, @NonNull LinearLayout lyBottomBtn,
      @NonNull ShapeRelativeLayout lyTrackData, @NonNull ShapeButton sbLeaderCertification,
      @NonNull NestedScrollView sv, @NonNull ScrollViewTabIndicator tab,
      @NonNull ScrollViewTabIndicator tab2, @NonNull TitleBar titleBar, @NonNull TextView tvAbortTime,
      @NonNull TextView tvAbortTimeTitle, @NonNull UserNameView tvAuthorName,
      @NonNull TextView tvContactInformation, @NonNull TextView tvContactInformationTitle,
      @NonNull TextView tvCost, @NonNull ShapeButton tvMemberManage, @NonNull TextView tvMemberNum,
      @NonNull ShapeButton tvOutingEdit, @NonNull TextView tvOutingName,
      @NonNull TextView tvOutingNum, @NonNull TextView tvOutingTime,
      @NonNull TextView tvOutingTimeTitle, @NonNull TextView tvOutingTrackTitle,
      @NonNull TextView tvPlaceDeparture, @NonNull TextView tvPlaceDepartureTitle,
      @NonNull TextView tvScenicSpot, @NonNull TextView tvScenicSpotTitle,
      @NonNull CommodityRecommendView vCommodityRecommend, @NonNull View vLine,
      @NonNull View vLine2, @NonNull RelativeLayout vRoot) {
    this.rootView = rootView;
    this.allMemberDisplay = allMemberDisplay;
    this.allOutingTrack = allOutingTrack;
    this.allOutingType = allOutingType;
    this.btnComment = btnComment;
    this.btnOnlineConsulting = btnOnlineConsulting;
    this.btnPraise = btnPraise;
    this.flComment = flComment;
    this.flTab = flTab;
    this.flWebViewSynopsis = flWebViewSynopsis;
    this.flWork = flWork;
    this.ivArrow = ivArrow;
    this.ivAuthorPic = ivAuthorPic;
    this.ivOutingTrack = ivOutingTrack;
    this.ivReturnTop = ivReturnTop;
    this.llOperationBtn = llOperationBtn;
    this.llStartDestination = llStartDestination;
    this.lyBottomBtn = lyBottomBtn;
    this.lyTrackData = lyTrackData;
    this.sbLeaderCertification = sbLeaderCertification;
    this.sv = sv;
    this.tab = tab;
    this.tab2 = tab2;
    this.titleBar = titleBar;
    this.tvAbortTime = tvAbortTime;
    this.tvAbortTimeTitle = tvAbortTimeTitle;
    this.tvAuthorName = tvAuthorName;
    this.tvContactInformation = tvContactInformation;
    this.tvContactInformationTitle = tvContactInformationTitle;
    this.tvCost = tvCost;
    this.tvMemberManage = tvMemberManage;
    this.tvMemberNum = tvMemberNum;
    this.tvOutingEdit = tvOutingEdit;
    this.tvOutingName = tvOutingName;
    this.tvOutingNum = tvOutingNum;
    this.tvOutingTime = tvOutingTime;
    this.tvOutingTimeTitle = tvOutingTimeTitle;
    this.tvOutingTrackTitle = tvOutingTrackTitle;
    this.tvPlaceDeparture = tvPlaceDeparture;
    this.tvPlaceDepartureTitle = tvPlaceDepartureTitle;
    this.tvScenicSpot = tvScenicSpot;
    this.tvScenicSpotTitle = tvScenicSpotTitle;
    this.vCommodityRecommend = vCommodityRecommend;
    this.vLine = vLine;
    this.vLine2 = vLine2;
    this.vRoot = vRoot;
  }

  /**
   * Narrows the return type declared by ViewBinding to RelativeLayout, so callers get the layout
   * class without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: passes null and false, so the new tree gets no layout
   * parameters from a container and is attached nowhere, leaving its placement to the caller.
   */
  @NonNull
  public static FragmentOutingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build layout parameters for the root even though
   * attachment is done separately. Setting attachToParent to true requires a non-null parent,
   * because parent.addView is then called on it directly.
   */
  @NonNull
  public static FragmentOutingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so the inflater returns the new root view itself rather
    // than the parent, which bind needs in order to search under it and cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_outing_detail, parent, false);
    // Attaching afterwards, and only on request, keeps the returned value the layout root in both
    // cases; the view is added as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout lacking a required ID fails the same way as a tree
    // passed to bind directly.
    return bind(root);
  }

  /**
   * Accepts any already inflated view tree. The lookups search below rootView, and the final cast
   * requires rootView itself to be a RelativeLayout; otherwise a ClassCastException is thrown
   * after all lookups pass.
   */
  @NonNull
  public static FragmentOutingDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID of the lookup that failed is still readable
    // after the break. Each step writes it just before searching.
    int id;
    // The labeled block acts as a single exit for failures: the success path returns from inside
    // it, so control reaches the code after the block only through a break.
    missingId: {
      id = R.id.allMemberDisplay;
      // The lookup method is generic, so the assignment to a LinearLayout local casts the result.
      // A view that exists under this ID but has an unrelated class throws ClassCastException here
      // instead of returning null.
      LinearLayout allMemberDisplay = ViewBindings.findChildViewById(rootView, id);
      // Checks run in alphabetical order of field name, and the first absent view ends the search,
      // so only one missing ID is ever reported. For example, if btnPraise and tvCost were both
      // missing, the message would name btnPraise.
      if (allMemberDisplay == null) {
        break missingId;
      }

      id = R.id.allOutingTrack;
      LinearLayout allOutingTrack = ViewBindings.findChildViewById(rootView, id);
      if (allOutingTrack == null) {
        break missingId;
      }

      id = R.id.allOutingType;
      AutoLineLayout allOutingType = ViewBindings.findChildViewById(rootView, id);
      if (allOutingType == null) {
        break missingId;
      }

      id = R.id.btnComment;
      TextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btnOnlineConsulting;
      TextView btnOnlineConsulting = ViewBindings.findChildViewById(rootView, id);
      if (btnOnlineConsulting == null) {
        break missingId;
      }

      id = R.id.btnPraise;
      TextView btnPraise = ViewBindings.findChildViewById(rootView, id);
      if (btnPraise == null) {
        break missingId;
      }

      id = R.id.flComment;
      LinearLayout flComment = ViewBindings.findChildViewById(rootView, id);
      if (flComment == null) {
        break missingId;
      }

      id = R.id.flTab;
      FrameLayout flTab = ViewBindings.findChildViewById(rootView, id);
      if (flTab == null) {
        break missingId;
      }

      id = R.id.flWebViewSynopsis;
      LinearLayout flWebViewSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (flWebViewSynopsis == null) {
        break missingId;
      }

      id = R.id.flWork;
      FrameLayout flWork = ViewBindings.findChildViewById(rootView, id);
      if (flWork == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAuthorPic;
      UserPictureView ivAuthorPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorPic == null) {
        break missingId;
      }

      id = R.id.ivOutingTrack;
      AutoLoadImageView ivOutingTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivOutingTrack == null) {
        break missingId;
      }

      id = R.id.ivReturnTop;
      AutoLoadImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.llOperationBtn;
      LinearLayout llOperationBtn = ViewBindings.findChildViewById(rootView, id);
      if (llOperationBtn == null) {
        break missingId;
      }

      id = R.id.llStartDestination;
      LinearLayout llStartDestination = ViewBindings.findChildViewById(rootView, id);
      if (llStartDestination == null) {
        break missingId;
      }

      id = R.id.lyBottomBtn;
      LinearLayout lyBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (lyBottomBtn == null) {
        break missingId;
      }

      id = R.id.lyTrackData;
      ShapeRelativeLayout lyTrackData = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackData == null) {
        break missingId;
      }

      id = R.id.sbLeaderCertification;
      ShapeButton sbLeaderCertification = ViewBindings.findChildViewById(rootView, id);
      if (sbLeaderCertification == null) {
        break missingId;
      }

      id = R.id.sv;
      NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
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

      id = R.id.tvAbortTime;
      TextView tvAbortTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAbortTime == null) {
        break missingId;
      }

      id = R.id.tvAbortTimeTitle;
      TextView tvAbortTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAbortTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvAuthorName;
      UserNameView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tvContactInformation;
      TextView tvContactInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvContactInformation == null) {
        break missingId;
      }

      id = R.id.tvContactInformationTitle;
      TextView tvContactInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactInformationTitle == null) {
        break missingId;
      }

      id = R.id.tvCost;
      TextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvMemberManage;
      ShapeButton tvMemberManage = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberManage == null) {
        break missingId;
      }

      id = R.id.tvMemberNum;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tvOutingEdit;
      ShapeButton tvOutingEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingEdit == null) {
        break missingId;
      }

      id = R.id.tvOutingName;
      TextView tvOutingName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingName == null) {
        break missingId;
      }

      id = R.id.tvOutingNum;
      TextView tvOutingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingNum == null) {
        break missingId;
      }

      id = R.id.tvOutingTime;
      TextView tvOutingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingTime == null) {
        break missingId;
      }

      id = R.id.tvOutingTimeTitle;
      TextView tvOutingTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvOutingTrackTitle;
      TextView tvOutingTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingTrackTitle == null) {
        break missingId;
      }

      id = R.id.tvPlaceDeparture;
      TextView tvPlaceDeparture = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceDeparture == null) {
        break missingId;
      }

      id = R.id.tvPlaceDepartureTitle;
      TextView tvPlaceDepartureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceDepartureTitle == null) {
        break missingId;
      }

      id = R.id.tvScenicSpot;
      TextView tvScenicSpot = ViewBindings.findChildViewById(rootView, id);
      if (tvScenicSpot == null) {
        break missingId;
      }

      id = R.id.tvScenicSpotTitle;
      TextView tvScenicSpotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScenicSpotTitle == null) {
        break missingId;
      }

      id = R.id.vCommodityRecommend;
      CommodityRecommendView vCommodityRecommend = ViewBindings.findChildViewById(rootView, id);
      if (vCommodityRecommend == null) {
        break missingId;
      }

      // vLine and vLine2 are fetched as plain View, so any widget class at these IDs matches; for
      // them only absence can fail, never the type.
      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // Runs only after all lookups have succeeded. The cast assumes the layout's outermost
      // element is a RelativeLayout, and the same object is passed twice below, once as the
      // private root and once as vRoot.
      RelativeLayout vRoot = (RelativeLayout) rootView;

      // Argument order must match the constructor's parameter list one for one. Type checking
      // cannot catch a swap between neighbours such as tvOutingName and tvOutingNum, which are
      // both TextView, so such a swap would bind the wrong view without any error.
      return new FragmentOutingDetailBinding((RelativeLayout) rootView, allMemberDisplay,
          allOutingTrack, allOutingType, btnComment, btnOnlineConsulting, btnPraise,
          flComment, flTab, flWebViewSynopsis, flWork, ivArrow, ivAuthorPic, ivOutingTrack,
          ivReturnTop, llOperationBtn, llStartDestination, lyBottomBtn, lyTrackData,
          sbLeaderCertification, sv, tab, tab2, titleBar, tvAbortTime, tvAbortTimeTitle,
          tvAuthorName, tvContactInformation, tvContactInformationTitle, tvCost, tvMemberManage,
          tvMemberNum, tvOutingEdit, tvOutingName, tvOutingNum, tvOutingTime, tvOutingTimeTitle,
          tvOutingTrackTitle, tvPlaceDeparture, tvPlaceDepartureTitle, tvScenicSpot,
          tvScenicSpotTitle, vCommodityRecommend, vLine, vLine2, vRoot);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    // getResourceName turns it into a readable name in package:type/entry form, for example ending
    // in id/tvCost when tvCost is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException carrying that name before any
    // binding object exists, so callers never see a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
