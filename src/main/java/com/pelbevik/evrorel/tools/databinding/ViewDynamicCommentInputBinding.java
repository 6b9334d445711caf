/*
 * Binds the view_dynamic_comment_input layout. It exposes a LinearLayout root plus an ImageView, a
 * TextView, a FrameLayout and a nested LinearLayout as final fields. Each inflate overload creates
 * the root detached, attaches it only on request and passes it to bind. bind resolves the four ids
 * in order and throws with the name of the first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewDynamicCommentInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final FrameLayout vEmojiArea;

  @NonNull
  public final LinearLayout vInputArea;

  private ViewDynamicCommentInputBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEmoji, @NonNull TextView tvHint, @NonNull FrameLayout vEmojiArea,
      @NonNull LinearLayout vInputArea) {
    this.rootView = rootView;
    this.ivEmoji = ivEmoji;
    this.tvHint = tvHint;
    this.vEmojiArea = vEmojiArea;
    this.vInputArea = vInputArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root, which bind later casts to
    // LinearLayout. Attaching happens separately through addView, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dynamic_comment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicCommentInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.ivEmoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.vEmojiArea;
      FrameLayout vEmojiArea = ViewBindings.findChildViewById(rootView, id);
      if (vEmojiArea == null) {
        break missingId;
      }

      id = R.id.vInputArea;
      // vInputArea has the same LinearLayout type as the root. Because findChildViewById searches
      // only below rootView, the root itself can never satisfy this lookup.
      LinearLayout vInputArea = ViewBindings.findChildViewById(rootView, id);
      if (vInputArea == null) {
        break missingId;
      }

      return new ViewDynamicCommentInputBinding((LinearLayout) rootView, ivEmoji, tvHint,
          vEmojiArea, vInputArea);
    }
    // For example, with ivEmoji and tvHint found but vEmojiArea missing, id holds R.id.vEmojiArea
    // here. The lookup for vInputArea is never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
