/*
 * Binds a layout inflated straight into a required parent, which then serves as the root, with one
 * TextView, tvText. inflate attaches the layout to the parent and binds the parent. bind looks up
 * tvText and throws, naming the id, if it is not found.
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

public final class ViewTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvText;

  private ViewTextBinding(@NonNull View rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // NonNull is only an annotation, so this check is what stops a null parent before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent when parent is non-null, and the check above
    // ensures it is.
    inflater.inflate(R.layout.view_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is kept uncast, so any parent type works as the binding's root.
      return new ViewTextBinding(rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
