/*
 * Holds a LinearLayout root and its one required TextView, tvUnderline. Both inflate methods end
 * in bind, which can also wrap a view that already exists. bind looks up tvUnderline by id and
 * casts the root. It throws, naming the id, if the child is not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewTabViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUnderline;

  private ViewTabViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUnderline) {
    this.rootView = rootView;
    this.tvUnderline = tvUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout's own root for bind, and attaching is done separately
    // below. attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.view_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvUnderline;
      TextView tvUnderline = ViewBindings.findChildViewById(rootView, id);
      if (tvUnderline == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a LinearLayout throws ClassCastException
      // here.
      return new ViewTabViewBinding((LinearLayout) rootView, tvUnderline);
    }
    // Reached only through the break, so id always holds R.id.tvUnderline at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
