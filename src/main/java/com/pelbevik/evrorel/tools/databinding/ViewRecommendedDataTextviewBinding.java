/*
 * Wraps the view_recommended_data_textview layout: a RelativeLayout root holding one ImageView and
 * one TextView. Both inflate overloads end in bind, which finds the image first and the text
 * second. It returns a binding holding both, or throws a NullPointerException naming the first ID
 * not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewRecommendedDataTextviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRecommended;

  @NonNull
  public final TextView tvRecommended;

  private ViewRecommendedDataTextviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRecommended, @NonNull TextView tvRecommended) {
    this.rootView = rootView;
    this.ivRecommended = ivRecommended;
    this.tvRecommended = tvRecommended;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecommendedDataTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecommendedDataTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.view_recommended_data_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecommendedDataTextviewBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still set to its ID; if ivRecommended is absent,
    // tvRecommended is never looked up and the message names R.id.ivRecommended.
    missingId: {
      id = R.id.ivRecommended;
      ImageView ivRecommended = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommended == null) {
        break missingId;
      }

      id = R.id.tvRecommended;
      TextView tvRecommended = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommended == null) {
        break missingId;
      }

      // Assumes the root is a RelativeLayout; any other type throws ClassCastException.
      return new ViewRecommendedDataTextviewBinding((RelativeLayout) rootView, ivRecommended,
          tvRecommended);
    }
    // Resolves the numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
