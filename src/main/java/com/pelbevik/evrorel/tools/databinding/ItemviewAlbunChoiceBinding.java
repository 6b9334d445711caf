/*
 * Binds an item whose layout root is itself the custom album choice view, so no child lookup is
 * needed. Both inflate methods create that view and pass it to bind. There is no missing-id path:
 * bind either returns a binding around the root or throws.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.AlbumChoiceItemView;

public final class ItemviewAlbunChoiceBinding implements ViewBinding {
  @NonNull
  private final AlbumChoiceItemView rootView;

  @NonNull
  public final AlbumChoiceItemView vAlbumChoiceItem;

  private ItemviewAlbunChoiceBinding(@NonNull AlbumChoiceItemView rootView,
      @NonNull AlbumChoiceItemView vAlbumChoiceItem) {
    this.rootView = rootView;
    this.vAlbumChoiceItem = vAlbumChoiceItem;
  }

  @Override
  @NonNull
  public AlbumChoiceItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewAlbunChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewAlbunChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_albun_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewAlbunChoiceBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root: both fields of the binding point at the one view, and a root of any
    // other type throws ClassCastException.
    AlbumChoiceItemView vAlbumChoiceItem = (AlbumChoiceItemView) rootView;

    return new ItemviewAlbunChoiceBinding((AlbumChoiceItemView) rootView, vAlbumChoiceItem);
  }
}
