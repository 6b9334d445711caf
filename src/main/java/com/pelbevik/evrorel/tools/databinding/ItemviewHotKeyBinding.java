/*
 * Binds the itemview_hot_key layout, whose RelativeLayout root holds two ImageViews and two
 * TextViews. inflate creates the views and passes the root to bind. bind looks up the four
 * children by id in field order and throws, naming the first one that is absent. rlData gets no
 * lookup of its own: it is the root itself, so rlData and getRoot() return the same view.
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

public final class ItemviewHotKeyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHotKey;

  @NonNull
  public final ImageView ivHotKeyFire;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final TextView tvHistoricalRecords;

  @NonNull
  public final TextView tvHotKey;

  private ItemviewHotKeyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHotKey,
      @NonNull ImageView ivHotKeyFire, @NonNull RelativeLayout rlData,
      @NonNull TextView tvHistoricalRecords, @NonNull TextView tvHotKey) {
    this.rootView = rootView;
    this.ivHotKey = ivHotKey;
    this.ivHotKeyFire = ivHotKeyFire;
    this.rlData = rlData;
    this.tvHistoricalRecords = tvHistoricalRecords;
    this.tvHotKey = tvHotKey;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHotKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHotKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is left to addView so the flag alone decides
    // it; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.itemview_hot_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHotKeyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ivHotKey;
      ImageView ivHotKey = ViewBindings.findChildViewById(rootView, id);
      if (ivHotKey == null) {
        break missingId;
      }

      id = R.id.ivHotKeyFire;
      ImageView ivHotKeyFire = ViewBindings.findChildViewById(rootView, id);
      if (ivHotKeyFire == null) {
        break missingId;
      }

      // No lookup is done for rlData; the root is cast and reused, so a root that is not a
      // RelativeLayout throws ClassCastException here, before the text views are checked.
      RelativeLayout rlData = (RelativeLayout) rootView;

      id = R.id.tvHistoricalRecords;
      TextView tvHistoricalRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoricalRecords == null) {
        break missingId;
      }

      id = R.id.tvHotKey;
      TextView tvHotKey = ViewBindings.findChildViewById(rootView, id);
      if (tvHotKey == null) {
        break missingId;
      }

      return new ItemviewHotKeyBinding((RelativeLayout) rootView, ivHotKey, ivHotKeyFire, rlData,
          tvHistoricalRecords, tvHotKey);
    }
    // id holds the lookup that broke; if both text views are missing, the message names
    // tvHistoricalRecords, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
