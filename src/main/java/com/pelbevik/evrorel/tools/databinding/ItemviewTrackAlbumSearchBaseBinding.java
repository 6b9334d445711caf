/*
 * Binds the itemview_track_album_search_base layout, a RelativeLayout root holding a selection
 * CheckBox, an AutoLoadImageView cover inside a RoundAngleFrameLayout, and two TextViews. The
 * inflate overloads inflate without attaching, optionally attach to the parent, and call bind.
 * bind looks up five children by id in a fixed order and throws, naming the first one missing.
 * rlDatas is not looked up, because it is the root itself.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewTrackAlbumSearchBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final RoundAngleFrameLayout rfCover;

  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTitle;

  private ItemviewTrackAlbumSearchBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull AutoLoadImageView ivCover,
      @NonNull RoundAngleFrameLayout rfCover, @NonNull RelativeLayout rlDatas,
      @NonNull TextView tvDescribe, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivCover = ivCover;
    this.rfCover = rfCover;
    this.rlDatas = rlDatas;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTrackAlbumSearchBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTrackAlbumSearchBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument means the parent only supplies layout parameters; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_track_album_search_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTrackAlbumSearchBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Lookups run in field order, and the first miss ends the search; for example, with cbSelect
      // and ivCover found but rfCover missing, the message names R.id.rfCover and the two
      // TextViews are never checked.
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rfCover;
      RoundAngleFrameLayout rfCover = ViewBindings.findChildViewById(rootView, id);
      if (rfCover == null) {
        break missingId;
      }

      // rlDatas is the root view itself, so getRoot() and rlDatas return the same object; this
      // step leaves id unchanged because nothing can be missing.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, matching the earlier cast used
      // for rlDatas.
      return new ItemviewTrackAlbumSearchBaseBinding((RelativeLayout) rootView, cbSelect, ivCover,
          rfCover, rlDatas, tvDescribe, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
