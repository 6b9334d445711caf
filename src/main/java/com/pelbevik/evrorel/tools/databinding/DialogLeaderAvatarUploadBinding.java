/*
 * Binds the dialog_leader_avatar_upload layout, a LinearLayout root with an upload Button, a
 * CircleAvatarImageView and a TitleBar. Both inflate overloads end in bind, which looks up each
 * child by ID in turn. bind builds the object only when all three are found, and otherwise throws
 * NullPointerException naming the first absent ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class DialogLeaderAvatarUploadBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; getRoot returns it as is.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final CircleAvatarImageView ivCertPic;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; bind is the sole caller and invokes it only after every lookup returns a view.
   */
  private DialogLeaderAvatarUploadBinding(@NonNull LinearLayout rootView, @NonNull Button btnUpload,
      @NonNull CircleAvatarImageView ivCertPic, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.ivCertPic = ivCertPic;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaderAvatarUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaderAvatarUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false keeps the view detached while still using parent for layout params; the
    // addView below attaches it when requested, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_leader_avatar_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaderAvatarUploadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the order btnUpload, ivCertPic, titleBar. A break at any step leaves id set
      // to that step's ID, so later children are not checked.
      id = R.id.btnUpload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.ivCertPic;
      CircleAvatarImageView ivCertPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCertPic == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new DialogLeaderAvatarUploadBinding((LinearLayout) rootView, btnUpload, ivCertPic,
          titleBar);
    }
    // Turns the failing numeric ID into its full resource name for the message; for example, a
    // missing titleBar yields its package:id/titleBar style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
