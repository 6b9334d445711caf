/*
 * Holds typed references to the views of the dialog_competition_sign_in layout, under a
 * RelativeLayout root. inflate builds the tree from the layout resource and hands the root to
 * bind. bind resolves each child ID in a fixed order and either builds an instance holding them
 * all or throws a NullPointerException naming the first absent ID. The object stores nothing
 * beyond these final view references.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogCompetitionSignInBinding implements ViewBinding {
  /**
   * The inflated root, typed as RelativeLayout; callers reach it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * These public fields are assigned once and never reassigned. Because bind rejects any null
   * lookup, each one refers to a view present under the root.
   */
  @NonNull
  public final LinearLayout llSignInNotStart;

  @NonNull
  public final RelativeLayout rlSignInClosed;

  @NonNull
  public final TextView tvActivityStartTime;

  @NonNull
  public final TextView tvActivityStartTimeTitle;

  @NonNull
  public final TextView tvCheckDetail;

  @NonNull
  public final TextView tvClose0;

  @NonNull
  public final TextView tvClose1;

  @NonNull
  public final TextView tvModeRule;

  @NonNull
  public final TextView tvSignInFinished;

  @NonNull
  public final TextView tvSignInMode;

  @NonNull
  public final TextView tvSignInTime;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTimeTitle;

  /**
   * Only bind calls this, after all lookups succeed; the parameter order must line up with the
   * arguments bind passes.
   */
  private DialogCompetitionSignInBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout llSignInNotStart, @NonNull RelativeLayout rlSignInClosed,
      @NonNull TextView tvActivityStartTime, @NonNull TextView tvActivityStartTimeTitle,
      @NonNull TextView tvCheckDetail, @NonNull TextView tvClose0, @NonNull TextView tvClose1,
      @NonNull TextView tvModeRule, @NonNull TextView tvSignInFinished,
      @NonNull TextView tvSignInMode, @NonNull TextView tvSignInTime, @NonNull TextView tvState,
      @NonNull TextView tvTimeTitle) {
    this.rootLayout = rootLayout;
    this.llSignInNotStart = llSignInNotStart;
    this.rlSignInClosed = rlSignInClosed;
    this.tvActivityStartTime = tvActivityStartTime;
    this.tvActivityStartTimeTitle = tvActivityStartTimeTitle;
    this.tvCheckDetail = tvCheckDetail;
    this.tvClose0 = tvClose0;
    this.tvClose1 = tvClose1;
    this.tvModeRule = tvModeRule;
    this.tvSignInFinished = tvSignInFinished;
    this.tvSignInMode = tvSignInMode;
    this.tvSignInTime = tvSignInTime;
    this.tvState = tvState;
    this.tvTimeTitle = tvTimeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Shorthand for inflating with no parent and no attach, so the root gets no layout params
   * derived from the XML.
   */
  @NonNull
  public static DialogCompetitionSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static DialogCompetitionSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned View as the layout root, and adding it
    // manually below gives the same tree that attaching during inflation would.
    View root = inflater.inflate(R.layout.dialog_competition_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompetitionSignInBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    // Any break jumps past the return to the throw with id set to the failing lookup. A successful
    // run never leaves the block normally, because it returns the new binding inside it.
    missingId: {
      // id is updated before each lookup so that, after a break, it names exactly the view that
      // was not found. If llSignInNotStart and tvState are both missing, the message names
      // llSignInNotStart.
      id = R.id.llSignInNotStart;
      LinearLayout llSignInNotStart = ViewBindings.findChildViewById(rootView, id);
      if (llSignInNotStart == null) {
        break missingId;
      }

      id = R.id.rlSignInClosed;
      RelativeLayout rlSignInClosed = ViewBindings.findChildViewById(rootView, id);
      if (rlSignInClosed == null) {
        break missingId;
      }

      id = R.id.tvActivityStartTime;
      TextView tvActivityStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityStartTime == null) {
        break missingId;
      }

      id = R.id.tvActivityStartTimeTitle;
      TextView tvActivityStartTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityStartTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvCheckDetail;
      TextView tvCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDetail == null) {
        break missingId;
      }

      id = R.id.tvClose0;
      TextView tvClose0 = ViewBindings.findChildViewById(rootView, id);
      if (tvClose0 == null) {
        break missingId;
      }

      id = R.id.tvClose1;
      TextView tvClose1 = ViewBindings.findChildViewById(rootView, id);
      if (tvClose1 == null) {
        break missingId;
      }

      id = R.id.tvModeRule;
      TextView tvModeRule = ViewBindings.findChildViewById(rootView, id);
      if (tvModeRule == null) {
        break missingId;
      }

      id = R.id.tvSignInFinished;
      TextView tvSignInFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInFinished == null) {
        break missingId;
      }

      id = R.id.tvSignInMode;
      TextView tvSignInMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInMode == null) {
        break missingId;
      }

      id = R.id.tvSignInTime;
      TextView tvSignInTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInTime == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTimeTitle;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      // rootView is cast only here, after every child is found; a root that is not a
      // RelativeLayout fails with ClassCastException instead of the missing-ID message.
      return new DialogCompetitionSignInBinding((RelativeLayout) rootView, llSignInNotStart,
          rlSignInClosed, tvActivityStartTime, tvActivityStartTimeTitle, tvCheckDetail, tvClose0,
          tvClose1, tvModeRule, tvSignInFinished, tvSignInMode, tvSignInTime, tvState, tvTimeTitle);
    }
    // Resolves the integer ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
