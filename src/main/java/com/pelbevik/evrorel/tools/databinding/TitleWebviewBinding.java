/*
 * Holds typed references to the views of the title_webview layout: a RelativeLayout root with a
 * TitleBar, a WebView from com.tencent.smtt.sdk, a ProgressBar, a FrameLayout, and a
 * RelativeLayout with two TextViews. An instance is obtained through either inflate overload or
 * through bind on an existing view. inflate always ends by calling bind, which does every lookup
 * and is the only caller of the private constructor. All fields are final and set once, so they
 * reflect the view tree as it was when bind ran.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.tencent.smtt.sdk.WebView;

public final class TitleWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlWebNotFound;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvWebLoadFail;

  @NonNull
  public final TextView tvWebReload;

  @NonNull
  public final WebView wvWeb;

  private TitleWebviewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull ProgressBar pbProgress, @NonNull RelativeLayout rlWebNotFound,
      @NonNull TitleBar titleBar, @NonNull TextView tvWebLoadFail, @NonNull TextView tvWebReload,
      @NonNull WebView wvWeb) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.pbProgress = pbProgress;
    this.rlWebNotFound = rlWebNotFound;
    this.titleBar = titleBar;
    this.tvWebLoadFail = tvWebLoadFail;
    this.tvWebReload = tvWebReload;
    this.wvWeb = wvWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the inflated root gets no layout params derived from
   * a parent and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static TitleWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from
    // it. Attaching happens separately below, so bind receives the layout's own root; inflating
    // with attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.title_webview, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this labeled block to the throw below, with id
    // still holding the id of that view. Only a full set of seven views reaches the return inside
    // the block.
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rlWebNotFound;
      RelativeLayout rlWebNotFound = ViewBindings.findChildViewById(rootView, id);
      if (rlWebNotFound == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvWebLoadFail;
      TextView tvWebLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (tvWebLoadFail == null) {
        break missingId;
      }

      id = R.id.tvWebReload;
      TextView tvWebReload = ViewBindings.findChildViewById(rootView, id);
      if (tvWebReload == null) {
        break missingId;
      }

      id = R.id.wvWeb;
      WebView wvWeb = ViewBindings.findChildViewById(rootView, id);
      if (wvWeb == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new TitleWebviewBinding((RelativeLayout) rootView, flContainer, pbProgress,
          rlWebNotFound, titleBar, tvWebLoadFail, tvWebReload, wvWeb);
    }
    // Only the first missing view is reported. For example, if only tvWebReload is absent, the six
    // earlier lookups pass, id still holds R.id.tvWebReload, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
