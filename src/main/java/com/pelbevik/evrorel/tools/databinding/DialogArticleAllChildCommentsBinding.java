/*
 * Binds the dialog_article_all_child_comments layout: a LinearLayout root holding the lyComment
 * container, the rvComment list and the tvComment text. inflate creates the tree and passes its
 * root to bind. bind looks up the three children in order and stops at the first one it cannot
 * find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogArticleAllChildCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyComment;

  /**
   * Found by id only; its adapter and layout manager are not set here, so the caller must supply
   * them before the list shows anything.
   */
  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final TextView tvComment;

  private DialogArticleAllChildCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lyComment, @NonNull RecyclerView rvComment,
      @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.lyComment = lyComment;
    this.rvComment = rvComment;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleAllChildCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleAllChildCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent, when given, only shapes the root's layout params until
    // addView runs.
    View root = inflater.inflate(R.layout.dialog_article_all_child_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleAllChildCommentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order. When several children are missing, the exception names
      // lyComment before rvComment, and rvComment before tvComment.
      id = R.id.lyComment;
      LinearLayout lyComment = ViewBindings.findChildViewById(rootView, id);
      if (lyComment == null) {
        break missingId;
      }

      id = R.id.rvComment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      return new DialogArticleAllChildCommentsBinding((LinearLayout) rootView, lyComment, rvComment,
          tvComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName makes the message show the full resource name rather than the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
