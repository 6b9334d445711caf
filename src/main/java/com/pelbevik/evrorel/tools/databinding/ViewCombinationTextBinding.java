/*
 * Binds the two TextViews of view_combination_text, inflating its views straight into a
 * caller-supplied parent rather than under a root of their own. inflate attaches the layout to
 * parent and then binds parent itself, so getRoot returns that container.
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

public final class ViewCombinationTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvTop;

  private ViewCombinationTextBinding(@NonNull View rootView, @NonNull TextView tvBottom,
      @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.tvBottom = tvBottom;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCombinationTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails with a clear message
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_combination_text, parent);
    // Inflating with a non-null parent adds the views to it, so the lookups below search the
    // parent's children.
    return bind(parent);
  }

  @NonNull
  public static ViewCombinationTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvBottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tvTop;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      return new ViewCombinationTextBinding(rootView, tvBottom, tvTop);
    }
    // Reports the first missing id in lookup order, so tvBottom is named before tvTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
