/*
 * Wraps the text template layout, a LinearLayout root holding one ImageView. inflate builds the
 * view tree and passes its root to bind, which finds the image by id and constructs the binding.
 * When the image is absent, bind throws a NullPointerException naming the id, so ivOutingTemplate
 * is never null on a built instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewOutingTextTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOutingTemplate;

  private ViewOutingTextTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOutingTemplate) {
    this.rootView = rootView;
    this.ivOutingTemplate = ivOutingTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingTextTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutingTextTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_outing_text_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOutingTextTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With only one required child, the id reported on failure is always ivOutingTemplate.
    missingId: {
      id = R.id.ivOutingTemplate;
      ImageView ivOutingTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivOutingTemplate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ViewOutingTextTemplateBinding((LinearLayout) rootView, ivOutingTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
