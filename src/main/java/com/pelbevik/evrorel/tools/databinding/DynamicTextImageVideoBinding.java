/*
 * Binds the dynamic_text_image_video layout, whose views are inflated straight into a parent the
 * caller supplies; that parent then serves as the root. The only inflate overload requires that
 * parent, adds the layout's views to it and passes the parent to bind. bind collects a
 * FrameLayout, an AutoLoadImageView and a DynamicTitleView, or throws naming the first id it
 * misses.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.DynamicTitleView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class DynamicTextImageVideoBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever ViewGroup the caller passed in, not a class
   * fixed by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flMedia;

  @NonNull
  public final AutoLoadImageView ivFirstFrame;

  @NonNull
  public final DynamicTitleView mTextView;

  private DynamicTextImageVideoBinding(@NonNull View rootView, @NonNull FrameLayout flMedia,
      @NonNull AutoLoadImageView ivFirstFrame, @NonNull DynamicTitleView mTextView) {
    this.rootView = rootView;
    this.flMedia = flMedia;
    this.ivFirstFrame = ivFirstFrame;
    this.mTextView = mTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicTextImageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null, so this check fails fast with the message
    // "parent" before any inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. The lookups in bind must
    // therefore search parent, not a separately returned root.
    inflater.inflate(R.layout.dynamic_text_image_video, parent);
    return bind(parent);
  }

  @NonNull
  public static DynamicTextImageVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.flMedia;
      FrameLayout flMedia = ViewBindings.findChildViewById(rootView, id);
      if (flMedia == null) {
        break missingId;
      }

      id = R.id.ivFirstFrame;
      AutoLoadImageView ivFirstFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstFrame == null) {
        break missingId;
      }

      id = R.id.mTextView;
      DynamicTitleView mTextView = ViewBindings.findChildViewById(rootView, id);
      if (mTextView == null) {
        break missingId;
      }

      // No cast is made, so a root of any View type is accepted here.
      return new DynamicTextImageVideoBinding(rootView, flMedia, ivFirstFrame, mTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
