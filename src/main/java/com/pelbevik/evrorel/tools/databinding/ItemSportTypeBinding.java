/*
 * Binds the item_sport_type layout to typed fields: a RelativeLayout root with an icon container,
 * an image, a container layout and two text views. inflate builds the tree detached, optionally
 * adds it to a parent, then calls bind. bind looks up the five children by ID and passes them to
 * the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemSportTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout flIconContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvLastTag;

  @NonNull
  public final TextView tvName;

  private ItemSportTypeBinding(@NonNull RelativeLayout root, @NonNull FrameLayout flIconContainer,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llContainer, @NonNull TextView tvLastTag,
      @NonNull TextView tvName) {
    this.root = root;
    this.flIconContainer = flIconContainer;
    this.ivIcon = ivIcon;
    this.llContainer = llContainer;
    this.tvLastTag = tvLastTag;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's LayoutParams. Attaching is left to the next step, so the
    // returned root is always the item view.
    View root = inflater.inflate(R.layout.item_sport_type, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID name.
    int id;
    missingId: {
      // No field reuses the root here. All five fields come from child lookups, so the root's own
      // ID plays no part in binding.
      id = R.id.flIconContainer;
      FrameLayout flIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (flIconContainer == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvLastTag;
      TextView tvLastTag = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTag == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded. A root of another type
      // therefore shows up as ClassCastException only when all children exist.
      return new ItemSportTypeBinding((RelativeLayout) rootView, flIconContainer, ivIcon,
          llContainer, tvLastTag, tvName);
    }
    // id is the last ID tried. For example, if ivIcon is absent, flIconContainer was found,
    // llContainer and the later views were never looked up, and the message names the ivIcon
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
