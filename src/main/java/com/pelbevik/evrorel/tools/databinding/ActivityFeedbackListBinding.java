/*
 * Binds the activity_feedback_list layout into typed fields. inflate builds the view tree,
 * optionally adds it to a parent and hands it to bind. bind finds each required child by ID and
 * only then calls the private constructor, so a binding always holds a RelativeLayout root with a
 * ShapeButton and an EvrorelRecyclerView found beneath it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ActivityFeedbackListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ShapeButton btnReply;

  @NonNull
  public final EvrorelRecyclerView trvFeekdbackList;

  private ActivityFeedbackListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ShapeButton btnReply, @NonNull EvrorelRecyclerView trvFeekdbackList) {
    this.rootLayout = rootLayout;
    this.btnReply = btnReply;
    this.trvFeekdbackList = trvFeekdbackList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root rather than the
    // parent. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view. For example, if btnReply is found but trvFeekdbackList is not, the message
    // names trvFeekdbackList.
    missingId: {
      id = R.id.btnReply;
      ShapeButton btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.trvFeekdbackList;
      EvrorelRecyclerView trvFeekdbackList = ViewBindings.findChildViewById(rootView, id);
      if (trvFeekdbackList == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout or this cast throws a ClassCastException.
      return new ActivityFeedbackListBinding((RelativeLayout) rootView, btnReply,
          trvFeekdbackList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
