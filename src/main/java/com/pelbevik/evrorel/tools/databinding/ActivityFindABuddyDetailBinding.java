/*
 * Wraps the detail screen's RelativeLayout root and holds direct references to its twenty child
 * views as final fields, so callers skip repeated id lookups. The two inflate methods create the
 * view tree from R.layout.activity_find_a_buddy_detail and hand its root to bind. bind looks up
 * every required child by id, in a fixed order, and builds the object only when all of them are
 * found. If any child is missing, no object is built and a NullPointerException names the first
 * missing id.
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

import com.github.aakira.compoundicontextview.CompoundIconTextView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.outings.BuddyCommentListView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicImageView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;

public final class ActivityFindABuddyDetailBinding implements ViewBinding {
  /**
   * The layout root. bind already casts it to RelativeLayout before the constructor gets it, and
   * getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the descendant with the layout id of the same name. Because bind
   * fills every field or throws, none is null on a built object.
   */
  @NonNull
  public final LinearLayout allSigned;

  @NonNull
  public final AutoLineLayout allTags;

  @NonNull
  public final ShapeButton btnCommentNow;

  @NonNull
  public final ShapeButton btnSignUp;

  @NonNull
  public final CompoundIconTextView ctvCollect;

  @NonNull
  public final CompoundIconTextView ctvComment;

  @NonNull
  public final ImageView ivNoDataTip;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlNotComment;

  @NonNull
  public final BuddyCommentListView rvCommentList;

  @NonNull
  public final DynamicImageView rvImages;

  @NonNull
  public final TextView tvBrowseCount;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvMoreComment;

  @NonNull
  public final TextView tvNoDataTip;

  @NonNull
  public final TextView tvSignedCounts;

  @NonNull
  public final TextView tvTextView;

  @NonNull
  public final TextView tvTimeLocation;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed
   * bind's null checks.
   */
  private ActivityFindABuddyDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout allSigned, @NonNull AutoLineLayout allTags,
      @NonNull ShapeButton btnCommentNow, @NonNull ShapeButton btnSignUp,
      @NonNull CompoundIconTextView ctvCollect, @NonNull CompoundIconTextView ctvComment,
      @NonNull ImageView ivNoDataTip, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlNotComment, @NonNull BuddyCommentListView rvCommentList,
      @NonNull DynamicImageView rvImages, @NonNull TextView tvBrowseCount,
      @NonNull TextView tvCommentCount, @NonNull TextView tvMoreComment,
      @NonNull TextView tvNoDataTip, @NonNull TextView tvSignedCounts,
      @NonNull TextView tvTextView, @NonNull TextView tvTimeLocation, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.allSigned = allSigned;
    this.allTags = allTags;
    this.btnCommentNow = btnCommentNow;
    this.btnSignUp = btnSignUp;
    this.ctvCollect = ctvCollect;
    this.ctvComment = ctvComment;
    this.ivNoDataTip = ivNoDataTip;
    this.rlBottom = rlBottom;
    this.rlNotComment = rlNotComment;
    this.rvCommentList = rvCommentList;
    this.rvImages = rvImages;
    this.tvBrowseCount = tvBrowseCount;
    this.tvCommentCount = tvCommentCount;
    this.tvMoreComment = tvMoreComment;
    this.tvNoDataTip = tvNoDataTip;
    this.tvSignedCounts = tvSignedCounts;
    this.tvTextView = tvTextView;
    this.tvTimeLocation = tvTimeLocation;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindABuddyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must attach it itself, for example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindABuddyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent. bind
    // needs that root, while the parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_find_a_buddy_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindABuddyDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the code after it can still read the last id
    // tried.
    int id;
    // Each failed lookup breaks out of this block, skipping the return, so control reaches the
    // throw with id still set to the view that was not found.
    missingId: {
      id = R.id.allSigned;
      // findChildViewById searches the root's descendants, not the root itself. It returns null
      // when nothing matches, or when the root is not a ViewGroup.
      LinearLayout allSigned = ViewBindings.findChildViewById(rootView, id);
      if (allSigned == null) {
        break missingId;
      }

      // The lookups run in this order, so when several views are missing, only the first one in
      // this sequence is reported.
      id = R.id.allTags;
      AutoLineLayout allTags = ViewBindings.findChildViewById(rootView, id);
      if (allTags == null) {
        break missingId;
      }

      id = R.id.btnCommentNow;
      ShapeButton btnCommentNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentNow == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      ShapeButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.ctvCollect;
      CompoundIconTextView ctvCollect = ViewBindings.findChildViewById(rootView, id);
      if (ctvCollect == null) {
        break missingId;
      }

      id = R.id.ctvComment;
      CompoundIconTextView ctvComment = ViewBindings.findChildViewById(rootView, id);
      if (ctvComment == null) {
        break missingId;
      }

      id = R.id.ivNoDataTip;
      ImageView ivNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDataTip == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rlNotComment;
      RelativeLayout rlNotComment = ViewBindings.findChildViewById(rootView, id);
      if (rlNotComment == null) {
        break missingId;
      }

      id = R.id.rvCommentList;
      BuddyCommentListView rvCommentList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentList == null) {
        break missingId;
      }

      id = R.id.rvImages;
      DynamicImageView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvBrowseCount;
      TextView tvBrowseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseCount == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvMoreComment;
      TextView tvMoreComment = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreComment == null) {
        break missingId;
      }

      id = R.id.tvNoDataTip;
      TextView tvNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataTip == null) {
        break missingId;
      }

      id = R.id.tvSignedCounts;
      TextView tvSignedCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvSignedCounts == null) {
        break missingId;
      }

      id = R.id.tvTextView;
      TextView tvTextView = ViewBindings.findChildViewById(rootView, id);
      if (tvTextView == null) {
        break missingId;
      }

      id = R.id.tvTimeLocation;
      TextView tvTimeLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLocation == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // every child was found.
      return new ActivityFindABuddyDetailBinding((RelativeLayout) rootView, allSigned, allTags,
          btnCommentNow, btnSignUp, ctvCollect, ctvComment, ivNoDataTip, rlBottom, rlNotComment,
          rvCommentList, rvImages, tvBrowseCount, tvCommentCount, tvMoreComment, tvNoDataTip,
          tvSignedCounts, tvTextView, tvTimeLocation, tvTitle, vLine);
    }
    // Example: if only tvTitle is absent, the earlier lookups succeed and id is R.id.tvTitle here.
    // getResourceName gives a name of the form package:id/tvTitle, so the message ends with that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
