/*
 * Binds the view_comment_input layout: a send button, a text field, a comment row, an emoticon
 * panel and an emotion image. The layout is inflated directly into a non-null parent, which then
 * serves as the binding's root. bind walks the five required ids in order and stops with a
 * NullPointerException at the first that is absent. Callers reach every part of the input area
 * through the final fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.EmoticonView;
import com.pelbevik.evrorel.tools.ui.widget.SpanEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewCommentInputBinding implements ViewBinding {
  /**
   * Plain View type because the root is the caller's container, not a view this layout creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FancyButton btnSend;

  @NonNull
  public final SpanEditText etCommentContent;

  @NonNull
  public final LinearLayout lyComment;

  @NonNull
  public final EmoticonView lyEmoticon;

  @NonNull
  public final ImageView sendEmotion;

  private ViewCommentInputBinding(@NonNull View rootView, @NonNull FancyButton btnSend,
      @NonNull SpanEditText etCommentContent, @NonNull LinearLayout lyComment,
      @NonNull EmoticonView lyEmoticon, @NonNull ImageView sendEmotion) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etCommentContent = etCommentContent;
    this.lyComment = lyComment;
    this.lyEmoticon = lyEmoticon;
    this.sendEmotion = sendEmotion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the parent before inflating, since the views can only be placed inside an existing
    // container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_comment_input, parent);
    // Binds parent rather than a returned layout root, because when a parent is given the inflater
    // attaches the views to it.
    return bind(parent);
  }

  @NonNull
  public static ViewCommentInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSend;
      FancyButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etCommentContent;
      SpanEditText etCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (etCommentContent == null) {
        break missingId;
      }

      id = R.id.lyComment;
      LinearLayout lyComment = ViewBindings.findChildViewById(rootView, id);
      if (lyComment == null) {
        break missingId;
      }

      id = R.id.lyEmoticon;
      EmoticonView lyEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (lyEmoticon == null) {
        break missingId;
      }

      id = R.id.sendEmotion;
      ImageView sendEmotion = ViewBindings.findChildViewById(rootView, id);
      if (sendEmotion == null) {
        break missingId;
      }

      return new ViewCommentInputBinding(rootView, btnSend, etCommentContent, lyComment, lyEmoticon,
          sendEmotion);
    }
    // For example, if etCommentContent is absent, btnSend has already been found, id holds the
    // etCommentContent id, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
