/*
 * Binds the dialog_teams_load_setup layout, whose root is a LinearLayout, to twenty-one typed
 * fields for its buttons, toggles, spinner, containers and text views. The inflate overloads
 * create the view tree and hand it to bind. bind looks up each required id in a fixed order and
 * calls the private constructor only when all of them are present. Otherwise it throws, naming the
 * first id it could not find. Instances hold no other state, so the fields keep pointing at the
 * same views for the life of the binding.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class DialogTeamsLoadSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView btnUnloads;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Typed as the app's own CircleAvatarImageView, so the layout entry for ivPhoto must be that
   * class or a subclass.
   */
  @NonNull
  public final CircleAvatarImageView ivPhoto;

  @NonNull
  public final RelativeLayout lyMsg;

  @NonNull
  public final RelativeLayout lyMyLocationShare;

  @NonNull
  public final LinearLayout lyShareContainer;

  @NonNull
  public final LinearLayout lyTeamsData;

  @NonNull
  public final Spinner spLocationSaveTime;

  @NonNull
  public final ScrollView svView;

  @NonNull
  public final ToggleButton swbMyLocationShare;

  @NonNull
  public final ToggleButton swbShowLastLocationTime;

  @NonNull
  public final ToggleButton swblyShowMemberName;

  @NonNull
  public final TextView tvBlueToothBreak;

  @NonNull
  public final TextView tvChoice;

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
  public final TextView tvTeamLeaderName;

  @NonNull
  public final TextView tvTeamName;

  /**
   * Stores the views without checking them. It is only called from bind after every lookup has
   * returned non-null, and the argument order must match the call in bind.
   */
  private DialogTeamsLoadSetupBinding(@NonNull LinearLayout root, @NonNull TextView btnUnloads,
      @NonNull ImageView ivArrow, @NonNull CircleAvatarImageView ivPhoto,
      @NonNull RelativeLayout lyMsg, @NonNull RelativeLayout lyMyLocationShare,
      @NonNull LinearLayout lyShareContainer, @NonNull LinearLayout lyTeamsData,
      @NonNull Spinner spLocationSaveTime, @NonNull ScrollView svView,
      @NonNull ToggleButton swbMyLocationShare, @NonNull ToggleButton swbShowLastLocationTime,
      @NonNull ToggleButton swblyShowMemberName, @NonNull TextView tvBlueToothBreak,
      @NonNull TextView tvChoice, @NonNull TextView tvMsgContent, @NonNull TextView tvMsgTime,
      @NonNull TextView tvMyLocationShare, @NonNull TextView tvNewsNum,
      @NonNull TextView tvShareNum, @NonNull TextView tvTeamLeaderName,
      @NonNull TextView tvTeamName) {
    this.root = root;
    this.btnUnloads = btnUnloads;
    this.ivArrow = ivArrow;
    this.ivPhoto = ivPhoto;
    this.lyMsg = lyMsg;
    this.lyMyLocationShare = lyMyLocationShare;
    this.lyShareContainer = lyShareContainer;
    this.lyTeamsData = lyTeamsData;
    this.spLocationSaveTime = spLocationSaveTime;
    this.svView = svView;
    this.swbMyLocationShare = swbMyLocationShare;
    this.swbShowLastLocationTime = swbShowLastLocationTime;
    this.swblyShowMemberName = swblyShowMemberName;
    this.tvBlueToothBreak = tvBlueToothBreak;
    this.tvChoice = tvChoice;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgTime = tvMsgTime;
    this.tvMyLocationShare = tvMyLocationShare;
    this.tvNewsNum = tvNewsNum;
    this.tvShareNum = tvShareNum;
    this.tvTeamLeaderName = tvTeamLeaderName;
    this.tvTeamName = tvTeamName;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view to place in the dialog.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Uses a null parent and false, so the root gets no parent layout parameters and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static DialogTeamsLoadSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeamsLoadSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, even when a parent is given, so the parent only shapes
    // the layout parameters. The explicit addView then needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_teams_load_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeamsLoadSetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that was missing. Lookups stop at the first failure: if btnUnloads is absent, none of the
    // other twenty are searched for.
    missingId: {
      id = R.id.btnUnloads;
      TextView btnUnloads = ViewBindings.findChildViewById(rootView, id);
      if (btnUnloads == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      // findChildViewById is generic, so a view with this id but of another class fails at this
      // assignment with ClassCastException instead of breaking out of the block.
      CircleAvatarImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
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

      id = R.id.svView;
      ScrollView svView = ViewBindings.findChildViewById(rootView, id);
      if (svView == null) {
        break missingId;
      }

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

      id = R.id.tvBlueToothBreak;
      TextView tvBlueToothBreak = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueToothBreak == null) {
        break missingId;
      }

      id = R.id.tvChoice;
      TextView tvChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvChoice == null) {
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

      // The cast needs the inflated root to be a LinearLayout. The arguments follow the
      // constructor's parameter order one for one.
      return new DialogTeamsLoadSetupBinding((LinearLayout) rootView, btnUnloads, ivArrow, ivPhoto,
          lyMsg, lyMyLocationShare, lyShareContainer, lyTeamsData, spLocationSaveTime, svView,
          swbMyLocationShare, swbShowLastLocationTime, swblyShowMemberName, tvBlueToothBreak,
          tvChoice, tvMsgContent, tvMsgTime, tvMyLocationShare, tvNewsNum, tvShareNum,
          tvTeamLeaderName, tvTeamName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows which layout id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with some views
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
