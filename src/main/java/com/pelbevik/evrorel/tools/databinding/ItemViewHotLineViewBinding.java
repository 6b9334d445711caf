/*
 * Binds the item_view_hot_line_view layout: a RelativeLayout root containing a
 * PrefectureHotListView child with ID lyItem. The inflate overloads inflate the layout, optionally
 * attach it, and call bind. bind looks up the child under the root and, on success, builds the
 * binding. If the child is absent, bind throws a NullPointerException naming the missing ID's
 * resource.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureHotListView;

public final class ItemViewHotLineViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Child view found by ID under the root, unlike the root itself.
   */
  @NonNull
  public final PrefectureHotListView lyItem;

  private ItemViewHotLineViewBinding(@NonNull RelativeLayout rootView,
      @NonNull PrefectureHotListView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHotLineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHotLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only shapes the layout params; attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_view_hot_line_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHotLineViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID, which is then reported.
    int id;
    missingId: {

      // The lookup result is typed to PrefectureHotListView by assignment, so a view of another
      // type under that ID would fail with ClassCastException.
      PrefectureHotListView lyItem = ViewBindings.findChildViewById(rootView, R.id.lyItem);
      if (lyItem == null) {
        id = R.id.lyItem;
        break missingId;
      }
      // The root is cast to RelativeLayout, and a root of any other type throws
      // ClassCastException.
      return new ItemViewHotLineViewBinding((RelativeLayout) rootView, lyItem);
    }
    // The numeric ID is turned back into its full resource name so the exception message names the
    // view, for example lyItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
