/*
 * Gives typed, final references to the views of the activity_match_info_details layout so screen
 * code can reach them without repeated lookups. An instance comes from inflate, which builds the
 * layout and passes its root to bind, or from bind alone on a tree that is already inflated. bind
 * resolves the eight required children by id in a fixed order and stops at the first one absent,
 * so an instance exists only when every field is filled.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;

public final class ActivityMatchInfoDetailsBinding implements ViewBinding {
  /**
   * Holds the view handed to bind, cast to RelativeLayout; each public field holds one of its
   * descendants, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout rlRetired;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvReasonForWithdrawal;

  @NonNull
  public final TextView tvReasonForWithdrawalTitle;

  @NonNull
  public final TextView tvRetiredTime;

  @NonNull
  public final TextView tvRetiredTimeTitle;

  @NonNull
  public final View vGap;

  @NonNull
  public final DecoratorViewPager viewPager;

  private ActivityMatchInfoDetailsBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout rlRetired, @NonNull TabLayout tabView,
      @NonNull TextView tvReasonForWithdrawal, @NonNull TextView tvReasonForWithdrawalTitle,
      @NonNull TextView tvRetiredTime, @NonNull TextView tvRetiredTimeTitle, @NonNull View vGap,
      @NonNull DecoratorViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.rlRetired = rlRetired;
    this.tabView = tabView;
    this.tvReasonForWithdrawal = tvReasonForWithdrawal;
    this.tvReasonForWithdrawalTitle = tvReasonForWithdrawalTitle;
    this.tvRetiredTime = tvRetiredTime;
    this.tvRetiredTimeTitle = tvRetiredTimeTitle;
    this.vGap = vGap;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMatchInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without a parent's layout params and is left detached,
    // so the caller must place getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view. Attaching happens below only on request, and then parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_match_info_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchInfoDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit: each failed lookup breaks out with id still
    // set to the id that failed, and only a complete pass reaches the return inside.
    missingId: {
      id = R.id.rlRetired;
      // findChildViewById searches rootView's descendants and gives null when none has this id.
      // The result is cast to the local's type, so a view of another class under this id throws
      // ClassCastException instead.
      RelativeLayout rlRetired = ViewBindings.findChildViewById(rootView, id);
      if (rlRetired == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tvReasonForWithdrawal;
      TextView tvReasonForWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonForWithdrawal == null) {
        break missingId;
      }

      id = R.id.tvReasonForWithdrawalTitle;
      TextView tvReasonForWithdrawalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonForWithdrawalTitle == null) {
        break missingId;
      }

      id = R.id.tvRetiredTime;
      TextView tvRetiredTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRetiredTime == null) {
        break missingId;
      }

      id = R.id.tvRetiredTimeTitle;
      TextView tvRetiredTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRetiredTimeTitle == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.viewPager;
      DecoratorViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The layout's root element must be a RelativeLayout, or this cast fails after all children
      // were found.
      return new ActivityMatchInfoDetailsBinding((RelativeLayout) rootView, rlRetired, tabView,
          tvReasonForWithdrawal, tvReasonForWithdrawalTitle, tvRetiredTime, tvRetiredTimeTitle,
          vGap, viewPager);
    }
    // Example: with tabView absent, id still equals R.id.tabView, and getResourceName returns a
    // name of the form package:id/tabView, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
