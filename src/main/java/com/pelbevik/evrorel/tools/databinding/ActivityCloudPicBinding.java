/*
 * Binds the activity_cloud_pic layout. inflate builds the view tree and hands its root to bind,
 * which looks up eight required child views by ID under the RelativeLayout root. The private
 * constructor then stores them in public final fields, so callers reach them without repeated
 * lookups. Both inflate overloads end in bind, so every entry point either returns a fully
 * populated object or throws. The one-argument inflate leaves the tree detached.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CloudPicSubTitleView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityCloudPicBinding implements ViewBinding {
  /**
   * Layout root, kept private and exposed only through getRoot(). bind casts the passed view to
   * RelativeLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CloudPicSubTitleView cpstvSubTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MapViewWithButton mvLocPics;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView trcvPhotos;

  @NonNull
  public final RecyclerView trcvPhotosSortByLocation;

  @NonNull
  public final RecyclerView trcvPhotosSortBySource;

  @NonNull
  public final TextView tvLoadMore;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. No field is ever null.
   */
  private ActivityCloudPicBinding(@NonNull RelativeLayout rootView,
      @NonNull CloudPicSubTitleView cpstvSubTitle, @NonNull ImageView ivBack,
      @NonNull MapViewWithButton mvLocPics, @NonNull TitleBar titleBar,
      @NonNull RecyclerView trcvPhotos, @NonNull RecyclerView trcvPhotosSortByLocation,
      @NonNull RecyclerView trcvPhotosSortBySource, @NonNull TextView tvLoadMore) {
    this.rootView = rootView;
    this.cpstvSubTitle = cpstvSubTitle;
    this.ivBack = ivBack;
    this.mvLocPics = mvLocPics;
    this.titleBar = titleBar;
    this.trcvPhotos = trcvPhotos;
    this.trcvPhotosSortByLocation = trcvPhotosSortByLocation;
    this.trcvPhotosSortBySource = trcvPhotosSortBySource;
    this.tvLoadMore = tvLoadMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater.inflate returns the
    // parent instead of the layout root, and bind would then search the wrong view. Passing parent
    // still lets the root pick up the parent's layout params.
    View root = inflater.inflate(R.layout.activity_cloud_pic, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. If attachToParent is true, parent must be
      // non-null or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudPicBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. When a lookup fails, break leaves the labelled block
    // with id still set to that ID, so the error names the first missing view in lookup order.
    int id;
    missingId: {
      id = R.id.cpstvSubTitle;
      CloudPicSubTitleView cpstvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cpstvSubTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mvLocPics;
      MapViewWithButton mvLocPics = ViewBindings.findChildViewById(rootView, id);
      if (mvLocPics == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.trcvPhotos;
      RecyclerView trcvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (trcvPhotos == null) {
        break missingId;
      }

      id = R.id.trcvPhotosSortByLocation;
      RecyclerView trcvPhotosSortByLocation = ViewBindings.findChildViewById(rootView, id);
      if (trcvPhotosSortByLocation == null) {
        break missingId;
      }

      id = R.id.trcvPhotosSortBySource;
      RecyclerView trcvPhotosSortBySource = ViewBindings.findChildViewById(rootView, id);
      if (trcvPhotosSortBySource == null) {
        break missingId;
      }

      id = R.id.tvLoadMore;
      TextView tvLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMore == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ActivityCloudPicBinding((RelativeLayout) rootView, cpstvSubTitle, ivBack, mvLocPics,
          titleBar, trcvPhotos, trcvPhotosSortByLocation, trcvPhotosSortBySource, tvLoadMore);
    }
    // For example, if ivBack is absent, the first lookup passes and the second breaks with id
    // equal to R.id.ivBack. The message then ends with that ID's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
