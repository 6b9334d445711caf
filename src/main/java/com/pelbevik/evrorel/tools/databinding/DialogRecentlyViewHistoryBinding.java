/*
 * Binds the dialog_recently_view_history layout to typed fields: a ConstraintLayout root holding a
 * ProgressBar, a RecyclerView, three TextViews and a plain View. Unlike the other fields,
 * clContent is not found by id but taken from the root itself, so clContent and getRoot() return
 * the same object. inflate delegates to bind, which throws on the first missing id and requires
 * the root to be a ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogRecentlyViewHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Holds the same reference as rootLayout, so changes made through one are visible through the
   * other.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class found at vGap satisfies the lookup.
   */
  @NonNull
  public final View vGap;

  private DialogRecentlyViewHistoryBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clContent, @NonNull ProgressBar pb,
      @NonNull RecyclerView rvRecords, @NonNull TextView tvClear, @NonNull TextView tvEmpty,
      @NonNull TextView tvTitle, @NonNull View vGap) {
    this.rootLayout = rootLayout;
    this.clContent = clContent;
    this.pb = pb;
    this.rvRecords = rvRecords;
    this.tvClear = tvClear;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogRecentlyViewHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecentlyViewHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so bind gets the inflated root; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_recently_view_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecentlyViewHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the content container
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // The root is cast before any lookup, so a root of the wrong type throws ClassCastException
      // before any id is checked. clContent can never trigger the missing-view exception.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rvRecords;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as clContent, both as
      // ConstraintLayout.
      return new DialogRecentlyViewHistoryBinding((ConstraintLayout) rootView, clContent, pb,
          rvRecords, tvClear, tvEmpty, tvTitle, vGap);
    }
    // If rvRecords is missing, pb has already been found, id holds R.id.rvRecords and the message
    // names it; tvClear and later ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
