/*
 * Gives typed access to the two text views of the view_outing_companion_title layout. inflate adds
 * the layout's views into the caller's parent and binds that parent, so the parent becomes the
 * root. bind can also wrap an existing tree.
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

public final class ViewOutingCompanionTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvCompanion;

  @NonNull
  public final TextView tvFindABuddy;

  private ViewOutingCompanionTitleBinding(@NonNull View rootView,
      @NonNull TextView tvCompanion, @NonNull TextView tvFindABuddy) {
    this.rootView = rootView;
    this.tvCompanion = tvCompanion;
    this.tvFindABuddy = tvFindABuddy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingCompanionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected explicitly because @NonNull is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored; the binding is built over parent, so lookups cover all of its
    // children.
    inflater.inflate(R.layout.view_outing_companion_title, parent);
    return ViewOutingCompanionTitleBinding.bind(parent);
  }

  @NonNull
  public static ViewOutingCompanionTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. If tvCompanion is found but tvFindABuddy is not, the break
    // leaves id equal to R.id.tvFindABuddy and the message names that resource.
    missingId: {
      id = R.id.tvCompanion;
      TextView tvCompanion = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanion == null) {
        break missingId;
      }

      id = R.id.tvFindABuddy;
      TextView tvFindABuddy = ViewBindings.findChildViewById(rootView, id);
      if (tvFindABuddy == null) {
        break missingId;
      }

      return new ViewOutingCompanionTitleBinding(rootView, tvCompanion, tvFindABuddy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
