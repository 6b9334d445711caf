/*
 * Wraps a view tree inflated from R.layout.activity_create_find_a_buddy, whose root is a
 * RelativeLayout, and exposes nineteen of its descendant views as final fields so callers need no
 * findViewById calls. Both inflate overloads build the tree and pass it to bind. bind looks up
 * each required id in a fixed order and either builds the binding or throws, naming the first id
 * it could not find. A binding never changes after construction.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.DraggableView;

public final class ActivityCreateFindABuddyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final AutoLineLayout allOutingLabel;

  @NonNull
  public final TextView btnSaveAsDraft;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final EditText etText;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final DraggableView mDgvDragView;

  @NonNull
  public final RelativeLayout rlAgree;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final ShapeButton sbOutingLabel;

  @NonNull
  public final ShapeButton sbOutingTemplate;

  @NonNull
  public final ShapeButton sbSubmit;

  @NonNull
  public final TextView tvOutingLocation;

  @NonNull
  public final TextView tvOutingLocationTitle;

  @NonNull
  public final TextView tvOutingRule;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitleNum;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  /**
   * Stores views that bind has already checked, without checking them again. The argument order
   * must match the call at the end of bind, because many parameters share a type and a swapped
   * pair would still compile.
   */
  private ActivityCreateFindABuddyBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AutoLineLayout allOutingLabel, @NonNull TextView btnSaveAsDraft,
      @NonNull CheckBox cbAgree, @NonNull EditText etText, @NonNull EditText etTitle,
      @NonNull ImageView ivArrow, @NonNull DraggableView mDgvDragView,
      @NonNull RelativeLayout rlAgree, @NonNull RelativeLayout rlButton,
      @NonNull ShapeButton sbOutingLabel, @NonNull ShapeButton sbOutingTemplate,
      @NonNull ShapeButton sbSubmit, @NonNull TextView tvOutingLocation,
      @NonNull TextView tvOutingLocationTitle, @NonNull TextView tvOutingRule,
      @NonNull TextView tvTip, @NonNull TextView tvTitleNum, @NonNull View vLine,
      @NonNull View vLine1) {
    this.rootLayout = rootLayout;
    this.allOutingLabel = allOutingLabel;
    this.btnSaveAsDraft = btnSaveAsDraft;
    this.cbAgree = cbAgree;
    this.etText = etText;
    this.etTitle = etTitle;
    this.ivArrow = ivArrow;
    this.mDgvDragView = mDgvDragView;
    this.rlAgree = rlAgree;
    this.rlButton = rlButton;
    this.sbOutingLabel = sbOutingLabel;
    this.sbOutingTemplate = sbOutingTemplate;
    this.sbSubmit = sbSubmit;
    this.tvOutingLocation = tvOutingLocation;
    this.tvOutingLocationTitle = tvOutingLocationTitle;
    this.tvOutingRule = tvOutingRule;
    this.tvTip = tvTip;
    this.tvTitleNum = tvTitleNum;
    this.vLine = vLine;
    this.vLine1 = vLine1;
  }

  /**
   * Returns the RelativeLayout that bind received as rootView, the same instance on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Builds a standalone tree: no parent supplies layout params and nothing is attached.
   */
  @NonNull
  public static ActivityCreateFindABuddyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the parent is used only so the inflater can build
   * LayoutParams for the root. With attachToParent true, parent must be non-null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityCreateFindABuddyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that inflate returns the layout root itself rather than
    // the parent, and bind needs that root as its rootView.
    View root = inflater.inflate(R.layout.activity_create_find_a_buddy, parent, false);
    // Attaching after inflation gives the same end result as letting the inflater attach, while
    // keeping a reference to the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required id makes this call throw, so inflate never returns a partly
    // filled binding.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. rootView must be a RelativeLayout, or the
   * cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityCreateFindABuddyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before it searches, so a null result breaks out with id holding exactly
    // that view's id. If etText were missing, id would equal R.id.etText and none of the later
    // lookups would run.
    missingId: {
      id = R.id.allOutingLabel;
      // findChildViewById returns null when no view under rootView has this id. A view with the id
      // but the wrong type fails the cast instead.
      AutoLineLayout allOutingLabel = ViewBindings.findChildViewById(rootView, id);
      if (allOutingLabel == null) {
        break missingId;
      }

      id = R.id.btnSaveAsDraft;
      TextView btnSaveAsDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAsDraft == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.etText;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.mDgvDragView;
      DraggableView mDgvDragView = ViewBindings.findChildViewById(rootView, id);
      if (mDgvDragView == null) {
        break missingId;
      }

      id = R.id.rlAgree;
      RelativeLayout rlAgree = ViewBindings.findChildViewById(rootView, id);
      if (rlAgree == null) {
        break missingId;
      }

      id = R.id.rlButton;
      RelativeLayout rlButton = ViewBindings.findChildViewById(rootView, id);
      if (rlButton == null) {
        break missingId;
      }

      id = R.id.sbOutingLabel;
      ShapeButton sbOutingLabel = ViewBindings.findChildViewById(rootView, id);
      if (sbOutingLabel == null) {
        break missingId;
      }

      id = R.id.sbOutingTemplate;
      ShapeButton sbOutingTemplate = ViewBindings.findChildViewById(rootView, id);
      if (sbOutingTemplate == null) {
        break missingId;
      }

      id = R.id.sbSubmit;
      ShapeButton sbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (sbSubmit == null) {
        break missingId;
      }

      id = R.id.tvOutingLocation;
      TextView tvOutingLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingLocation == null) {
        break missingId;
      }

      id = R.id.tvOutingLocationTitle;
      TextView tvOutingLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingLocationTitle == null) {
        break missingId;
      }

      id = R.id.tvOutingRule;
      TextView tvOutingRule = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingRule == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitleNum;
      TextView tvTitleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNum == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded, so every constructor argument is
      // non-null.
      return new ActivityCreateFindABuddyBinding((RelativeLayout) rootView, allOutingLabel,
          btnSaveAsDraft, cbAgree, etText, etTitle, ivArrow, mDgvDragView, rlAgree, rlButton,
          sbOutingLabel, sbOutingTemplate, sbSubmit, tvOutingLocation, tvOutingLocationTitle,
          tvOutingRule, tvTip, tvTitleNum, vLine, vLine1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported: a layout missing both cbAgree and
    // vLine names only cbAgree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
