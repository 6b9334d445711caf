/*
 * Binds the listitem_message_info layout, whose root is a RelativeLayout holding an avatar and
 * title, content and time text views, to an object with one public field per child. inflate()
 * builds the tree from the layout resource and defers to bind(). bind() finds the four children by
 * ID and either returns the binding or throws, naming the first one absent.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ListitemMessageInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleAvatarImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ListitemMessageInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView ivAvatar, @NonNull TextView tvContent, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the new root. With attachToParent true, parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.listitem_message_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMessageInfoBinding bind(@NonNull View rootView) {
    int id;
    // Checks ivAvatar, tvContent, tvTime and tvTitle in that order. If tvTime is the first one
    // missing, id equals R.id.tvTime at the break, and tvTitle is not searched.
    missingId: {
      id = R.id.ivAvatar;
      CircleAvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here rather than the
      // missing-view error.
      return new ListitemMessageInfoBinding((RelativeLayout) rootView, ivAvatar, tvContent, tvTime,
          tvTitle);
    }
    // id still holds the ID of the failed lookup; getResourceName renders it as
    // package:type/entry, e.g. com.pelbevik.evrorel.tools:id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
