/*
 * Binds the view_comment layout, a LinearLayout with a count label and three AddCommentView slots.
 * Inflation produces the root, optionally attaches it, and passes it to bind. bind requires each
 * of the four children and throws a NullPointerException naming the first absent id. The binding
 * stores the found views in final fields for callers to fill or update.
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
import com.pelbevik.evrorel.tools.ui.views.AddCommentView;

public final class ViewCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCommNum;

  @NonNull
  public final AddCommentView vComment1;

  @NonNull
  public final AddCommentView vComment2;

  @NonNull
  public final AddCommentView vComment3;

  private ViewCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCommNum,
      @NonNull AddCommentView vComment1, @NonNull AddCommentView vComment2,
      @NonNull AddCommentView vComment3) {
    this.rootView = rootView;
    this.tvCommNum = tvCommNum;
    this.vComment1 = vComment1;
    this.vComment2 = vComment2;
    this.vComment3 = vComment3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root is built without container layout parameters and is left unattached.
   */
  @NonNull
  public static ViewCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attaching; attaching happens in the explicit addView,
    // so bind still receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCommNum;
      TextView tvCommNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommNum == null) {
        break missingId;
      }

      id = R.id.vComment1;
      AddCommentView vComment1 = ViewBindings.findChildViewById(rootView, id);
      if (vComment1 == null) {
        break missingId;
      }

      id = R.id.vComment2;
      AddCommentView vComment2 = ViewBindings.findChildViewById(rootView, id);
      if (vComment2 == null) {
        break missingId;
      }

      id = R.id.vComment3;
      AddCommentView vComment3 = ViewBindings.findChildViewById(rootView, id);
      if (vComment3 == null) {
        break missingId;
      }

      // The cast requires the bound view to be the layout's LinearLayout root; a different view
      // type would fail here after all lookups succeeded.
      return new ViewCommentBinding((LinearLayout) rootView, tvCommNum, vComment1, vComment2,
          vComment3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
