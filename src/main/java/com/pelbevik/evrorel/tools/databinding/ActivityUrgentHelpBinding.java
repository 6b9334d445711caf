/*
 * Binds the activity_urgent_help layout: a RelativeLayout root and four required TextView
 * children. inflate builds the tree and calls bind, which looks the four up in a fixed order and
 * constructs the object only when every one is found; the first one absent stops the search and is
 * named in a NullPointerException.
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

import com.pelbevik.evrorel.tools.R;

public final class ActivityUrgentHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvEmergencyContact;

  @NonNull
  public final TextView tvFirstAid120;

  @NonNull
  public final TextView tvPolice;

  @NonNull
  public final TextView tvRescueTeam;

  /**
   * All four child parameters share the TextView type, so a swapped argument would compile and
   * bind the wrong field; bind passes them in field order.
   */
  private ActivityUrgentHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvEmergencyContact, @NonNull TextView tvFirstAid120,
      @NonNull TextView tvPolice, @NonNull TextView tvRescueTeam) {
    this.rootView = rootView;
    this.tvEmergencyContact = tvEmergencyContact;
    this.tvFirstAid120 = tvFirstAid120;
    this.tvPolice = tvPolice;
    this.tvRescueTeam = tvRescueTeam;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUrgentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUrgentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attachToParent true adds the root afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_urgent_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUrgentHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup; if tvPolice is missing, tvEmergencyContact and
    // tvFirstAid120 were found, the break carries tvPolice's id, and tvRescueTeam is never
    // searched.
    missingId: {
      id = R.id.tvEmergencyContact;
      TextView tvEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyContact == null) {
        break missingId;
      }

      id = R.id.tvFirstAid120;
      TextView tvFirstAid120 = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstAid120 == null) {
        break missingId;
      }

      id = R.id.tvPolice;
      TextView tvPolice = ViewBindings.findChildViewById(rootView, id);
      if (tvPolice == null) {
        break missingId;
      }

      id = R.id.tvRescueTeam;
      TextView tvRescueTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvRescueTeam == null) {
        break missingId;
      }

      return new ActivityUrgentHelpBinding((RelativeLayout) rootView, tvEmergencyContact,
          tvFirstAid120, tvPolice, tvRescueTeam);
    }
    // getResourceName turns the int id into a name of the form package:id/entry; an id not in the
    // resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
