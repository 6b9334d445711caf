/*
 * Wraps the view_recomment_line layout, a LinearLayout root with three RecommentLineItemView
 * children. Both inflate overloads pass the new tree to bind, which looks up recommentLine1,
 * recommentLine2 and recommentLine3 in that order. It returns a binding holding all three, or
 * throws a NullPointerException naming the first ID it failed to find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.RecommentLineItemView;

public final class ViewRecommentLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecommentLineItemView recommentLine1;

  @NonNull
  public final RecommentLineItemView recommentLine2;

  @NonNull
  public final RecommentLineItemView recommentLine3;

  /**
   * Private; only bind, after checking each child for null, creates instances.
   */
  private ViewRecommentLineBinding(@NonNull LinearLayout rootView,
      @NonNull RecommentLineItemView recommentLine1,
      @NonNull RecommentLineItemView recommentLine2,
      @NonNull RecommentLineItemView recommentLine3) {
    this.rootView = rootView;
    this.recommentLine1 = recommentLine1;
    this.recommentLine2 = recommentLine2;
    this.recommentLine3 = recommentLine3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecommentLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecommentLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; the inflater does not attach, and addView below attaches only
    // if asked.
    View root = inflater.inflate(R.layout.view_recomment_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecommentLineBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks to the code after this block with id left at the failing ID; if
    // recommentLine2 is absent, id is R.id.recommentLine2 and recommentLine3 is never searched.
    missingId: {
      id = R.id.recommentLine1;
      RecommentLineItemView recommentLine1 = ViewBindings.findChildViewById(rootView, id);
      if (recommentLine1 == null) {
        break missingId;
      }

      id = R.id.recommentLine2;
      RecommentLineItemView recommentLine2 = ViewBindings.findChildViewById(rootView, id);
      if (recommentLine2 == null) {
        break missingId;
      }

      id = R.id.recommentLine3;
      RecommentLineItemView recommentLine3 = ViewBindings.findChildViewById(rootView, id);
      if (recommentLine3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewRecommentLineBinding((LinearLayout) rootView, recommentLine1, recommentLine2,
          recommentLine3);
    }
    // The integer ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
