/*
 * Binds a registrant list item: an edit icon plus the default-participant, name, phone and sex
 * text views on a RelativeLayout root. inflate creates the tree from the layout resource, may
 * attach it to a parent, then calls bind. bind resolves each child by id in field order and throws
 * naming the first one missing. rlDatas is not a separate child: it is the root itself, so rlDatas
 * and getRoot return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewCommonRegistrantsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as an ImageView despite its name; bind assigns whatever view has id btnEdit to this type.
   */
  @NonNull
  public final ImageView btnEdit;

  /**
   * Same object as rootView, filled by a cast in bind.
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvDefaultParticipants;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSex;

  private ItemviewCommonRegistrantsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnEdit, @NonNull RelativeLayout rlDatas,
      @NonNull TextView tvDefaultParticipants, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.rlDatas = rlDatas;
    this.tvDefaultParticipants = tvDefaultParticipants;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCommonRegistrantsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCommonRegistrantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params here; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.itemview_common_registrants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCommonRegistrantsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // btnEdit is checked first, so a layout missing every child reports btnEdit.
    missingId: {
      id = R.id.btnEdit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here,
      // before the text views are looked up.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.tvDefaultParticipants;
      TextView tvDefaultParticipants = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultParticipants == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      // The root cast is repeated for the rootView field; both fields end up holding the same
      // object.
      return new ItemviewCommonRegistrantsBinding((RelativeLayout) rootView, btnEdit, rlDatas,
          tvDefaultParticipants, tvName, tvPhone, tvSex);
    }
    // id holds the failed lookup, so a layout lacking only tvPhone reports tvPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
