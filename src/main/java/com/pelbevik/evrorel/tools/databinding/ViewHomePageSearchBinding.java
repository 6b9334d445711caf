/*
 * Binds a search bar layout that is inflated straight into a required parent and exposes eight
 * required children, among them a skinnable release icon and a ViewFlipper. inflate adds the
 * layout's content to the parent and then binds against the parent itself, so getRoot returns the
 * caller's container. bind looks up the children in a fixed order and builds the binding only when
 * every one is found; otherwise it throws, naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import skin.support.widget.SkinCompatImageView;

public final class ViewHomePageSearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnScanQr;

  @NonNull
  public final TextView btnSearchTip;

  /**
   * Typed SkinCompatImageView, so the view under R.id.ivRelease must be that class, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final SkinCompatImageView ivRelease;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TextView tvSearch;

  /**
   * Kept as a plain View, so any view class under R.id.vLine is accepted.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final ViewFlipper vfSearchHot;

  /**
   * Private: bind is the only caller, and it passes only children it has found.
   */
  private ViewHomePageSearchBinding(@NonNull View rootView, @NonNull ImageView btnScanQr,
      @NonNull TextView btnSearchTip, @NonNull SkinCompatImageView ivRelease,
      @NonNull ImageView ivSearch, @NonNull RelativeLayout rlSearch, @NonNull TextView tvSearch,
      @NonNull View vLine, @NonNull ViewFlipper vfSearchHot) {
    this.rootView = rootView;
    this.btnScanQr = btnScanQr;
    this.btnSearchTip = btnSearchTip;
    this.ivRelease = ivRelease;
    this.ivSearch = ivSearch;
    this.rlSearch = rlSearch;
    this.tvSearch = tvSearch;
    this.vLine = vLine;
    this.vfSearchHot = vfSearchHot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomePageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws with the message parent before inflation, which backs up the annotation
    // at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because the two-argument inflate is given a non-null root.
    inflater.inflate(R.layout.view_home_page_search, parent);
    // Binding against parent means lookups cover the parent's whole subtree, including any views
    // it held before this layout was added.
    return bind(parent);
  }

  @NonNull
  public static ViewHomePageSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still set to it. If tvSearch is missing, the five
    // lookups before it succeed, vLine and vfSearchHot are skipped, and the message names
    // tvSearch.
    missingId: {
      id = R.id.btnScanQr;
      ImageView btnScanQr = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQr == null) {
        break missingId;
      }

      id = R.id.btnSearchTip;
      TextView btnSearchTip = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchTip == null) {
        break missingId;
      }

      id = R.id.ivRelease;
      SkinCompatImageView ivRelease = ViewBindings.findChildViewById(rootView, id);
      if (ivRelease == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vfSearchHot;
      ViewFlipper vfSearchHot = ViewBindings.findChildViewById(rootView, id);
      if (vfSearchHot == null) {
        break missingId;
      }

      // No cast: the root is kept as the View that was passed in.
      return new ViewHomePageSearchBinding(rootView, btnScanQr, btnSearchTip, ivRelease, ivSearch,
          rlSearch, tvSearch, vLine, vfSearchHot);
    }
    // Reached only by a break. getResourceName yields the package-qualified form, ending in
    // something like :id/tvSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
