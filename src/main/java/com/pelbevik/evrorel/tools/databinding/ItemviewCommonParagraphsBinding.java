/*
 * Binds an item layout holding a single FancyButton inside a FrameLayout root. inflate builds the
 * tree from the layout resource and may attach it to a parent. bind then looks up the button by id
 * and throws naming it if absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ItemviewCommonParagraphsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FancyButton btnParag;

  private ItemviewCommonParagraphsBinding(@NonNull FrameLayout rootView,
      @NonNull FancyButton btnParag) {
    this.rootView = rootView;
    this.btnParag = btnParag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCommonParagraphsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCommonParagraphsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately afterwards; attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.itemview_common_paragraphs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCommonParagraphsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // A view with this id that is not a FancyButton fails the assignment with ClassCastException
      // rather than the missing-view error.
      id = R.id.btnParag;
      FancyButton btnParag = ViewBindings.findChildViewById(rootView, id);
      if (btnParag == null) {
        break missingId;
      }

      // Requires the layout's top view to be a FrameLayout.
      return new ItemviewCommonParagraphsBinding((FrameLayout) rootView, btnParag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
