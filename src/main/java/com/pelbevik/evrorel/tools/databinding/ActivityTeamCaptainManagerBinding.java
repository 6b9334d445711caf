/*
 * Holds typed references to the views of the activity_team_captain_manager layout, whose root is a
 * LinearLayout containing four RelativeLayout rows, three ToggleButtons and nine TextViews along
 * with an arrow image and an inner LinearLayout. Callers obtain an instance from inflate, which
 * creates the view tree and forwards its root to bind, or from bind on a tree they already hold.
 * bind checks the eighteen IDs one at a time in declaration order, keeps the ID under test in a
 * local, and on the first absent view leaves its labelled block to throw a NullPointerException
 * naming that ID. Once built, an instance only hands out the references it was given.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * The private constructor leaves bind as the single entry point, so every instance has passed the
 * full set of null checks.
 */
public final class ActivityTeamCaptainManagerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the received view to LinearLayout, so a
   * root of another class fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowSetAdministrator;

  @NonNull
  public final LinearLayout llSetAdministrator;

  /**
   * The ly prefixed fields are RelativeLayouts; a view found under any of these IDs must be a
   * RelativeLayout or subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout lyAutomaticClearTourist;

  @NonNull
  public final RelativeLayout lyOutingConsultation;

  @NonNull
  public final RelativeLayout lySetAdministrator;

  @NonNull
  public final RelativeLayout lyTeamLiveShare;

  /**
   * The three swb fields are typed ToggleButton, so the layout must use ToggleButton or a subclass
   * for these IDs. A plain CompoundButton or Switch under the same ID would fail the implicit cast
   * in bind.
   */
  @NonNull
  public final ToggleButton swbAutomaticClearTourist;

  @NonNull
  public final ToggleButton swbOutingConsultation;

  @NonNull
  public final ToggleButton swbTeamLiveShare;

  /**
   * The nine TextView fields only need to be TextView or a subclass, so a Button or EditText under
   * one of these IDs would also pass the lookup.
   */
  @NonNull
  public final TextView tvAutomaticClearTourist;

  @NonNull
  public final TextView tvAutomaticClearTouristTip;

  @NonNull
  public final TextView tvOutingConsultation;

  @NonNull
  public final TextView tvOutingConsultationTip;

  @NonNull
  public final TextView tvSetAdministrator;

  @NonNull
  public final TextView tvSetAdministratorTip;

  @NonNull
  public final TextView tvSetAdministratorTitle;

  @NonNull
  public final TextView tvTeamLiveShare;

  @NonNull
  public final TextView tvTeamLiveShareTip;

  /**
   * Receives the root plus eighteen children, in the same order bind passes them, and stores them
   * unchanged.
   */
  private ActivityTeamCaptainManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowSetAdministrator, @NonNull LinearLayout llSetAdministrator,
      @NonNull RelativeLayout lyAutomaticClearTourist, @NonNull RelativeLayout lyOutingConsultation,
      @NonNull RelativeLayout lySetAdministrator, @NonNull RelativeLayout lyTeamLiveShare,
      @NonNull ToggleButton swbAutomaticClearTourist, @NonNull ToggleButton swbOutingConsultation,
      @NonNull ToggleButton swbTeamLiveShare, @NonNull TextView tvAutomaticClearTourist,
      @NonNull TextView tvAutomaticClearTouristTip, @NonNull TextView tvOutingConsultation,
      @NonNull TextView tvOutingConsultationTip, @NonNull TextView tvSetAdministrator,
      @NonNull TextView tvSetAdministratorTip, @NonNull TextView tvSetAdministratorTitle,
      @NonNull TextView tvTeamLiveShare, @NonNull TextView tvTeamLiveShareTip) {
    this.rootView = rootView;
    this.ivArrowSetAdministrator = ivArrowSetAdministrator;
    this.llSetAdministrator = llSetAdministrator;
    this.lyAutomaticClearTourist = lyAutomaticClearTourist;
    this.lyOutingConsultation = lyOutingConsultation;
    this.lySetAdministrator = lySetAdministrator;
    this.lyTeamLiveShare = lyTeamLiveShare;
    this.swbAutomaticClearTourist = swbAutomaticClearTourist;
    this.swbOutingConsultation = swbOutingConsultation;
    this.swbTeamLiveShare = swbTeamLiveShare;
    this.tvAutomaticClearTourist = tvAutomaticClearTourist;
    this.tvAutomaticClearTouristTip = tvAutomaticClearTouristTip;
    this.tvOutingConsultation = tvOutingConsultation;
    this.tvOutingConsultationTip = tvOutingConsultationTip;
    this.tvSetAdministrator = tvSetAdministrator;
    this.tvSetAdministratorTip = tvSetAdministratorTip;
    this.tvSetAdministratorTitle = tvSetAdministratorTitle;
    this.tvTeamLiveShare = tvTeamLiveShare;
    this.tvTeamLiveShareTip = tvTeamLiveShareTip;
  }

  /**
   * Returns the view bind received, typed as LinearLayout rather than View through the covariant
   * override.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent supplies LayoutParams and nothing is
   * attached.
   */
  @NonNull
  public static ActivityTeamCaptainManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; with true, the direct addView call
   * needs a real container. The inflater always receives false for attachToRoot, so parent alone
   * never causes attaching.
   */
  @NonNull
  public static ActivityTeamCaptainManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here, even without attaching, lets the root's layout_width and layout_height
    // attributes become LayoutParams suited to that parent's class.
    View root = inflater.inflate(R.layout.activity_team_captain_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after the optional addView, so a missing ID raises the exception with the root
    // already inside parent.
    return bind(root);
  }

  /**
   * Works on any LinearLayout-rooted tree that contains all eighteen IDs below, not only on one
   * that inflate produced.
   */
  @NonNull
  public static ActivityTeamCaptainManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any of the eighteen checks jump straight to the shared error path
    // with id still set. For example, if the first five views exist but lyTeamLiveShare does not,
    // the sixth check breaks with id equal to R.id.lyTeamLiveShare and the ToggleButton and
    // TextView lookups are skipped.
    missingId: {
      id = R.id.ivArrowSetAdministrator;
      // Searches the descendants of rootView, not rootView itself; if rootView is not a ViewGroup,
      // the lookup finds nothing and the first check breaks.
      ImageView ivArrowSetAdministrator = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowSetAdministrator == null) {
        break missingId;
      }

      id = R.id.llSetAdministrator;
      LinearLayout llSetAdministrator = ViewBindings.findChildViewById(rootView, id);
      if (llSetAdministrator == null) {
        break missingId;
      }

      id = R.id.lyAutomaticClearTourist;
      RelativeLayout lyAutomaticClearTourist = ViewBindings.findChildViewById(rootView, id);
      if (lyAutomaticClearTourist == null) {
        break missingId;
      }

      id = R.id.lyOutingConsultation;
      RelativeLayout lyOutingConsultation = ViewBindings.findChildViewById(rootView, id);
      if (lyOutingConsultation == null) {
        break missingId;
      }

      id = R.id.lySetAdministrator;
      RelativeLayout lySetAdministrator = ViewBindings.findChildViewById(rootView, id);
      if (lySetAdministrator == null) {
        break missingId;
      }

      id = R.id.lyTeamLiveShare;
      RelativeLayout lyTeamLiveShare = ViewBindings.findChildViewById(rootView, id);
      if (lyTeamLiveShare == null) {
        break missingId;
      }

      // The ToggleButton lookups come after the four RelativeLayout rows, so when several IDs are
      // absent, the message names whichever comes first in this sequence.
      id = R.id.swbAutomaticClearTourist;
      ToggleButton swbAutomaticClearTourist = ViewBindings.findChildViewById(rootView, id);
      if (swbAutomaticClearTourist == null) {
        break missingId;
      }

      id = R.id.swbOutingConsultation;
      ToggleButton swbOutingConsultation = ViewBindings.findChildViewById(rootView, id);
      if (swbOutingConsultation == null) {
        break missingId;
      }

      id = R.id.swbTeamLiveShare;
      ToggleButton swbTeamLiveShare = ViewBindings.findChildViewById(rootView, id);
      if (swbTeamLiveShare == null) {
        break missingId;
      }

      id = R.id.tvAutomaticClearTourist;
      TextView tvAutomaticClearTourist = ViewBindings.findChildViewById(rootView, id);
      if (tvAutomaticClearTourist == null) {
        break missingId;
      }

      id = R.id.tvAutomaticClearTouristTip;
      TextView tvAutomaticClearTouristTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAutomaticClearTouristTip == null) {
        break missingId;
      }

      id = R.id.tvOutingConsultation;
      TextView tvOutingConsultation = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingConsultation == null) {
        break missingId;
      }

      id = R.id.tvOutingConsultationTip;
      TextView tvOutingConsultationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingConsultationTip == null) {
        break missingId;
      }

      id = R.id.tvSetAdministrator;
      TextView tvSetAdministrator = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAdministrator == null) {
        break missingId;
      }

      id = R.id.tvSetAdministratorTip;
      TextView tvSetAdministratorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAdministratorTip == null) {
        break missingId;
      }

      id = R.id.tvSetAdministratorTitle;
      TextView tvSetAdministratorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAdministratorTitle == null) {
        break missingId;
      }

      id = R.id.tvTeamLiveShare;
      TextView tvTeamLiveShare = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamLiveShare == null) {
        break missingId;
      }

      id = R.id.tvTeamLiveShareTip;
      TextView tvTeamLiveShareTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamLiveShareTip == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The LinearLayout cast of rootView is the last step
      // that can still fail.
      return new ActivityTeamCaptainManagerBinding((LinearLayout) rootView,
          ivArrowSetAdministrator, llSetAdministrator, lyAutomaticClearTourist,
          lyOutingConsultation, lySetAdministrator, lyTeamLiveShare, swbAutomaticClearTourist,
          swbOutingConsultation, swbTeamLiveShare, tvAutomaticClearTourist,
          tvAutomaticClearTouristTip, tvOutingConsultation, tvOutingConsultationTip,
          tvSetAdministrator, tvSetAdministratorTip, tvSetAdministratorTitle, tvTeamLiveShare,
          tvTeamLiveShareTip);
    }
    // The numeric ID held in id is converted to its full resource name so the message shows which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
