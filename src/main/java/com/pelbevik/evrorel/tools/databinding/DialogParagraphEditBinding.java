/*
 * Gives typed access to the dialog_paragraph_edit layout's root LinearLayout, its title container
 * and its length-aware text field. The inflate overloads inflate the layout and hand the root to
 * bind, which looks up the two children by id and fails fast with the missing id's name if either
 * is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.RemindLengthEditText;

public final class DialogParagraphEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLineLayout allCommonTitles;

  @NonNull
  public final RemindLengthEditText etContent;

  private DialogParagraphEditBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLineLayout allCommonTitles, @NonNull RemindLengthEditText etContent) {
    this.rootView = rootView;
    this.allCommonTitles = allCommonTitles;
    this.etContent = etContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParagraphEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParagraphEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below gives the same result as attaching
    // during inflate; a true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.dialog_paragraph_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParagraphEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first one that returns null breaks out with id still set
    // to it, so only that first missing id is reported.
    missingId: {
      id = R.id.allCommonTitles;
      AutoLineLayout allCommonTitles = ViewBindings.findChildViewById(rootView, id);
      if (allCommonTitles == null) {
        break missingId;
      }

      id = R.id.etContent;
      RemindLengthEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogParagraphEditBinding((LinearLayout) rootView, allCommonTitles, etContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
