/*
 * Maps the fragment_setup layout onto typed final fields so callers reach its views directly
 * instead of looking each one up again. Instances come only from the static inflate or bind
 * methods. inflate builds the view tree from R.layout.fragment_setup, may attach it to a parent,
 * and hands the root to bind. bind looks up 55 child views by id in a fixed order and throws at
 * the first one that is absent; otherwise it passes every view to the private constructor. Once
 * built, none of the fields change, and getRoot returns the RelativeLayout at the top of the tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.MyScrollView;
import com.pelbevik.evrorel.tools.ui.views.UserDataView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.SetUpView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class FragmentSetupBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it is given to RelativeLayout, so the layout's
   * root element must be that type. It stays private and is reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the id account_part; every other field is looked up with an id spelled exactly
   * like the field itself.
   */
  @NonNull
  public final RelativeLayout accountPart;

  @NonNull
  public final ImageView bgMyRecord;

  @NonNull
  public final TextView btnExpansion;

  @NonNull
  public final TextView btnMyMedalNum;

  @NonNull
  public final TextView btnRecord;

  @NonNull
  public final ImageView btnSidebar;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final UserPictureView civUserPic;

  @NonNull
  public final ImageButton ibCloseUpdateTips;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final ImageView ivTrackPreview;

  @NonNull
  public final ImageView ivUserGuide;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llMyMedalNum;

  @NonNull
  public final LinearLayout llUserLevel;

  @NonNull
  public final RelativeLayout lyMotionRecord;

  /**
   * Seven SetUpView fields are filled the same way as the plain widgets. bind checks only that a
   * view with the id exists and has this class, not how it is set up.
   */
  @NonNull
  public final SetUpView lyMyCloudPic;

  @NonNull
  public final SetUpView lyMyCollection;

  @NonNull
  public final SetUpView lyMyDynamic;

  @NonNull
  public final SetUpView lyMyInterestPoint;

  @NonNull
  public final SetUpView lyMyMatch;

  @NonNull
  public final RelativeLayout lyMyNotify;

  @NonNull
  public final SetUpView lyMyOuting;

  @NonNull
  public final RelativeLayout lyMySpace;

  @NonNull
  public final SetUpView lyMyTrack;

  @NonNull
  public final SetUpView lyTribe;

  @NonNull
  public final RelativeLayout lyUserInfo;

  @NonNull
  public final RelativeLayout rlLevel;

  @NonNull
  public final RelativeLayout rlSpaceOverLimitTip;

  @NonNull
  public final RelativeLayout rlVip;

  /**
   * Both RecyclerView fields come back from bind without an adapter or layout manager set here, so
   * the caller must configure them before they show items.
   */
  @NonNull
  public final RecyclerView rvModule;

  @NonNull
  public final RecyclerView rvNavigation;

  @NonNull
  public final ShapeButton sbExpandImmediately;

  @NonNull
  public final ShapeButton sbLeaderCertification;

  @NonNull
  public final MyScrollView svAll;

  /**
   * Like every field, this is found by searching the whole tree below the root, so bind does not
   * depend on how these containers are nested in the layout.
   */
  @NonNull
  public final EvrorelPtrLayout swipeLayout;

  @NonNull
  public final TextView tvHisPointSpace;

  @NonNull
  public final TextView tvImportantTips;

  @NonNull
  public final TextView tvInterestPointSpace;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMyRecord;

  @NonNull
  public final TextView tvMySpace;

  @NonNull
  public final TextView tvRecentRecord;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvRecordDay;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvUsedSpace;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipButton;

  @NonNull
  public final TextView tvVipSuptitle;

  @NonNull
  public final TextView tvVipTime;

  /**
   * Declared as plain View, so bind only requires that something with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View vRealName;

  @NonNull
  public final UserDataView vUserData;

  /**
   * Private, so the only way to build an instance is through bind, which has already rejected
   * every null. Many parameters share a type (for example 20 are TextView), so swapping two in the
   * call at the end of bind would still compile. The argument order there must match this list
   * exactly.
   */
  private FragmentSetupBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout accountPart,
      @NonNull ImageView bgMyRecord, @NonNull TextView btnExpansion,
      @NonNull TextView btnMyMedalNum, @NonNull TextView btnRecord, @NonNull ImageView btnSidebar,
      @NonNull Button btnTest, @NonNull UserPictureView civUserPic,
      @NonNull ImageButton ibCloseUpdateTips, @NonNull ImageView ivClose,
      @NonNull AutoLoadImageView ivCover, @NonNull ImageView ivTrackPreview,
      @NonNull ImageView ivUserGuide, @NonNull ImageView ivVip,
      @NonNull LinearLayout llMyMedalNum, @NonNull LinearLayout llUserLevel,
      @NonNull RelativeLayout lyMotionRecord, @NonNull SetUpView lyMyCloudPic,
      @NonNull SetUpView lyMyCollection, @NonNull SetUpView lyMyDynamic,
      @NonNull SetUpView lyMyInterestPoint, @NonNull SetUpView lyMyMatch,
      @NonNull RelativeLayout lyMyNotify, @NonNull SetUpView lyMyOuting,
      @NonNull RelativeLayout lyMySpace, @NonNull SetUpView lyMyTrack, @NonNull SetUpView lyTribe,
      @NonNull RelativeLayout lyUserInfo, @NonNull RelativeLayout rlLevel,
      @NonNull RelativeLayout rlSpaceOverLimitTip, @NonNull RelativeLayout rlVip,
      @NonNull RecyclerView rvModule, @NonNull RecyclerView rvNavigation,
      @NonNull ShapeButton sbExpandImmediately, @NonNull ShapeButton sbLeaderCertification,
      @NonNull MyScrollView svAll, @NonNull EvrorelPtrLayout swipeLayout,
      @NonNull TextView tvHisPointSpace, @NonNull TextView tvImportantTips,
      @NonNull TextView tvInterestPointSpace, @NonNull TextView tvLevel,
      @NonNull TextView tvMyRecord, @NonNull TextView tvMySpace,
      @NonNull TextView tvRecentRecord, @NonNull TextView tvRecommend,
      @NonNull TextView tvRecordDay, @NonNull TextView tvSymbol, @NonNull TextView tvUsedSpace,
      @NonNull TextView tvUserLevel, @NonNull TextView tvUserName,
      @NonNull TextView tvVipButton, @NonNull TextView tvVipSuptitle,
      @NonNull TextView tvVipTime, @NonNull View vRealName, @NonNull UserDataView vUserData) {
    // No null checks here: the @NonNull promise on every field holds only because bind breaks out
    // before reaching the constructor if any lookup returned null.
    this.rootView = rootView;
    this.accountPart = accountPart;
    this.bgMyRecord = bgMyRecord;
    this.btnExpansion = btnExpansion;
    this.btnMyMedalNum = btnMyMedalNum;
    this.btnRecord = btnRecord;
    this.btnSidebar = btnSidebar;
    this.btnTest = btnTest;
    this.civUserPic = civUserPic;
    this.ibCloseUpdateTips = ibCloseUpdateTips;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivTrackPreview = ivTrackPreview;
    this.ivUserGuide = ivUserGuide;
    this.ivVip = ivVip;
    this.llMyMedalNum = llMyMedalNum;
    this.llUserLevel = llUserLevel;
    this.lyMotionRecord = lyMotionRecord;
    this.lyMyCloudPic = lyMyCloudPic;
    this.lyMyCollection = lyMyCollection;
    this.lyMyDynamic = lyMyDynamic;
    this.lyMyInterestPoint = lyMyInterestPoint;
    this.lyMyMatch = lyMyMatch;
    this.lyMyNotify = lyMyNotify;
    this.lyMyOuting = lyMyOuting;
    this.lyMySpace = lyMySpace;
    this.lyMyTrack = lyMyTrack;
    this.lyTribe = lyTribe;
    this.lyUserInfo = lyUserInfo;
    this.rlLevel = rlLevel;
    this.rlSpaceOverLimitTip = rlSpaceOverLimitTip;
    this.rlVip = rlVip;
    this.rvModule = rvModule;
    this.rvNavigation = rvNavigation;
    this.sbExpandImmediately = sbExpandImmediately;
    this.sbLeaderCertification = sbLeaderCertification;
    this.svAll = svAll;
    this.swipeLayout = swipeLayout;
    this.tvHisPointSpace = tvHisPointSpace;
    this.tvImportantTips = tvImportantTips;
    this.tvInterestPointSpace = tvInterestPointSpace;
    this.tvLevel = tvLevel;
    this.tvMyRecord = tvMyRecord;
    this.tvMySpace = tvMySpace;
    this.tvRecentRecord = tvRecentRecord;
    this.tvRecommend = tvRecommend;
    this.tvRecordDay = tvRecordDay;
    this.tvSymbol = tvSymbol;
    this.tvUsedSpace = tvUsedSpace;
    this.tvUserLevel = tvUserLevel;
    this.tvUserName = tvUserName;
    this.tvVipButton = tvVipButton;
    this.tvVipSuptitle = tvVipSuptitle;
    this.tvVipTime = tvVipTime;
    this.vRealName = vRealName;
    this.vUserData = vUserData;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers get the
   * concrete root type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach. The root is then
    // inflated without a parent, so LayoutInflater does not turn the root element's layout_
    // attributes into layout params. Whoever adds the root to a container later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from the parent without adding it. The call then returns the inflated root itself; inflating
    // with attachToRoot true would return the parent, and bind needs the RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_setup, parent, false);
    // Attaching is done by hand after inflating so that root still points to the layout's own top
    // view. parent must be non-null whenever attachToParent is true, because addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, but it searches only below root, so attaching has no
    // effect on which views are found.
    return bind(root);
  }

  /**
   * Checks each required view by id, in the fixed order below, and returns a binding only when all
   * 55 are present. The first null ends the checks, so when several views are absent only the
   * earliest in this order is reported. A view whose class does not match its field fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentSetupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is declared outside this labelled block so it is still in scope after a break and names
    // the lookup that failed. Java keeps labels and local variables in separate namespaces, so
    // this label does not clash with the String of the same name below.
    missingId: {
      // id is reassigned before each lookup rather than passed in directly, so that on a break it
      // holds exactly the id whose view was absent.
      id = R.id.account_part;
      // findChildViewById infers its return type from the variable being assigned. If the view
      // found under this id is not a RelativeLayout, the implicit cast throws here rather than
      // returning null.
      RelativeLayout accountPart = ViewBindings.findChildViewById(rootView, id);
      if (accountPart == null) {
        break missingId;
      }

      id = R.id.bgMyRecord;
      ImageView bgMyRecord = ViewBindings.findChildViewById(rootView, id);
      if (bgMyRecord == null) {
        break missingId;
      }

      id = R.id.btnExpansion;
      TextView btnExpansion = ViewBindings.findChildViewById(rootView, id);
      if (btnExpansion == null) {
        break missingId;
      }

      id = R.id.btnMyMedalNum;
      TextView btnMyMedalNum = ViewBindings.findChildViewById(rootView, id);
      if (btnMyMedalNum == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      TextView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnSidebar;
      ImageView btnSidebar = ViewBindings.findChildViewById(rootView, id);
      if (btnSidebar == null) {
        break missingId;
      }

      id = R.id.btnTest;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.civUserPic;
      UserPictureView civUserPic = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic == null) {
        break missingId;
      }

      id = R.id.ibCloseUpdateTips;
      ImageButton ibCloseUpdateTips = ViewBindings.findChildViewById(rootView, id);
      if (ibCloseUpdateTips == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      // AutoLoadImageView is a custom class. The lookup succeeds only if the layout declares this
      // id with that class or a subclass of it, not with a plain ImageView.
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivTrackPreview;
      ImageView ivTrackPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackPreview == null) {
        break missingId;
      }

      id = R.id.ivUserGuide;
      ImageView ivUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivUserGuide == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.llMyMedalNum;
      LinearLayout llMyMedalNum = ViewBindings.findChildViewById(rootView, id);
      if (llMyMedalNum == null) {
        break missingId;
      }

      id = R.id.llUserLevel;
      LinearLayout llUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (llUserLevel == null) {
        break missingId;
      }

      id = R.id.lyMotionRecord;
      RelativeLayout lyMotionRecord = ViewBindings.findChildViewById(rootView, id);
      if (lyMotionRecord == null) {
        break missingId;
      }

      id = R.id.lyMyCloudPic;
      SetUpView lyMyCloudPic = ViewBindings.findChildViewById(rootView, id);
      if (lyMyCloudPic == null) {
        break missingId;
      }

      id = R.id.lyMyCollection;
      SetUpView lyMyCollection = ViewBindings.findChildViewById(rootView, id);
      if (lyMyCollection == null) {
        break missingId;
      }

      id = R.id.lyMyDynamic;
      SetUpView lyMyDynamic = ViewBindings.findChildViewById(rootView, id);
      if (lyMyDynamic == null) {
        break missingId;
      }

      id = R.id.lyMyInterestPoint;
      SetUpView lyMyInterestPoint = ViewBindings.findChildViewById(rootView, id);
      if (lyMyInterestPoint == null) {
        break missingId;
      }

      id = R.id.lyMyMatch;
      SetUpView lyMyMatch = ViewBindings.findChildViewById(rootView, id);
      if (lyMyMatch == null) {
        break missingId;
      }

      // lyMyNotify is held as a RelativeLayout even though its neighbours are SetUpView, so
      // changing its element type in the layout means changing this variable and its field
      // together.
      id = R.id.lyMyNotify;
      RelativeLayout lyMyNotify = ViewBindings.findChildViewById(rootView, id);
      if (lyMyNotify == null) {
        break missingId;
      }

      id = R.id.lyMyOuting;
      SetUpView lyMyOuting = ViewBindings.findChildViewById(rootView, id);
      if (lyMyOuting == null) {
        break missingId;
      }

      id = R.id.lyMySpace;
      RelativeLayout lyMySpace = ViewBindings.findChildViewById(rootView, id);
      if (lyMySpace == null) {
        break missingId;
      }

      id = R.id.lyMyTrack;
      SetUpView lyMyTrack = ViewBindings.findChildViewById(rootView, id);
      if (lyMyTrack == null) {
        break missingId;
      }

      id = R.id.lyTribe;
      SetUpView lyTribe = ViewBindings.findChildViewById(rootView, id);
      if (lyTribe == null) {
        break missingId;
      }

      id = R.id.lyUserInfo;
      RelativeLayout lyUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (lyUserInfo == null) {
        break missingId;
      }

      id = R.id.rlLevel;
      RelativeLayout rlLevel = ViewBindings.findChildViewById(rootView, id);
      if (rlLevel == null) {
        break missingId;
      }

      id = R.id.rlSpaceOverLimitTip;
      RelativeLayout rlSpaceOverLimitTip = ViewBindings.findChildViewById(rootView, id);
      if (rlSpaceOverLimitTip == null) {
        break missingId;
      }

      id = R.id.rlVip;
      RelativeLayout rlVip = ViewBindings.findChildViewById(rootView, id);
      if (rlVip == null) {
        break missingId;
      }

      id = R.id.rvModule;
      RecyclerView rvModule = ViewBindings.findChildViewById(rootView, id);
      if (rvModule == null) {
        break missingId;
      }

      id = R.id.rvNavigation;
      RecyclerView rvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (rvNavigation == null) {
        break missingId;
      }

      id = R.id.sbExpandImmediately;
      ShapeButton sbExpandImmediately = ViewBindings.findChildViewById(rootView, id);
      if (sbExpandImmediately == null) {
        break missingId;
      }

      id = R.id.sbLeaderCertification;
      ShapeButton sbLeaderCertification = ViewBindings.findChildViewById(rootView, id);
      if (sbLeaderCertification == null) {
        break missingId;
      }

      id = R.id.svAll;
      // svAll and swipeLayout are looked up separately from the root. If either id were removed
      // from the layout, binding would fail at that step, even when the other views remain.
      MyScrollView svAll = ViewBindings.findChildViewById(rootView, id);
      if (svAll == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      EvrorelPtrLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tvHisPointSpace;
      TextView tvHisPointSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvHisPointSpace == null) {
        break missingId;
      }

      id = R.id.tvImportantTips;
      TextView tvImportantTips = ViewBindings.findChildViewById(rootView, id);
      if (tvImportantTips == null) {
        break missingId;
      }

      id = R.id.tvInterestPointSpace;
      TextView tvInterestPointSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestPointSpace == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMyRecord;
      TextView tvMyRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRecord == null) {
        break missingId;
      }

      id = R.id.tvMySpace;
      TextView tvMySpace = ViewBindings.findChildViewById(rootView, id);
      if (tvMySpace == null) {
        break missingId;
      }

      id = R.id.tvRecentRecord;
      TextView tvRecentRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentRecord == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvRecordDay;
      TextView tvRecordDay = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordDay == null) {
        break missingId;
      }

      id = R.id.tvSymbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tvUsedSpace;
      TextView tvUsedSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedSpace == null) {
        break missingId;
      }

      id = R.id.tvUserLevel;
      TextView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevel == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVipButton;
      TextView tvVipButton = ViewBindings.findChildViewById(rootView, id);
      if (tvVipButton == null) {
        break missingId;
      }

      id = R.id.tvVipSuptitle;
      TextView tvVipSuptitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipSuptitle == null) {
        break missingId;
      }

      id = R.id.tvVipTime;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.vRealName;
      // Any view type matches here, so this step fails only when no view with the id vRealName
      // exists below the root.
      View vRealName = ViewBindings.findChildViewById(rootView, id);
      if (vRealName == null) {
        break missingId;
      }

      // Last check. If it passes, every local variable above is non-null and control falls through
      // to build the binding; the code after this block is never reached on that path.
      id = R.id.vUserData;
      UserDataView vUserData = ViewBindings.findChildViewById(rootView, id);
      if (vUserData == null) {
        break missingId;
      }

      // The cast of rootView happens only after all lookups succeed, so a root that is not a
      // RelativeLayout fails with ClassCastException, not with the missing-view message. The
      // arguments follow the constructor's parameter order one for one.
      return new FragmentSetupBinding((RelativeLayout) rootView, accountPart, bgMyRecord,
          btnExpansion, btnMyMedalNum, btnRecord, btnSidebar, btnTest, civUserPic,
          ibCloseUpdateTips, ivClose, ivCover, ivTrackPreview, ivUserGuide, ivVip, llMyMedalNum,
          llUserLevel, lyMotionRecord, lyMyCloudPic, lyMyCollection, lyMyDynamic,
          lyMyInterestPoint, lyMyMatch, lyMyNotify, lyMyOuting, lyMySpace, lyMyTrack, lyTribe,
          lyUserInfo, rlLevel, rlSpaceOverLimitTip, rlVip, rvModule, rvNavigation,
          sbExpandImmediately, sbLeaderCertification, svAll, swipeLayout, tvHisPointSpace,
          tvImportantTips, tvInterestPointSpace, tvLevel, tvMyRecord, tvMySpace, tvRecentRecord,
          tvRecommend, tvRecordDay, tvSymbol, tvUsedSpace, tvUserLevel, tvUserName, tvVipButton,
          tvVipSuptitle, tvVipTime, vRealName, vUserData);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if the
    // layout had no bgMyRecord view, the first check would pass and the second would break, so id
    // equals R.id.bgMyRecord and this yields a name of the form package:id/bgMyRecord.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException carrying the resource name, for
    // example "Missing required view with ID: " followed by the name built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
