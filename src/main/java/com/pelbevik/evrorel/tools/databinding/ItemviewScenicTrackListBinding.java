/*
 * Wraps the scenic track list item layout. It exposes a navigation icon, a picture, a description,
 * a distance/time text, a track name, a view vLine, and the root RelativeLayout again as rlDatas.
 * inflate builds the tree from R.layout.itemview_scenic_track_list and passes it to bind. bind
 * resolves six children in a fixed order and reuses the root for rlDatas. Any missing child aborts
 * with a NullPointerException that names its resource.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewScenicTrackListBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same instance as rlDatas because bind assigns the cast root to
   * both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final AutoLoadImageView ivPic;

  /**
   * Not looked up by ID: it is the root view itself.
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDistanceTimeHisNum;

  @NonNull
  public final TextView tvTrackName;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vLine;

  private ItemviewScenicTrackListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNavigation, @NonNull AutoLoadImageView ivPic,
      @NonNull RelativeLayout rlDatas, @NonNull TextView tvDesc,
      @NonNull TextView tvDistanceTimeHisNum, @NonNull TextView tvTrackName, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivNavigation = ivNavigation;
    this.ivPic = ivPic;
    this.rlDatas = rlDatas;
    this.tvDesc = tvDesc;
    this.tvDistanceTimeHisNum = tvDistanceTimeHisNum;
    this.tvTrackName = tvTrackName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewScenicTrackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewScenicTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only shapes its layout params. addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_scenic_track_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewScenicTrackListBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups share one id variable. If the first five succeed and vLine is missing, id is
    // R.id.vLine at the break, and the exception reads "Missing required view with ID: " followed
    // by that resource's full name.
    missingId: {
      id = R.id.ivNavigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The root layout itself is the rlDatas view.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      // The rlDatas assignment above does not change id, so a failure here reports tvDesc.
      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDistanceTimeHisNum;
      TextView tvDistanceTimeHisNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceTimeHisNum == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Every required child is non-null by this point. The root's cast fails with
      // ClassCastException if the layout's top element is not a RelativeLayout.
      return new ItemviewScenicTrackListBinding((RelativeLayout) rootView, ivNavigation, ivPic,
          rlDatas, tvDesc, tvDistanceTimeHisNum, tvTrackName, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
