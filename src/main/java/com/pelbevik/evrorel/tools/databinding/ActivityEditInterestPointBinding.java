/*
 * Collects typed references to the views of a FrameLayout-rooted screen: edit lines, attachment
 * buttons, two recycler lists, a tag pager with a page index, and a toggle. The inflate overloads
 * load the layout and defer to bind, which runs 22 id lookups one after another. Only when every
 * lookup succeeds does bind fill the holder. The field rlContainer is not looked up; it is the
 * root itself. A missing view ends the search with a NullPointerException naming its id, so
 * callers get either a complete holder or an exception.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout;
import com.pelbevik.evrorel.tools.ui.views.InterestPointExtraInfoView;
import com.pelbevik.evrorel.tools.ui.widget.CommonEditLine;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;

public final class ActivityEditInterestPointBinding implements ViewBinding {
  /**
   * getRoot returns this view, and rlContainer holds the same FrameLayout object, so both fields
   * point to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnPicture;

  @NonNull
  public final ImageView btnVideo;

  @NonNull
  public final ImageView btnVoice;

  /**
   * This field is typed as RelativeLayout, so the view under this id must be one; otherwise bind
   * throws ClassCastException at the lookup.
   */
  @NonNull
  public final RelativeLayout clTags;

  /**
   * The three CommonEditLine fields share a type and differ only by the id that bind searches for.
   */
  @NonNull
  public final CommonEditLine interestDesc;

  @NonNull
  public final CommonEditLine interestName;

  @NonNull
  public final CommonEditLine interestType;

  @NonNull
  public final InterestPointExtraInfoView ipeivInfo;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivTagSet;

  @NonNull
  public final ShapeLinearLayout llToMap;

  @NonNull
  public final NestedScrollView lyContent;

  @NonNull
  public final PageScroolIndexView pageIndex;

  @NonNull
  public final RelativeLayout rlAddAttaches;

  @NonNull
  public final RelativeLayout rlAttachedInfo;

  /**
   * This field is not looked up by id. bind casts the root into it, so it is identical to
   * getRoot's result, and changes made through either field affect the same view.
   */
  @NonNull
  public final FrameLayout rlContainer;

  @NonNull
  public final RecyclerView rvAttaches;

  @NonNull
  public final RecyclerView rvPhotoAlbum;

  @NonNull
  public final ToggleButton swbInterestMap;

  @NonNull
  public final TextView tvOnlyOneFile;

  @NonNull
  public final TextView tvTagsTitle;

  /**
   * This field is declared as plain View, so bind accepts any widget class under this id.
   */
  @NonNull
  public final View vTags;

  @NonNull
  public final ViewPager vpTags;

  /**
   * The constructor is private, so instances come only from bind, which passes every argument
   * after checking it is non-null.
   */
  private ActivityEditInterestPointBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnPicture, @NonNull ImageView btnVideo, @NonNull ImageView btnVoice,
      @NonNull RelativeLayout clTags, @NonNull CommonEditLine interestDesc,
      @NonNull CommonEditLine interestName, @NonNull CommonEditLine interestType,
      @NonNull InterestPointExtraInfoView ipeivInfo, @NonNull ImageView ivEdit,
      @NonNull ImageView ivTagSet, @NonNull ShapeLinearLayout llToMap,
      @NonNull NestedScrollView lyContent, @NonNull PageScroolIndexView pageIndex,
      @NonNull RelativeLayout rlAddAttaches, @NonNull RelativeLayout rlAttachedInfo,
      @NonNull FrameLayout rlContainer, @NonNull RecyclerView rvAttaches,
      @NonNull RecyclerView rvPhotoAlbum, @NonNull ToggleButton swbInterestMap,
      @NonNull TextView tvOnlyOneFile, @NonNull TextView tvTagsTitle, @NonNull View vTags,
      @NonNull ViewPager vpTags) {
    this.rootView = rootView;
    this.btnPicture = btnPicture;
    this.btnVideo = btnVideo;
    this.btnVoice = btnVoice;
    this.clTags = clTags;
    this.interestDesc = interestDesc;
    this.interestName = interestName;
    this.interestType = interestType;
    this.ipeivInfo = ipeivInfo;
    this.ivEdit = ivEdit;
    this.ivTagSet = ivTagSet;
    this.llToMap = llToMap;
    this.lyContent = lyContent;
    this.pageIndex = pageIndex;
    this.rlAddAttaches = rlAddAttaches;
    this.rlAttachedInfo = rlAttachedInfo;
    this.rlContainer = rlContainer;
    this.rvAttaches = rvAttaches;
    this.rvPhotoAlbum = rvPhotoAlbum;
    this.swbInterestMap = swbInterestMap;
    this.tvOnlyOneFile = tvOnlyOneFile;
    this.tvTagsTitle = tvTagsTitle;
    this.vTags = vTags;
    this.vpTags = vpTags;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInterestPointBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with no parent and attachToParent false. The result is detached, and
    // its root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInterestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout parameters.
    // Attaching happens in the next step, which throws if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_edit_interest_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityEditInterestPointBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // exception below.
    missingId: {
      // Every search starts from rootView, and the order fixes which id is reported. For example,
      // if both btnVoice and vpTags are missing, btnVoice is checked third and ends the block, so
      // only its name appears.
      id = R.id.btnPicture;
      ImageView btnPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnPicture == null) {
        break missingId;
      }

      id = R.id.btnVideo;
      ImageView btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.btnVoice;
      ImageView btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.clTags;
      RelativeLayout clTags = ViewBindings.findChildViewById(rootView, id);
      if (clTags == null) {
        break missingId;
      }

      id = R.id.interestDesc;
      CommonEditLine interestDesc = ViewBindings.findChildViewById(rootView, id);
      if (interestDesc == null) {
        break missingId;
      }

      id = R.id.interestName;
      CommonEditLine interestName = ViewBindings.findChildViewById(rootView, id);
      if (interestName == null) {
        break missingId;
      }

      id = R.id.interestType;
      CommonEditLine interestType = ViewBindings.findChildViewById(rootView, id);
      if (interestType == null) {
        break missingId;
      }

      id = R.id.ipeivInfo;
      InterestPointExtraInfoView ipeivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ipeivInfo == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivTagSet;
      ImageView ivTagSet = ViewBindings.findChildViewById(rootView, id);
      if (ivTagSet == null) {
        break missingId;
      }

      id = R.id.llToMap;
      ShapeLinearLayout llToMap = ViewBindings.findChildViewById(rootView, id);
      if (llToMap == null) {
        break missingId;
      }

      id = R.id.lyContent;
      NestedScrollView lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.pageIndex;
      PageScroolIndexView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.rlAddAttaches;
      RelativeLayout rlAddAttaches = ViewBindings.findChildViewById(rootView, id);
      if (rlAddAttaches == null) {
        break missingId;
      }

      id = R.id.rlAttachedInfo;
      RelativeLayout rlAttachedInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlAttachedInfo == null) {
        break missingId;
      }

      // There is no lookup and no id update here. The cast throws ClassCastException at once if
      // the root is not a FrameLayout, before the remaining searches run.
      FrameLayout rlContainer = (FrameLayout) rootView;

      id = R.id.rvAttaches;
      RecyclerView rvAttaches = ViewBindings.findChildViewById(rootView, id);
      if (rvAttaches == null) {
        break missingId;
      }

      id = R.id.rvPhotoAlbum;
      RecyclerView rvPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.swbInterestMap;
      ToggleButton swbInterestMap = ViewBindings.findChildViewById(rootView, id);
      if (swbInterestMap == null) {
        break missingId;
      }

      id = R.id.tvOnlyOneFile;
      TextView tvOnlyOneFile = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyOneFile == null) {
        break missingId;
      }

      id = R.id.tvTagsTitle;
      TextView tvTagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagsTitle == null) {
        break missingId;
      }

      id = R.id.vTags;
      View vTags = ViewBindings.findChildViewById(rootView, id);
      if (vTags == null) {
        break missingId;
      }

      id = R.id.vpTags;
      ViewPager vpTags = ViewBindings.findChildViewById(rootView, id);
      if (vpTags == null) {
        break missingId;
      }

      // This line runs only when all 22 searches have succeeded. The root is cast again here for
      // rootView.
      return new ActivityEditInterestPointBinding((FrameLayout) rootView, btnPicture, btnVideo,
          btnVoice, clTags, interestDesc, interestName, interestType, ipeivInfo, ivEdit, ivTagSet,
          llToMap, lyContent, pageIndex, rlAddAttaches, rlAttachedInfo, rlContainer, rvAttaches,
          rvPhotoAlbum, swbInterestMap, tvOnlyOneFile, tvTagsTitle, vTags, vpTags);
    }
    // Example: a layout lacking rvPhotoAlbum leaves id at R.id.rvPhotoAlbum, so the message ends
    // with that id's full resource name. A layout missing every child reports btnPicture, the
    // first id searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
