/*
 * Binds the view_interest_type_tag layout, an ImageView and a TextView placed directly into a
 * parent the caller supplies. inflate attaches the views to that parent and binds the parent
 * itself, so getRoot returns the container that was passed in. bind throws with the resource name
 * if either id is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewInterestTypeTagBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTagType;

  @NonNull
  public final TextView tvTypeValue;

  private ViewInterestTypeTagBinding(@NonNull View rootView, @NonNull ImageView ivTagType,
      @NonNull TextView tvTypeValue) {
    this.rootView = rootView;
    this.ivTagType = ivTagType;
    this.tvTypeValue = tvTypeValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInterestTypeTagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Kept despite the non-null annotation, so a null parent fails immediately with the message
    // "parent" before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_interest_type_tag, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInterestTypeTagBinding bind(@NonNull View rootView) {
    // With two lookups, the message names ivTagType or, when that view exists, tvTypeValue.
    int id;
    missingId: {
      id = R.id.ivTagType;
      ImageView ivTagType = ViewBindings.findChildViewById(rootView, id);
      if (ivTagType == null) {
        break missingId;
      }

      id = R.id.tvTypeValue;
      TextView tvTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeValue == null) {
        break missingId;
      }

      // No cast is applied, so the root may be any View that contains both ids.
      return new ViewInterestTypeTagBinding(rootView, ivTagType, tvTypeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
