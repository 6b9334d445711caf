/*
 * Maps the dialog_tracker_fetch_tracks layout onto three typed fields: two EditTexts and a
 * TextView under a LinearLayout root. inflate creates the views and calls bind. bind looks up
 * edtCounts, edtPage and tvTitle in that order and stops at the first one that is absent, throwing
 * with its resource name. A binding is returned only when all three exist, so each public field of
 * a returned binding is non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogTrackerFetchTracksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtCounts;

  @NonNull
  public final EditText edtPage;

  @NonNull
  public final TextView tvTitle;

  private DialogTrackerFetchTracksBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtCounts, @NonNull EditText edtPage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edtCounts = edtCounts;
    this.edtPage = edtPage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackerFetchTracksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackerFetchTracksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is added at most once, by the addView below, and only when
    // a non-null parent is given with attachToParent true.
    View root = inflater.inflate(R.layout.dialog_tracker_fetch_tracks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackerFetchTracksBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every miss: each break skips construction and falls
    // through to the throw with id set to the last lookup tried; if both edtCounts and edtPage are
    // missing, only edtCounts is reported because the search stops there.
    missingId: {
      id = R.id.edtCounts;
      EditText edtCounts = ViewBindings.findChildViewById(rootView, id);
      if (edtCounts == null) {
        break missingId;
      }

      id = R.id.edtPage;
      EditText edtPage = ViewBindings.findChildViewById(rootView, id);
      if (edtPage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a wrong root type surfaces as
      // ClassCastException only once every child has been found.
      return new DialogTrackerFetchTracksBinding((LinearLayout) rootView, edtCounts, edtPage,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
