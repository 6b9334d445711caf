/*
 * Wraps the views of the dialog_companion_search_filter layout in one object, so callers reach
 * each child through a typed final field instead of repeated lookups. Control runs from inflate to
 * bind to the private constructor. inflate builds the view tree, and bind looks up each required
 * child under the root. If a child is missing, bind throws a NullPointerException naming the first
 * ID it could not find, so only a complete set of views reaches the constructor. The root must be
 * a RelativeLayout, because bind casts it to that type and getRoot returns it as one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogCompanionSearchFilterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than plain View.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Each public view field is final and set once by the constructor. bind passes only references
   * it has checked for null, so callers can use them without null checks for the life of the
   * binding.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView edtEarlyDate;

  @NonNull
  public final TextView edtLateDate;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final RecyclerView rvDays;

  @NonNull
  public final RecyclerView rvTypes;

  @NonNull
  public final ShapeButton sbOk;

  @NonNull
  public final TextView tvFriendJoin;

  @NonNull
  public final TextView tvGap;

  @NonNull
  public final TextView tvOutingType;

  @NonNull
  public final TextView tvPersonalizedScreening;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDate;

  @NonNull
  public final TextView tvTitleDays;

  @NonNull
  public final TextView tvTrack;

  /**
   * Private, so bind is the only way to get an instance and every argument comes from a successful
   * lookup. The parameter order must match the order in which bind passes the views.
   */
  private DialogCompanionSearchFilterBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView btnClose, @NonNull TextView edtEarlyDate, @NonNull TextView edtLateDate,
      @NonNull RelativeLayout rlButton, @NonNull RecyclerView rvDate, @NonNull RecyclerView rvDays,
      @NonNull RecyclerView rvTypes, @NonNull ShapeButton sbOk, @NonNull TextView tvFriendJoin,
      @NonNull TextView tvGap, @NonNull TextView tvOutingType,
      @NonNull TextView tvPersonalizedScreening, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDate, @NonNull TextView tvTitleDays, @NonNull TextView tvTrack) {
    this.rootLayout = rootLayout;
    this.btnClose = btnClose;
    this.edtEarlyDate = edtEarlyDate;
    this.edtLateDate = edtLateDate;
    this.rlButton = rlButton;
    this.rvDate = rvDate;
    this.rvDays = rvDays;
    this.rvTypes = rvTypes;
    this.sbOk = sbOk;
    this.tvFriendJoin = tvFriendJoin;
    this.tvGap = tvGap;
    this.tvOutingType = tvOutingType;
    this.tvPersonalizedScreening = tvPersonalizedScreening;
    this.tvTitle = tvTitle;
    this.tvTitleDate = tvTitleDate;
    this.tvTitleDays = tvTitleDays;
    this.tvTrack = tvTrack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the XML root have no parent to turn
   * them into layout params.
   */
  @NonNull
  public static DialogCompanionSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * root.
   */
  @NonNull
  public static DialogCompanionSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, LayoutInflater still uses parent to build layout params but returns the
    // inflated root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_companion_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogCompanionSearchFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    // The labeled block ends in a return, so it can only be left by break. Reaching the code after
    // it therefore always means a lookup failed, and id still holds that lookup's ID.
    missingId: {
      // The check order decides which ID is reported when several are missing. For example, if
      // edtLateDate and tvTrack are both absent, the block stops at edtLateDate and never looks up
      // tvTrack.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.edtEarlyDate;
      TextView edtEarlyDate = ViewBindings.findChildViewById(rootView, id);
      if (edtEarlyDate == null) {
        break missingId;
      }

      id = R.id.edtLateDate;
      TextView edtLateDate = ViewBindings.findChildViewById(rootView, id);
      if (edtLateDate == null) {
        break missingId;
      }

      id = R.id.rlButton;
      RelativeLayout rlButton = ViewBindings.findChildViewById(rootView, id);
      if (rlButton == null) {
        break missingId;
      }

      id = R.id.rvDate;
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.rvDays;
      RecyclerView rvDays = ViewBindings.findChildViewById(rootView, id);
      if (rvDays == null) {
        break missingId;
      }

      id = R.id.rvTypes;
      RecyclerView rvTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvTypes == null) {
        break missingId;
      }

      id = R.id.sbOk;
      ShapeButton sbOk = ViewBindings.findChildViewById(rootView, id);
      if (sbOk == null) {
        break missingId;
      }

      id = R.id.tvFriendJoin;
      TextView tvFriendJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendJoin == null) {
        break missingId;
      }

      id = R.id.tvGap;
      TextView tvGap = ViewBindings.findChildViewById(rootView, id);
      if (tvGap == null) {
        break missingId;
      }

      id = R.id.tvOutingType;
      TextView tvOutingType = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingType == null) {
        break missingId;
      }

      id = R.id.tvPersonalizedScreening;
      TextView tvPersonalizedScreening = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalizedScreening == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleDate;
      TextView tvTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDate == null) {
        break missingId;
      }

      id = R.id.tvTitleDays;
      TextView tvTitleDays = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDays == null) {
        break missingId;
      }

      id = R.id.tvTrack;
      TextView tvTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvTrack == null) {
        break missingId;
      }

      // The cast runs only after every child lookup has passed, and it throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new DialogCompanionSearchFilterBinding((RelativeLayout) rootView, btnClose,
          edtEarlyDate, edtLateDate, rlButton, rvDate, rvDays, rvTypes, sbOk, tvFriendJoin, tvGap,
          tvOutingType, tvPersonalizedScreening, tvTitle, tvTitleDate, tvTitleDays, tvTrack);
    }
    // getResourceName gives the package:type/entry form, so the message shows the declared ID name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
