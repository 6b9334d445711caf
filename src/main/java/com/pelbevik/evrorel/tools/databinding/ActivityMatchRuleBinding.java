/*
 * Exposes the views of the activity_match_rule layout: two LinearLayout rule sections, five texts
 * and a plain View line. inflate creates the tree and hands it to bind. bind finds the eight
 * children by id, breaks to one NullPointerException on the first absent id, and builds the
 * instance through the private constructor only when all are present.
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

public final class ActivityMatchRuleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout llMatchRule;

  @NonNull
  public final LinearLayout llSignRule;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvFinishRule;

  @NonNull
  public final TextView tvSignInMode;

  @NonNull
  public final TextView tvSignInOrder;

  @NonNull
  public final TextView tvSportRecordConfig;

  /**
   * Typed as plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View vLine;

  private ActivityMatchRuleBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout llMatchRule, @NonNull LinearLayout llSignRule,
      @NonNull TextView tvDisclaimer, @NonNull TextView tvFinishRule,
      @NonNull TextView tvSignInMode, @NonNull TextView tvSignInOrder,
      @NonNull TextView tvSportRecordConfig, @NonNull View vLine) {
    this.rootLayout = rootLayout;
    this.llMatchRule = llMatchRule;
    this.llSignRule = llSignRule;
    this.tvDisclaimer = tvDisclaimer;
    this.tvFinishRule = tvFinishRule;
    this.tvSignInMode = tvSignInMode;
    this.tvSignInOrder = tvSignInOrder;
    this.tvSportRecordConfig = tvSportRecordConfig;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMatchRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout params here; the addView below performs
    // attachment and needs parent non-null.
    View root = inflater.inflate(R.layout.activity_match_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchRuleBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the code after this block means a break happened and id holds the id of the missing
    // child.
    missingId: {
      id = R.id.llMatchRule;
      // null here means no descendant of rootView has this id, which ends binding at once; later
      // ids are not checked.
      LinearLayout llMatchRule = ViewBindings.findChildViewById(rootView, id);
      if (llMatchRule == null) {
        break missingId;
      }

      id = R.id.llSignRule;
      LinearLayout llSignRule = ViewBindings.findChildViewById(rootView, id);
      if (llSignRule == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvFinishRule;
      TextView tvFinishRule = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishRule == null) {
        break missingId;
      }

      id = R.id.tvSignInMode;
      TextView tvSignInMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInMode == null) {
        break missingId;
      }

      id = R.id.tvSignInOrder;
      TextView tvSignInOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInOrder == null) {
        break missingId;
      }

      id = R.id.tvSportRecordConfig;
      TextView tvSportRecordConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvSportRecordConfig == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after every child was
      // already found.
      return new ActivityMatchRuleBinding((RelativeLayout) rootView, llMatchRule, llSignRule,
          tvDisclaimer, tvFinishRule, tvSignInMode, tvSignInOrder, tvSportRecordConfig, vLine);
    }
    // Example: without tvSignInOrder, id remains R.id.tvSignInOrder and the message ends with its
    // name, of the form package:id/tvSignInOrder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
