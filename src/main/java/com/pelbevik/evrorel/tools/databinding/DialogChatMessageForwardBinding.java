/*
 * Inflates or wraps the dialog_chat_message_forward layout and exposes its LinearLayout root, one
 * AutoLoadImageView and four TextViews as final fields. Both inflate overloads pass the inflated
 * root to bind. bind resolves each child in a fixed order and throws on the first one that is
 * absent, so a constructed binding never holds a null view.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class DialogChatMessageForwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadImageView ivContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSend;

  private DialogChatMessageForwardBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadImageView ivContent, @NonNull TextView tvCancel,
      @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatMessageForwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so no layout params come from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatMessageForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; the view is attached below so that bind still receives
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_chat_message_forward, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatMessageForwardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivContent;
      // A view under this ID that is not an AutoLoadImageView makes the implicit cast throw
      // ClassCastException rather than breaking out.
      AutoLoadImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The lookup order decides which ID is reported: if tvName and tvSend are both absent, only
      // tvName appears in the message, because the break happens before tvSend is tried.
      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogChatMessageForwardBinding((LinearLayout) rootView, ivContent, tvCancel,
          tvContent, tvName, tvSend);
    }
    // Runs only after a break; getResourceName turns the stored id into its package:type/entry
    // name, for example one ending in id/tvSend when only tvSend is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
