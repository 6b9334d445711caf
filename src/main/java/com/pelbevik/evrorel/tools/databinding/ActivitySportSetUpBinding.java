/*
 * Holds direct references to the views of the sport set-up layout, so callers reach them without
 * repeated id lookups. Both inflate overloads turn the layout resource into a view tree and pass
 * it to bind. bind looks up twelve child views by id in a fixed order and builds the instance only
 * when every lookup succeeds. Once built, all fields are final and point into one tree, whose top
 * LinearLayout is what getRoot returns.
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
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivitySportSetUpBinding implements ViewBinding {
  /**
   * Private and final; getRoot returns this same object, which is the view that was passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButtonGreenRound btnOk;

  @NonNull
  public final LinearLayout llSportEndTime;

  @NonNull
  public final LinearLayout llSportTime;

  @NonNull
  public final RelativeLayout lyRound;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final AutofitTextView tvSportEndDate;

  @NonNull
  public final TextView tvSportEndTime;

  @NonNull
  public final TextView tvSportEndTimeHM;

  @NonNull
  public final TextView tvSportTime;

  @NonNull
  public final TextView tvSportTimeH;

  @NonNull
  public final TextView tvSportTimeM;

  @NonNull
  public final TextView tvUnit;

  /**
   * Private, so instances come only from bind, after every lookup there has returned a non-null
   * view.
   */
  private ActivitySportSetUpBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButtonGreenRound btnOk, @NonNull LinearLayout llSportEndTime,
      @NonNull LinearLayout llSportTime, @NonNull RelativeLayout lyRound, @NonNull TextView tvData,
      @NonNull AutofitTextView tvSportEndDate, @NonNull TextView tvSportEndTime,
      @NonNull TextView tvSportEndTimeHM, @NonNull TextView tvSportTime,
      @NonNull TextView tvSportTimeH, @NonNull TextView tvSportTimeM, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.llSportEndTime = llSportEndTime;
    this.llSportTime = llSportTime;
    this.lyRound = lyRound;
    this.tvData = tvData;
    this.tvSportEndDate = tvSportEndDate;
    this.tvSportEndTime = tvSportEndTime;
    this.tvSportEndTimeHM = tvSportEndTimeHM;
    this.tvSportTime = tvSportTime;
    this.tvSportTimeH = tvSportTimeH;
    this.tvSportTimeM = tvSportTimeM;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportSetUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the inflater ignores the root's layout parameters
    // from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // and bind searches the right view; a non-null parent still shapes the root's layout
    // parameters. If attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_sport_set_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportSetUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so after a break id names exactly the view that
    // failed. For example, if btnOk is found but llSportEndTime is not, id is R.id.llSportEndTime
    // and no later view is tried.
    missingId: {
      id = R.id.btnOk;
      // findChildViewById searches below rootView, not rootView itself, and casts the match to the
      // declared type. A view with this id but another class therefore fails here with a
      // ClassCastException instead of reaching the null check.
      FancyButtonGreenRound btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.llSportEndTime;
      LinearLayout llSportEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llSportEndTime == null) {
        break missingId;
      }

      id = R.id.llSportTime;
      LinearLayout llSportTime = ViewBindings.findChildViewById(rootView, id);
      if (llSportTime == null) {
        break missingId;
      }

      id = R.id.lyRound;
      RelativeLayout lyRound = ViewBindings.findChildViewById(rootView, id);
      if (lyRound == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvSportEndDate;
      AutofitTextView tvSportEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSportEndDate == null) {
        break missingId;
      }

      id = R.id.tvSportEndTime;
      TextView tvSportEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSportEndTime == null) {
        break missingId;
      }

      id = R.id.tvSportEndTimeHM;
      TextView tvSportEndTimeHM = ViewBindings.findChildViewById(rootView, id);
      if (tvSportEndTimeHM == null) {
        break missingId;
      }

      id = R.id.tvSportTime;
      TextView tvSportTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTime == null) {
        break missingId;
      }

      id = R.id.tvSportTimeH;
      TextView tvSportTimeH = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTimeH == null) {
        break missingId;
      }

      id = R.id.tvSportTimeM;
      TextView tvSportTimeM = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTimeM == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivitySportSetUpBinding((LinearLayout) rootView, btnOk, llSportEndTime,
          llSportTime, lyRound, tvData, tvSportEndDate, tvSportEndTime, tvSportEndTimeHM,
          tvSportTime, tvSportTimeH, tvSportTimeM, tvUnit);
    }
    // Turns the numeric id into its full resource name, of the form package:id/llSportEndTime, so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
