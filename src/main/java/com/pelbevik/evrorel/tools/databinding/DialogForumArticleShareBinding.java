/*
 * Gives typed access to the dialog_forum_article_share layout: a close ImageView and a
 * TitleWebView under a RelativeLayout root. The inflate overloads build that tree and then call
 * bind. bind finds both children by id, in that order, and returns an instance holding them or
 * throws for the first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.webview.TitleWebView;

public final class DialogForumArticleShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TitleWebView wvShare;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private DialogForumArticleShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull TitleWebView wvShare) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.wvShare = wvShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForumArticleShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForumArticleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives parent-aware layout params without adding the view;
    // the branch below adds it, and needs parent non-null.
    View root = inflater.inflate(R.layout.dialog_forum_article_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForumArticleShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If both views were absent, the break happens here and only btnClose is named in the
      // exception.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.wvShare;
      TitleWebView wvShare = ViewBindings.findChildViewById(rootView, id);
      if (wvShare == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails at this cast with ClassCastException.
      return new DialogForumArticleShareBinding((RelativeLayout) rootView, btnClose, wvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
