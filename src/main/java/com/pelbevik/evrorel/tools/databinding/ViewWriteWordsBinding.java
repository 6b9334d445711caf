/*
 * Gives typed access to R.layout.view_write_words: a RelativeLayout root with an ImageView
 * btnDelete and a ViewPagerFriendlyEditText etWords. The inflate overloads build the tree, attach
 * it if asked, and pass it to bind. bind looks up btnDelete and then etWords and throws naming the
 * first missing id; otherwise both views go to the private constructor.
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
import com.pelbevik.evrorel.tools.ui.widget.ViewPagerFriendlyEditText;

public final class ViewWriteWordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ViewPagerFriendlyEditText etWords;

  private ViewWriteWordsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDelete,
      @NonNull ViewPagerFriendlyEditText etWords) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.etWords = etWords;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWriteWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWriteWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the root itself. Passing a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.view_write_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWriteWordsBinding bind(@NonNull View rootView) {
    // The first missing child breaks out to the error below.
    int id;
    missingId: {
      // Looked up first, so when both children are absent the error names btnDelete.
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.etWords;
      ViewPagerFriendlyEditText etWords = ViewBindings.findChildViewById(rootView, id);
      if (etWords == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The cast runs only after both lookups succeed.
      return new ViewWriteWordsBinding((RelativeLayout) rootView, btnDelete, etWords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
