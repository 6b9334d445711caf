/*
 * Binds the dialog_ban_prompt layout: a RelativeLayout root with tvTitle, tvTime, tvComment and
 * tvWeChat texts, a lyButtons layout, the btnOk text view and a vButtonTopLine view. bind finds
 * all seven children in order and constructs the binding only when every one is present. Otherwise
 * it throws, naming the first absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogBanPromptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView, so the caller attaches click handling to a text view rather than a
   * Button.
   */
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RelativeLayout lyButtons;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeChat;

  /**
   * Kept as a plain View because the lookup needs no more specific type; only its presence by id
   * is checked.
   */
  @NonNull
  public final View vButtonTopLine;

  private DialogBanPromptBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnOk,
      @NonNull RelativeLayout lyButtons, @NonNull TextView tvComment, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvWeChat, @NonNull View vButtonTopLine) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.lyButtons = lyButtons;
    this.tvComment = tvComment;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvWeChat = tvWeChat;
    this.vButtonTopLine = vButtonTopLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBanPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBanPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params for the RelativeLayout root. Attachment
    // happens in addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ban_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBanPromptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.lyButtons;
      RelativeLayout lyButtons = ViewBindings.findChildViewById(rootView, id);
      if (lyButtons == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWeChat;
      TextView tvWeChat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChat == null) {
        break missingId;
      }

      // Checked last, so it is reported only when all six earlier views are present.
      id = R.id.vButtonTopLine;
      View vButtonTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vButtonTopLine == null) {
        break missingId;
      }

      // The root must be a RelativeLayout here; any other root type fails with ClassCastException
      // even when all seven children exist.
      return new DialogBanPromptBinding((RelativeLayout) rootView, btnOk, lyButtons, tvComment,
          tvTime, tvTitle, tvWeChat, vButtonTopLine);
    }
    // Example: if tvTime and tvWeChat are both absent, tvTime is checked first, so id holds
    // R.id.tvTime and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
