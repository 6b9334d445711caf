/*
 * Binds the item_bt_track_list layout, a LinearLayout root containing one AppCompatCheckBox, to a
 * typed field. inflate creates the tree and optionally attaches it. bind then looks up the check
 * box by id and builds the binding, or throws with that id's name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemBtTrackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbTrackItem;

  private ItemBtTrackListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbTrackItem) {
    this.rootView = rootView;
    this.cbTrackItem = cbTrackItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBtTrackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached item with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBtTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the layout params. parent must be
    // non-null if attachToParent is true, because addView below is called on it.
    View root = inflater.inflate(R.layout.item_bt_track_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBtTrackListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any failure can only report cbTrackItem.
    missingId: {
      id = R.id.cbTrackItem;
      AppCompatCheckBox cbTrackItem = ViewBindings.findChildViewById(rootView, id);
      if (cbTrackItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemBtTrackListBinding((LinearLayout) rootView, cbTrackItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
