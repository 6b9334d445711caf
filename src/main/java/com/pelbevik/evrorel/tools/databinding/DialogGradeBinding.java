/*
 * Binds the dialog_grade layout, a LinearLayout root with three TextViews: tvAPPMarket, tvClose
 * and tvOpinion. The inflate overloads build the tree and hand it to bind, which looks the three
 * up in that order. bind returns a wrapper only if all three exist; otherwise it throws with the
 * name of the first missing id.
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

public final class DialogGradeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind demands a LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAPPMarket;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvOpinion;

  private DialogGradeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAPPMarket,
      @NonNull TextView tvClose, @NonNull TextView tvOpinion) {
    this.rootView = rootView;
    this.tvAPPMarket = tvAPPMarket;
    this.tvClose = tvClose;
    this.tvOpinion = tvOpinion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout root, not parent, reaches bind; parent only
    // provides layout params when given.
    View root = inflater.inflate(R.layout.dialog_grade, parent, false);
    // A true flag with a null parent fails at addView, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGradeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.tvAPPMarket;
      TextView tvAPPMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvAPPMarket == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvOpinion;
      TextView tvOpinion = ViewBindings.findChildViewById(rootView, id);
      if (tvOpinion == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the constructor just stores the references.
      return new DialogGradeBinding((LinearLayout) rootView, tvAPPMarket, tvClose, tvOpinion);
    }
    // If tvClose and tvOpinion are both missing, id holds R.id.tvClose, the first failure, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
