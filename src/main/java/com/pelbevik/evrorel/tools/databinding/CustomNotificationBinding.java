/*
 * Binds the custom_notification layout: a RelativeLayout root with a circular icon, a time label,
 * an inner RelativeLayout and three text views. Both inflate overloads end in bind, which looks up
 * six children by id. It then either returns a binding holding them with the root or throws,
 * naming the first child that is absent. Fields are final and set once in the private constructor,
 * so a binding always refers to the tree it was built from.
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

public final class CustomNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CircleAvatarImageView ivIcon;

  @NonNull
  public final TextView notificationTime;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private CustomNotificationBinding(@NonNull RelativeLayout root,
      @NonNull CircleAvatarImageView ivIcon, @NonNull TextView notificationTime,
      @NonNull RelativeLayout rlData, @NonNull TextView tvFollow, @NonNull TextView tvText,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.notificationTime = notificationTime;
    this.rlData = rlData;
    this.tvFollow = tvFollow;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CustomNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone tree: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the given parent even when attachToParent is false, so the root's
    // layout_ attributes become layout parameters suited to that parent type.
    View root = inflater.inflate(R.layout.custom_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it names exactly the child that
    // came back null. For example, a missing rlData leaves id equal to R.id.rlData.
    missingId: {
      id = R.id.ivIcon;
      CircleAvatarImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.notification_time;
      TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }

      id = R.id.rlData;
      RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The RelativeLayout cast requires the bound view
      // to be this layout's root type.
      return new CustomNotificationBinding((RelativeLayout) rootView, ivIcon, notificationTime,
          rlData, tvFollow, tvText, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
