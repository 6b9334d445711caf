/*
 * Binds the item_position layout, exposing three TextViews inside a RelativeLayout root:
 * positionName, tvShootingTime and tvWonderful. inflate creates the tree and passes it to bind.
 * bind resolves each child by id in that order and builds the holder only when all three are
 * found.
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

public final class ItemPositionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView positionName;

  @NonNull
  public final TextView tvShootingTime;

  @NonNull
  public final TextView tvWonderful;

  private ItemPositionBinding(@NonNull RelativeLayout rootView, @NonNull TextView positionName,
      @NonNull TextView tvShootingTime, @NonNull TextView tvWonderful) {
    this.rootView = rootView;
    this.positionName = positionName;
    this.tvShootingTime = tvShootingTime;
    this.tvWonderful = tvWonderful;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent is still passed so its layout parameters
    // apply to the root. attachToParent only decides whether addView runs afterwards.
    View root = inflater.inflate(R.layout.item_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPositionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The layout id here is position_name, which is spelled differently from the field
      // positionName that holds the view.
      id = R.id.position_name;
      TextView positionName = ViewBindings.findChildViewById(rootView, id);
      if (positionName == null) {
        break missingId;
      }

      id = R.id.tvShootingTime;
      TextView tvShootingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShootingTime == null) {
        break missingId;
      }

      // This is the last lookup. If it fails, the exception names tvWonderful even though the two
      // earlier views were found.
      id = R.id.tvWonderful;
      TextView tvWonderful = ViewBindings.findChildViewById(rootView, id);
      if (tvWonderful == null) {
        break missingId;
      }

      return new ItemPositionBinding((RelativeLayout) rootView, positionName, tvShootingTime,
          tvWonderful);
    }
    // id keeps the value from the lookup that broke out, and getResourceName turns it into
    // readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
