/*
 * Binds the views of layout_video_dynamic_bottom_view_port, a layout whose root is a LinearLayout.
 * inflate inflates the file with the given parent, adds the result to it only when attachToParent
 * is true, and passes the root to bind. bind finds twelve children by id in a fixed order, treats
 * the root itself as llConentView, and throws a NullPointerException naming the first child it
 * cannot find. Because the fields are final and set once, a binding stays tied to the view tree it
 * was built from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

/**
 * A view binding for a layout file
 */
public final class LayoutVideoDynamicBottomViewPortBinding implements ViewBinding {
  /**
   * The root view of the layout; it is also exposed publicly as llConentView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserPictureView avatarView;

  @NonNull
  public final FrameLayout flDescription;

  /**
   * Refers to the same LinearLayout as rootView rather than to a separate child.
   */
  @NonNull
  public final LinearLayout llConentView;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final AutoLinkTextView tvDescription;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvTrack;

  @NonNull
  public final TextView tvUserName;

  private LayoutVideoDynamicBottomViewPortBinding(@NonNull LinearLayout rootView,
      @NonNull UserPictureView avatarView, @NonNull FrameLayout flDescription,
      @NonNull LinearLayout llConentView, @NonNull TextView tvAttention, @NonNull TextView tvCollect,
      @NonNull TextView tvComment, @NonNull AutoLinkTextView tvDescription,
      @NonNull TextView tvPosition, @NonNull TextView tvPraise, @NonNull TextView tvShare,
      @NonNull TextView tvShop, @NonNull TextView tvTrack, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.flDescription = flDescription;
    this.llConentView = llConentView;
    this.tvAttention = tvAttention;
    this.tvCollect = tvCollect;
    this.tvComment = tvComment;
    this.tvDescription = tvDescription;
    this.tvPosition = tvPosition;
    this.tvPraise = tvPraise;
    this.tvShare = tvShare;
    this.tvShop = tvShop;
    this.tvTrack = tvTrack;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes are not resolved against a
   * container and the root is not attached.
   */
  @NonNull
  public static LayoutVideoDynamicBottomViewPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoDynamicBottomViewPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the root receive layout params from parent without
    // being added to it yet.
    View root = inflater.inflate(R.layout.layout_video_dynamic_bottom_view_port, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoDynamicBottomViewPortBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before each search, so a break leaves it pointing at the missing
    // view. If tvDescription is absent, for instance, the lookups from tvPosition onward never run
    // and the message names tvDescription.
    missingId: {
      id = R.id.avatarView;
      UserPictureView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.flDescription;
      FrameLayout flDescription = ViewBindings.findChildViewById(rootView, id);
      if (flDescription == null) {
        break missingId;
      }

      // This cast comes after the first two lookups. A root that is not a LinearLayout throws
      // ClassCastException here only when avatarView and flDescription exist; otherwise the
      // missing-view exception comes first.
      LinearLayout llConentView = (LinearLayout) rootView;

      id = R.id.tvAttention;
      TextView tvAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      // Typed as AutoLinkTextView, so a view with this id of another type fails on assignment with
      // a ClassCastException.
      AutoLinkTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvPraise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvShop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
        break missingId;
      }

      id = R.id.tvTrack;
      TextView tvTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvTrack == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast once more and passed both as rootView and, through llConentView, as a
      // content field.
      return new LayoutVideoDynamicBottomViewPortBinding((LinearLayout) rootView, avatarView,
          flDescription, llConentView, tvAttention, tvCollect, tvComment, tvDescription, tvPosition,
          tvPraise, tvShare, tvShop, tvTrack, tvUserName);
    }
    // The resource name turns the failing integer id into a readable package:id/name string for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
