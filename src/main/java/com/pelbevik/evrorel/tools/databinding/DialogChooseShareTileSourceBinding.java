/*
 * Inflates or wraps the dialog_choose_share_tile_source layout and exposes its RelativeLayout
 * root, a RecyclerView and a TitleBar as final fields. Both inflate overloads pass the inflated
 * root to bind, which throws on the first missing child, so a binding that is returned has both
 * fields set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogChooseShareTileSourceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rlList;

  @NonNull
  public final TitleBar titleBar;

  private DialogChooseShareTileSourceBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rlList, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rlList = rlList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseShareTileSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseShareTileSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that bind sees the layout's own root; attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_share_tile_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseShareTileSourceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.rlList;
      // The lookup result is cast implicitly to RecyclerView; a view of another type under this ID
      // throws ClassCastException.
      RecyclerView rlList = ViewBindings.findChildViewById(rootView, id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Tried only after rlList was found, so when both are absent only rlList is reported.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root element is not a
      // RelativeLayout.
      return new DialogChooseShareTileSourceBinding((RelativeLayout) rootView, rlList, titleBar);
    }
    // For example, with rlList present and titleBar absent, id equals R.id.titleBar, and the
    // message ends in id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
