/*
 * Binds a second-level selection row: a FrameLayout root wrapping one FancyButton from the
 * fancybuttons library. The inflate overloads create the row, and bind resolves the button,
 * throwing with its resource name if it is absent.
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

public final class ItemviewArticlePlatesSelectLevel2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FancyButton btnPlate;

  private ItemviewArticlePlatesSelectLevel2Binding(@NonNull FrameLayout rootView,
      @NonNull FancyButton btnPlate) {
    this.rootView = rootView;
    this.btnPlate = btnPlate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewArticlePlatesSelectLevel2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewArticlePlatesSelectLevel2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so the parent only supplies layout parameters; the row is
    // added below only when asked, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.itemview_article_plates_select_level2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewArticlePlatesSelectLevel2Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.btnPlate;
      // The lookup is typed by assignment, so a view with this id that is not a FancyButton fails
      // with ClassCastException.
      FancyButton btnPlate = ViewBindings.findChildViewById(rootView, id);
      if (btnPlate == null) {
        break missingId;
      }

      // The frame cast runs only after the button is found.
      return new ItemviewArticlePlatesSelectLevel2Binding((FrameLayout) rootView, btnPlate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
