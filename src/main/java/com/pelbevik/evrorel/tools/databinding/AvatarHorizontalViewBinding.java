/*
 * Binds the avatar row views, but unlike a binding that creates its own top view, it uses a
 * container the caller supplies as its root. inflate adds the layout's views into that container,
 * then bind looks up avatarView, ivAttention, lyNameAndAttention and tvUserName under it. If any
 * of them is absent, bind throws with the resource name of the first one missing. getRoot
 * therefore returns the caller's container rather than a view created by this binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

/**
 * Binding for a layout that is inflated straight into a given parent, which then serves as the root.
 */
public final class AvatarHorizontalViewBinding implements ViewBinding {
  /**
   * Typed as a plain View, since the root is whatever container the caller passed in, not a view
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final UserPictureView avatarView;

  @NonNull
  public final ImageView ivAttention;

  @NonNull
  public final LinearLayout lyNameAndAttention;

  @NonNull
  public final TextView tvUserName;

  private AvatarHorizontalViewBinding(@NonNull View rootView, @NonNull UserPictureView avatarView,
      @NonNull ImageView ivAttention, @NonNull LinearLayout lyNameAndAttention,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.ivAttention = ivAttention;
    this.lyNameAndAttention = lyNameAndAttention;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the same container that was passed to inflate or bind.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarHorizontalViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // Java callers can still pass null despite the annotation; the check reports it as the parent
    // before any inflation starts.
    if (root == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the new views to root, so bind runs on root itself and
    // finds the views among its children.
    inflater.inflate(R.layout.avatar_horizontal_view, root);
    return bind(root);
  }

  @NonNull
  public static AvatarHorizontalViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If, say, lyNameAndAttention is missing, the first two lookups succeed, id is left at
    // lyNameAndAttention, and the message names it.
    missingId: {
      id = R.id.avatarView;
      UserPictureView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.ivAttention;
      ImageView ivAttention = ViewBindings.findChildViewById(rootView, id);
      if (ivAttention == null) {
        break missingId;
      }

      id = R.id.lyNameAndAttention;
      LinearLayout lyNameAndAttention = ViewBindings.findChildViewById(rootView, id);
      if (lyNameAndAttention == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // No cast is needed because rootView is stored as a View, so bind accepts any container
      // type.
      return new AvatarHorizontalViewBinding(rootView, avatarView, ivAttention, lyNameAndAttention,
          tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
