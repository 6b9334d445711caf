/*
 * Inflates the activity_alarm_list layout and binds its RelativeLayout root, a ListView, a
 * TextView, a LinearLayout and two project FancyButton subclasses. Either inflate overload leads
 * to bind, which resolves the five ids in order and is the only code that calls the private
 * constructor. A missing id ends in a NullPointerException naming it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;

public final class ActivityAlarmListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The green and red button fields use distinct FancyButton types, so the layout must use the
   * matching class for each id or bind fails with ClassCastException.
   */
  @NonNull
  public final FancyButtonGreenRound btnActivateOrInvalidAllAlarm;

  @NonNull
  public final FancyButtonRedRound btnRemoveAllAlarm;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout llbtnBottom;

  @NonNull
  public final TextView vNoDatas;

  private ActivityAlarmListBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButtonGreenRound btnActivateOrInvalidAllAlarm,
      @NonNull FancyButtonRedRound btnRemoveAllAlarm, @NonNull ListView listView,
      @NonNull LinearLayout llbtnBottom, @NonNull TextView vNoDatas) {
    this.rootView = rootView;
    this.btnActivateOrInvalidAllAlarm = btnActivateOrInvalidAllAlarm;
    this.btnRemoveAllAlarm = btnRemoveAllAlarm;
    this.listView = listView;
    this.llbtnBottom = llbtnBottom;
    this.vNoDatas = vNoDatas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here; the addView below
    // needs it to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btnActivateOrInvalidAllAlarm;
      // Each lookup is checked immediately, so id still names this view when the block is left;
      // e.g. if only vNoDatas is missing, four lookups pass and the message names vNoDatas.
      FancyButtonGreenRound btnActivateOrInvalidAllAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateOrInvalidAllAlarm == null) {
        break missingId;
      }

      id = R.id.btnRemoveAllAlarm;
      FancyButtonRedRound btnRemoveAllAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAllAlarm == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.llbtnBottom;
      LinearLayout llbtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (llbtnBottom == null) {
        break missingId;
      }

      id = R.id.vNoDatas;
      TextView vNoDatas = ViewBindings.findChildViewById(rootView, id);
      if (vNoDatas == null) {
        break missingId;
      }

      // The cast to RelativeLayout matches getRoot's return type; a root of another class throws
      // ClassCastException even though all five children were found.
      return new ActivityAlarmListBinding((RelativeLayout) rootView, btnActivateOrInvalidAllAlarm,
          btnRemoveAllAlarm, listView, llbtnBottom, vNoDatas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
