/*
 * Gives typed access to the single text view of the view_outing_comment_empty layout. inflate
 * attaches the layout directly to the supplied parent and binds that parent, so the parent serves
 * as the root. bind on its own can wrap a tree built elsewhere.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewOutingCommentEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvEmptyComment;

  private ViewOutingCommentEmptyBinding(@NonNull View rootView,
      @NonNull TextView tvEmptyComment) {
    this.rootView = rootView;
    this.tvEmptyComment = tvEmptyComment;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingCommentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because @NonNull is only an annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views join parent and the result of inflate is ignored, so getRoot returns the
    // caller's own group.
    inflater.inflate(R.layout.view_outing_comment_empty, parent);
    return ViewOutingCommentEmptyBinding.bind(parent);
  }

  /**
   * Throws NullPointerException naming tvEmptyComment's resource when no such child exists beneath
   * rootView.
   */
  @NonNull
  public static ViewOutingCommentEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tvEmptyComment;
      TextView tvEmptyComment = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyComment == null) {
        break missingId;
      }

      return new ViewOutingCommentEmptyBinding(rootView, tvEmptyComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
