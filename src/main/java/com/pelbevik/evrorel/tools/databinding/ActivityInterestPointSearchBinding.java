/*
 * Gives typed access to the views of the activity_interest_point_search layout. Either inflate
 * overload inflates that layout and hands the view to bind. bind looks up its four child views by
 * id in a fixed order. The first one missing stops binding and produces an exception that names
 * its resource id. When all four are found, they are stored in final fields next to the
 * LinearLayout root, which getRoot returns.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.FolderNameView;

/**
 * 点搜索界面
 */
public final class ActivityInterestPointSearchBinding implements ViewBinding {
  /**
   * The same view bind received, cast to LinearLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ListView lvSearch;

  @NonNull
  public final SearchEditView lySearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final FolderNameView vFolderPath;

  /**
   * Private, so the only instances are those bind creates after all four lookups succeed.
   */
  private ActivityInterestPointSearchBinding(@NonNull LinearLayout root, @NonNull ListView lvSearch,
      @NonNull SearchEditView lySearch, @NonNull RelativeLayout rlSearch,
      @NonNull FolderNameView vFolderPath) {
    this.root = root;
    this.lvSearch = lvSearch;
    this.lySearch = lySearch;
    this.rlSearch = rlSearch;
    this.vFolderPath = vFolderPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInterestPointSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterestPointSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for parent without
    // adding it. Adding happens below, and only on request.
    View root = inflater.inflate(R.layout.activity_interest_point_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterestPointSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Lookups run in the order lvSearch, lySearch, rlSearch, vFolderPath. A miss breaks out with
    // id left at the id that failed, so only the first missing view is reported.
    missingId: {
      id = R.id.lvSearch;
      ListView lvSearch = ViewBindings.findChildViewById(rootView, id);
      if (lvSearch == null) {
        break missingId;
      }

      id = R.id.lySearch;
      SearchEditView lySearch = ViewBindings.findChildViewById(rootView, id);
      if (lySearch == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.vFolderPath;
      FolderNameView vFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (vFolderPath == null) {
        break missingId;
      }

      // A root element that is not a LinearLayout fails here with ClassCastException.
      return new ActivityInterestPointSearchBinding((LinearLayout) rootView, lvSearch, lySearch,
          rlSearch, vFolderPath);
    }
    // Resolves the numeric id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
