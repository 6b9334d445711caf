/*
 * Binds the default progress layout: a LinearLayout root containing a LoadingView and a TextView.
 * inflate builds the tree and calls bind. bind treats the root itself as the background field and
 * looks up only the two children by id. bind throws when either child is missing.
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
import com.pelbevik.evrorel.tools.ui.widget.loadingview.LoadingView;

public final class ProgressDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Refers to the same LinearLayout object as root, because bind assigns the cast root view to
   * both fields.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final LoadingView lvView;

  @NonNull
  public final TextView tvInfo;

  private ProgressDefaultBinding(@NonNull LinearLayout root, @NonNull LinearLayout background,
      @NonNull LoadingView lvView, @NonNull TextView tvInfo) {
    this.root = root;
    this.background = background;
    this.lvView = lvView;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, with no parent-supplied layout parameters; the caller must add
    // getRoot somewhere to display it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that attaching is done in one place below, and only when
    // attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.progress_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing id can be reported.
      LinearLayout background = (LinearLayout) rootView;
      id = R.id.lvView;
      LoadingView lvView = ViewBindings.findChildViewById(rootView, id);
      if (lvView == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      // If lvView was found but this lookup fails, id already holds tvInfo's id, so the error
      // names tvInfo.
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root is cast a second time to fill the private root field, so background and root end
      // up as the same object.
      return new ProgressDefaultBinding((LinearLayout) rootView, background, lvView, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
