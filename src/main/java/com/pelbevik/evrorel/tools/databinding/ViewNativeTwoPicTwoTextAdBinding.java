/*
 * Wraps the inflated native ad layout with two images and two lines of text, giving typed,
 * non-null references to its image-media ConstraintLayout, media frame, ad marker, close button,
 * circular icon, main image, and ad type, description and title texts. A caller gets an instance
 * from inflate, which inflates the layout and then delegates to bind, or from bind on a view that
 * is already inflated. bind checks the children one at a time and fails on the first missing id,
 * so any binding it returns has every field filled.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewNativeTwoPicTwoTextAdBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind stores the same object in rlAdContainer.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Typed as ConstraintLayout, so the view with this id in the layout must be a ConstraintLayout.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout flImageMediaContainer;

  @NonNull
  public final FrameLayout flMediaContainer;

  @NonNull
  public final ImageView ivAdTarget;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CircleAvatarImageView ivIcon;

  @NonNull
  public final AutoLoadImageView ivImage;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final RelativeLayout rlAdContainer;

  @NonNull
  public final TextView tvAdType;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ViewNativeTwoPicTwoTextAdBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ConstraintLayout flImageMediaContainer, @NonNull FrameLayout flMediaContainer,
      @NonNull ImageView ivAdTarget, @NonNull ImageView ivClose,
      @NonNull CircleAvatarImageView ivIcon, @NonNull AutoLoadImageView ivImage,
      @NonNull RelativeLayout rlAdContainer, @NonNull TextView tvAdType, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.flImageMediaContainer = flImageMediaContainer;
    this.flMediaContainer = flMediaContainer;
    this.ivAdTarget = ivAdTarget;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivImage = ivImage;
    this.rlAdContainer = rlAdContainer;
    this.tvAdType = tvAdType;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewNativeTwoPicTwoTextAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNativeTwoPicTwoTextAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. Attaching is done
    // below when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_native_two_pic_two_text_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNativeTwoPicTwoTextAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Nine ids are looked up in the order the fields are declared. The first null ends the search,
    // so views after it are never checked.
    missingId: {
      id = R.id.flImageMediaContainer;
      ConstraintLayout flImageMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (flImageMediaContainer == null) {
        break missingId;
      }

      id = R.id.flMediaContainer;
      FrameLayout flMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMediaContainer == null) {
        break missingId;
      }

      id = R.id.ivAdTarget;
      ImageView ivAdTarget = ViewBindings.findChildViewById(rootView, id);
      if (ivAdTarget == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      CircleAvatarImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AutoLoadImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root doubles as the ad container. If rootView is not a RelativeLayout, this cast
      // throws ClassCastException, and tvAdType, tvDesc and tvTitle are never looked up.
      RelativeLayout rlAdContainer = (RelativeLayout) rootView;

      id = R.id.tvAdType;
      TextView tvAdType = ViewBindings.findChildViewById(rootView, id);
      if (tvAdType == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, as rootLayout and as rlAdContainer, so both fields refer to one
      // view.
      return new ViewNativeTwoPicTwoTextAdBinding((RelativeLayout) rootView, flImageMediaContainer,
          flMediaContainer, ivAdTarget, ivClose, ivIcon, ivImage, rlAdContainer, tvAdType, tvDesc,
          tvTitle);
    }
    // id holds the id whose lookup failed. If only tvDesc is missing, for example, the earlier six
    // lookups succeed and the message ends in the resource name of tvDesc, such as
    // "<package>:id/tvDesc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
