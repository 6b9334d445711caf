/*
 * Holds the views of the dialog_web_share layout under a RelativeLayout root: a cancel TextView, a
 * plain View and a TitleWebView. inflate produces the tree and defers to bind. bind resolves the
 * three ids in order and constructs the binding only if all are present.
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
import com.pelbevik.evrorel.tools.ui.widget.webview.TitleWebView;

public final class DialogWebShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final View vLine;

  /**
   * Bound as the project's TitleWebView type, so the layout entry must be that class or a subclass
   * for the lookup's implicit cast to succeed.
   */
  @NonNull
  public final TitleWebView wvShare;

  private DialogWebShareBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull View vLine, @NonNull TitleWebView wvShare) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.vLine = vLine;
    this.wvShare = wvShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the step below is the only place the
    // root joins parent. That step requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_web_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.wvShare;
      TitleWebView wvShare = ViewBindings.findChildViewById(rootView, id);
      if (wvShare == null) {
        break missingId;
      }

      // Casting the root only after all three children resolve means a wrongly typed root raises
      // ClassCastException, never the missing-view NullPointerException below.
      return new DialogWebShareBinding((RelativeLayout) rootView, btnCancel, vLine, wvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
