/*
 * Wraps the dialog_team_description layout, whose root is a LinearLayout, and exposes its
 * description EditText and length TextView as final fields. Both inflate overloads end in bind,
 * which can also be called on a view inflated elsewhere. The private constructor is reached only
 * from bind, so every instance holds views that were found under the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogTeamDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText etDescribe;

  @NonNull
  public final TextView tvDescLength;

  private DialogTeamDescriptionBinding(@NonNull LinearLayout root, @NonNull EditText etDescribe,
      @NonNull TextView tvDescLength) {
    this.root = root;
    this.etDescribe = etDescribe;
    this.tvDescLength = tvDescLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTeamDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeamDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout parameters without attaching the view.
    // Attaching happens in addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_team_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeamDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id of the latest lookup, so a break leaves it naming the first view not found.
    // For example, if etDescribe is found but tvDescLength is not, the message names tvDescLength.
    missingId: {
      id = R.id.etDescribe;
      EditText etDescribe = ViewBindings.findChildViewById(rootView, id);
      if (etDescribe == null) {
        break missingId;
      }

      id = R.id.tvDescLength;
      TextView tvDescLength = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLength == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new DialogTeamDescriptionBinding((LinearLayout) rootView, etDescribe, tvDescLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
