/*
 * Holds typed references to the views of layout fragment_game_progress, rooted in a
 * RelativeLayout, in seven final public fields: an ImageButton, an EvrorelPtrLayout, a
 * TeamScheduleView, three TextViews and a VerticalViewPager. Either inflate overload ends in bind,
 * which looks each view up by id in field order and hands them to the private constructor. A
 * missing view makes bind throw a NullPointerException naming that id, so no binding is ever
 * returned with a null field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.ui.views.TeamScheduleView;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;
import com.pelbevik.evrorel.tools.ui.widget.verticalviewpager.VerticalViewPager;

public final class FragmentGameProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibLeaderboard;

  @NonNull
  public final EvrorelPtrLayout ptrLayout;

  @NonNull
  public final TeamScheduleView teamScheduleView;

  @NonNull
  public final TextView tvDetailRecord;

  @NonNull
  public final TextView tvMatchTime;

  @NonNull
  public final TextView tvNoUploadTips;

  @NonNull
  public final VerticalViewPager vvpGradeInfoView;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private FragmentGameProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ibLeaderboard, @NonNull EvrorelPtrLayout ptrLayout,
      @NonNull TeamScheduleView teamScheduleView, @NonNull TextView tvDetailRecord,
      @NonNull TextView tvMatchTime, @NonNull TextView tvNoUploadTips,
      @NonNull VerticalViewPager vvpGradeInfoView) {
    this.rootView = rootView;
    this.ibLeaderboard = ibLeaderboard;
    this.ptrLayout = ptrLayout;
    this.teamScheduleView = teamScheduleView;
    this.tvDetailRecord = tvDetailRecord;
    this.tvMatchTime = tvMatchTime;
    this.tvNoUploadTips = tvNoUploadTips;
    this.vvpGradeInfoView = vvpGradeInfoView;
  }

  /**
   * Returns the RelativeLayout root in place of a plain View, the same object on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given container layout params; the
    // caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the branch below so it happens
    // at most once.
    View root = inflater.inflate(R.layout.fragment_game_progress, parent, false);
    // A true attachToParent with a null parent fails in addView, so callers that attach must pass
    // a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameProgressBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the missing one.
    int id;
    // A null lookup jumps out of this block to the throw, with id naming that view. Since checks
    // run in field order, if tvMatchTime and vvpGradeInfoView are both missing, only tvMatchTime
    // is reported.
    missingId: {
      id = R.id.ibLeaderboard;
      ImageButton ibLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (ibLeaderboard == null) {
        break missingId;
      }

      id = R.id.ptrLayout;
      EvrorelPtrLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      id = R.id.teamScheduleView;
      TeamScheduleView teamScheduleView = ViewBindings.findChildViewById(rootView, id);
      if (teamScheduleView == null) {
        break missingId;
      }

      id = R.id.tvDetailRecord;
      TextView tvDetailRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRecord == null) {
        break missingId;
      }

      id = R.id.tvMatchTime;
      TextView tvMatchTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTime == null) {
        break missingId;
      }

      id = R.id.tvNoUploadTips;
      TextView tvNoUploadTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoUploadTips == null) {
        break missingId;
      }

      id = R.id.vvpGradeInfoView;
      VerticalViewPager vvpGradeInfoView = ViewBindings.findChildViewById(rootView, id);
      if (vvpGradeInfoView == null) {
        break missingId;
      }

      // All seven views were found; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new FragmentGameProgressBinding((RelativeLayout) rootView, ibLeaderboard, ptrLayout,
          teamScheduleView, tvDetailRecord, tvMatchTime, tvNoUploadTips, vvpGradeInfoView);
    }
    // Converts the id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
