/*
 * Gives typed access to the offlinemap_group layout, whose RelativeLayout root holds an image and
 * a text child. The inflate overloads feed a freshly inflated root to bind. bind finds both
 * children by id and builds the binding, or throws naming the first id it could not find.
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

public final class OfflinemapGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final TextView groupText;

  private OfflinemapGroupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView groupImage,
      @NonNull TextView groupText) {
    this.rootView = rootView;
    this.groupImage = groupImage;
    this.groupText = groupText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflinemapGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflinemapGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the optional parent only lends layout params until the addView
    // below attaches the root.
    View root = inflater.inflate(R.layout.offlinemap_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflinemapGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // group_image is checked before group_text, so when both are absent the message names
    // group_image.
    missingId: {
      id = R.id.group_image;
      ImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.group_text;
      TextView groupText = ViewBindings.findChildViewById(rootView, id);
      if (groupText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws after both lookups have succeeded.
      return new OfflinemapGroupBinding((RelativeLayout) rootView, groupImage, groupText);
    }
    // id still holds whichever of the two lookups failed, since each assignment precedes its
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
