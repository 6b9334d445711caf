/*
 * Wraps a view tree rooted at a ScrollView and holds one final reference per child view, so
 * callers reach the children without repeated lookups. inflate builds the tree from its layout
 * resource, optionally adds it to a parent, then hands it to bind. bind looks up twenty children
 * in a fixed order and stops at the first one that is absent, reporting that id's resource name in
 * a NullPointerException. The constructor is reached only after every lookup succeeds, so a built
 * binding always holds every field non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.OutingRatingView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.zhy.view.flowlayout.LimitLinesFlowLayout;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Instances are created only by bind through the private constructor, so each field refers to a
 * view found under the same root.
 */
public final class ActivityBusinessOutingLeaderAppraiseBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView; getRoot returns it as the ViewBinding root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoLoadImageView alivOutingCover;

  @NonNull
  public final ConstraintLayout clAppraise;

  @NonNull
  public final ConstraintLayout clOutingInfo;

  @NonNull
  public final EditText edtComment;

  @NonNull
  public final UserPictureView ivPicture;

  @NonNull
  public final ConstraintLayout llComment;

  /**
   * orvRatingScheduling and orvRatingService share a type. The constructor takes them scheduling
   * first, then service, so swapped arguments would compile and still bind the wrong views.
   */
  @NonNull
  public final OutingRatingView orvRatingScheduling;

  @NonNull
  public final OutingRatingView orvRatingService;

  @NonNull
  public final RecyclerView rvUploadCert;

  @NonNull
  public final LimitLinesFlowLayout tflTag;

  @NonNull
  public final TextView tvAppraise;

  /**
   * Typed as FancyButton, not TextView; the view in the layout must match this type, or the
   * assignment from findChildViewById in bind fails with a ClassCastException.
   */
  @NonNull
  public final FancyButton tvConfirmComment;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvGuideName;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final TextView tvOutingBrief;

  @NonNull
  public final TextView tvOutingTitle;

  @NonNull
  public final TextView tvScheduling;

  @NonNull
  public final TextView tvService;

  /**
   * Plain View; bind still requires it to exist even though no subtype is needed.
   */
  @NonNull
  public final View vGap;

  /**
   * Arguments follow the same order as the lookups in bind, and all twenty-one are stored as given
   * without further checks.
   */
  private ActivityBusinessOutingLeaderAppraiseBinding(@NonNull ScrollView rootView,
      @NonNull AutoLoadImageView alivOutingCover, @NonNull ConstraintLayout clAppraise,
      @NonNull ConstraintLayout clOutingInfo, @NonNull EditText edtComment,
      @NonNull UserPictureView ivPicture, @NonNull ConstraintLayout llComment,
      @NonNull OutingRatingView orvRatingScheduling, @NonNull OutingRatingView orvRatingService,
      @NonNull RecyclerView rvUploadCert, @NonNull LimitLinesFlowLayout tflTag,
      @NonNull TextView tvAppraise, @NonNull FancyButton tvConfirmComment,
      @NonNull TextView tvContentCount, @NonNull TextView tvGuideName,
      @NonNull TextView tvMembers, @NonNull TextView tvOutingBrief, @NonNull TextView tvOutingTitle,
      @NonNull TextView tvScheduling, @NonNull TextView tvService, @NonNull View vGap) {
    this.rootView = rootView;
    this.alivOutingCover = alivOutingCover;
    this.clAppraise = clAppraise;
    this.clOutingInfo = clOutingInfo;
    this.edtComment = edtComment;
    this.ivPicture = ivPicture;
    this.llComment = llComment;
    this.orvRatingScheduling = orvRatingScheduling;
    this.orvRatingService = orvRatingService;
    this.rvUploadCert = rvUploadCert;
    this.tflTag = tflTag;
    this.tvAppraise = tvAppraise;
    this.tvConfirmComment = tvConfirmComment;
    this.tvContentCount = tvContentCount;
    this.tvGuideName = tvGuideName;
    this.tvMembers = tvMembers;
    this.tvOutingBrief = tvOutingBrief;
    this.tvOutingTitle = tvOutingTitle;
    this.tvScheduling = tvScheduling;
    this.tvService = tvService;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is not attached and gets no layout params from a container.
   */
  @NonNull
  public static ActivityBusinessOutingLeaderAppraiseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessOutingLeaderAppraiseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that addView below does the attaching; passing parent still
    // lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.activity_business_outing_leader_appraise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. For example, if tflTag is absent, id holds R.id.tflTag when the
   * block breaks, and tvAppraise through vGap are never searched.
   */
  @NonNull
  public static ActivityBusinessOutingLeaderAppraiseBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.alivOutingCover;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when
      // the id is absent; the result is cast to the declared type at this assignment.
      AutoLoadImageView alivOutingCover = ViewBindings.findChildViewById(rootView, id);
      if (alivOutingCover == null) {
        break missingId;
      }

      id = R.id.clAppraise;
      ConstraintLayout clAppraise = ViewBindings.findChildViewById(rootView, id);
      if (clAppraise == null) {
        break missingId;
      }

      id = R.id.clOutingInfo;
      ConstraintLayout clOutingInfo = ViewBindings.findChildViewById(rootView, id);
      if (clOutingInfo == null) {
        break missingId;
      }

      id = R.id.edtComment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      UserPictureView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.llComment;
      ConstraintLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.orvRatingScheduling;
      OutingRatingView orvRatingScheduling = ViewBindings.findChildViewById(rootView, id);
      if (orvRatingScheduling == null) {
        break missingId;
      }

      id = R.id.orvRatingService;
      OutingRatingView orvRatingService = ViewBindings.findChildViewById(rootView, id);
      if (orvRatingService == null) {
        break missingId;
      }

      id = R.id.rvUploadCert;
      RecyclerView rvUploadCert = ViewBindings.findChildViewById(rootView, id);
      if (rvUploadCert == null) {
        break missingId;
      }

      id = R.id.tflTag;
      LimitLinesFlowLayout tflTag = ViewBindings.findChildViewById(rootView, id);
      if (tflTag == null) {
        break missingId;
      }

      id = R.id.tvAppraise;
      TextView tvAppraise = ViewBindings.findChildViewById(rootView, id);
      if (tvAppraise == null) {
        break missingId;
      }

      id = R.id.tvConfirmComment;
      FancyButton tvConfirmComment = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmComment == null) {
        break missingId;
      }

      id = R.id.tvContentCount;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tvGuideName;
      TextView tvGuideName = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideName == null) {
        break missingId;
      }

      id = R.id.tvMembers;
      TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tvOutingBrief;
      TextView tvOutingBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingBrief == null) {
        break missingId;
      }

      id = R.id.tvOutingTitle;
      TextView tvOutingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingTitle == null) {
        break missingId;
      }

      id = R.id.tvScheduling;
      TextView tvScheduling = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduling == null) {
        break missingId;
      }

      id = R.id.tvService;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned views; the ScrollView cast throws a
      // ClassCastException if the layout root has another type.
      return new ActivityBusinessOutingLeaderAppraiseBinding((ScrollView) rootView, alivOutingCover,
          clAppraise, clOutingInfo, edtComment, ivPicture, llComment, orvRatingScheduling,
          orvRatingService, rvUploadCert, tflTag, tvAppraise, tvConfirmComment, tvContentCount,
          tvGuideName, tvMembers, tvOutingBrief, tvOutingTitle, tvScheduling, tvService, vGap);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into a
    // full resource name and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that handle layout
    // mismatches must catch that type and not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
