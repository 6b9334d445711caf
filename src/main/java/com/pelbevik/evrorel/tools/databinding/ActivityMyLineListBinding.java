/*
 * Wraps activity_my_line_list with typed references to btnCreateLine, the rlNotData container, the
 * ivNotData image, a LineListView and a SearchEditNewView. inflate turns the layout into views and
 * hands the root to bind. bind resolves the five ids in order and returns a binding whose fields
 * are all non-null, or throws naming the first id it could not find. getRoot returns the same root
 * for the caller to display or attach.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.line.LineListView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView;

public final class ActivityMyLineListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCreateLine;

  @NonNull
  public final ImageView ivNotData;

  @NonNull
  public final RelativeLayout rlNotData;

  @NonNull
  public final LineListView rvLineData;

  @NonNull
  public final SearchEditNewView sevSearchLine;

  private ActivityMyLineListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCreateLine, @NonNull ImageView ivNotData,
      @NonNull RelativeLayout rlNotData, @NonNull LineListView rvLineData,
      @NonNull SearchEditNewView sevSearchLine) {
    this.rootView = rootView;
    this.btnCreateLine = btnCreateLine;
    this.ivNotData = ivNotData;
    this.rlNotData = rlNotData;
    this.rvLineData = rvLineData;
    this.sevSearchLine = sevSearchLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyLineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyLineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root joins it solely through addView below
    // when attachToParent is true, so in that case the parent must not be null.
    View root = inflater.inflate(R.layout.activity_my_line_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLineListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id tracks the lookup in progress, so the exception always names the failing view. For
    // example, with ivNotData and rvLineData both absent, only ivNotData is reported, because it
    // is checked before rvLineData.
    missingId: {
      id = R.id.btnCreateLine;
      Button btnCreateLine = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateLine == null) {
        break missingId;
      }

      id = R.id.ivNotData;
      ImageView ivNotData = ViewBindings.findChildViewById(rootView, id);
      if (ivNotData == null) {
        break missingId;
      }

      id = R.id.rlNotData;
      RelativeLayout rlNotData = ViewBindings.findChildViewById(rootView, id);
      if (rlNotData == null) {
        break missingId;
      }

      id = R.id.rvLineData;
      LineListView rvLineData = ViewBindings.findChildViewById(rootView, id);
      if (rvLineData == null) {
        break missingId;
      }

      id = R.id.sevSearchLine;
      SearchEditNewView sevSearchLine = ViewBindings.findChildViewById(rootView, id);
      if (sevSearchLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose top view is another class throws
      // ClassCastException after all five children were found.
      return new ActivityMyLineListBinding((RelativeLayout) rootView, btnCreateLine, ivNotData,
          rlNotData, rvLineData, sevSearchLine);
    }
    // The message is built from getResourceName, giving text such as Missing required view with
    // ID: package:id/sevSearchLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
