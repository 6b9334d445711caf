/*
 * Binds two TextViews, tvGroupName and tvMatchName, for a layout that inflate attaches directly to
 * a required parent. The parent becomes the binding's root, and bind fails with a
 * NullPointerException naming the first id it cannot find.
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

public final class ViewMatchNameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvMatchName;

  private ViewMatchNameBinding(@NonNull View rootView, @NonNull TextView tvGroupName,
      @NonNull TextView tvMatchName) {
    this.rootView = rootView;
    this.tvGroupName = tvGroupName;
    this.tvMatchName = tvMatchName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMatchNameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no overload without a parent; a null parent is rejected before any inflation, with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_match_name, parent);
    // Binding parent rather than a separate root means the lookups search all of parent's
    // children, so an earlier child of parent that has one of these ids would be found before the
    // newly added views.
    return bind(parent);
  }

  @NonNull
  public static ViewMatchNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvGroupName;
      TextView tvGroupName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvMatchName;
      TextView tvMatchName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMatchName == null) {
        break missingId;
      }

      return new ViewMatchNameBinding(rootView, tvGroupName, tvMatchName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
