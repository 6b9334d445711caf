/*
 * Binds the dialog_common_no_titlebar layout: two LinearLayout sections, agree and not-agree
 * texts, a content text, and the root LinearLayout, which is exposed both by getRoot and as
 * llParent. bind resolves five ids in field order and skips llParent, which is the cast root and
 * not a looked-up child. A failed lookup throws with the name of the first missing id, so a
 * constructed instance always has all six fields set.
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

public final class DialogCommonNoTitlebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAgree;

  @NonNull
  public final LinearLayout llContent;

  /**
   * The same object as rootView, so reading it through either field gives the same view.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNotAgree;

  private DialogCommonNoTitlebarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAgree, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llParent, @NonNull TextView tvAgree, @NonNull TextView tvContent,
      @NonNull TextView tvNotAgree) {
    this.rootView = rootView;
    this.llAgree = llAgree;
    this.llContent = llContent;
    this.llParent = llParent;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvNotAgree = tvNotAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonNoTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonNoTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done afterwards by addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_no_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonNoTitlebarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llAgree;
      LinearLayout llAgree = ViewBindings.findChildViewById(rootView, id);
      if (llAgree == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Taken straight from the root, so it cannot fail the missing-view check. A root that is not
      // a LinearLayout throws ClassCastException here, before the three text lookups run.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNotAgree;
      TextView tvNotAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAgree == null) {
        break missingId;
      }

      // Because the llParent cast above already succeeded on this same view, this second cast of
      // rootView cannot fail at this point.
      return new DialogCommonNoTitlebarBinding((LinearLayout) rootView, llAgree, llContent, llParent,
          tvAgree, tvContent, tvNotAgree);
    }
    // For example, if both sections and tvAgree are present but tvContent is missing, id is
    // R.id.tvContent here. The tvNotAgree lookup is then never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
