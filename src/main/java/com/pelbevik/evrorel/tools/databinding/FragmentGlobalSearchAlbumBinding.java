/*
 * Holds a typed reference to the single SearchAlbumView, lySearchAlbum, in layout
 * fragment_global_search_album, whose root must be a RelativeLayout. Both inflate overloads end in
 * bind, which looks that one view up and throws a NullPointerException naming its id if it is
 * absent.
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
import com.pelbevik.evrorel.tools.ui.activity.search.SearchAlbumView;

public final class FragmentGlobalSearchAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchAlbumView lySearchAlbum;

  private FragmentGlobalSearchAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchAlbumView lySearchAlbum) {
    this.rootView = rootView;
    this.lySearchAlbum = lySearchAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalSearchAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; attaching, if asked for, happens below,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_global_search_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalSearchAlbumBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can still read which id failed.
    int id;
    missingId: {
      id = R.id.lySearchAlbum;
      SearchAlbumView lySearchAlbum = ViewBindings.findChildViewById(rootView, id);
      if (lySearchAlbum == null) {
        break missingId;
      }

      // lySearchAlbum was found; a root that is not a RelativeLayout fails this cast with
      // ClassCastException.
      return new FragmentGlobalSearchAlbumBinding((RelativeLayout) rootView, lySearchAlbum);
    }
    // The resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
