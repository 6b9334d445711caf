/*
 * Binds the dialog_web_view layout under a ConstraintLayout root: two progress bars, two text
 * views, two plain Views and a WebView taken from an imported SDK rather than android.webkit. bind
 * differs from the usual lookup chain in one step: relativeLayout is not searched for by id but is
 * the root itself, so that field and getRoot return the same object. Every other field is resolved
 * by id in declaration order, and the binding is only built once all seven lookups succeed.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.tencent.smtt.sdk.WebView;

public final class DialogWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  /**
   * Always the same instance as rootView; no separate child is looked up for this field.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvNotAgree;

  @NonNull
  public final View vLine;

  @NonNull
  public final View verticalLine;

  /**
   * The WebView type comes from the imported SDK, not android.webkit, so the layout must declare
   * that class for this field's implicit cast to pass.
   */
  @NonNull
  public final WebView wvContent;

  private DialogWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBar2, @NonNull ConstraintLayout relativeLayout,
      @NonNull TextView tvAgree, @NonNull TextView tvNotAgree, @NonNull View vLine,
      @NonNull View verticalLine, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.relativeLayout = relativeLayout;
    this.tvAgree = tvAgree;
    this.tvNotAgree = tvNotAgree;
    this.vLine = vLine;
    this.verticalLine = verticalLine;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // This cast runs after the two progress bars are found but before the remaining lookups. A
      // root that is not a ConstraintLayout therefore throws ClassCastException even when tvAgree
      // or later views are also missing.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvNotAgree;
      TextView tvNotAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAgree == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Example: if vLine is present but verticalLine is not, id is R.id.verticalLine at the break
      // and wvContent is never looked up.
      id = R.id.verticalLine;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      id = R.id.wvContent;
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      return new DialogWebViewBinding((ConstraintLayout) rootView, progressBar, progressBar2,
          relativeLayout, tvAgree, tvNotAgree, vLine, verticalLine, wvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
