/*
 * Gives typed access to a RelativeLayout row that holds a CountDownTimerTextView, two ImageViews,
 * a LinearLayout and six TextViews. bind searches for ten children by id and reuses the root as an
 * eleventh reference, rlDatas. The inflate overloads create the view and then call bind, and the
 * constructor stores what bind found. Binding succeeds only when all ten lookups return a view;
 * otherwise a NullPointerException names the first id that was absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CountDownTimerTextView;

public final class ItemviewMatchInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CountDownTimerTextView cdCountDownTime;

  /**
   * Held as a TextView: bind assigns whatever view carries this id to a TextView variable, so code
   * setting it should use TextView calls.
   */
  @NonNull
  public final TextView ivIsOnline;

  @NonNull
  public final ImageView ivMatchFinish;

  @NonNull
  public final ImageView ivMatchState;

  @NonNull
  public final LinearLayout llCountDown;

  /**
   * Not a child: bind sets this to the root, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvMatchName;

  @NonNull
  public final TextView tvMatchTime;

  @NonNull
  public final TextView tvTeamInfo;

  /**
   * bind passes the arguments in exactly this order; two adjacent parameters of the same type,
   * such as tvMatchName and tvMatchTime, would compile if swapped and be silently mixed up.
   */
  private ItemviewMatchInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CountDownTimerTextView cdCountDownTime, @NonNull TextView ivIsOnline,
      @NonNull ImageView ivMatchFinish, @NonNull ImageView ivMatchState,
      @NonNull LinearLayout llCountDown, @NonNull RelativeLayout rlDatas,
      @NonNull TextView tvCountDown, @NonNull TextView tvGroupName, @NonNull TextView tvMatchName,
      @NonNull TextView tvMatchTime, @NonNull TextView tvTeamInfo) {
    this.rootView = rootView;
    this.cdCountDownTime = cdCountDownTime;
    this.ivIsOnline = ivIsOnline;
    this.ivMatchFinish = ivMatchFinish;
    this.ivMatchState = ivMatchState;
    this.llCountDown = llCountDown;
    this.rlDatas = rlDatas;
    this.tvCountDown = tvCountDown;
    this.tvGroupName = tvGroupName;
    this.tvMatchName = tvMatchName;
    this.tvMatchTime = tvMatchTime;
    this.tvTeamInfo = tvTeamInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMatchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMatchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachment is left to the next step, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_match_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMatchInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The lookups follow field order, and the first miss skips the rest. For example, if
    // llCountDown is absent, the five views before it are found, id stays at llCountDown, and
    // tvCountDown through tvTeamInfo are never searched.
    missingId: {
      id = R.id.cdCountDownTime;
      // The generic return type of findChildViewById lets the result go straight into the custom
      // view type; a view of some other class at this id fails with ClassCastException rather than
      // being treated as missing.
      CountDownTimerTextView cdCountDownTime = ViewBindings.findChildViewById(rootView, id);
      if (cdCountDownTime == null) {
        break missingId;
      }

      id = R.id.ivIsOnline;
      TextView ivIsOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivIsOnline == null) {
        break missingId;
      }

      id = R.id.ivMatchFinish;
      ImageView ivMatchFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchFinish == null) {
        break missingId;
      }

      id = R.id.ivMatchState;
      ImageView ivMatchState = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchState == null) {
        break missingId;
      }

      id = R.id.llCountDown;
      LinearLayout llCountDown = ViewBindings.findChildViewById(rootView, id);
      if (llCountDown == null) {
        break missingId;
      }

      // Taken from the root, with no lookup and no id update, so it can never be the id named in
      // the message; a non-RelativeLayout root throws ClassCastException here.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvMatchName;
      TextView tvMatchName = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchName == null) {
        break missingId;
      }

      id = R.id.tvMatchTime;
      TextView tvMatchTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTime == null) {
        break missingId;
      }

      id = R.id.tvTeamInfo;
      TextView tvTeamInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamInfo == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root is cast again here and passed both as
      // rootView and as rlDatas.
      return new ItemviewMatchInfoBinding((RelativeLayout) rootView, cdCountDownTime, ivIsOnline,
          ivMatchFinish, ivMatchState, llCountDown, rlDatas, tvCountDown, tvGroupName, tvMatchName,
          tvMatchTime, tvTeamInfo);
    }
    // id still holds the lookup that broke out, so the message names exactly one absent view even
    // if several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
