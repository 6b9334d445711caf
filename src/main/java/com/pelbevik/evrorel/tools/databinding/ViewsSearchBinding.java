/*
 * Binds the views_search layout. inflate builds the tree and hands its root to bind, which looks
 * up the search field, the text view and the line view by id in that fixed order. bind either
 * returns one object holding all three plus the RelativeLayout root, or throws naming the first
 * missing id. The fields are final and set only by the private constructor, so every instance it
 * returns has all four references non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewsSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final View vLine;

  private ViewsSearchBinding(@NonNull RelativeLayout rootLayout, @NonNull EditText etSearch,
      @NonNull TextView tvSearch, @NonNull View vLine) {
    this.rootLayout = rootLayout;
    this.etSearch = etSearch;
    this.tvSearch = tvSearch;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step, so the value
    // handed to bind is always the layout root.
    View root = inflater.inflate(R.layout.views_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewsSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and a break leaves id set to the failing view; with etSearch
    // present and tvSearch absent, the message reports tvSearch and vLine is never searched.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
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

      // rootView must be a RelativeLayout for this cast to succeed.
      return new ViewsSearchBinding((RelativeLayout) rootView, etSearch, tvSearch, vLine);
    }
    // getResourceName turns the numeric id into its "package:id/name" form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
