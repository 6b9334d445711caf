/*
 * Binds the dialog_sport_guidance layout and exposes the RelativeLayout root, a LinearLayout, a
 * TextView, and lyContent, which is the root itself. inflate builds the tree and then calls bind.
 * bind checks ly1 and tv1 by id and takes lyContent straight from rootView. A NullPointerException
 * reports the first id that is not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogSportGuidanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout ly1;

  /**
   * Refers to the same object as root, because bind passes rootView for both arguments.
   */
  @NonNull
  public final RelativeLayout lyContent;

  @NonNull
  public final TextView tv1;

  private DialogSportGuidanceBinding(@NonNull RelativeLayout root, @NonNull LinearLayout ly1,
      @NonNull RelativeLayout lyContent, @NonNull TextView tv1) {
    this.root = root;
    this.ly1 = ly1;
    this.lyContent = lyContent;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSportGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSportGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Attaching
    // happens on the next lines, so the returned root is the layout itself.
    View root = inflater.inflate(R.layout.dialog_sport_guidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSportGuidanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ly1;
      LinearLayout ly1 = ViewBindings.findChildViewById(rootView, id);
      if (ly1 == null) {
        break missingId;
      }

      // lyContent is not looked up. The root view itself is used, so there is no null check for
      // it. A root that is not a RelativeLayout throws ClassCastException here, before tv1 is
      // searched.
      RelativeLayout lyContent = (RelativeLayout) rootView;

      // tv1 is checked after ly1, so a missing tv1 is reported only when ly1 was found.
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // rootView is passed twice, as root and as lyContent, so getRoot() and lyContent return the
      // same view.
      return new DialogSportGuidanceBinding((RelativeLayout) rootView, ly1, lyContent, tv1);
    }
    // Built from the id that failed, which is either R.id.ly1 or R.id.tv1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
