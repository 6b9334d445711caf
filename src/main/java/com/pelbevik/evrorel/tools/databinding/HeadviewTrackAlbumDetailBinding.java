/*
 * Binds the headview_track_album_detail layout, rooted in a LinearLayout, to ten typed child
 * views, including a ProgressBar and two image view classes from the app's widget package. The
 * one-argument inflate delegates to the three-argument one, which inflates the layout and hands
 * its root to bind; bind may also be called directly on a view inflated elsewhere. bind checks the
 * ten ids in a fixed order and throws at the first missing one, so a binding is created only with
 * every field set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class HeadviewTrackAlbumDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AutoLoadImageView ivAlbumBg;

  @NonNull
  public final CircleAvatarImageView ivAvaster;

  @NonNull
  public final LinearLayout lyEmptyView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvAlbumDesc;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final TextView tvLickNum;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTrackNum;

  /**
   * Private, so each instance comes from bind after its null checks. Arguments are matched by
   * position, and six TextView parameters sit in a row, so a reordering here or at the call would
   * compile but mix up the fields.
   */
  private HeadviewTrackAlbumDetailBinding(@NonNull LinearLayout rootLayout,
      @NonNull AutoLoadImageView ivAlbumBg, @NonNull CircleAvatarImageView ivAvaster,
      @NonNull LinearLayout lyEmptyView, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvAlbumDesc, @NonNull TextView tvAlbumName, @NonNull TextView tvEmptyView,
      @NonNull TextView tvLickNum, @NonNull TextView tvNickName, @NonNull TextView tvTrackNum) {
    this.rootLayout = rootLayout;
    this.ivAlbumBg = ivAlbumBg;
    this.ivAvaster = ivAvaster;
    this.lyEmptyView = lyEmptyView;
    this.pbLoading = pbLoading;
    this.tvAlbumDesc = tvAlbumDesc;
    this.tvAlbumName = tvAlbumName;
    this.tvEmptyView = tvEmptyView;
    this.tvLickNum = tvLickNum;
    this.tvNickName = tvNickName;
    this.tvTrackNum = tvTrackNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeadviewTrackAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadviewTrackAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the inflated root that bind needs; parent,
    // when given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.headview_track_album_detail, parent, false);
    // When this is true, parent has to be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadviewTrackAlbumDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it names the first view not found: if
    // only pbLoading is absent, the first three lookups succeed and id equals R.id.pbLoading when
    // control reaches the throw.
    int id;
    missingId: {
      id = R.id.ivAlbumBg;
      AutoLoadImageView ivAlbumBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumBg == null) {
        break missingId;
      }

      id = R.id.ivAvaster;
      CircleAvatarImageView ivAvaster = ViewBindings.findChildViewById(rootView, id);
      if (ivAvaster == null) {
        break missingId;
      }

      id = R.id.lyEmptyView;
      LinearLayout lyEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (lyEmptyView == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvAlbumDesc;
      TextView tvAlbumDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumDesc == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tvLickNum;
      TextView tvLickNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLickNum == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTrackNum;
      TextView tvTrackNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackNum == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views. The cast requires the layout's
      // top view to be a LinearLayout.
      return new HeadviewTrackAlbumDetailBinding((LinearLayout) rootView, ivAlbumBg, ivAvaster,
          lyEmptyView, pbLoading, tvAlbumDesc, tvAlbumName, tvEmptyView, tvLickNum, tvNickName,
          tvTrackNum);
    }
    // Resource name of the first missing id, e.g. "com.pelbevik.evrorel.tools:id/pbLoading".
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with the missing view's name instead of returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
