/*
 * Wraps one inflated track detail layout and keeps a typed reference to each of its required child
 * views, so callers read fields instead of repeating id lookups. Instances come only from bind,
 * called either directly on an existing view tree or through inflate, which inflates the layout
 * first and then hands its root to bind. bind fetches each view by id in a fixed order and stops
 * at the first one not found, throwing a NullPointerException that names that id, so a constructed
 * binding never holds a null field. After construction the references never change and stay tied
 * to the one view tree passed in.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelbevik.evrorel.tools.ui.views.FoldTextView;
import com.pelbevik.evrorel.tools.ui.views.slidinglayout.SlidingLayout;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

/**
 * Instances cannot be changed after construction: every field is final and is set once in the
 * private constructor, which only bind calls.
 */
@SuppressWarnings("unused")
public final class ViewTrackDataDetailBinding implements ViewBinding {
  /**
   * The root is the same RelativeLayout object that lyTrackDetailDataContainer holds, since bind
   * passes rootView for both.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Each public field holds the view found under the id of the same name. findChildViewById is
   * generic, so the cast to the declared field type happens at the assignment in bind, and a
   * layout view of another class throws ClassCastException there.
   */
  @NonNull
  public final AutoLineLayout allLabels;

  @NonNull
  public final AutoLineLayout allSportData;

  @NonNull
  public final AutoLineLayout allSportData1;

  @NonNull
  public final AutoLineLayout allSportData2;

  @NonNull
  public final AutoLineLayout allSportData3;

  @NonNull
  public final AutoLineLayout allSportData4;

  @NonNull
  public final ImageView btnTrackQrCode;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ImageView ivOriginalAuthor;

  @NonNull
  public final CircleAvatarImageView ivPic;

  @NonNull
  public final ImageView ivTrackOfficial;

  @NonNull
  public final ImageView ivTrackPic;

  @NonNull
  public final LinearLayout llDescContainer;

  @NonNull
  public final LinearLayout llSportData;

  @NonNull
  public final LinearLayout llSportData1;

  @NonNull
  public final LinearLayout llSportData2;

  @NonNull
  public final RelativeLayout llTrackName;

  @NonNull
  public final LinearLayout lyTimeCode;

  /**
   * This field is not looked up by id: it is the root view itself.
   */
  @NonNull
  public final RelativeLayout lyTrackDetailDataContainer;

  @NonNull
  public final RelativeLayout rlSportData;

  @NonNull
  public final RelativeLayout rlSportData1;

  @NonNull
  public final RelativeLayout rlSportData2;

  @NonNull
  public final RelativeLayout rlSportData3;

  @NonNull
  public final RelativeLayout rlSportData4;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout scrollViewChild;

  @NonNull
  public final SlidingLayout slidingLayout;

  @NonNull
  public final FoldTextView tvDescription;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStartEndAddress;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final AutofitTextView tvTotalDistance;

  @NonNull
  public final TextView tvTotalDistanceUnit;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final TextView tvTrackNumber;

  @NonNull
  public final TextView tvTrackType;

