/*
 * Binds the dynamic comment list layout, whose root is a ResizeLayout, to typed fields for that
 * root and four child views. Both inflate overloads end in bind, which first casts the root and
 * then looks up the children by ID, throwing with the first missing ID's resource name. The root
 * is stored twice, as the private root and as the public rlContainer field, so rlContainer and
 * getRoot return the same view.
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
import com.pelbevik.evrorel.tools.ui.views.CommentInputView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicCommentInputView;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;

public final class ActivityDynamicCommentListBinding implements ViewBinding {
  @NonNull
  private final ResizeLayout rootLayout;

  /**
   * Never looked up by ID: bind passes the root view itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ResizeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlContains;

  @NonNull
  public final EvrorelRecyclerView rvComment;

  @NonNull
  public final CommentInputView vCommentInput;

  /**
   * Held next to vCommentInput as a separate required child; the layout must contain both input
   * views for bind to succeed.
   */
  @NonNull
  public final DynamicCommentInputView vDynamicCommentInput;

  private ActivityDynamicCommentListBinding(@NonNull ResizeLayout rootLayout,
      @NonNull ResizeLayout rlContainer, @NonNull RelativeLayout rlContains,
      @NonNull EvrorelRecyclerView rvComment, @NonNull CommentInputView vCommentInput,
      @NonNull DynamicCommentInputView vDynamicCommentInput) {
    this.rootLayout = rootLayout;
    this.rlContainer = rlContainer;
    this.rlContains = rlContains;
    this.rvComment = rvComment;
    this.vCommentInput = vCommentInput;
    this.vDynamicCommentInput = vDynamicCommentInput;
  }

  @Override
  @NonNull
  public ResizeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityDynamicCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dynamic_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicCommentListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ResizeLayout fails with
      // ClassCastException before missing children are checked.
      ResizeLayout rootLayout = (ResizeLayout) rootView;

      id = R.id.rlContains;
      RelativeLayout rlContains = ViewBindings.findChildViewById(rootView, id);
      if (rlContains == null) {
        break missingId;
      }

      id = R.id.rvComment;
      // The view under this ID must be an EvrorelRecyclerView, not only a plain RecyclerView, or
      // the assignment throws ClassCastException.
      EvrorelRecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.vCommentInput;
      CommentInputView vCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (vCommentInput == null) {
        break missingId;
      }

      id = R.id.vDynamicCommentInput;
      DynamicCommentInputView vDynamicCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (vDynamicCommentInput == null) {
        break missingId;
      }

      // The root reaches the constructor twice, as the cast rootView and as the local rootLayout,
      // which fills both rootLayout and rlContainer with one view.
      return new ActivityDynamicCommentListBinding((ResizeLayout) rootView, rootLayout, rlContains,
          rvComment, vCommentInput, vDynamicCommentInput);
    }
    // The message uses the full resource name of the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
