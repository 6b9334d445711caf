/*
 * Exposes the title label and edit field of the title input layout. The layout is inflated into a
 * required parent, which then serves as the binding's root, and bind fails with the name of the
 * first child it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewTitleInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final TextView tvTitle;

  private ViewTitleInputBinding(@NonNull View rootView, @NonNull EditText edtContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edtContent = edtContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected here explicitly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated children join parent, so the following bind searches parent for them.
    inflater.inflate(R.layout.view_title_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTitleInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // edtContent is checked first, so when both views are absent the message names edtContent.
      id = R.id.edtContent;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View may be the root as long as both children are found
      // under it.
      return new ViewTitleInputBinding(rootView, edtContent, tvTitle);
    }
    // Reached only by a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