  /**
   * Parameter order must match the argument list at the return in bind, because many neighbouring
   * parameters share a type and a swapped pair would still compile but bind the wrong views.
   */
  private ViewTrackDataDetailBinding(@NonNull RelativeLayout root,
      @NonNull AutoLineLayout allLabels, @NonNull AutoLineLayout allSportData,
      @NonNull AutoLineLayout allSportData1, @NonNull AutoLineLayout allSportData2,
      @NonNull AutoLineLayout allSportData3, @NonNull AutoLineLayout allSportData4,
      @NonNull ImageView btnTrackQrCode, @NonNull ImageView ivLabel,
      @NonNull ImageView ivOriginalAuthor, @NonNull CircleAvatarImageView ivPic,
      @NonNull ImageView ivTrackOfficial, @NonNull ImageView ivTrackPic,
      @NonNull LinearLayout llDescContainer, @NonNull LinearLayout llSportData,
      @NonNull LinearLayout llSportData1, @NonNull LinearLayout llSportData2,
      @NonNull RelativeLayout llTrackName, @NonNull LinearLayout lyTimeCode,
      @NonNull RelativeLayout lyTrackDetailDataContainer, @NonNull RelativeLayout rlSportData,
      @NonNull RelativeLayout rlSportData1, @NonNull RelativeLayout rlSportData2,
      @NonNull RelativeLayout rlSportData3, @NonNull RelativeLayout rlSportData4,
      @NonNull ScrollView scrollView, @NonNull LinearLayout scrollViewChild,
      @NonNull SlidingLayout slidingLayout, @NonNull FoldTextView tvDescription,
      @NonNull TextView tvLabel, @NonNull TextView tvName, @NonNull TextView tvStartEndAddress,
      @NonNull TextView tvTime, @NonNull AutofitTextView tvTotalDistance,
      @NonNull TextView tvTotalDistanceUnit, @NonNull TextView tvTrackName,
      @NonNull TextView tvTrackNumber, @NonNull TextView tvTrackType) {
    this.root = root;
    this.allLabels = allLabels;
    this.allSportData = allSportData;
    this.allSportData1 = allSportData1;
    this.allSportData2 = allSportData2;
    this.allSportData3 = allSportData3;
    this.allSportData4 = allSportData4;
    this.btnTrackQrCode = btnTrackQrCode;
    this.ivLabel = ivLabel;
    this.ivOriginalAuthor = ivOriginalAuthor;
    this.ivPic = ivPic;
    this.ivTrackOfficial = ivTrackOfficial;
    this.ivTrackPic = ivTrackPic;
    this.llDescContainer = llDescContainer;
    this.llSportData = llSportData;
    this.llSportData1 = llSportData1;
    this.llSportData2 = llSportData2;
    this.llTrackName = llTrackName;
    this.lyTimeCode = lyTimeCode;
    this.lyTrackDetailDataContainer = lyTrackDetailDataContainer;
    this.rlSportData = rlSportData;
    this.rlSportData1 = rlSportData1;
    this.rlSportData2 = rlSportData2;
    this.rlSportData3 = rlSportData3;
    this.rlSportData4 = rlSportData4;
    this.scrollView = scrollView;
    this.scrollViewChild = scrollViewChild;
    this.slidingLayout = slidingLayout;
    this.tvDescription = tvDescription;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvStartEndAddress = tvStartEndAddress;
    this.tvTime = tvTime;
    this.tvTotalDistance = tvTotalDistance;
    this.tvTotalDistanceUnit = tvTotalDistanceUnit;
    this.tvTrackName = tvTrackName;
    this.tvTrackNumber = tvTrackNumber;
    this.tvTrackType = tvTrackType;
  }

