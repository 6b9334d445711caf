/*
 * Binds the views of the outing detail layout to typed, final fields, so callers can reach each
 * view without repeated lookups. The inflate overloads inflate the layout resource and hand its
 * root to bind. bind looks up every required id under that root and wraps the included cut-off
 * block in a nested ViewCutOffBinding. Only then does it call the private constructor. If any
 * lookup returns null, bind stops at that id and throws a NullPointerException naming its
 * resource, so a binding either holds every view or is never created. The binding keeps no state
 * beyond references into the tree returned by getRoot.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout;
import com.pelbevik.evrorel.tools.ui.views.BOutingDepartureTimeView;
import com.pelbevik.evrorel.tools.ui.views.CommodityRecommendView;
import com.pelbevik.evrorel.tools.ui.views.CountDownTimerExplosionView;
import com.pelbevik.evrorel.tools.ui.views.OutingAddressInfoView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

/**
 * 活动详情
 */
public final class FragmentBusinessOutingDetailBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind casts the passed root to RelativeLayout for it,
   * so the layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is set once in the constructor from a lookup that bind has already
   * checked for null, so none of them is null after construction and callers may read them without
   * null checks.
   */
  @NonNull
  public final TextView btnCollection;

  @NonNull
  public final TextView btnEnterpriseWeChat;

  @NonNull
  public final ShapeButton btnJoinOuting;

  @NonNull
  public final AutoLoadImageView btnReturnTop;

  @NonNull
  public final CountDownTimerExplosionView cdRemainingTime;

  /**
   * Holds the binding that ViewCutOffBinding.bind returned for the view found under the inCutOff
   * id, not that view itself.
   */
  @NonNull
  public final ViewCutOffBinding inCutOff;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final AutoLoadImageView ivOutingCover;

  @NonNull
  public final ImageView ivUserArrow;

  @NonNull
  public final UserPictureView ivUserPic;

  @NonNull
  public final ShapeLinearLayout llCutOff;

  @NonNull
  public final LinearLayout llOutingData;

  @NonNull
  public final LinearLayout llRemainingTime;

  /**
   * llWebViewCost and the three llWebView fields after it are declared as FrameLayout. bind's
   * lookups are cast to that declared type whatever the prefix suggests.
   */
  @NonNull
  public final FrameLayout llWebViewCost;

  @NonNull
  public final FrameLayout llWebViewNotice;

  @NonNull
  public final FrameLayout llWebViewSynopsis;

  @NonNull
  public final FrameLayout llWebViewTrip;

  @NonNull
  public final LinearLayout lyBottomBtn;

  @NonNull
  public final RelativeLayout rlClubInfo;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlOutingDepartureTime;

  /**
   * Same object as rootView. bind sets it by casting the root rather than by an id lookup, so
   * getRoot() and rlRoot return one view.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final NestedScrollView sv;

  /**
   * tab and tab2 are two separate ScrollViewTabIndicator instances found under distinct ids, and
   * bind requires both to be present.
   */
  @NonNull
  public final ScrollViewTabIndicator tab;

  @NonNull
  public final ScrollViewTabIndicator tab2;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvClubCommentNum;

  @NonNull
  public final TextView tvClubSatisfaction;

  @NonNull
  public final TextView tvClubSatisfactionTitle;

  @NonNull
  public final TextView tvClubTitle;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvCutOffDetail;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNumTitle;

  @NonNull
  public final TextView tvOutingDay;

  @NonNull
  public final TextView tvOutingName;

  @NonNull
  public final TextView tvOutingPeopleNum;

  @NonNull
  public final TextView tvOutingType;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvSatisfaction;

  @NonNull
  public final TextView tvSatisfactionTitle;

  @NonNull
  public final TextView tvSpecialText;

  @NonNull
  public final TextView tvWarrantyGold;

  @NonNull
  public final CommodityRecommendView vCommodityRecommend;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  @NonNull
  public final OutingAddressInfoView vOutingAddressInfo;

  @NonNull
  public final BOutingDepartureTimeView vOutingDepartureTime;

  @NonNull
  public final TextView vUserName;

  /**
   * vline and vLine differ only in letter case and are bound from the distinct ids R.id.vline and
   * R.id.vLine, so take care which one a change refers to.
   */
  @NonNull
  public final View vline;

  /**
   * Private, so instances come only from bind, which supplies each argument after its null check.
   * Many parameters share a type, such as the twenty TextViews, so a swap in the call at the end
   * of bind would still compile but attach a field to the wrong view.
   */
  private FragmentBusinessOutingDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCollection, @NonNull TextView btnEnterpriseWeChat,
      @NonNull ShapeButton btnJoinOuting, @NonNull AutoLoadImageView btnReturnTop,
      @NonNull CountDownTimerExplosionView cdRemainingTime, @NonNull ViewCutOffBinding inCutOff,
      @NonNull ImageView ivArrow, @NonNull AutoLoadImageView ivOutingCover,
      @NonNull ImageView ivUserArrow, @NonNull UserPictureView ivUserPic,
      @NonNull ShapeLinearLayout llCutOff, @NonNull LinearLayout llOutingData,
      @NonNull LinearLayout llRemainingTime, @NonNull FrameLayout llWebViewCost,
      @NonNull FrameLayout llWebViewNotice, @NonNull FrameLayout llWebViewSynopsis,
      @NonNull FrameLayout llWebViewTrip, @NonNull LinearLayout lyBottomBtn,
      @NonNull RelativeLayout rlClubInfo, @NonNull RelativeLayout rlInfo,
      @NonNull RelativeLayout rlOutingDepartureTime, @NonNull RelativeLayout rlRoot,
      @NonNull NestedScrollView sv, @NonNull ScrollViewTabIndicator tab,
      @NonNull ScrollViewTabIndicator tab2, @NonNull TitleBar titleBar,
      @NonNull TextView tvClubCommentNum, @NonNull TextView tvClubSatisfaction,
      @NonNull TextView tvClubSatisfactionTitle, @NonNull TextView tvClubTitle,
      @NonNull TextView tvCommentNum, @NonNull TextView tvCutOffDetail, @NonNull TextView tvMore,
      @NonNull TextView tvNumTitle, @NonNull TextView tvOutingDay, @NonNull TextView tvOutingName,
      @NonNull TextView tvOutingPeopleNum, @NonNull TextView tvOutingType,
      @NonNull TextView tvRemaining, @NonNull TextView tvSatisfaction,
      @NonNull TextView tvSatisfactionTitle, @NonNull TextView tvSpecialText,
      @NonNull TextView tvWarrantyGold, @NonNull CommodityRecommendView vCommodityRecommend,
      @NonNull View vLine, @NonNull View vLine2, @NonNull OutingAddressInfoView vOutingAddressInfo,
      @NonNull BOutingDepartureTimeView vOutingDepartureTime, @NonNull TextView vUserName,
      @NonNull View vline) {
    // Only field assignments happen here. No view is modified, so constructing the binding has no
    // effect on the tree.
    this.rootView = rootView;
    this.btnCollection = btnCollection;
    this.btnEnterpriseWeChat = btnEnterpriseWeChat;
    this.btnJoinOuting = btnJoinOuting;
    this.btnReturnTop = btnReturnTop;
    this.cdRemainingTime = cdRemainingTime;
    this.inCutOff = inCutOff;
    this.ivArrow = ivArrow;
    this.ivOutingCover = ivOutingCover;
    this.ivUserArrow = ivUserArrow;
    this.ivUserPic = ivUserPic;
    this.llCutOff = llCutOff;
    this.llOutingData = llOutingData;
    this.llRemainingTime = llRemainingTime;
    this.llWebViewCost = llWebViewCost;
    this.llWebViewNotice = llWebViewNotice;
    this.llWebViewSynopsis = llWebViewSynopsis;
    this.llWebViewTrip = llWebViewTrip;
    this.lyBottomBtn = lyBottomBtn;
    this.rlClubInfo = rlClubInfo;
    this.rlInfo = rlInfo;
    this.rlOutingDepartureTime = rlOutingDepartureTime;
    this.rlRoot = rlRoot;
    this.sv = sv;
    this.tab = tab;
    this.tab2 = tab2;
    this.titleBar = titleBar;
    this.tvClubCommentNum = tvClubCommentNum;
    this.tvClubSatisfaction = tvClubSatisfaction;
    this.tvClubSatisfactionTitle = tvClubSatisfactionTitle;
    this.tvClubTitle = tvClubTitle;
    this.tvCommentNum = tvCommentNum;
    this.tvCutOffDetail = tvCutOffDetail;
    this.tvMore = tvMore;
    this.tvNumTitle = tvNumTitle;
    this.tvOutingDay = tvOutingDay;
    this.tvOutingName = tvOutingName;
    this.tvOutingPeopleNum = tvOutingPeopleNum;
    this.tvOutingType = tvOutingType;
    this.tvRemaining = tvRemaining;
    this.tvSatisfaction = tvSatisfaction;
    this.tvSatisfactionTitle = tvSatisfactionTitle;
    this.tvSpecialText = tvSpecialText;
    this.tvWarrantyGold = tvWarrantyGold;
    this.vCommodityRecommend = vCommodityRecommend;
    this.vLine = vLine;
    this.vLine2 = vLine2;
    this.vOutingAddressInfo = vOutingAddressInfo;
    this.vOutingDepartureTime = vOutingDepartureTime;
    this.vUserName = vUserName;
    this.vline = vline;
  }

  /**
   * Returns the same RelativeLayout that bind received. The narrower return type spares callers a
   * cast from View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere. The caller is left to place the root itself.
   */
  @NonNull
  public static FragmentBusinessOutingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static FragmentBusinessOutingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. Passing parent still lets that root receive layout parameters generated by the
    // parent.
    View root = inflater.inflate(R.layout.fragment_business_outing_detail, parent, false);
    if (attachToParent) {
      // Attachment is done explicitly after inflation. addView without an index puts the root
      // after the parent's existing children.
      parent.addView(root);
    }
    // Every inflate path ends in bind, so inflate throws the same NullPointerException as bind
    // when the layout lacks a required id.
    return bind(root);
  }

  /**
   * Accepts a root from any source, including one inflated elsewhere. The root must be a
   * RelativeLayout that contains every id looked up below, or the cast fails or a
   * NullPointerException is thrown.
   */
  @NonNull
  public static FragmentBusinessOutingDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is set before each lookup, so when the block is
    // left by break it still names the id that failed.
    int id;
    // Labeled block used as a forward jump. Any break missingId skips the constructor call and
    // lands on the error path after the block, while full success returns from inside it.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the earliest absent id
      // is reported. For example, if both tvMore and vline are missing, the exception names tvMore
      // and vline is never checked.
      id = R.id.btnCollection;
      TextView btnCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnCollection == null) {
        break missingId;
      }

      id = R.id.btnEnterpriseWeChat;
      TextView btnEnterpriseWeChat = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterpriseWeChat == null) {
        break missingId;
      }

      id = R.id.btnJoinOuting;
      // The result type is inferred from the variable, so a view of another class under this id
      // causes a ClassCastException at this assignment rather than a null, and it skips the
      // missing-id message.
      ShapeButton btnJoinOuting = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinOuting == null) {
        break missingId;
      }

      id = R.id.btnReturnTop;
      AutoLoadImageView btnReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnTop == null) {
        break missingId;
      }

      id = R.id.cdRemainingTime;
      CountDownTimerExplosionView cdRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (cdRemainingTime == null) {
        break missingId;
      }

      id = R.id.inCutOff;
      // The included view is fetched as a plain View, since only the nested binding below reads
      // its contents.
      View inCutOff = ViewBindings.findChildViewById(rootView, id);
      if (inCutOff == null) {
        break missingId;
      }
      // Built only after the null check above, so ViewCutOffBinding.bind never receives null here.
      // Any exception it throws passes straight out of this method, because nothing here catches
      // it.
      ViewCutOffBinding binding_inCutOff = ViewCutOffBinding.bind(inCutOff);

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivOutingCover;
      AutoLoadImageView ivOutingCover = ViewBindings.findChildViewById(rootView, id);
      if (ivOutingCover == null) {
        break missingId;
      }

      id = R.id.ivUserArrow;
      ImageView ivUserArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUserArrow == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      UserPictureView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.llCutOff;
      ShapeLinearLayout llCutOff = ViewBindings.findChildViewById(rootView, id);
      if (llCutOff == null) {
        break missingId;
      }

      id = R.id.llOutingData;
      LinearLayout llOutingData = ViewBindings.findChildViewById(rootView, id);
      if (llOutingData == null) {
        break missingId;
      }

      id = R.id.llRemainingTime;
      LinearLayout llRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (llRemainingTime == null) {
        break missingId;
      }

      id = R.id.llWebViewCost;
      FrameLayout llWebViewCost = ViewBindings.findChildViewById(rootView, id);
      if (llWebViewCost == null) {
        break missingId;
      }

      id = R.id.llWebViewNotice;
      FrameLayout llWebViewNotice = ViewBindings.findChildViewById(rootView, id);
      if (llWebViewNotice == null) {
        break missingId;
      }

      id = R.id.llWebViewSynopsis;
      FrameLayout llWebViewSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (llWebViewSynopsis == null) {
        break missingId;
      }

      id = R.id.llWebViewTrip;
      FrameLayout llWebViewTrip = ViewBindings.findChildViewById(rootView, id);
      if (llWebViewTrip == null) {
        break missingId;
      }

      id = R.id.lyBottomBtn;
      LinearLayout lyBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (lyBottomBtn == null) {
        break missingId;
      }

      id = R.id.rlClubInfo;
      RelativeLayout rlClubInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlClubInfo == null) {
        break missingId;
      }

      id = R.id.rlInfo;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rlOutingDepartureTime;
      RelativeLayout rlOutingDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (rlOutingDepartureTime == null) {
        break missingId;
      }

      // rlRoot is taken from the root itself, with no lookup and no null check. If the root is
      // another view type, the cast throws ClassCastException at this point, after the lookups
      // before it have succeeded.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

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

      id = R.id.tvClubCommentNum;
      TextView tvClubCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvClubCommentNum == null) {
        break missingId;
      }

      id = R.id.tvClubSatisfaction;
      TextView tvClubSatisfaction = ViewBindings.findChildViewById(rootView, id);
      if (tvClubSatisfaction == null) {
        break missingId;
      }

      id = R.id.tvClubSatisfactionTitle;
      TextView tvClubSatisfactionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClubSatisfactionTitle == null) {
        break missingId;
      }

      id = R.id.tvClubTitle;
      TextView tvClubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClubTitle == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvCutOffDetail;
      TextView tvCutOffDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCutOffDetail == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvNumTitle;
      TextView tvNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNumTitle == null) {
        break missingId;
      }

      id = R.id.tvOutingDay;
      TextView tvOutingDay = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingDay == null) {
        break missingId;
      }

      id = R.id.tvOutingName;
      TextView tvOutingName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingName == null) {
        break missingId;
      }

      id = R.id.tvOutingPeopleNum;
      TextView tvOutingPeopleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingPeopleNum == null) {
        break missingId;
      }

      id = R.id.tvOutingType;
      TextView tvOutingType = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingType == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tvSatisfaction;
      TextView tvSatisfaction = ViewBindings.findChildViewById(rootView, id);
      if (tvSatisfaction == null) {
        break missingId;
      }

      id = R.id.tvSatisfactionTitle;
      TextView tvSatisfactionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSatisfactionTitle == null) {
        break missingId;
      }

      id = R.id.tvSpecialText;
      TextView tvSpecialText = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialText == null) {
        break missingId;
      }

      id = R.id.tvWarrantyGold;
      TextView tvWarrantyGold = ViewBindings.findChildViewById(rootView, id);
      if (tvWarrantyGold == null) {
        break missingId;
      }

      id = R.id.vCommodityRecommend;
      CommodityRecommendView vCommodityRecommend = ViewBindings.findChildViewById(rootView, id);
      if (vCommodityRecommend == null) {
        break missingId;
      }

      // R.id.vLine here and R.id.vline at the end are separate ids that differ only in case, and
      // the layout must define both.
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

      id = R.id.vOutingAddressInfo;
      OutingAddressInfoView vOutingAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (vOutingAddressInfo == null) {
        break missingId;
      }

      id = R.id.vOutingDepartureTime;
      BOutingDepartureTimeView vOutingDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (vOutingDepartureTime == null) {
        break missingId;
      }

      id = R.id.vUserName;
      TextView vUserName = ViewBindings.findChildViewById(rootView, id);
      if (vUserName == null) {
        break missingId;
      }

      id = R.id.vline;
      View vline = ViewBindings.findChildViewById(rootView, id);
      if (vline == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again and rlRoot is passed
      // alongside it, so both constructor slots receive the same object.
      return new FragmentBusinessOutingDetailBinding((RelativeLayout) rootView, btnCollection,
          btnEnterpriseWeChat, btnJoinOuting, btnReturnTop, cdRemainingTime, binding_inCutOff,
          ivArrow, ivOutingCover, ivUserArrow, ivUserPic, llCutOff, llOutingData, llRemainingTime,
          llWebViewCost, llWebViewNotice, llWebViewSynopsis, llWebViewTrip, lyBottomBtn,
          rlClubInfo, rlInfo, rlOutingDepartureTime, rlRoot, sv, tab, tab2, titleBar,
          tvClubCommentNum, tvClubSatisfaction, tvClubSatisfactionTitle, tvClubTitle, tvCommentNum,
          tvCutOffDetail, tvMore, tvNumTitle, tvOutingDay, tvOutingName, tvOutingPeopleNum,
          tvOutingType, tvRemaining, tvSatisfaction, tvSatisfactionTitle, tvSpecialText,
          tvWarrantyGold, vCommodityRecommend, vLine, vLine2, vOutingAddressInfo,
          vOutingDepartureTime, vUserName, vline);
    }
    // Converts the numeric id into its full resource name, in the form package:id/vline, so the
    // message shows which view the layout lacks rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never get a partly filled
    // binding. Any check they make for a null result is therefore never true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
