/*
 * Gives typed access to the dialog_default_coordinate_system layout: a LinearLayout root holding
 * one ImageView. Both inflate overloads finish in bind, which finds ivPic beneath the root and
 * returns a binding whose vAppNavigation field is the root itself. If ivPic is not found, bind
 * throws a NullPointerException naming its resource id, and nothing is built. Fields are final, so
 * a binding keeps the same views for its whole life.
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

public final class DialogDefaultCoordinateSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout vAppNavigation;

  private DialogDefaultCoordinateSystemBinding(@NonNull LinearLayout root, @NonNull ImageView ivPic,
      @NonNull LinearLayout vAppNavigation) {
    this.root = root;
    this.ivPic = ivPic;
    this.vAppNavigation = vAppNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDefaultCoordinateSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultCoordinateSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view separately instead of letting the inflater attach it keeps the root as the
    // returned view, which bind expects.
    View root = inflater.inflate(R.layout.dialog_default_coordinate_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultCoordinateSystemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      // This is the only checked lookup, so a failure here always reports ivPic.
      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // Taken from the root rather than searched for. A root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      LinearLayout vAppNavigation = (LinearLayout) rootView;

      return new DialogDefaultCoordinateSystemBinding((LinearLayout) rootView, ivPic,
          vAppNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
