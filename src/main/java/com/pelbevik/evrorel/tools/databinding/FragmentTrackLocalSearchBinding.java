/*
 * Binds fragment_track_local_search, a LinearLayout holding a SearchEditView, a RelativeLayout, a
 * ListView and a FolderNameView. bind looks the four children up in a fixed order: lvSearch,
 * lySearch, rlSearch, then vFolderPath. Only a complete set reaches the private constructor, and
 * the first one not found stops the lookup and is reported by resource name. The inflate overloads
 * differ only in whether a parent is used and attached.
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
 * Instances exist only through bind, so each of the four public view fields refers to a view found
 * under the root.
 */
public final class FragmentTrackLocalSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvSearch;

  @NonNull
  public final SearchEditView lySearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final FolderNameView vFolderPath;

  private FragmentTrackLocalSearchBinding(@NonNull LinearLayout rootView, @NonNull ListView lvSearch,
      @NonNull SearchEditView lySearch, @NonNull RelativeLayout rlSearch,
      @NonNull FolderNameView vFolderPath) {
    this.rootView = rootView;
    this.lvSearch = lvSearch;
    this.lySearch = lySearch;
    this.rlSearch = rlSearch;
    this.vFolderPath = vFolderPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackLocalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackLocalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_track_local_search, parent, false);
    // Adding after inflation means the parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackLocalSearchBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each step overwrites id before its lookup. For example, if lvSearch and lySearch are found
    // but rlSearch is not, id is R.id.rlSearch when the block is left, and the later lookups never
    // run.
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

      return new FragmentTrackLocalSearchBinding((LinearLayout) rootView, lvSearch, lySearch,
          rlSearch, vFolderPath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
