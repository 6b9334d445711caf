/*
 * Binds a layout that is inflated straight into a parent the caller supplies, so the binding's
 * root is that parent rather than a view of its own. The single inflate method requires the
 * parent. bind then looks up an ImageView and a TextView among the parent's descendants and throws
 * naming the first id it cannot find.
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

public final class ItemviewClassroomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView tvName;

  private ItemviewClassroomBinding(@NonNull View rootView, @NonNull ImageView arrow,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, before anything is inflated, with the parameter name as the
    // message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches because parent is non-null, so the layout's views go under
    // parent and the returned view is not kept.
    inflater.inflate(R.layout.itemview_classroom, parent);
    // bind searches all of parent's descendants, so a view already in parent that has the id of
    // arrow or tvName can be matched instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static ItemviewClassroomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // There is no cast: the root stays a plain View because it is whatever the caller passed.
      return new ItemviewClassroomBinding(rootView, arrow, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
