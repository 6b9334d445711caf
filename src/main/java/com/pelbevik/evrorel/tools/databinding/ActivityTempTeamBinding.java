/*
 * Binds the activity_temp_team layout, whose root is a ScrollView, to a holder exposing two check
 * boxes, a member ListView and five text views as final fields. Callers either inflate the layout
 * through one of the two inflate methods or pass an existing tree to bind. Both paths end in bind,
 * which resolves the eight child ids in declaration order and fails fast on the first missing one.
 * The holder keeps the references only and performs no setup on the views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityTempTeamBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final CheckBox cbAllowTempTeam;

  @NonNull
  public final CheckBox cbLoadToMap;

  @NonNull
  public final ListView lvMembers;

  @NonNull
  public final TextView tvAllowTempTeam;

  @NonNull
  public final TextView tvAllowTempTeamTip;

  @NonNull
  public final TextView tvLoadToMap;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvShoumaiTip;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ActivityTempTeamBinding(@NonNull ScrollView root, @NonNull CheckBox cbAllowTempTeam,
      @NonNull CheckBox cbLoadToMap, @NonNull ListView lvMembers,
      @NonNull TextView tvAllowTempTeam, @NonNull TextView tvAllowTempTeamTip,
      @NonNull TextView tvLoadToMap, @NonNull TextView tvMemberNum, @NonNull TextView tvShoumaiTip) {
    this.root = root;
    this.cbAllowTempTeam = cbAllowTempTeam;
    this.cbLoadToMap = cbLoadToMap;
    this.lvMembers = lvMembers;
    this.tvAllowTempTeam = tvAllowTempTeam;
    this.tvAllowTempTeamTip = tvAllowTempTeamTip;
    this.tvLoadToMap = tvLoadToMap;
    this.tvMemberNum = tvMemberNum;
    this.tvShoumaiTip = tvShoumaiTip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTempTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTempTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, which keeps the returned View the layout root that bind
    // needs; when attachToParent is true the root is added manually, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_temp_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTempTeamBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id just
    // tried; the return inside the block runs only when all eight views are found.
    missingId: {
      id = R.id.cbAllowTempTeam;
      CheckBox cbAllowTempTeam = ViewBindings.findChildViewById(rootView, id);
      if (cbAllowTempTeam == null) {
        break missingId;
      }

      id = R.id.cbLoadToMap;
      CheckBox cbLoadToMap = ViewBindings.findChildViewById(rootView, id);
      if (cbLoadToMap == null) {
        break missingId;
      }

      id = R.id.lvMembers;
      ListView lvMembers = ViewBindings.findChildViewById(rootView, id);
      if (lvMembers == null) {
        break missingId;
      }

      id = R.id.tvAllowTempTeam;
      TextView tvAllowTempTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowTempTeam == null) {
        break missingId;
      }

      id = R.id.tvAllowTempTeamTip;
      TextView tvAllowTempTeamTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowTempTeamTip == null) {
        break missingId;
      }

      id = R.id.tvLoadToMap;
      TextView tvLoadToMap = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadToMap == null) {
        break missingId;
      }

      id = R.id.tvMemberNum;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tvShoumaiTip;
      TextView tvShoumaiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvShoumaiTip == null) {
        break missingId;
      }

      return new ActivityTempTeamBinding((ScrollView) rootView, cbAllowTempTeam, cbLoadToMap,
          lvMembers, tvAllowTempTeam, tvAllowTempTeamTip, tvLoadToMap, tvMemberNum, tvShoumaiTip);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, an
    // absent tvMemberNum is reported as a name ending in id/tvMemberNum, which is easier to trace
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
