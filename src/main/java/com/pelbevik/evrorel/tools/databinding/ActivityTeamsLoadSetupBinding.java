/*
 * Wraps the activity_teams_load_setup layout, rooted at a ScrollView, in a holder with typed final
 * fields for twenty-eight of its child views: six RelativeLayouts, two LinearLayouts, three
 * ToggleButtons, a Spinner, an ImageView, a CircleAvatarImageView, a FancyButtonOrangeRound and
 * thirteen TextViews. The inflate overloads create the tree and pass it to bind. bind looks up
 * each child id in the order the fields are declared and stops at the first one not found; when
 * all are found, it builds the holder through the private constructor. The holder only keeps
 * references and performs no setup on the views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonOrangeRound;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ActivityTeamsLoadSetupBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView root;

  /**
   * Held as a RelativeLayout: the field types here are what bind requests from the generic
   * findChildViewById, so a view of another class under this id fails inside bind with
   * ClassCastException rather than later.
   */
  @NonNull
  public final RelativeLayout btnChoice;

  /**
   * FancyButtonOrangeRound and CircleAvatarImageView are app classes; bind asks for exactly these
   * types, so the layout must declare views of these classes under these ids.
   */
  @NonNull
  public final FancyButtonOrangeRound btnUnloads;

  /**
   * A plain ImageView, unlike ivPhoto, so any ImageView subclass under this id satisfies bind.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final CircleAvatarImageView ivPhoto;

  @NonNull
  public final RelativeLayout lyLocationUploadTime;

  @NonNull
  public final RelativeLayout lyMsg;

  @NonNull
  public final RelativeLayout lyMyLocationShare;

  /**
   * One of two LinearLayout fields, together with lyTeamsData; both are required like every other
   * field, so the layout cannot omit either.
   */
  @NonNull
  public final LinearLayout lyShareContainer;

  @NonNull
  public final RelativeLayout lyShowLastLocationTime;

  /**
   * The field and the id R.id.lyShowMemberNamep share this spelling; bind looks the view up by
   * that id, so the layout must keep it.
   */
  @NonNull
  public final RelativeLayout lyShowMemberNamep;

  @NonNull
  public final LinearLayout lyTeamsData;

  /**
   * The only Spinner in the holder; like every field it is final and non-null once bind returns,
   * so callers never need a null check.
   */
  @NonNull
  public final Spinner spLocationSaveTime;

  /**
   * The three ToggleButtons are checked in bind in this same order, after the spinner and before
   * the text views.
   */
  @NonNull
  public final ToggleButton swbMyLocationShare;

  @NonNull
  public final ToggleButton swbShowLastLocationTime;

  @NonNull
  public final ToggleButton swblyShowMemberName;

  @NonNull
  public final TextView tvAlreadLoad;

  @NonNull
  public final TextView tvBlueToothBreak;

  @NonNull
  public final TextView tvLocationSaveTime;

  @NonNull
  public final TextView tvMsgContent;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvMyLocationShare;

  @NonNull
  public final TextView tvNewsNum;

  @NonNull
  public final TextView tvShareNum;

  @NonNull
  public final TextView tvShareText;

  @NonNull
  public final TextView tvShowLastLocationTime;

  @NonNull
  public final TextView tvTeamLeaderName;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvlyShowMemberName;

  /**
   * Takes the root first, then twenty-eight views in field order; private, so the only caller is
   * bind, which supplies values that have already been null-checked.
   */
  private ActivityTeamsLoadSetupBinding(@NonNull ScrollView root,
      @NonNull RelativeLayout btnChoice, @NonNull FancyButtonOrangeRound btnUnloads,
      @NonNull ImageView ivArrow, @NonNull CircleAvatarImageView ivPhoto,
      @NonNull RelativeLayout lyLocationUploadTime, @NonNull RelativeLayout lyMsg,
      @NonNull RelativeLayout lyMyLocationShare, @NonNull LinearLayout lyShareContainer,
      @NonNull RelativeLayout lyShowLastLocationTime, @NonNull RelativeLayout lyShowMemberNamep,
      @NonNull LinearLayout lyTeamsData, @NonNull Spinner spLocationSaveTime,
      @NonNull ToggleButton swbMyLocationShare, @NonNull ToggleButton swbShowLastLocationTime,
      @NonNull ToggleButton swblyShowMemberName, @NonNull TextView tvAlreadLoad,
      @NonNull TextView tvBlueToothBreak, @NonNull TextView tvLocationSaveTime,
      @NonNull TextView tvMsgContent, @NonNull TextView tvMsgTime, @NonNull TextView tvMyLocationShare,
      @NonNull TextView tvNewsNum, @NonNull TextView tvShareNum, @NonNull TextView tvShareText,
      @NonNull TextView tvShowLastLocationTime, @NonNull TextView tvTeamLeaderName,
      @NonNull TextView tvTeamName, @NonNull TextView tvlyShowMemberName) {
    this.root = root;
    this.btnChoice = btnChoice;
    this.btnUnloads = btnUnloads;
    this.ivArrow = ivArrow;
    this.ivPhoto = ivPhoto;
    this.lyLocationUploadTime = lyLocationUploadTime;
    this.lyMsg = lyMsg;
    this.lyMyLocationShare = lyMyLocationShare;
    this.lyShareContainer = lyShareContainer;
    this.lyShowLastLocationTime = lyShowLastLocationTime;
    this.lyShowMemberNamep = lyShowMemberNamep;
    this.lyTeamsData = lyTeamsData;
    this.spLocationSaveTime = spLocationSaveTime;
    this.swbMyLocationShare = swbMyLocationShare;
    this.swbShowLastLocationTime = swbShowLastLocationTime;
    this.swblyShowMemberName = swblyShowMemberName;
    this.tvAlreadLoad = tvAlreadLoad;
    this.tvBlueToothBreak = tvBlueToothBreak;
    this.tvLocationSaveTime = tvLocationSaveTime;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgTime = tvMsgTime;
    this.tvMyLocationShare = tvMyLocationShare;
    this.tvNewsNum = tvNewsNum;
    this.tvShareNum = tvShareNum;
    this.tvShareText = tvShareText;
    this.tvShowLastLocationTime = tvShowLastLocationTime;
    this.tvTeamLeaderName = tvTeamLeaderName;
    this.tvTeamName = tvTeamName;
    this.tvlyShowMemberName = tvlyShowMemberName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTeamsLoadSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, LayoutInflater drops the
    // root's layout_ attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamsLoadSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build layout params from parent while
    // returning the inflated root itself; with true it would return parent, which bind cannot use
    // as the ScrollView root.
    View root = inflater.inflate(R.layout.activity_teams_load_setup, parent, false);
    // Attaching is done here instead; a null parent with attachToParent true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamsLoadSetupBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // id is assigned before each lookup so that, when a break leaves this block, it names the view
    // that was not found.
    missingId: {
      // Lookups run in field order, which decides what is reported when several views are absent:
      // with both ivArrow and tvNewsNum missing, the check for ivArrow breaks first and only
      // ivArrow appears in the message.
      id = R.id.btnChoice;
      RelativeLayout btnChoice = ViewBindings.findChildViewById(rootView, id);
      if (btnChoice == null) {
        break missingId;
      }

      id = R.id.btnUnloads;
      FancyButtonOrangeRound btnUnloads = ViewBindings.findChildViewById(rootView, id);
      if (btnUnloads == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      CircleAvatarImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.lyLocationUploadTime;
      RelativeLayout lyLocationUploadTime = ViewBindings.findChildViewById(rootView, id);
      if (lyLocationUploadTime == null) {
        break missingId;
      }

      id = R.id.lyMsg;
      RelativeLayout lyMsg = ViewBindings.findChildViewById(rootView, id);
      if (lyMsg == null) {
        break missingId;
      }

      id = R.id.lyMyLocationShare;
      RelativeLayout lyMyLocationShare = ViewBindings.findChildViewById(rootView, id);
      if (lyMyLocationShare == null) {
        break missingId;
      }

      id = R.id.lyShareContainer;
      LinearLayout lyShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyShareContainer == null) {
        break missingId;
      }

      id = R.id.lyShowLastLocationTime;
      RelativeLayout lyShowLastLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (lyShowLastLocationTime == null) {
        break missingId;
      }

      id = R.id.lyShowMemberNamep;
      RelativeLayout lyShowMemberNamep = ViewBindings.findChildViewById(rootView, id);
      if (lyShowMemberNamep == null) {
        break missingId;
      }

      id = R.id.lyTeamsData;
      LinearLayout lyTeamsData = ViewBindings.findChildViewById(rootView, id);
      if (lyTeamsData == null) {
        break missingId;
      }

      id = R.id.spLocationSaveTime;
      Spinner spLocationSaveTime = ViewBindings.findChildViewById(rootView, id);
      if (spLocationSaveTime == null) {
        break missingId;
      }

      // The toggle buttons are only located here; their checked state stays whatever the layout
      // sets, because bind changes nothing on any view.
      id = R.id.swbMyLocationShare;
      ToggleButton swbMyLocationShare = ViewBindings.findChildViewById(rootView, id);
      if (swbMyLocationShare == null) {
        break missingId;
      }

      id = R.id.swbShowLastLocationTime;
      ToggleButton swbShowLastLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (swbShowLastLocationTime == null) {
        break missingId;
      }

      id = R.id.swblyShowMemberName;
      ToggleButton swblyShowMemberName = ViewBindings.findChildViewById(rootView, id);
      if (swblyShowMemberName == null) {
        break missingId;
      }

      id = R.id.tvAlreadLoad;
      TextView tvAlreadLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadLoad == null) {
        break missingId;
      }

      id = R.id.tvBlueToothBreak;
      TextView tvBlueToothBreak = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueToothBreak == null) {
        break missingId;
      }

      id = R.id.tvLocationSaveTime;
      TextView tvLocationSaveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationSaveTime == null) {
        break missingId;
      }

      id = R.id.tvMsgContent;
      TextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tvMsgTime;
      TextView tvMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTime == null) {
        break missingId;
      }

      id = R.id.tvMyLocationShare;
      TextView tvMyLocationShare = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLocationShare == null) {
        break missingId;
      }

      id = R.id.tvNewsNum;
      TextView tvNewsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsNum == null) {
        break missingId;
      }

      id = R.id.tvShareNum;
      TextView tvShareNum = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNum == null) {
        break missingId;
      }

      id = R.id.tvShareText;
      TextView tvShareText = ViewBindings.findChildViewById(rootView, id);
      if (tvShareText == null) {
        break missingId;
      }

      id = R.id.tvShowLastLocationTime;
      TextView tvShowLastLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShowLastLocationTime == null) {
        break missingId;
      }

      id = R.id.tvTeamLeaderName;
      TextView tvTeamLeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamLeaderName == null) {
        break missingId;
      }

      id = R.id.tvTeamName;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      // Last check: reaching the return below means all twenty-eight lookups succeeded.
      id = R.id.tvlyShowMemberName;
      TextView tvlyShowMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvlyShowMemberName == null) {
        break missingId;
      }

      // The root is cast, not looked up: a layout whose root is not a ScrollView throws
      // ClassCastException here even though every child was found.
      return new ActivityTeamsLoadSetupBinding((ScrollView) rootView, btnChoice, btnUnloads,
          ivArrow, ivPhoto, lyLocationUploadTime, lyMsg, lyMyLocationShare, lyShareContainer,
          lyShowLastLocationTime, lyShowMemberNamep, lyTeamsData, spLocationSaveTime,
          swbMyLocationShare, swbShowLastLocationTime, swblyShowMemberName, tvAlreadLoad,
          tvBlueToothBreak, tvLocationSaveTime, tvMsgContent, tvMsgTime, tvMyLocationShare,
          tvNewsNum, tvShareNum, tvShareText, tvShowLastLocationTime, tvTeamLeaderName, tvTeamName,
          tvlyShowMemberName);
    }
    // Reached only by a break; getResourceName gives the id in package:type/entry form, so a
    // missing tvMsgTime yields a message ending in id/tvMsgTime.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException here reports a required view that is absent, not a null argument; bind
    // never returns a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
