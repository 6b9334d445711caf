/*
 * Binds the bottom_sheet_map_record layout, whose root must be a LinearLayout, to typed fields.
 * The inflate overloads build the view tree and pass its root to bind, which looks up 26 required
 * ids in a fixed order. bind wraps the titleBar child in its own BottomSheetTitleBarBinding and
 * only then calls the private constructor. A lookup that returns null ends the search at once and
 * is reported as a NullPointerException naming that id, so no instance is built from a partial
 * tree. All fields are final and set once, so a binding stays tied to the tree it was bound from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class BottomSheetMapRecordBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to LinearLayout; getRoot returns it, and being
   * final it is never replaced.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialDivider divider1;

  @NonNull
  public final MaterialDivider divider2;

  @NonNull
  public final MaterialDivider divider3;

  @NonNull
  public final FrameLayout flGoal;

  @NonNull
  public final FrameLayout flMoreButton;

  @NonNull
  public final HorizontalScrollView hsvSportTypes;

  @NonNull
  public final TextView ivCloseGoal;

  @NonNull
  public final ImageView ivGoalIcon;

  @NonNull
  public final ImageView ivStartIcon;

  @NonNull
  public final LinearLayout llCalories;

  @NonNull
  public final LinearLayout llContent1;

  @NonNull
  public final LinearLayout llGoal;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final LinearLayout llSportTypes;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final EvrorelRecyclerView rvMatchList;

  /**
   * Not a view but a nested binding for the included title bar, created inside bind from the child
   * with id titleBar.
   */
  @NonNull
  public final BottomSheetTitleBarBinding titleBar;

  @NonNull
  public final TextView tvCaloriesValue;

  @NonNull
  public final TextView tvDistanceLabel;

  @NonNull
  public final TextView tvDistanceValue;

  @NonNull
  public final TextView tvDurationValue;

  @NonNull
  public final TextView tvGoalValue;

  @NonNull
  public final TextView tvMoreButton;

  @NonNull
  public final TextView tvStartText;

  @NonNull
  public final TextView tvTimesLabel;

  @NonNull
  public final TextView tvTimesValue;

  /**
   * Private, so instances come only from bind. The 27 arguments arrive in field order, and most
   * share a type such as TextView or LinearLayout, so reordering the call in bind would compile
   * yet put views in the wrong fields.
   */
  private BottomSheetMapRecordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialDivider divider1, @NonNull MaterialDivider divider2,
      @NonNull MaterialDivider divider3, @NonNull FrameLayout flGoal,
      @NonNull FrameLayout flMoreButton, @NonNull HorizontalScrollView hsvSportTypes,
      @NonNull TextView ivCloseGoal, @NonNull ImageView ivGoalIcon, @NonNull ImageView ivStartIcon,
      @NonNull LinearLayout llCalories, @NonNull LinearLayout llContent1,
      @NonNull LinearLayout llGoal, @NonNull LinearLayout llSettings,
      @NonNull LinearLayout llSportTypes, @NonNull LinearLayout llStart,
      @NonNull EvrorelRecyclerView rvMatchList, @NonNull BottomSheetTitleBarBinding titleBar,
      @NonNull TextView tvCaloriesValue, @NonNull TextView tvDistanceLabel,
      @NonNull TextView tvDistanceValue, @NonNull TextView tvDurationValue,
      @NonNull TextView tvGoalValue, @NonNull TextView tvMoreButton,
      @NonNull TextView tvStartText, @NonNull TextView tvTimesLabel,
      @NonNull TextView tvTimesValue) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.flGoal = flGoal;
    this.flMoreButton = flMoreButton;
    this.hsvSportTypes = hsvSportTypes;
    this.ivCloseGoal = ivCloseGoal;
    this.ivGoalIcon = ivGoalIcon;
    this.ivStartIcon = ivStartIcon;
    this.llCalories = llCalories;
    this.llContent1 = llContent1;
    this.llGoal = llGoal;
    this.llSettings = llSettings;
    this.llSportTypes = llSportTypes;
    this.llStart = llStart;
    this.rvMatchList = rvMatchList;
    this.titleBar = titleBar;
    this.tvCaloriesValue = tvCaloriesValue;
    this.tvDistanceLabel = tvDistanceLabel;
    this.tvDistanceValue = tvDistanceValue;
    this.tvDurationValue = tvDurationValue;
    this.tvGoalValue = tvGoalValue;
    this.tvMoreButton = tvMoreButton;
    this.tvStartText = tvStartText;
    this.tvTimesLabel = tvTimesLabel;
    this.tvTimesValue = tvTimesValue;
  }

  /**
   * Implements ViewBinding.getRoot with the narrower LinearLayout return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attach; the root then gets no layout parameters
   * from a container.
   */
  @NonNull
  public static BottomSheetMapRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater can use the parent for
    // layout parameters while the add is done by the check below.
    View root = inflater.inflate(R.layout.bottom_sheet_map_record, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    // The view is added before bind runs, so if a required id is then missing, the view stays
    // attached to the parent while bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapRecordBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each null lookup jumps past the return to the throw below, leaving in id the
    // last id tried.
    missingId: {
      id = R.id.divider1;
      // findChildViewById is generic, so a view of a different class under an id is not caught by
      // the null checks; it fails instead with ClassCastException at the assignment.
      MaterialDivider divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      MaterialDivider divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      MaterialDivider divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.flGoal;
      FrameLayout flGoal = ViewBindings.findChildViewById(rootView, id);
      if (flGoal == null) {
        break missingId;
      }

      id = R.id.flMoreButton;
      FrameLayout flMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (flMoreButton == null) {
        break missingId;
      }

      id = R.id.hsvSportTypes;
      HorizontalScrollView hsvSportTypes = ViewBindings.findChildViewById(rootView, id);
      if (hsvSportTypes == null) {
        break missingId;
      }

      id = R.id.ivCloseGoal;
      TextView ivCloseGoal = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseGoal == null) {
        break missingId;
      }

      id = R.id.ivGoalIcon;
      ImageView ivGoalIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGoalIcon == null) {
        break missingId;
      }

      id = R.id.ivStartIcon;
      ImageView ivStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStartIcon == null) {
        break missingId;
      }

      id = R.id.llCalories;
      LinearLayout llCalories = ViewBindings.findChildViewById(rootView, id);
      if (llCalories == null) {
        break missingId;
      }

      id = R.id.llContent1;
      LinearLayout llContent1 = ViewBindings.findChildViewById(rootView, id);
      if (llContent1 == null) {
        break missingId;
      }

      id = R.id.llGoal;
      LinearLayout llGoal = ViewBindings.findChildViewById(rootView, id);
      if (llGoal == null) {
        break missingId;
      }

      id = R.id.llSettings;
      LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.llSportTypes;
      LinearLayout llSportTypes = ViewBindings.findChildViewById(rootView, id);
      if (llSportTypes == null) {
        break missingId;
      }

      id = R.id.llStart;
      LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.rvMatchList;
      EvrorelRecyclerView rvMatchList = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchList == null) {
        break missingId;
      }

      // The included title bar is first required as a plain View and then handed to
      // BottomSheetTitleBarBinding.bind. This happens before the tv lookups, so those are only
      // tried once that nested binding has returned.
      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      BottomSheetTitleBarBinding binding_titleBar = BottomSheetTitleBarBinding.bind(titleBar);

      id = R.id.tvCaloriesValue;
      TextView tvCaloriesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesValue == null) {
        break missingId;
      }

      id = R.id.tvDistanceLabel;
      TextView tvDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceLabel == null) {
        break missingId;
      }

      id = R.id.tvDistanceValue;
      TextView tvDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceValue == null) {
        break missingId;
      }

      id = R.id.tvDurationValue;
      TextView tvDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationValue == null) {
        break missingId;
      }

      id = R.id.tvGoalValue;
      TextView tvGoalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalValue == null) {
        break missingId;
      }

      id = R.id.tvMoreButton;
      TextView tvMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreButton == null) {
        break missingId;
      }

      id = R.id.tvStartText;
      TextView tvStartText = ViewBindings.findChildViewById(rootView, id);
      if (tvStartText == null) {
        break missingId;
      }

      id = R.id.tvTimesLabel;
      TextView tvTimesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimesLabel == null) {
        break missingId;
      }

      id = R.id.tvTimesValue;
      TextView tvTimesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimesValue == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the cast requires the layout root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new BottomSheetMapRecordBinding((LinearLayout) rootView, divider1, divider2, divider3,
          flGoal, flMoreButton, hsvSportTypes, ivCloseGoal, ivGoalIcon, ivStartIcon, llCalories,
          llContent1, llGoal, llSettings, llSportTypes, llStart, rvMatchList, binding_titleBar,
          tvCaloriesValue, tvDistanceLabel, tvDistanceValue, tvDurationValue, tvGoalValue,
          tvMoreButton, tvStartText, tvTimesLabel, tvTimesValue);
    }
    // id holds the first missing view: if only tvGoalValue were absent, every earlier lookup would
    // pass, the later ids would never be looked up, and the message would end in id/tvGoalValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
