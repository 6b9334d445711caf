/*
 * Wraps the item_more_popup layout, a RelativeLayout holding two ImageViews and a TextView, and
 * hands them to callers as typed fields. inflate builds the tree and passes it to bind. bind looks
 * up each child by id in field order and either returns a complete binding or throws naming the
 * first id it could not find. lyShareItem is the root itself, so it and getRoot return the same
 * object.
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

public final class ItemMorePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageButton1;

  @NonNull
  public final ImageView ivNewFunction;

  @NonNull
  public final RelativeLayout lyShareItem;

  @NonNull
  public final TextView textView1;

  private ItemMorePopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageButton1,
      @NonNull ImageView ivNewFunction, @NonNull RelativeLayout lyShareItem,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.imageButton1 = imageButton1;
    this.ivNewFunction = ivNewFunction;
    this.lyShareItem = lyShareItem;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMorePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMorePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_more_popup, parent, false);
    // The inflate call above never attaches on its own, so this addView is the only attach. It
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMorePopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageButton1;
      ImageView imageButton1 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton1 == null) {
        break missingId;
      }

      id = R.id.ivNewFunction;
      ImageView ivNewFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivNewFunction == null) {
        break missingId;
      }

      // There is no lookup here because the root fills the lyShareItem role. This step cannot fail
      // on a missing id; it fails only if the root is not a RelativeLayout.
      RelativeLayout lyShareItem = (RelativeLayout) rootView;

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      return new ItemMorePopupBinding((RelativeLayout) rootView, imageButton1, ivNewFunction,
          lyShareItem, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
