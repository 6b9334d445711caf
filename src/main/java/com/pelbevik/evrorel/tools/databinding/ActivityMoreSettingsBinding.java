/*
 * Binds activity_more_settings, whose root is a ScrollView, to ten typed child references:
 * contentLayout, four RelativeLayout rows, two Spinners and three TextViews. inflate builds the
 * tree, using the parent only for layout params, attaches it if asked, and then calls bind. bind
 * looks up each child in field order and either builds the object or throws for the first absent
 * id. All fields are final, so a binding never changes after it is built.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityMoreSettingsBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns a ScrollView and bind requires the layout root to be
   * one.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by id, unlike the root, so removing this id from the layout makes bind throw before it
   * checks any later view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout lyAutoSendTime;

  @NonNull
  public final RelativeLayout lyMakeUpTeamPoi;

  @NonNull
  public final RelativeLayout lyMakeUpTrackPoi;

  @NonNull
  public final RelativeLayout lyTransmitPosTime;

  /**
   * This binding only stores the two Spinners and sets no adapter or selection on them.
   */
  @NonNull
  public final Spinner spAutoSend;

  @NonNull
  public final Spinner spTransmitPos;

  @NonNull
  public final TextView tvHandmicCheck;

  @NonNull
  public final TextView tvSendMyPos;

  @NonNull
  public final TextView tvSendTeamPos;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views that have
   * already been checked for null.
   */
  private ActivityMoreSettingsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout lyAutoSendTime,
      @NonNull RelativeLayout lyMakeUpTeamPoi, @NonNull RelativeLayout lyMakeUpTrackPoi,
      @NonNull RelativeLayout lyTransmitPosTime, @NonNull Spinner spAutoSend,
      @NonNull Spinner spTransmitPos, @NonNull TextView tvHandmicCheck,
      @NonNull TextView tvSendMyPos, @NonNull TextView tvSendTeamPos) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.lyAutoSendTime = lyAutoSendTime;
    this.lyMakeUpTeamPoi = lyMakeUpTeamPoi;
    this.lyMakeUpTrackPoi = lyMakeUpTrackPoi;
    this.lyTransmitPosTime = lyTransmitPosTime;
    this.spAutoSend = spAutoSend;
    this.spTransmitPos = spTransmitPos;
    this.tvHandmicCheck = tvHandmicCheck;
    this.tvSendMyPos = tvSendMyPos;
    this.tvSendTeamPos = tvSendTeamPos;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attaching, so the root gets no container layout params
    // and is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false even when a parent is given, so the returned view is the
    // ScrollView root and not the parent.
    View root = inflater.inflate(R.layout.activity_more_settings, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreSettingsBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Lookups go in field order and stop at the first null. If both lyMakeUpTrackPoi and
    // tvSendMyPos are missing, only lyMakeUpTrackPoi appears in the exception.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.lyAutoSendTime;
      RelativeLayout lyAutoSendTime = ViewBindings.findChildViewById(rootView, id);
      if (lyAutoSendTime == null) {
        break missingId;
      }

      id = R.id.lyMakeUpTeamPoi;
      RelativeLayout lyMakeUpTeamPoi = ViewBindings.findChildViewById(rootView, id);
      if (lyMakeUpTeamPoi == null) {
        break missingId;
      }

      id = R.id.lyMakeUpTrackPoi;
      RelativeLayout lyMakeUpTrackPoi = ViewBindings.findChildViewById(rootView, id);
      if (lyMakeUpTrackPoi == null) {
        break missingId;
      }

      id = R.id.lyTransmitPosTime;
      RelativeLayout lyTransmitPosTime = ViewBindings.findChildViewById(rootView, id);
      if (lyTransmitPosTime == null) {
        break missingId;
      }

      id = R.id.spAutoSend;
      // A view with this id that is not a Spinner throws ClassCastException at this assignment
      // instead of taking the missing-id path.
      Spinner spAutoSend = ViewBindings.findChildViewById(rootView, id);
      if (spAutoSend == null) {
        break missingId;
      }

      id = R.id.spTransmitPos;
      Spinner spTransmitPos = ViewBindings.findChildViewById(rootView, id);
      if (spTransmitPos == null) {
        break missingId;
      }

      id = R.id.tvHandmicCheck;
      TextView tvHandmicCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvHandmicCheck == null) {
        break missingId;
      }

      id = R.id.tvSendMyPos;
      TextView tvSendMyPos = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMyPos == null) {
        break missingId;
      }

      id = R.id.tvSendTeamPos;
      TextView tvSendTeamPos = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTeamPos == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the ScrollView cast fails if the root is any
      // other view type.
      return new ActivityMoreSettingsBinding((ScrollView) rootView, contentLayout, lyAutoSendTime,
          lyMakeUpTeamPoi, lyMakeUpTrackPoi, lyTransmitPosTime, spAutoSend, spTransmitPos,
          tvHandmicCheck, tvSendMyPos, tvSendTeamPos);
    }
    // Converts the id of the failed lookup into its resource name, so the message reads
    // package:id/spAutoSend rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
