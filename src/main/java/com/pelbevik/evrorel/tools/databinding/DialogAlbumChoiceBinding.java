/*
 * Holds typed references to the four required children of the dialog_album_choice layout (an
 * add-album icon, the RelativeLayout around it, an album list and a title), with a LinearLayout
 * root returned by getRoot. Instances come only from bind, called directly or through inflate.
 * bind checks the ids in a fixed order and constructs the object once all are found, so no public
 * field is ever null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

/**
 * Binding for R.layout.dialog_album_choice. rvMyAlbumList is kept as the app's EvrorelRecyclerView
 * type, so a plain RecyclerView with that id fails the typed lookup.
 */
public final class DialogAlbumChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddAlbum;

  @NonNull
  public final RelativeLayout lyAddAlbum;

  @NonNull
  public final EvrorelRecyclerView rvMyAlbumList;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind can create an instance, and only after its null checks.
   */
  private DialogAlbumChoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAddAlbum,
      @NonNull RelativeLayout lyAddAlbum, @NonNull EvrorelRecyclerView rvMyAlbumList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAddAlbum = ivAddAlbum;
    this.lyAddAlbum = lyAddAlbum;
    this.rvMyAlbumList = rvMyAlbumList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlbumChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlbumChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout's own LinearLayout. Attaching is
    // a separate addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_album_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlbumChoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // ivAddAlbum is checked before lyAddAlbum, so with both missing the error names ivAddAlbum.
    missingId: {
      id = R.id.ivAddAlbum;
      ImageView ivAddAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAddAlbum == null) {
        break missingId;
      }

      id = R.id.lyAddAlbum;
      RelativeLayout lyAddAlbum = ViewBindings.findChildViewById(rootView, id);
      if (lyAddAlbum == null) {
        break missingId;
      }

      id = R.id.rvMyAlbumList;
      EvrorelRecyclerView rvMyAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (rvMyAlbumList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAlbumChoiceBinding((LinearLayout) rootView, ivAddAlbum, lyAddAlbum,
          rvMyAlbumList, tvTitle);
    }
    // getResourceName renders the numeric id in package:id/entry form; e.g. a missing tvTitle
    // gives a message ending in :id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
