/*
 * Exposes the seven views of the search_edit_new_view layout as typed fields, with a LinearLayout
 * as the root. The inflate overloads create the layout, optionally add it to a parent, and hand
 * the root to bind. bind finds six children by id and throws an exception naming the first one it
 * cannot find. The seventh field, llSearch, is not looked up; it is the root itself.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class SearchEditNewViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchEdit;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout rlFilter;

  @NonNull
  public final ShapeButton sbSearch;

  @NonNull
  public final TextView tvFilter;

  private SearchEditNewViewBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchEdit,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch, @NonNull LinearLayout llSearch,
      @NonNull RelativeLayout rlFilter, @NonNull ShapeButton sbSearch, @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.etSearchEdit = etSearchEdit;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.llSearch = llSearch;
    this.rlFilter = rlFilter;
    this.sbSearch = sbSearch;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEditNewViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and its layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEditNewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled after inflation. attachToParent true requires a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.search_edit_new_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEditNewViewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Each lookup that returns null leaves this block with id still set to the failing id. Later
    // ids are not checked, so only one missing view is ever reported.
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

      // llSearch needs no lookup because it is the root cast to LinearLayout. A root of any other
      // type makes this cast throw ClassCastException.
      LinearLayout llSearch = (LinearLayout) rootView;

      id = R.id.rlFilter;
      RelativeLayout rlFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlFilter == null) {
        break missingId;
      }

      id = R.id.sbSearch;
      ShapeButton sbSearch = ViewBindings.findChildViewById(rootView, id);
      if (sbSearch == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as llSearch.
      return new SearchEditNewViewBinding((LinearLayout) rootView, etSearchEdit, ivClear, ivSearch,
          llSearch, rlFilter, sbSearch, tvFilter);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
