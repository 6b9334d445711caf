/*
 * Wraps the pop_map_team_info_dialog layout, whose RelativeLayout root holds a RecyclerView and
 * several RelativeLayout containers used as buttons and list panels. bind treats the root as one
 * of the exposed views and finds the other eight by ID in a fixed order, throwing at the first one
 * that is absent. The inflate overloads only differ in how the parent is used.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class PopMapTeamInfoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same object as rootView, because bind takes it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout bgTeamInfoDialog;

  @NonNull
  public final RelativeLayout bottomview;

  @NonNull
  public final RelativeLayout btnTeamPointLeft;

  @NonNull
  public final RelativeLayout btnTeamPointLeft1;

  @NonNull
  public final RelativeLayout btnTeamPointRight;

  @NonNull
  public final RelativeLayout btnTeamPointRight1;

  @NonNull
  public final RelativeLayout listviewPar1;

  @NonNull
  public final RelativeLayout listviewPart;

  /**
   * The only child of a type other than RelativeLayout; bind resolves it last.
   */
  @NonNull
  public final RecyclerView teamPointListview;

  private PopMapTeamInfoDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bgTeamInfoDialog, @NonNull RelativeLayout bottomview,
      @NonNull RelativeLayout btnTeamPointLeft, @NonNull RelativeLayout btnTeamPointLeft1,
      @NonNull RelativeLayout btnTeamPointRight, @NonNull RelativeLayout btnTeamPointRight1,
      @NonNull RelativeLayout listviewPar1, @NonNull RelativeLayout listviewPart,
      @NonNull RecyclerView teamPointListview) {
    this.rootView = rootView;
    this.bgTeamInfoDialog = bgTeamInfoDialog;
    this.bottomview = bottomview;
    this.btnTeamPointLeft = btnTeamPointLeft;
    this.btnTeamPointLeft1 = btnTeamPointLeft1;
    this.btnTeamPointRight = btnTeamPointRight;
    this.btnTeamPointRight1 = btnTeamPointRight1;
    this.listviewPar1 = listviewPar1;
    this.listviewPart = listviewPart;
    this.teamPointListview = teamPointListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMapTeamInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMapTeamInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself. The parent only
    // provides layout params, and attachment is a separate explicit step.
    View root = inflater.inflate(R.layout.pop_map_team_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMapTeamInfoDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // The root is cast directly, not searched for, because findChildViewById never matches
      // rootView itself. This view therefore cannot trigger the missing-view error, but the root
      // must be a RelativeLayout or the cast throws.
      RelativeLayout bgTeamInfoDialog = (RelativeLayout) rootView;

      // From here, eight lookups run in order. Each one overwrites id, so the exception names the
      // first one that failed: if btn_team_point_left1 and listview_part are both absent, it
      // reports btn_team_point_left1.
      id = R.id.bottomview;
      RelativeLayout bottomview = ViewBindings.findChildViewById(rootView, id);
      if (bottomview == null) {
        break missingId;
      }

      id = R.id.btn_team_point_left;
      RelativeLayout btnTeamPointLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnTeamPointLeft == null) {
        break missingId;
      }

      id = R.id.btn_team_point_left1;
      RelativeLayout btnTeamPointLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTeamPointLeft1 == null) {
        break missingId;
      }

      id = R.id.btn_team_point_right;
      RelativeLayout btnTeamPointRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTeamPointRight == null) {
        break missingId;
      }

      id = R.id.btn_team_point_right1;
      RelativeLayout btnTeamPointRight1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTeamPointRight1 == null) {
        break missingId;
      }

      id = R.id.listview_par1;
      RelativeLayout listviewPar1 = ViewBindings.findChildViewById(rootView, id);
      if (listviewPar1 == null) {
        break missingId;
      }

      id = R.id.listview_part;
      RelativeLayout listviewPart = ViewBindings.findChildViewById(rootView, id);
      if (listviewPart == null) {
        break missingId;
      }

      id = R.id.team_point_listview;
      RecyclerView teamPointListview = ViewBindings.findChildViewById(rootView, id);
      if (teamPointListview == null) {
        break missingId;
      }

      // rootView is cast again for the root field. Since bgTeamInfoDialog came from the same
      // reference, getRoot and bgTeamInfoDialog return one view.
      return new PopMapTeamInfoDialogBinding((RelativeLayout) rootView, bgTeamInfoDialog, bottomview,
          btnTeamPointLeft, btnTeamPointLeft1, btnTeamPointRight, btnTeamPointRight1,
          listviewPar1, listviewPart, teamPointListview);
    }
    // id holds the lookup that failed; its resource name is placed in the message so the absent
    // element is identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
