/*
 * Gives typed access to the nineteen views of the activity_confirm_urgent_help layout, which is
 * rooted in a RelativeLayout. inflate builds the view tree and hands its root to bind, and bind
 * can also be called directly on a tree inflated elsewhere. bind searches for each required child
 * in field order and keeps the id of the current search, so the first view not found can be named
 * in the exception it throws. A finished binding only holds the view references and adds no
 * behaviour to them.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.CommonEditLine;

/**
 * Instances come only from inflate or bind, since the constructor is private, and no field changes
 * after construction.
 */
public final class ActivityConfirmUrgentHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView, so it offers only TextView methods unless the caller casts it.
   */
  @NonNull
  public final TextView btnImmediatelyCall;

  @NonNull
  public final CheckBox cbEmergencyContact;

  @NonNull
  public final CheckBox cbRescueTeam;

  /**
   * Each of the five CommonEditLine fields is looked up by its own id in bind; the binding itself
   * reads or sets nothing on them.
   */
  @NonNull
  public final CommonEditLine celContactName;

  @NonNull
  public final CommonEditLine celContactPhone;

  @NonNull
  public final CommonEditLine celEmergencyContactName;

  @NonNull
  public final CommonEditLine celEmergencyContactPhone;

  @NonNull
  public final CommonEditLine celPhysicalConditions;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final NestedScrollView lyContent;

  @NonNull
  public final RelativeLayout rlEmergencyContact;

  @NonNull
  public final RelativeLayout rlImmediatelyCall;

  /**
   * Nothing in this class sets an adapter or layout manager on this RecyclerView, so the caller
   * has to supply them before it shows items.
   */
  @NonNull
  public final RecyclerView rvAttaches;

  @NonNull
  public final TextView tvAddPicture;

  /**
   * The three numbered contact text views are separate fields with separate ids, not a list, so
   * code that handles them must name each one.
   */
  @NonNull
  public final TextView tvEmergencyContact1;

  @NonNull
  public final TextView tvEmergencyContact2;

  @NonNull
  public final TextView tvEmergencyContact3;

  @NonNull
  public final TextView tvLatLon;

  @NonNull
  public final TextView tvSendSmsInfo;

  /**
   * Only bind calls this, after all nineteen lookups succeeded, so every argument is a found view.
   */
  private ActivityConfirmUrgentHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnImmediatelyCall, @NonNull CheckBox cbEmergencyContact,
      @NonNull CheckBox cbRescueTeam, @NonNull CommonEditLine celContactName,
      @NonNull CommonEditLine celContactPhone, @NonNull CommonEditLine celEmergencyContactName,
      @NonNull CommonEditLine celEmergencyContactPhone,
      @NonNull CommonEditLine celPhysicalConditions, @NonNull ImageView ivArrow,
      @NonNull NestedScrollView lyContent, @NonNull RelativeLayout rlEmergencyContact,
      @NonNull RelativeLayout rlImmediatelyCall, @NonNull RecyclerView rvAttaches,
      @NonNull TextView tvAddPicture, @NonNull TextView tvEmergencyContact1,
      @NonNull TextView tvEmergencyContact2, @NonNull TextView tvEmergencyContact3,
      @NonNull TextView tvLatLon, @NonNull TextView tvSendSmsInfo) {
    this.rootView = rootView;
    this.btnImmediatelyCall = btnImmediatelyCall;
    this.cbEmergencyContact = cbEmergencyContact;
    this.cbRescueTeam = cbRescueTeam;
    this.celContactName = celContactName;
    this.celContactPhone = celContactPhone;
    this.celEmergencyContactName = celEmergencyContactName;
    this.celEmergencyContactPhone = celEmergencyContactPhone;
    this.celPhysicalConditions = celPhysicalConditions;
    this.ivArrow = ivArrow;
    this.lyContent = lyContent;
    this.rlEmergencyContact = rlEmergencyContact;
    this.rlImmediatelyCall = rlImmediatelyCall;
    this.rvAttaches = rvAttaches;
    this.tvAddPicture = tvAddPicture;
    this.tvEmergencyContact1 = tvEmergencyContact1;
    this.tvEmergencyContact2 = tvEmergencyContact2;
    this.tvEmergencyContact3 = tvEmergencyContact3;
    this.tvLatLon = tvLatLon;
    this.tvSendSmsInfo = tvSendSmsInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmUrgentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmUrgentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself; the parent only supplies
    // layout params. Attaching happens in the next step, which throws NullPointerException when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_confirm_urgent_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmUrgentHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search so that, after a break, it names exactly the view that
      // was not found.
      id = R.id.btnImmediatelyCall;
      TextView btnImmediatelyCall = ViewBindings.findChildViewById(rootView, id);
      if (btnImmediatelyCall == null) {
        break missingId;
      }

      id = R.id.cbEmergencyContact;
      CheckBox cbEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (cbEmergencyContact == null) {
        break missingId;
      }

      id = R.id.cbRescueTeam;
      CheckBox cbRescueTeam = ViewBindings.findChildViewById(rootView, id);
      if (cbRescueTeam == null) {
        break missingId;
      }

      id = R.id.celContactName;
      CommonEditLine celContactName = ViewBindings.findChildViewById(rootView, id);
      if (celContactName == null) {
        break missingId;
      }

      id = R.id.celContactPhone;
      CommonEditLine celContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (celContactPhone == null) {
        break missingId;
      }

      id = R.id.celEmergencyContactName;
      CommonEditLine celEmergencyContactName = ViewBindings.findChildViewById(rootView, id);
      if (celEmergencyContactName == null) {
        break missingId;
      }

      id = R.id.celEmergencyContactPhone;
      CommonEditLine celEmergencyContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (celEmergencyContactPhone == null) {
        break missingId;
      }

      id = R.id.celPhysicalConditions;
      CommonEditLine celPhysicalConditions = ViewBindings.findChildViewById(rootView, id);
      if (celPhysicalConditions == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lyContent;
      NestedScrollView lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.rlEmergencyContact;
      RelativeLayout rlEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (rlEmergencyContact == null) {
        break missingId;
      }

      id = R.id.rlImmediatelyCall;
      RelativeLayout rlImmediatelyCall = ViewBindings.findChildViewById(rootView, id);
      if (rlImmediatelyCall == null) {
        break missingId;
      }

      id = R.id.rvAttaches;
      RecyclerView rvAttaches = ViewBindings.findChildViewById(rootView, id);
      if (rvAttaches == null) {
        break missingId;
      }

      id = R.id.tvAddPicture;
      TextView tvAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPicture == null) {
        break missingId;
      }

      id = R.id.tvEmergencyContact1;
      TextView tvEmergencyContact1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyContact1 == null) {
        break missingId;
      }

      id = R.id.tvEmergencyContact2;
      TextView tvEmergencyContact2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyContact2 == null) {
        break missingId;
      }

      id = R.id.tvEmergencyContact3;
      TextView tvEmergencyContact3 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyContact3 == null) {
        break missingId;
      }

      id = R.id.tvLatLon;
      TextView tvLatLon = ViewBindings.findChildViewById(rootView, id);
      if (tvLatLon == null) {
        break missingId;
      }

      id = R.id.tvSendSmsInfo;
      TextView tvSendSmsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSmsInfo == null) {
        break missingId;
      }

      // Reached only when all nineteen searches succeeded. The root must itself be a
      // RelativeLayout, or the cast throws ClassCastException.
      return new ActivityConfirmUrgentHelpBinding((RelativeLayout) rootView, btnImmediatelyCall,
          cbEmergencyContact, cbRescueTeam, celContactName, celContactPhone,
          celEmergencyContactName, celEmergencyContactPhone, celPhysicalConditions, ivArrow,
          lyContent, rlEmergencyContact, rlImmediatelyCall, rvAttaches, tvAddPicture,
          tvEmergencyContact1, tvEmergencyContact2, tvEmergencyContact3, tvLatLon, tvSendSmsInfo);
    }
    // getResourceName gives a name of the form package:id/entry, so with only tvLatLon absent the
    // message ends in id/tvLatLon; any missing view searched earlier would be reported instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
