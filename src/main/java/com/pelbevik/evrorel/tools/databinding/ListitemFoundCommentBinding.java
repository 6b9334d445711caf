/*
 * Binds the listitem_found_comment layout, whose whole content is a single AutoLinkTextView that
 * is also its root. bind does no child lookups: it rejects a null view and casts the root, so the
 * only ways it can fail are NullPointerException and ClassCastException.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ListitemFoundCommentBinding implements ViewBinding {
  @NonNull
  private final AutoLinkTextView rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final AutoLinkTextView tvContent;

  private ListitemFoundCommentBinding(@NonNull AutoLinkTextView rootView,
      @NonNull AutoLinkTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public AutoLinkTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFoundCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFoundCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_found_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFoundCommentBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the casts, since casting null succeeds in Java,
    // and the binding would end up holding null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields come from this one cast, so tvContent and the root always hold the same view.
    AutoLinkTextView tvContent = (AutoLinkTextView) rootView;

    return new ListitemFoundCommentBinding((AutoLinkTextView) rootView, tvContent);
  }
}
