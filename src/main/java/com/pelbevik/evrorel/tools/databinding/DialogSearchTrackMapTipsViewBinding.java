/*
 * Binds the dialog_search_track_map_tips_view layout: a button, left and right gesture images, and
 * the root RelativeLayout itself. The inflate overloads inflate and optionally attach, then call
 * bind. bind looks up the three children by id and throws, naming the first one absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogSearchTrackMapTipsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final Button btnIKnow;

  @NonNull
  public final ImageView ivGestureLeft;

  @NonNull
  public final ImageView ivGestureRight;

  @NonNull
  public final RelativeLayout vAppNavigation;

  private DialogSearchTrackMapTipsViewBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button btnIKnow, @NonNull ImageView ivGestureLeft, @NonNull ImageView ivGestureRight,
      @NonNull RelativeLayout vAppNavigation) {
    this.rootLayout = rootLayout;
    this.btnIKnow = btnIKnow;
    this.ivGestureLeft = ivGestureLeft;
    this.ivGestureRight = ivGestureRight;
    this.vAppNavigation = vAppNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogSearchTrackMapTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchTrackMapTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root, since attaching here would
    // return parent instead. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_search_track_map_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchTrackMapTipsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only three views are looked up here; the fourth field needs no search.
      id = R.id.btnIKnow;
      Button btnIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnIKnow == null) {
        break missingId;
      }

      id = R.id.ivGestureLeft;
      ImageView ivGestureLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivGestureLeft == null) {
        break missingId;
      }

      id = R.id.ivGestureRight;
      ImageView ivGestureRight = ViewBindings.findChildViewById(rootView, id);
      if (ivGestureRight == null) {
        break missingId;
      }

      // The root view itself carries the vAppNavigation id.
      RelativeLayout vAppNavigation = (RelativeLayout) rootView;

      // vAppNavigation and the root passed here are the same object, so getRoot() and
      // vAppNavigation return the same view; a root that is not a RelativeLayout fails at the
      // earlier cast.
      return new DialogSearchTrackMapTipsViewBinding((RelativeLayout) rootView, btnIKnow,
          ivGestureLeft, ivGestureRight, vAppNavigation);
    }
    // id holds the failing child's id, for example R.id.ivGestureLeft when btnIKnow was found but
    // that image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
