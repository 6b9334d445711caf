/*
 * Binds three text views of a layout that is inflated into a container the caller supplies, rather
 * than under its own top view. inflate attaches the views to parent and binds against parent, so
 * the binding's root is that parent. bind can also be called directly on any view whose
 * descendants carry the three ids.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewTrackTitleTabBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvClaud;

  @NonNull
  public final TextView tvLocal;

  private ViewTrackTitleTabBinding(@NonNull View root, @NonNull TextView tvAlbum,
      @NonNull TextView tvClaud, @NonNull TextView tvLocal) {
    this.root = root;
    this.tvAlbum = tvAlbum;
    this.tvClaud = tvClaud;
    this.tvLocal = tvLocal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewTrackTitleTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because parent both receives the inflated views and becomes the root, so
    // a null parent has no valid outcome.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_track_title_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTrackTitleTabBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run tvAlbum, then tvClaud, then tvLocal; the first that returns null stops the
    // search and is the id named in the exception.
    missingId: {
      id = R.id.tvAlbum;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tvClaud;
      TextView tvClaud = ViewBindings.findChildViewById(rootView, id);
      if (tvClaud == null) {
        break missingId;
      }

      id = R.id.tvLocal;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      return new ViewTrackTitleTabBinding(rootView, tvAlbum, tvClaud, tvLocal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
