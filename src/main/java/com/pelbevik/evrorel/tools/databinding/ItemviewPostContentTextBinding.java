/*
 * Gives access to the single RTEditText named etTextEdit inside the FrameLayout root of the
 * itemview_post_content_text layout. Both inflate overloads end in bind. bind looks etTextEdit up
 * under the root and throws a NullPointerException carrying its resource name when it is absent,
 * so any returned binding holds a non-null editor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import melvenix.RTEditText;

public final class ItemviewPostContentTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RTEditText etTextEdit;

  private ItemviewPostContentTextBinding(@NonNull FrameLayout rootView,
      @NonNull RTEditText etTextEdit) {
    this.rootView = rootView;
    this.etTextEdit = etTextEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewPostContentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewPostContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.itemview_post_content_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewPostContentTextBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.etTextEdit;
      RTEditText etTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (etTextEdit == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with
      // ClassCastException.
      return new ItemviewPostContentTextBinding((FrameLayout) rootView, etTextEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
