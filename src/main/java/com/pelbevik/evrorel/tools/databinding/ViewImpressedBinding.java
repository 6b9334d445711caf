/*
 * Gives typed access to a LinearLayout root holding a TagFlowLayout and two TextViews. inflate
 * builds the layout, optionally adds it to a parent and calls bind. bind resolves the three
 * children in order and builds the binding only when all of them exist; otherwise it throws with
 * the name of the first missing id.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ViewImpressedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TagFlowLayout from an external flow-layout library. It is found like the other children, by
   * id, inside the root.
   */
  @NonNull
  public final TagFlowLayout tflTag;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private ViewImpressedBinding(@NonNull LinearLayout rootView, @NonNull TagFlowLayout tflTag,
      @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tflTag = tflTag;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImpressedBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImpressedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the parent's layout params but leaves attaching to the
    // addView call below. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_impressed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImpressedBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // Checks run in the order tflTag, tvMore, tvTitle. For example, if tvMore and tvTitle are both
    // absent, id is R.id.tvMore when the block is left.
    missingId: {
      id = R.id.tflTag;
      TagFlowLayout tflTag = ViewBindings.findChildViewById(rootView, id);
      if (tflTag == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root cast then throws ClassCastException
      // if the bound view is not a LinearLayout.
      return new ViewImpressedBinding((LinearLayout) rootView, tflTag, tvMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
