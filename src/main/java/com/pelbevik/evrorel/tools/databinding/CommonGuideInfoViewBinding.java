/*
 * Binds the common_guide_info_view layout to typed fields. An inflate call builds the view tree
 * from the layout, and bind looks up the two text views and the line view under its root and keeps
 * them with that root. The constructor is private, so every instance comes from bind, which either
 * finds all three children or throws. Callers read the public fields once a static factory
 * returns.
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

public final class CommonGuideInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvOutingContext;

  @NonNull
  public final TextView tvOutingFoot;

  @NonNull
  public final View vLine;

  private CommonGuideInfoViewBinding(@NonNull LinearLayout root,
      @NonNull TextView tvOutingContext, @NonNull TextView tvOutingFoot, @NonNull View vLine) {
    this.root = root;
    this.tvOutingContext = tvOutingContext;
    this.tvOutingFoot = tvOutingFoot;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommonGuideInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonGuideInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters without adding the
    // view. The view is added on the next line only when asked, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.common_guide_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonGuideInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared error path, with id still
    // holding the resource that was not found.
    missingId: {
      id = R.id.tvOutingContext;
      TextView tvOutingContext = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingContext == null) {
        break missingId;
      }

      id = R.id.tvOutingFoot;
      TextView tvOutingFoot = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingFoot == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new CommonGuideInfoViewBinding((LinearLayout) rootView, tvOutingContext, tvOutingFoot,
          vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
