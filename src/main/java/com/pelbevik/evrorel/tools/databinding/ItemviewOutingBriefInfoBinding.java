/*
 * Holds typed references to the views of the itemview_outing_brief_info layout, so callers can
 * reach them without doing their own lookups. Either inflate overload builds the layout and passes
 * its root to bind. bind looks up 29 required child views by id in a fixed order and hands them,
 * with the root RelativeLayout, to the private constructor. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id, so a returned binding always has every field
 * set. All fields are final, so a binding stays tied to the one view tree it was made from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

/**
 * Implements ViewBinding so generic code can call getRoot without knowing this layout's concrete
 * views.
 */
public final class ItemviewOutingBriefInfoBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the passed view to RelativeLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ImageFilterView comes from the ConstraintLayout utils package. Like every child field, it is
   * found by its own id under the root, not by its position.
   */
  @NonNull
  public final ImageFilterView aivPic;

  /**
   * ShapeButton is a widget from this app's ui.shape package. All nine ShapeButton fields are
   * required, and a layout variant that lacks any one of them makes bind throw.
   */
  @NonNull
  public final ShapeButton btnCancel;

  @NonNull
  public final ShapeButton btnCancelOuting;

  @NonNull
  public final ShapeButton btnDelete;

  @NonNull
  public final ShapeButton btnEvaluation;

  @NonNull
  public final ShapeButton btnManage;

  @NonNull
  public final ShapeButton btnQuit;

  @NonNull
  public final ShapeButton btnReimbursement;

  @NonNull
  public final ShapeButton btnSubmit;

  @NonNull
  public final ShapeButton btnWorkArticle;

  @NonNull
  public final EditText etEvaluation;

  @NonNull
  public final ImageView ivApplyState;

  /**
   * Declared as RelativeLayout. The field type must match the element in the layout, because
   * findChildViewById is generic and the cast happens when its result is assigned, so a mismatch
   * fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llInsurance;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RelativeLayout llOutingInfo;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final AppCompatRatingBar rbRating;

  @NonNull
  public final RelativeLayout rlEvaluation;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEvaluationNum;

  @NonNull
  public final TextView tvInsurance;

  @NonNull
  public final TextView tvInsuranceStatus;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvStartPlace;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTimeDetail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWorkArticle;

  /**
   * Typed as plain View, so any element that carries the vLine id satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so only bind can create a binding, and only after every lookup has succeeded. The
   * constructor just stores each reference.
   */
  private ItemviewOutingBriefInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView aivPic, @NonNull ShapeButton btnCancel,
      @NonNull ShapeButton btnCancelOuting, @NonNull ShapeButton btnDelete,
      @NonNull ShapeButton btnEvaluation, @NonNull ShapeButton btnManage,
      @NonNull ShapeButton btnQuit, @NonNull ShapeButton btnReimbursement,
      @NonNull ShapeButton btnSubmit, @NonNull ShapeButton btnWorkArticle,
      @NonNull EditText etEvaluation, @NonNull ImageView ivApplyState,
      @NonNull RelativeLayout llInsurance, @NonNull LinearLayout llMore,
      @NonNull RelativeLayout llOutingInfo, @NonNull LinearLayout llTop,
      @NonNull AppCompatRatingBar rbRating, @NonNull RelativeLayout rlEvaluation,
      @NonNull TextView tvDescription, @NonNull TextView tvEvaluationNum,
      @NonNull TextView tvInsurance, @NonNull TextView tvInsuranceStatus,
      @NonNull TextView tvMemberCount, @NonNull TextView tvStartPlace, @NonNull TextView tvState,
      @NonNull TextView tvTimeDetail, @NonNull TextView tvTitle, @NonNull TextView tvWorkArticle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.aivPic = aivPic;
    this.btnCancel = btnCancel;
    this.btnCancelOuting = btnCancelOuting;
    this.btnDelete = btnDelete;
    this.btnEvaluation = btnEvaluation;
    this.btnManage = btnManage;
    this.btnQuit = btnQuit;
    this.btnReimbursement = btnReimbursement;
    this.btnSubmit = btnSubmit;
    this.btnWorkArticle = btnWorkArticle;
    this.etEvaluation = etEvaluation;
    this.ivApplyState = ivApplyState;
    this.llInsurance = llInsurance;
    this.llMore = llMore;
    this.llOutingInfo = llOutingInfo;
    this.llTop = llTop;
    this.rbRating = rbRating;
    this.rlEvaluation = rlEvaluation;
    this.tvDescription = tvDescription;
    this.tvEvaluationNum = tvEvaluationNum;
    this.tvInsurance = tvInsurance;
    this.tvInsuranceStatus = tvInsuranceStatus;
    this.tvMemberCount = tvMemberCount;
    this.tvStartPlace = tvStartPlace;
    this.tvState = tvState;
    this.tvTimeDetail = tvTimeDetail;
    this.tvTitle = tvTitle;
    this.tvWorkArticle = tvWorkArticle;
    this.vLine = vLine;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, narrowing the ViewBinding return type
   * to the concrete class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. Use the
   * three-argument form when the item will sit inside a list or another ViewGroup.
   */
  @NonNull
  public static ItemviewOutingBriefInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; otherwise the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static ItemviewOutingBriefInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root rather than the parent.
    // The parent, if given, still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.itemview_outing_brief_info, parent, false);
    // Attaching by hand after inflation keeps root as the inflated view, which is what bind needs
    // in order to cast it to RelativeLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view already inflated from this layout, such as one recycled by a list. It neither
   * inflates nor attaches anything.
   */
  @NonNull
  public static ItemviewOutingBriefInfoBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and jumping to the
    // error path. Later ids are then not looked up at all.
    missingId: {
      id = R.id.aivPic;
      // findChildViewById returns null when no view with this id is found under rootView, and that
      // is the only case that ends the block early.
      ImageFilterView aivPic = ViewBindings.findChildViewById(rootView, id);
      if (aivPic == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ShapeButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCancelOuting;
      ShapeButton btnCancelOuting = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelOuting == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ShapeButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEvaluation;
      ShapeButton btnEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (btnEvaluation == null) {
        break missingId;
      }

      id = R.id.btnManage;
      ShapeButton btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.btnQuit;
      ShapeButton btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.btnReimbursement;
      ShapeButton btnReimbursement = ViewBindings.findChildViewById(rootView, id);
      if (btnReimbursement == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      ShapeButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnWorkArticle;
      ShapeButton btnWorkArticle = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkArticle == null) {
        break missingId;
      }

      id = R.id.etEvaluation;
      EditText etEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (etEvaluation == null) {
        break missingId;
      }

      id = R.id.ivApplyState;
      ImageView ivApplyState = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyState == null) {
        break missingId;
      }

      id = R.id.llInsurance;
      RelativeLayout llInsurance = ViewBindings.findChildViewById(rootView, id);
      if (llInsurance == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.llOutingInfo;
      RelativeLayout llOutingInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOutingInfo == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rbRating;
      AppCompatRatingBar rbRating = ViewBindings.findChildViewById(rootView, id);
      if (rbRating == null) {
        break missingId;
      }

      id = R.id.rlEvaluation;
      RelativeLayout rlEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (rlEvaluation == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEvaluationNum;
      TextView tvEvaluationNum = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluationNum == null) {
        break missingId;
      }

      id = R.id.tvInsurance;
      TextView tvInsurance = ViewBindings.findChildViewById(rootView, id);
      if (tvInsurance == null) {
        break missingId;
      }

      id = R.id.tvInsuranceStatus;
      TextView tvInsuranceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceStatus == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvStartPlace;
      TextView tvStartPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPlace == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTimeDetail;
      TextView tvTimeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDetail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWorkArticle;
      TextView tvWorkArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkArticle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after all 29 lookups have succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ItemviewOutingBriefInfoBinding((RelativeLayout) rootView, aivPic, btnCancel,
          btnCancelOuting, btnDelete, btnEvaluation, btnManage, btnQuit, btnReimbursement,
          btnSubmit, btnWorkArticle, etEvaluation, ivApplyState, llInsurance, llMore, llOutingInfo,
          llTop, rbRating, rlEvaluation, tvDescription, tvEvaluationNum, tvInsurance,
          tvInsuranceStatus, tvMemberCount, tvStartPlace, tvState, tvTimeDetail, tvTitle,
          tvWorkArticle, vLine);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if aivPic is
    // found but btnCancel is not, id is still R.id.btnCancel here and the message ends in
    // id/btnCancel.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
