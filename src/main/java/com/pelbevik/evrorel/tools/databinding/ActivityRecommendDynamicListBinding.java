/*
 * Inflates the activity_recommend_dynamic_list layout and holds typed references to its
 * RelativeLayout root, a FrameLayout and a CommentInputView. Callers either inflate through this
 * class or pass an already inflated root to bind. bind checks both ids in order and returns a
 * binding only if both views exist; otherwise it throws with the resource name of the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CommentInputView;

public final class ActivityRecommendDynamicListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout lyContainer;

  @NonNull
  public final CommentInputView vCommentInput;

  private ActivityRecommendDynamicListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout lyContainer, @NonNull CommentInputView vCommentInput) {
    this.rootView = rootView;
    this.lyContainer = lyContainer;
    this.vCommentInput = vCommentInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with parent null and attachToParent false, so the caller
    // must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendDynamicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here, so attaching happens only through the explicit
    // addView below. This keeps the returned root equal to the inflated view rather than the
    // parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_recommend_dynamic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendDynamicListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the exception.
    int id;
    // Lookups run lyContainer then vCommentInput. The first null breaks out with id still set to
    // that view's id, so only one missing view is reported even if both are absent.
    missingId: {
      id = R.id.lyContainer;
      FrameLayout lyContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyContainer == null) {
        break missingId;
      }

      id = R.id.vCommentInput;
      CommentInputView vCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (vCommentInput == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws ClassCastException
      // instead of returning a binding.
      return new ActivityRecommendDynamicListBinding((RelativeLayout) rootView, lyContainer,
          vCommentInput);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
