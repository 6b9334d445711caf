/*
 * Inflates or wraps the dialog_cardinfo_select layout and exposes its FrameLayout root, a close
 * ImageView and a RecyclerView as final typed fields. Both inflate overloads end in bind, which is
 * the one place the children are found and checked. A binding object therefore exists only when
 * every required view was present with the expected type.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogCardinfoSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Not a separate child: bind fills this with the root view itself, so lyRoot and getRoot()
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout lyRoot;

  @NonNull
  public final RecyclerView rvCards;

  private DialogCardinfoSelectBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull FrameLayout lyRoot, @NonNull RecyclerView rvCards) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lyRoot = lyRoot;
    this.rvCards = rvCards;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardinfoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the inflater has no parent to build layout params for
    // the root from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardinfoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params; attaching is always done
    // by the addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cardinfo_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardinfoSelectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // No lookup is made for lyRoot; the cast throws ClassCastException if the layout's root
      // element is not a FrameLayout.
      FrameLayout lyRoot = (FrameLayout) rootView;

      id = R.id.rvCards;
      RecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      return new DialogCardinfoSelectBinding((FrameLayout) rootView, ivClose, lyRoot, rvCards);
    }
    // Reached only through a break, with id still holding the failed lookup; for example, if
    // ivClose is found but rvCards is not, the message ends in the package:type/entry name of
    // rvCards, such as one ending in id/rvCards.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
