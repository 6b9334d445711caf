/*
 * Inflates the system_webview layout and returns a binding holding its WebView, its ProgressBar,
 * the rlWebNotFound RelativeLayout and the tvWebLoadFail and tvWebReload text views. The inflate
 * overloads defer to bind, which resolves these five children by id in a fixed order. bind either
 * builds the binding with all of them or throws a NullPointerException naming the first id it
 * could not find. The root itself must be a RelativeLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class SystemWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlWebNotFound;

  @NonNull
  public final TextView tvWebLoadFail;

  @NonNull
  public final TextView tvWebReload;

  @NonNull
  public final WebView wvWeb;

  private SystemWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pbProgress,
      @NonNull RelativeLayout rlWebNotFound, @NonNull TextView tvWebLoadFail,
      @NonNull TextView tvWebReload, @NonNull WebView wvWeb) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.rlWebNotFound = rlWebNotFound;
    this.tvWebLoadFail = tvWebLoadFail;
    this.tvWebReload = tvWebReload;
    this.wvWeb = wvWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Adding the view happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.system_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if pbProgress is found but rlWebNotFound is not, the exception names
    // R.id.rlWebNotFound and the last three ids are never checked.
    missingId: {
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

      return new SystemWebviewBinding((RelativeLayout) rootView, pbProgress, rlWebNotFound,
          tvWebLoadFail, tvWebReload, wvWeb);
    }
    // The resource name turns the integer id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
