/*
 * Holds a typed reference to the single SearchDynamicView, lySearchDynamic, in layout
 * fragment_global_search_dynamic, whose root must be a RelativeLayout. Both inflate overloads end
 * in bind, which looks that view up and throws a NullPointerException naming its id if the lookup
 * returns null.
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
import com.pelbevik.evrorel.tools.ui.activity.search.SearchDynamicView;

public final class FragmentGlobalSearchDynamicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchDynamicView lySearchDynamic;

  private FragmentGlobalSearchDynamicBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchDynamicView lySearchDynamic) {
    this.rootView = rootView;
    this.lySearchDynamic = lySearchDynamic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is left unattached; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalSearchDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching happens in the branch below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_global_search_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalSearchDynamicBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw can report which id failed.
    int id;
    missingId: {
      id = R.id.lySearchDynamic;
      SearchDynamicView lySearchDynamic = ViewBindings.findChildViewById(rootView, id);
      if (lySearchDynamic == null) {
        break missingId;
      }

      // lySearchDynamic exists here; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new FragmentGlobalSearchDynamicBinding((RelativeLayout) rootView, lySearchDynamic);
    }
    // The missing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
