/*
 * Wraps the dialog_speediness_issue_outing view tree so callers reach its views through final
 * fields instead of repeated lookups. inflate builds the tree and always finishes in bind. bind
 * looks up lvOutingList and then titleBar, and builds the instance only after both are found. The
 * root is kept as a LinearLayout and returned by getRoot.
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
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

/**
 * Binds the dialog_speediness_issue_outing layout: a title bar and a EvrorelRecyclerView list.
 */
public final class DialogSpeedinessIssueOutingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Typed as the project's EvrorelRecyclerView. A view with this id of any other class makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final EvrorelRecyclerView lvOutingList;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private DialogSpeedinessIssueOutingBinding(@NonNull LinearLayout root,
      @NonNull EvrorelRecyclerView lvOutingList, @NonNull TitleBar titleBar) {
    this.root = root;
    this.lvOutingList = lvOutingList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSpeedinessIssueOutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedinessIssueOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Attaching
    // happens on the next lines, so the returned root is the layout itself.
    View root = inflater.inflate(R.layout.dialog_speediness_issue_outing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedinessIssueOutingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The list is checked before the title bar. If both are missing, the error names
    // R.id.lvOutingList.
    missingId: {
      id = R.id.lvOutingList;
      EvrorelRecyclerView lvOutingList = ViewBindings.findChildViewById(rootView, id);
      if (lvOutingList == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Both children are found by this point. The root must be a LinearLayout for the cast to
      // pass.
      return new DialogSpeedinessIssueOutingBinding((LinearLayout) rootView, lvOutingList,
          titleBar);
    }
    // id still holds the lookup that failed, so its resource name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
