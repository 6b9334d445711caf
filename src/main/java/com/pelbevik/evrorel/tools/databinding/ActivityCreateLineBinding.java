/*
 * Binds the activity_create_line layout to typed references, so callers reach each child view
 * through a final field instead of repeated id lookups. Callers either inflate the layout through
 * one of the two inflate methods, which hand the inflated root to bind, or call bind directly on a
 * root they already hold. bind looks up every child id in a fixed order. It stops at the first id
 * it cannot find and throws; otherwise it passes all found views to the private constructor, which
 * stores them. The binding keeps no other state, and getRoot returns the root RelativeLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.DraggableView;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.SeekbarTextFollowView;

/**
 * Holds one reference per bound child plus the root. Every reference is final and set once, by the
 * private constructor, so an instance can only come from bind or from the inflate methods that end
 * in bind.
 */
public final class ActivityCreateLineBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the given root to RelativeLayout, so
   * a layout whose top element has another class fails with a ClassCastException in bind rather
   * than here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null in every instance, because bind leaves through its failure path before reaching the
   * constructor when this id, or any id checked before it, is not found. The same holds for each
   * public field below.
   */
  @NonNull
  public final AutoLineLayout allAttractions;

  @NonNull
  public final AutoLineLayout allDuration;

  @NonNull
  public final AutoLineLayout allLineType;

  @NonNull
  public final AutoLineLayout allRoadType;

  @NonNull
  public final AutoLineLayout allSuitableMonth;

  /**
   * Each field's declared type must agree with the class the layout uses for that id. The lookup
   * in bind is generic, so a mismatch surfaces as a ClassCastException at the assignment in bind,
   * not as the missing-view exception.
   */
  @NonNull
  public final ImageView btnAttractionsArrow;

  /**
   * Declared as ImageFilterView, so the view with this id in the layout must be that class or a
   * subclass of it, as must ivCover below.
   */
  @NonNull
  public final ImageFilterView btnCloseBulletin;

  /**
   * These EditText fields give direct access to the text inputs. The binding adds no helpers, so
   * reading or setting their content goes through the usual EditText calls on these references.
   */
  @NonNull
  public final EditText etBasicInfo;

  @NonNull
  public final EditText etItinerary;

  @NonNull
  public final EditText etLineName;

  @NonNull
  public final EditText etTraffic;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final ImageView ivTrackArrow;

  /**
   * Container fields carry the exact container class the layout uses for each id, and that class
   * differs between fields that share a prefix, so check the declared type here before casting.
   */
  @NonNull
  public final LinearLayout llBasicInfo;

  /**
   * Typed RelativeLayout, as are llLineType, llPic, llRoadType, llTrack and llTraffic. Children
   * added to it in code therefore take RelativeLayout.LayoutParams.
   */
  @NonNull
  public final RelativeLayout llItinerary;

  @NonNull
  public final LinearLayout llLineData;

  @NonNull
  public final LinearLayout llLineName;

  @NonNull
  public final RelativeLayout llLineType;

  @NonNull
  public final RelativeLayout llPic;

  @NonNull
  public final RelativeLayout llRoadType;

  @NonNull
  public final LinearLayout llRouteAssociation;

  @NonNull
  public final LinearLayout llSuitableMonth;

  @NonNull
  public final RelativeLayout llTrack;

  @NonNull
  public final RelativeLayout llTraffic;

  /**
   * lyCover is a FrameLayout and rlCover is a RelativeLayout. They are separate lookups in bind,
   * and each must exist for binding to succeed.
   */
  @NonNull
  public final FrameLayout lyCover;

  @NonNull
  public final RelativeLayout rlAttractions;

  @NonNull
  public final RelativeLayout rlBulletin;

  @NonNull
  public final RelativeLayout rlCover;

  @NonNull
  public final RelativeLayout rlDifficulty;

  @NonNull
  public final RelativeLayout rlRisk;

  @NonNull
  public final RelativeLayout rlRouteAssociation;

  @NonNull
  public final RelativeLayout rlScenery;

  /**
   * Typed DraggableView rather than RecyclerView, so only DraggableView members are reachable
   * through this field without a further cast.
   */
  @NonNull
  public final DraggableView rvImages;

  @NonNull
  public final RecyclerView rvList;

  /**
   * The binding stores sbDifficulty, sbRisk and sbScenery but sets no listener, range or progress
   * on them. Those come from the layout or from the code that uses this binding.
   */
  @NonNull
  public final SeekBar sbDifficulty;

  @NonNull
  public final SeekBar sbRisk;

  @NonNull
  public final SeekBar sbScenery;

  /**
   * Typed ShapeButton, unlike sbDifficulty, sbRisk and sbScenery above, so SeekBar calls are not
   * available on it.
   */
  @NonNull
  public final ShapeButton sbSelectTrack;

  /**
   * slRoot is found below the root and is not the root itself. getRoot returns the RelativeLayout
   * that contains it, since a NestedScrollView could not pass the RelativeLayout cast in bind.
   */
  @NonNull
  public final NestedScrollView slRoot;

  @NonNull
  public final TextView tvAttractions;

  @NonNull
  public final TextView tvBasicInfo;

  @NonNull
  public final TextView tvBasicInfoNum;

  @NonNull
  public final TextView tvBasicInfoTip;

  @NonNull
  public final TextView tvBasicInfoTitle;

  @NonNull
  public final TextView tvBulletin;

  @NonNull
  public final TextView tvDifficulty;

  /**
   * Typed AppCompatTextView rather than TextView, as are tvRiskMessage and tvSceneryMessage. A
   * TextView field accepts an AppCompatTextView from the layout, but an AppCompatTextView field
   * holding a plain TextView would fail the cast in bind.
   */
  @NonNull
  public final AppCompatTextView tvDifficultyMessage;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvInfoTemplate;

  @NonNull
  public final TextView tvItinerary;

  @NonNull
  public final TextView tvItineraryNum;

  @NonNull
  public final TextView tvItineraryTemplate;

  @NonNull
  public final TextView tvItineraryTip;

  @NonNull
  public final TextView tvLineNameNum;

  @NonNull
  public final TextView tvLineType;

  @NonNull
  public final TextView tvPic;

  @NonNull
  public final TextView tvPicTip;

  @NonNull
  public final TextView tvRisk;

  @NonNull
  public final AppCompatTextView tvRiskMessage;

  @NonNull
  public final TextView tvRoadType;

  @NonNull
  public final TextView tvRoadTypeTip;

  @NonNull
  public final TextView tvScenery;

  @NonNull
  public final AppCompatTextView tvSceneryMessage;

  @NonNull
  public final TextView tvSelectLineType;

  @NonNull
  public final TextView tvSuitableMonth;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final TextView tvTrackNameTitle;

  @NonNull
  public final TextView tvTraffic;

  @NonNull
  public final TextView tvTrafficDesc;

  @NonNull
  public final TextView tvTrafficNum;

  @NonNull
  public final TextView tvTrafficTemplate;

  @NonNull
  public final TextView tvTrafficTip;

  /**
   * The SeekbarTextFollowView fields are the last three lookups in bind, so they are checked only
   * after every earlier id was found.
   */
  @NonNull
  public final SeekbarTextFollowView vDifficulty;

  @NonNull
  public final SeekbarTextFollowView vRisk;

  @NonNull
  public final SeekbarTextFollowView vScenery;

  /**
   * Private, so instances come only from bind, which ensures each argument is non-null. The
   * parameter order matches the argument order in bind's single constructor call, so adding a view
   * means changing the field, this list, the assignments and that call together.
   */
  private ActivityCreateLineBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLineLayout allAttractions, @NonNull AutoLineLayout allDuration,
      @NonNull AutoLineLayout allLineType, @NonNull AutoLineLayout allRoadType,
      @NonNull AutoLineLayout allSuitableMonth, @NonNull ImageView btnAttractionsArrow,
      @NonNull ImageFilterView btnCloseBulletin, @NonNull EditText etBasicInfo,
      @NonNull EditText etItinerary, @NonNull EditText etLineName, @NonNull EditText etTraffic,
      @NonNull ImageView ivClose, @NonNull ImageFilterView ivCover, @NonNull ImageView ivTrackArrow,
      @NonNull LinearLayout llBasicInfo, @NonNull RelativeLayout llItinerary,
      @NonNull LinearLayout llLineData, @NonNull LinearLayout llLineName,
      @NonNull RelativeLayout llLineType, @NonNull RelativeLayout llPic,
      @NonNull RelativeLayout llRoadType, @NonNull LinearLayout llRouteAssociation,
      @NonNull LinearLayout llSuitableMonth, @NonNull RelativeLayout llTrack,
      @NonNull RelativeLayout llTraffic, @NonNull FrameLayout lyCover,
      @NonNull RelativeLayout rlAttractions, @NonNull RelativeLayout rlBulletin,
      @NonNull RelativeLayout rlCover, @NonNull RelativeLayout rlDifficulty,
      @NonNull RelativeLayout rlRisk, @NonNull RelativeLayout rlRouteAssociation,
      @NonNull RelativeLayout rlScenery, @NonNull DraggableView rvImages,
      @NonNull RecyclerView rvList, @NonNull SeekBar sbDifficulty, @NonNull SeekBar sbRisk,
      @NonNull SeekBar sbScenery, @NonNull ShapeButton sbSelectTrack,
      @NonNull NestedScrollView slRoot, @NonNull TextView tvAttractions,
      @NonNull TextView tvBasicInfo, @NonNull TextView tvBasicInfoNum,
      @NonNull TextView tvBasicInfoTip, @NonNull TextView tvBasicInfoTitle,
      @NonNull TextView tvBulletin, @NonNull TextView tvDifficulty,
      @NonNull AppCompatTextView tvDifficultyMessage, @NonNull TextView tvDuration,
      @NonNull TextView tvInfoTemplate, @NonNull TextView tvItinerary,
      @NonNull TextView tvItineraryNum, @NonNull TextView tvItineraryTemplate,
      @NonNull TextView tvItineraryTip, @NonNull TextView tvLineNameNum,
      @NonNull TextView tvLineType, @NonNull TextView tvPic, @NonNull TextView tvPicTip,
      @NonNull TextView tvRisk, @NonNull AppCompatTextView tvRiskMessage,
      @NonNull TextView tvRoadType, @NonNull TextView tvRoadTypeTip, @NonNull TextView tvScenery,
      @NonNull AppCompatTextView tvSceneryMessage, @NonNull TextView tvSelectLineType,
      @NonNull TextView tvSuitableMonth, @NonNull TextView tvTrackName,
      @NonNull TextView tvTrackNameTitle, @NonNull TextView tvTraffic,
      @NonNull TextView tvTrafficDesc, @NonNull TextView tvTrafficNum,
      @NonNull TextView tvTrafficTemplate, @NonNull TextView tvTrafficTip,
      @NonNull SeekbarTextFollowView vDifficulty, @NonNull SeekbarTextFollowView vRisk,
      @NonNull SeekbarTextFollowView vScenery) {
    // Assignments follow the parameter list one to one. Swapping two parameters of the same type,
    // such as two TextView arguments, would still compile but bind a field to the wrong view.
    this.rootView = rootView;
    this.allAttractions = allAttractions;
    this.allDuration = allDuration;
    this.allLineType = allLineType;
    this.allRoadType = allRoadType;
    this.allSuitableMonth = allSuitableMonth;
    this.btnAttractionsArrow = btnAttractionsArrow;
    this.btnCloseBulletin = btnCloseBulletin;
    this.etBasicInfo = etBasicInfo;
    this.etItinerary = etItinerary;
    this.etLineName = etLineName;
    this.etTraffic = etTraffic;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivTrackArrow = ivTrackArrow;
    this.llBasicInfo = llBasicInfo;
    this.llItinerary = llItinerary;
    this.llLineData = llLineData;
    this.llLineName = llLineName;
    this.llLineType = llLineType;
    this.llPic = llPic;
    this.llRoadType = llRoadType;
    this.llRouteAssociation = llRouteAssociation;
    this.llSuitableMonth = llSuitableMonth;
    this.llTrack = llTrack;
    this.llTraffic = llTraffic;
    this.lyCover = lyCover;
    this.rlAttractions = rlAttractions;
    this.rlBulletin = rlBulletin;
    this.rlCover = rlCover;
    this.rlDifficulty = rlDifficulty;
    this.rlRisk = rlRisk;
    this.rlRouteAssociation = rlRouteAssociation;
    this.rlScenery = rlScenery;
    this.rvImages = rvImages;
    this.rvList = rvList;
    this.sbDifficulty = sbDifficulty;
    this.sbRisk = sbRisk;
    this.sbScenery = sbScenery;
    this.sbSelectTrack = sbSelectTrack;
    this.slRoot = slRoot;
    this.tvAttractions = tvAttractions;
    this.tvBasicInfo = tvBasicInfo;
    this.tvBasicInfoNum = tvBasicInfoNum;
    this.tvBasicInfoTip = tvBasicInfoTip;
    this.tvBasicInfoTitle = tvBasicInfoTitle;
    this.tvBulletin = tvBulletin;
    this.tvDifficulty = tvDifficulty;
    this.tvDifficultyMessage = tvDifficultyMessage;
    this.tvDuration = tvDuration;
    this.tvInfoTemplate = tvInfoTemplate;
    this.tvItinerary = tvItinerary;
    this.tvItineraryNum = tvItineraryNum;
    this.tvItineraryTemplate = tvItineraryTemplate;
    this.tvItineraryTip = tvItineraryTip;
    this.tvLineNameNum = tvLineNameNum;
    this.tvLineType = tvLineType;
    this.tvPic = tvPic;
    this.tvPicTip = tvPicTip;
    this.tvRisk = tvRisk;
    this.tvRiskMessage = tvRiskMessage;
    this.tvRoadType = tvRoadType;
    this.tvRoadTypeTip = tvRoadTypeTip;
    this.tvScenery = tvScenery;
    this.tvSceneryMessage = tvSceneryMessage;
    this.tvSelectLineType = tvSelectLineType;
    this.tvSuitableMonth = tvSuitableMonth;
    this.tvTrackName = tvTrackName;
    this.tvTrackNameTitle = tvTrackNameTitle;
    this.tvTraffic = tvTraffic;
    this.tvTrafficDesc = tvTrafficDesc;
    this.tvTrafficNum = tvTrafficNum;
    this.tvTrafficTemplate = tvTrafficTemplate;
    this.tvTrafficTip = tvTrafficTip;
    this.vDifficulty = vDifficulty;
    this.vRisk = vRisk;
    this.vScenery = vScenery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was passed to bind. For the inflate methods this is the
    // freshly inflated layout root, never the parent.
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere. A caller that needs it on
   * screen must add getRoot to a hierarchy itself, for example through Activity.setContentView.
   */
  @NonNull
  public static ActivityCreateLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the one combination in which a null parent is
    // allowed.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView. With false, parent may be null and matters only during inflation.
   */
  @NonNull
  public static ActivityCreateLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets LayoutInflater build layout params of
    // parent's kind for the root while keeping it detached. Inflating with true would return
    // parent rather than the layout's root, and that is not what bind expects.
    View root = inflater.inflate(R.layout.activity_create_line, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the layout root as the value handed to bind. Because the
      // add happens before bind, a missing view still throws after the root is already inside
      // parent.
      parent.addView(root);
    }
    // All lookups and the root cast happen in bind, so both inflate paths share its failure
    // behaviour.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the layout's ids, including a root inflated elsewhere.
   * That view must also be a RelativeLayout, because the cast happens at the constructor call
   * after all lookups succeed.
   */
  @NonNull
  public static ActivityCreateLineBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, and the code after the block can name that id.
    int id;
    // The labeled block is a single exit for every failed lookup. Any break skips the constructor
    // call and lands on the exception code below, while full success returns from inside the
    // block.
    missingId: {
      // Each step stores the id before looking it up, so the id reported on failure is always the
      // one just tried.
      id = R.id.allAttractions;
      // findChildViewById returns null when no view under rootView has this id. The declared type
      // of the variable decides the cast, so it is what the layout's view must match.
      AutoLineLayout allAttractions = ViewBindings.findChildViewById(rootView, id);
      // A null result jumps straight out of the block. Views already found are simply dropped with
      // no side effect, because the lookups only read the hierarchy.
      if (allAttractions == null) {
        break missingId;
      }

      // Lookups run in field order. If allAttractions is found but allDuration is not, the break
      // here leaves id equal to R.id.allDuration and no later id is checked, so a layout missing
      // several views reports only the first one in this order.
      id = R.id.allDuration;
      AutoLineLayout allDuration = ViewBindings.findChildViewById(rootView, id);
      if (allDuration == null) {
        break missingId;
      }

      id = R.id.allLineType;
      AutoLineLayout allLineType = ViewBindings.findChildViewById(rootView, id);
      if (allLineType == null) {
        break missingId;
      }

      id = R.id.allRoadType;
      AutoLineLayout allRoadType = ViewBindings.findChildViewById(rootView, id);
      if (allRoadType == null) {
        break missingId;
      }

      id = R.id.allSuitableMonth;
      AutoLineLayout allSuitableMonth = ViewBindings.findChildViewById(rootView, id);
      if (allSuitableMonth == null) {
        break missingId;
      }

      id = R.id.btnAttractionsArrow;
      ImageView btnAttractionsArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnAttractionsArrow == null) {
        break missingId;
      }

      id = R.id.btnCloseBulletin;
      ImageFilterView btnCloseBulletin = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseBulletin == null) {
        break missingId;
      }

      id = R.id.etBasicInfo;
      EditText etBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (etBasicInfo == null) {
        break missingId;
      }

      id = R.id.etItinerary;
      EditText etItinerary = ViewBindings.findChildViewById(rootView, id);
      if (etItinerary == null) {
        break missingId;
      }

      id = R.id.etLineName;
      EditText etLineName = ViewBindings.findChildViewById(rootView, id);
      if (etLineName == null) {
        break missingId;
      }

      id = R.id.etTraffic;
      EditText etTraffic = ViewBindings.findChildViewById(rootView, id);
      if (etTraffic == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivTrackArrow;
      ImageView ivTrackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackArrow == null) {
        break missingId;
      }

      id = R.id.llBasicInfo;
      LinearLayout llBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBasicInfo == null) {
        break missingId;
      }

      id = R.id.llItinerary;
      RelativeLayout llItinerary = ViewBindings.findChildViewById(rootView, id);
      if (llItinerary == null) {
        break missingId;
      }

      id = R.id.llLineData;
      LinearLayout llLineData = ViewBindings.findChildViewById(rootView, id);
      if (llLineData == null) {
        break missingId;
      }

      id = R.id.llLineName;
      LinearLayout llLineName = ViewBindings.findChildViewById(rootView, id);
      if (llLineName == null) {
        break missingId;
      }

      id = R.id.llLineType;
      RelativeLayout llLineType = ViewBindings.findChildViewById(rootView, id);
      if (llLineType == null) {
        break missingId;
      }

      id = R.id.llPic;
      RelativeLayout llPic = ViewBindings.findChildViewById(rootView, id);
      if (llPic == null) {
        break missingId;
      }

      id = R.id.llRoadType;
      RelativeLayout llRoadType = ViewBindings.findChildViewById(rootView, id);
      if (llRoadType == null) {
        break missingId;
      }

      id = R.id.llRouteAssociation;
      LinearLayout llRouteAssociation = ViewBindings.findChildViewById(rootView, id);
      if (llRouteAssociation == null) {
        break missingId;
      }

      id = R.id.llSuitableMonth;
      LinearLayout llSuitableMonth = ViewBindings.findChildViewById(rootView, id);
      if (llSuitableMonth == null) {
        break missingId;
      }

      id = R.id.llTrack;
      RelativeLayout llTrack = ViewBindings.findChildViewById(rootView, id);
      if (llTrack == null) {
        break missingId;
      }

      id = R.id.llTraffic;
      RelativeLayout llTraffic = ViewBindings.findChildViewById(rootView, id);
      if (llTraffic == null) {
        break missingId;
      }

      id = R.id.lyCover;
      FrameLayout lyCover = ViewBindings.findChildViewById(rootView, id);
      if (lyCover == null) {
        break missingId;
      }

      id = R.id.rlAttractions;
      RelativeLayout rlAttractions = ViewBindings.findChildViewById(rootView, id);
      if (rlAttractions == null) {
        break missingId;
      }

      id = R.id.rlBulletin;
      RelativeLayout rlBulletin = ViewBindings.findChildViewById(rootView, id);
      if (rlBulletin == null) {
        break missingId;
      }

      id = R.id.rlCover;
      RelativeLayout rlCover = ViewBindings.findChildViewById(rootView, id);
      if (rlCover == null) {
        break missingId;
      }

      id = R.id.rlDifficulty;
      RelativeLayout rlDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (rlDifficulty == null) {
        break missingId;
      }

      id = R.id.rlRisk;
      RelativeLayout rlRisk = ViewBindings.findChildViewById(rootView, id);
      if (rlRisk == null) {
        break missingId;
      }

      id = R.id.rlRouteAssociation;
      RelativeLayout rlRouteAssociation = ViewBindings.findChildViewById(rootView, id);
      if (rlRouteAssociation == null) {
        break missingId;
      }

      id = R.id.rlScenery;
      RelativeLayout rlScenery = ViewBindings.findChildViewById(rootView, id);
      if (rlScenery == null) {
        break missingId;
      }

      id = R.id.rvImages;
      DraggableView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      // rvList is the only RecyclerView bound, and like every other lookup it is required, so a
      // layout without it cannot be bound with this class.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.sbDifficulty;
      SeekBar sbDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (sbDifficulty == null) {
        break missingId;
      }

      id = R.id.sbRisk;
      SeekBar sbRisk = ViewBindings.findChildViewById(rootView, id);
      if (sbRisk == null) {
        break missingId;
      }

      id = R.id.sbScenery;
      SeekBar sbScenery = ViewBindings.findChildViewById(rootView, id);
      if (sbScenery == null) {
        break missingId;
      }

      id = R.id.sbSelectTrack;
      ShapeButton sbSelectTrack = ViewBindings.findChildViewById(rootView, id);
      if (sbSelectTrack == null) {
        break missingId;
      }

      id = R.id.slRoot;
      NestedScrollView slRoot = ViewBindings.findChildViewById(rootView, id);
      if (slRoot == null) {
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

      id = R.id.tvBasicInfoNum;
      TextView tvBasicInfoNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfoNum == null) {
        break missingId;
      }

      id = R.id.tvBasicInfoTip;
      TextView tvBasicInfoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfoTip == null) {
        break missingId;
      }

      id = R.id.tvBasicInfoTitle;
      TextView tvBasicInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvBulletin;
      TextView tvBulletin = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletin == null) {
        break missingId;
      }

      id = R.id.tvDifficulty;
      TextView tvDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tvDifficultyMessage;
      AppCompatTextView tvDifficultyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficultyMessage == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvInfoTemplate;
      TextView tvInfoTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTemplate == null) {
        break missingId;
      }

      id = R.id.tvItinerary;
      TextView tvItinerary = ViewBindings.findChildViewById(rootView, id);
      if (tvItinerary == null) {
        break missingId;
      }

      id = R.id.tvItineraryNum;
      TextView tvItineraryNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItineraryNum == null) {
        break missingId;
      }

      id = R.id.tvItineraryTemplate;
      TextView tvItineraryTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvItineraryTemplate == null) {
        break missingId;
      }

      id = R.id.tvItineraryTip;
      TextView tvItineraryTip = ViewBindings.findChildViewById(rootView, id);
      if (tvItineraryTip == null) {
        break missingId;
      }

      id = R.id.tvLineNameNum;
      TextView tvLineNameNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLineNameNum == null) {
        break missingId;
      }

      id = R.id.tvLineType;
      TextView tvLineType = ViewBindings.findChildViewById(rootView, id);
      if (tvLineType == null) {
        break missingId;
      }

      id = R.id.tvPic;
      TextView tvPic = ViewBindings.findChildViewById(rootView, id);
      if (tvPic == null) {
        break missingId;
      }

      id = R.id.tvPicTip;
      TextView tvPicTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPicTip == null) {
        break missingId;
      }

      id = R.id.tvRisk;
      TextView tvRisk = ViewBindings.findChildViewById(rootView, id);
      if (tvRisk == null) {
        break missingId;
      }

      id = R.id.tvRiskMessage;
      AppCompatTextView tvRiskMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskMessage == null) {
        break missingId;
      }

      id = R.id.tvRoadType;
      TextView tvRoadType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadType == null) {
        break missingId;
      }

      id = R.id.tvRoadTypeTip;
      TextView tvRoadTypeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadTypeTip == null) {
        break missingId;
      }

      id = R.id.tvScenery;
      TextView tvScenery = ViewBindings.findChildViewById(rootView, id);
      if (tvScenery == null) {
        break missingId;
      }

      id = R.id.tvSceneryMessage;
      AppCompatTextView tvSceneryMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneryMessage == null) {
        break missingId;
      }

      id = R.id.tvSelectLineType;
      TextView tvSelectLineType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLineType == null) {
        break missingId;
      }

      id = R.id.tvSuitableMonth;
      TextView tvSuitableMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSuitableMonth == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      id = R.id.tvTrackNameTitle;
      TextView tvTrackNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackNameTitle == null) {
        break missingId;
      }

      id = R.id.tvTraffic;
      TextView tvTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvTraffic == null) {
        break missingId;
      }

      id = R.id.tvTrafficDesc;
      TextView tvTrafficDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficDesc == null) {
        break missingId;
      }

      id = R.id.tvTrafficNum;
      TextView tvTrafficNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficNum == null) {
        break missingId;
      }

      id = R.id.tvTrafficTemplate;
      TextView tvTrafficTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficTemplate == null) {
        break missingId;
      }

      id = R.id.tvTrafficTip;
      TextView tvTrafficTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficTip == null) {
        break missingId;
      }

      id = R.id.vDifficulty;
      SeekbarTextFollowView vDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (vDifficulty == null) {
        break missingId;
      }

      id = R.id.vRisk;
      SeekbarTextFollowView vRisk = ViewBindings.findChildViewById(rootView, id);
      if (vRisk == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means every local is non-null, and the block
      // returns instead of falling through to the exception.
      id = R.id.vScenery;
      SeekbarTextFollowView vScenery = ViewBindings.findChildViewById(rootView, id);
      if (vScenery == null) {
        break missingId;
      }

      // The cast runs only here, after all lookups. A root that is not a RelativeLayout is
      // therefore detected last and fails with a ClassCastException instead of the missing-view
      // message. Arguments must stay in the constructor's parameter order.
      return new ActivityCreateLineBinding((RelativeLayout) rootView, allAttractions, allDuration,
          allLineType, allRoadType, allSuitableMonth, btnAttractionsArrow, btnCloseBulletin,
          etBasicInfo, etItinerary, etLineName, etTraffic, ivClose, ivCover, ivTrackArrow,
          llBasicInfo, llItinerary, llLineData, llLineName, llLineType, llPic, llRoadType,
          llRouteAssociation, llSuitableMonth, llTrack, llTraffic, lyCover, rlAttractions, rlBulletin,
          rlCover, rlDifficulty, rlRisk, rlRouteAssociation, rlScenery, rvImages, rvList, sbDifficulty,
          sbRisk, sbScenery, sbSelectTrack, slRoot, tvAttractions, tvBasicInfo, tvBasicInfoNum,
          tvBasicInfoTip, tvBasicInfoTitle, tvBulletin, tvDifficulty, tvDifficultyMessage, tvDuration,
          tvInfoTemplate, tvItinerary, tvItineraryNum, tvItineraryTemplate, tvItineraryTip,
          tvLineNameNum, tvLineType, tvPic, tvPicTip, tvRisk, tvRiskMessage, tvRoadType,
          tvRoadTypeTip, tvScenery, tvSceneryMessage, tvSelectLineType, tvSuitableMonth, tvTrackName,
          tvTrackNameTitle, tvTraffic, tvTrafficDesc, tvTrafficNum, tvTrafficTemplate, tvTrafficTip,
          vDifficulty, vRisk, vScenery);
    }
    // getResourceName turns the numeric id into its package:type/name form, such as
    // "com.pelbevik.evrorel.tools:id/tvRisk". This lets the message name the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when the labeled block was left by a break. The NullPointerException matches
    // the non-null contract of the fields, and concat joins the fixed prefix with the resource
    // name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
