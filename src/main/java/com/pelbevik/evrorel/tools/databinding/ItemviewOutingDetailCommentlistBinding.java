/*
 * Binds itemview_outing_detail_commentlist, a LinearLayout root holding an OutingCommentItemView
 * child with the id vCommentItemView. In the comment list item the item view is the root itself;
 * here, instead, bind must find the child by id. It throws a NullPointerException naming
 * vCommentItemView when that child is absent.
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
import com.pelbevik.evrorel.tools.list.itemview.OutingCommentItemView;

public final class ItemviewOutingDetailCommentlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OutingCommentItemView vCommentItemView;

  private ItemviewOutingDetailCommentlistBinding(@NonNull LinearLayout rootView,
      @NonNull OutingCommentItemView vCommentItemView) {
    this.rootView = rootView;
    this.vCommentItemView = vCommentItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOutingDetailCommentlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewOutingDetailCommentlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned here is the LinearLayout, not the comment item view, so callers reach the
    // item view through vCommentItemView.
    View root = inflater.inflate(R.layout.itemview_outing_detail_commentlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOutingDetailCommentlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required lookup, and id keeps its value so the error path below can name
      // it.
      id = R.id.vCommentItemView;
      OutingCommentItemView vCommentItemView = ViewBindings.findChildViewById(rootView, id);
      if (vCommentItemView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemviewOutingDetailCommentlistBinding((LinearLayout) rootView, vCommentItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
