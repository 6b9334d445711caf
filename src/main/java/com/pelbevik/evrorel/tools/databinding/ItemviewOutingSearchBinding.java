/*
 * Binds the itemview_outing_search layout: a RoundAngleFrameLayout root containing one required
 * OutingSearchItemView, vOutingSearch. inflate builds the tree and calls bind, which returns a
 * binding only when that child is found under the root. Otherwise it throws a NullPointerException
 * naming the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.OutingSearchItemView;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;

public final class ItemviewOutingSearchBinding implements ViewBinding {
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final OutingSearchItemView vOutingSearch;

  private ItemviewOutingSearchBinding(@NonNull RoundAngleFrameLayout rootView,
      @NonNull OutingSearchItemView vOutingSearch) {
    this.rootView = rootView;
    this.vOutingSearch = vOutingSearch;
  }

  @NonNull
  @Override
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOutingSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewOutingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than the parent.
    // Attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.itemview_outing_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOutingSearchBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.vOutingSearch;
      // The search runs among the root's children, so a root that itself carries this id does not
      // satisfy the lookup. A found view of another type fails with ClassCastException.
      OutingSearchItemView vOutingSearch = ViewBindings.findChildViewById(rootView, id);
      if (vOutingSearch == null) {
        break missingId;
      }

      return new ItemviewOutingSearchBinding((RoundAngleFrameLayout) rootView, vOutingSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
