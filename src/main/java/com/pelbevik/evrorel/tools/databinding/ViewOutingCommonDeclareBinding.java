/*
 * Binds the view_outing_common_declare layout, whose root must be a RelativeLayout, to typed
 * references for a list view, a TitleBar and a text view. The inflate overloads create the layout
 * without attaching it, add it to a parent only on request, and pass the new root to bind. bind
 * requires all three children before building an instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ViewOutingCommonDeclareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvCommonDeclare;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvInput;

  private ViewOutingCommonDeclareBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvCommonDeclare, @NonNull TitleBar titleBar, @NonNull TextView tvInput) {
    this.rootView = rootView;
    this.lvCommonDeclare = lvCommonDeclare;
    this.titleBar = titleBar;
    this.tvInput = tvInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingCommonDeclareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutingCommonDeclareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach set to false lets layout params come from parent, while the
    // adding is left to the next step.
    View root = inflater.inflate(R.layout.view_outing_common_declare, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks lvCommonDeclare, titleBar and tvInput in that order and throws NullPointerException
   * naming the first one missing. A root that is not a RelativeLayout fails with
   * ClassCastException at the cast.
   */
  @NonNull
  public static ViewOutingCommonDeclareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.lvCommonDeclare;
      ListView lvCommonDeclare = ViewBindings.findChildViewById(rootView, id);
      if (lvCommonDeclare == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvInput;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      return new ViewOutingCommonDeclareBinding((RelativeLayout) rootView, lvCommonDeclare,
          titleBar, tvInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
