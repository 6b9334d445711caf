/*
 * Gives typed access to the search field, two icons and a selection indicator of the
 * search_edit_view layout. inflate adds these views directly into a caller-supplied parent, which
 * then becomes the root. bind finds the four children by id and throws an exception naming the
 * first one it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class SearchEditViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etSearchEdit;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSelected;

  private SearchEditViewBinding(@NonNull View rootView, @NonNull EditText etSearchEdit,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch, @NonNull ImageView ivSelected) {
    this.rootView = rootView;
    this.etSearchEdit = etSearchEdit;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check fails fast, with a message naming parent, before inflate or bind would touch it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflated views become children of parent. bind
    // therefore searches parent, and the returned view is ignored.
    inflater.inflate(R.layout.search_edit_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchEditViewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Views are looked up in field order. If both ivClear and ivSelected are missing, the
    // exception names ivClear.
    missingId: {
      id = R.id.etSearchEdit;
      EditText etSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (etSearchEdit == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      return new SearchEditViewBinding(rootView, etSearchEdit, ivClear, ivSearch, ivSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException whose message carries the full resource name of the
    // missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