  /**
   * The outermost view of the layout, which the caller must add to a hierarchy itself when inflate
   * ran without attaching.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the inflater has no container to turn the root's layout_ attributes into
   * LayoutParams, so those attributes take effect only once the root is added to a parent.
   */
  @NonNull
  public static ViewTrackDataDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ViewTrackDataDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below keeps the return value the inflated root, because
    // with attachToRoot true LayoutInflater returns the parent, and bind would then search and
    // cast the wrong view. The parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.view_track_data_detail, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a required id is missing, the exception is
      // thrown after the root is already inside parent.
      parent.addView(root);
    }
    // All checks live in bind, so both inflate overloads fail in the same ways as a direct bind
    // call.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants include every id below; otherwise this
   * throws ClassCastException or the NullPointerException at the end.
   */
  @NonNull
  public static ViewTrackDataDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was not found.
    int id;
    // The labeled block is the single exit for every failed check: a break skips the return and
    // lands on the error code after the block, and reaching the return means all lookups
    // succeeded.
    missingId: {
      id = R.id.allLabels;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when no view matches or rootView is not a ViewGroup.
      AutoLineLayout allLabels = ViewBindings.findChildViewById(rootView, id);
      if (allLabels == null) {
        break missingId;
      }

      id = R.id.allSportData;
      AutoLineLayout allSportData = ViewBindings.findChildViewById(rootView, id);
      if (allSportData == null) {
        break missingId;
      }

      id = R.id.allSportData1;
      AutoLineLayout allSportData1 = ViewBindings.findChildViewById(rootView, id);
      if (allSportData1 == null) {
        break missingId;
      }

      id = R.id.allSportData2;
      AutoLineLayout allSportData2 = ViewBindings.findChildViewById(rootView, id);
      if (allSportData2 == null) {
        break missingId;
      }

      id = R.id.allSportData3;
      AutoLineLayout allSportData3 = ViewBindings.findChildViewById(rootView, id);
      if (allSportData3 == null) {
        break missingId;
      }

      id = R.id.allSportData4;
      AutoLineLayout allSportData4 = ViewBindings.findChildViewById(rootView, id);
      if (allSportData4 == null) {
        break missingId;
      }

      id = R.id.btnTrackQrCode;
      ImageView btnTrackQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackQrCode == null) {
        break missingId;
      }

      id = R.id.ivLabel;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.ivOriginalAuthor;
      ImageView ivOriginalAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalAuthor == null) {
        break missingId;
      }

      // For a layout without ivPic, the lookups from allLabels through ivOriginalAuthor succeed,
      // id becomes R.id.ivPic, the null check breaks out, and the exception message ends with the
      // ivPic resource name; no later view is searched.
      id = R.id.ivPic;
      CircleAvatarImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivTrackOfficial;
      ImageView ivTrackOfficial = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackOfficial == null) {
        break missingId;
      }

      id = R.id.ivTrackPic;
      ImageView ivTrackPic = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackPic == null) {
        break missingId;
      }

      id = R.id.llDescContainer;
      LinearLayout llDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDescContainer == null) {
        break missingId;
      }

      id = R.id.llSportData;
      LinearLayout llSportData = ViewBindings.findChildViewById(rootView, id);
      if (llSportData == null) {
        break missingId;
      }

      id = R.id.llSportData1;
      LinearLayout llSportData1 = ViewBindings.findChildViewById(rootView, id);
      if (llSportData1 == null) {
        break missingId;
      }

      id = R.id.llSportData2;
      LinearLayout llSportData2 = ViewBindings.findChildViewById(rootView, id);
      if (llSportData2 == null) {
        break missingId;
      }

      id = R.id.llTrackName;
      RelativeLayout llTrackName = ViewBindings.findChildViewById(rootView, id);
      if (llTrackName == null) {
        break missingId;
      }

      id = R.id.lyTimeCode;
      LinearLayout lyTimeCode = ViewBindings.findChildViewById(rootView, id);
      if (lyTimeCode == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup or null check. The cast runs only
      // after the 18 lookups above succeed, so a root ViewGroup of another type gets past those
      // and then fails here with ClassCastException.
      RelativeLayout lyTrackDetailDataContainer = (RelativeLayout) rootView;

      id = R.id.rlSportData;
      RelativeLayout rlSportData = ViewBindings.findChildViewById(rootView, id);
      if (rlSportData == null) {
        break missingId;
      }

      id = R.id.rlSportData1;
      RelativeLayout rlSportData1 = ViewBindings.findChildViewById(rootView, id);
      if (rlSportData1 == null) {
        break missingId;
      }

      id = R.id.rlSportData2;
      RelativeLayout rlSportData2 = ViewBindings.findChildViewById(rootView, id);
      if (rlSportData2 == null) {
        break missingId;
      }

      id = R.id.rlSportData3;
      RelativeLayout rlSportData3 = ViewBindings.findChildViewById(rootView, id);
      if (rlSportData3 == null) {
        break missingId;
      }

      id = R.id.rlSportData4;
      RelativeLayout rlSportData4 = ViewBindings.findChildViewById(rootView, id);
      if (rlSportData4 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollViewChild;
      LinearLayout scrollViewChild = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewChild == null) {
        break missingId;
      }

      id = R.id.slidingLayout;
      SlidingLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      FoldTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStartEndAddress;
      TextView tvStartEndAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStartEndAddress == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTotalDistance;
      AutofitTextView tvTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistance == null) {
        break missingId;
      }

      id = R.id.tvTotalDistanceUnit;
      TextView tvTotalDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      id = R.id.tvTrackNumber;
      TextView tvTrackNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackNumber == null) {
        break missingId;
      }

      id = R.id.tvTrackType;
      TextView tvTrackType = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackType == null) {
        break missingId;
      }

      // rootView is passed twice, as root and as lyTrackDetailDataContainer.
      return new ViewTrackDataDetailBinding((RelativeLayout) rootView, allLabels, allSportData,
          allSportData1, allSportData2, allSportData3, allSportData4, btnTrackQrCode, ivLabel,
          ivOriginalAuthor, ivPic, ivTrackOfficial, ivTrackPic, llDescContainer, llSportData,
          llSportData1, llSportData2, llTrackName, lyTimeCode, lyTrackDetailDataContainer,
          rlSportData, rlSportData1, rlSportData2, rlSportData3, rlSportData4, scrollView,
          scrollViewChild, slidingLayout, tvDescription, tvLabel, tvName, tvStartEndAddress, tvTime,
          tvTotalDistance, tvTotalDistanceUnit, tvTrackName, tvTrackNumber, tvTrackType);
    }
    // getResourceName yields "package:type/entry", for example
    // "com.pelbevik.evrorel.tools:id/tvTime". An id unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing was dereferenced, so any inflate or bind
    // call can throw this type when the layout lacks a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
