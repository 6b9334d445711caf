/*
 * Gives typed access to a row laid out as a RelativeLayout holding a CheckBox, two ImageViews, two
 * TextViews and a plain View. Both inflate overloads end in bind, and a root that was inflated
 * elsewhere can also be passed to bind directly. bind looks up the six children by id in a fixed
 * order. It builds the binding only when every one is found; otherwise it throws, naming the first
 * id that was absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * Every field is final and set once by the private constructor, so a binding keeps pointing at the
 * hierarchy it was built from for its whole life.
 */
public final class ItemviewMapSuperpositionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNetTips;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vDivider;

  private ItemviewMapSuperpositionBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull ImageView ivIcon, @NonNull ImageView ivNetTips,
      @NonNull TextView tvDes, @NonNull TextView tvName, @NonNull View vDivider) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivIcon = ivIcon;
    this.ivNetTips = ivNetTips;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMapSuperpositionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMapSuperpositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view, so bind always receives the inflated root itself. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.itemview_map_superposition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMapSuperpositionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The lookups run in the order cbSelect, ivIcon, ivNetTips, tvDes, tvName, vDivider, and the
    // first null jumps out with id still set. For example, if ivIcon and tvName are both absent,
    // the message names ivIcon and tvName is never searched.
    missingId: {
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivNetTips;
      ImageView ivNetTips = ViewBindings.findChildViewById(rootView, id);
      if (ivNetTips == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; if the root is not a RelativeLayout, this cast
      // throws ClassCastException.
      return new ItemviewMapSuperpositionBinding((RelativeLayout) rootView, cbSelect, ivIcon,
          ivNetTips, tvDes, tvName, vDivider);
    }
    // Reached only through a break, so id is the resource that was not found; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
