/*
 * Binds the hispoint_pic_share_view layout, whose root is a RelativeLayout, to three typed child
 * views: a RelativeLayout container, an ImageView and a TitleBar. Inflating goes through bind,
 * which finds each child by id in order and throws at the first one missing, so a returned binding
 * has all three fields set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class HispointPicShareViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout drawingViewContainer;

  @NonNull
  public final ImageView ivHispointPicShow;

  @NonNull
  public final TitleBar titleBar;

  private HispointPicShareViewBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout drawingViewContainer, @NonNull ImageView ivHispointPicShow,
      @NonNull TitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.drawingViewContainer = drawingViewContainer;
    this.ivHispointPicShow = ivHispointPicShow;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HispointPicShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HispointPicShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned rather than parent; parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.hispoint_pic_share_view, parent, false);
    // Needs a non-null parent when true, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HispointPicShareViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Two of these ids are snake_case, such as drawing_view_container, while the fields are
      // camelCase, so each lookup must use the layout's id name and not the field name.
      id = R.id.drawing_view_container;
      RelativeLayout drawingViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawingViewContainer == null) {
        break missingId;
      }

      id = R.id.iv_hispoint_pic_show;
      ImageView ivHispointPicShow = ViewBindings.findChildViewById(rootView, id);
      if (ivHispointPicShow == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the passed view to be a RelativeLayout, and getRoot returns it with that
      // type.
      return new HispointPicShareViewBinding((RelativeLayout) rootView, drawingViewContainer,
          ivHispointPicShow, titleBar);
    }
    // id still holds the first id that was not found, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
