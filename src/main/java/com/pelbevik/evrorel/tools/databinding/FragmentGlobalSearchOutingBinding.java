/*
 * Holds a typed reference to the single OutingSearchMultiTypeListView, lySearchOuting, in layout
 * fragment_global_search_outing, whose root must be a RelativeLayout. Both inflate overloads end
 * in bind, which looks the view up and throws a NullPointerException naming its id if it cannot be
 * found.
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
import com.pelbevik.evrorel.tools.ui.views.OutingSearchMultiTypeListView;

public final class FragmentGlobalSearchOutingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OutingSearchMultiTypeListView lySearchOuting;

  private FragmentGlobalSearchOutingBinding(@NonNull RelativeLayout rootView,
      @NonNull OutingSearchMultiTypeListView lySearchOuting) {
    this.rootView = rootView;
    this.lySearchOuting = lySearchOuting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchOutingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attaching and no container layout params; the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalSearchOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only the root's layout params; attaching, when requested, happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_global_search_outing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalSearchOutingBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the throw after it can still read the failed id.
    int id;
    missingId: {
      id = R.id.lySearchOuting;
      OutingSearchMultiTypeListView lySearchOuting = ViewBindings.findChildViewById(rootView, id);
      if (lySearchOuting == null) {
        break missingId;
      }

      // lySearchOuting was found; a root that is not a RelativeLayout fails this cast with
      // ClassCastException.
      return new FragmentGlobalSearchOutingBinding((RelativeLayout) rootView, lySearchOuting);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
