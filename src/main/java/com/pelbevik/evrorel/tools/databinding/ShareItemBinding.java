/*
 * Binds the share_item layout to typed references for two ImageViews and a TextView under a
 * RelativeLayout root, plus lyShareItem, which is the root itself. Both inflate methods end in
 * bind. bind resolves the child ids in order and throws with the resource name of the first one it
 * cannot find.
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

public final class ShareItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageButton1;

  @NonNull
  public final ImageView ivNewFunction;

  /**
   * Refers to the same object as rootView, so getRoot() and lyShareItem return one and the same
   * view.
   */
  @NonNull
  public final RelativeLayout lyShareItem;

  @NonNull
  public final TextView textView1;

  private ShareItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageButton1,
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
  public static ShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. The addView below
    // attaches the root and throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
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

      // lyShareItem is the root itself, so there is no lookup and id is left unchanged. A missing
      // textView1 is therefore reported as R.id.textView1. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout lyShareItem = (RelativeLayout) rootView;

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      return new ShareItemBinding((RelativeLayout) rootView, imageButton1, ivNewFunction,
          lyShareItem, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
