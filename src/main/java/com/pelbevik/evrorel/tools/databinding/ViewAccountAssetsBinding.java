/*
 * Binds the view_account_assets layout, a LinearLayout root with one required LinearLayout child,
 * llIncomes. Callers either inflate the layout, which then delegates to bind, or call bind on an
 * existing tree; bind throws if llIncomes cannot be found under the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewAccountAssetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llIncomes;

  private ViewAccountAssetsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llIncomes) {
    this.rootView = rootView;
    this.llIncomes = llIncomes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params from the
    // parent; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_account_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountAssetsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // With a single lookup, the only id that can end up in the exception message is llIncomes.
    missingId: {
      id = R.id.llIncomes;
      LinearLayout llIncomes = ViewBindings.findChildViewById(rootView, id);
      if (llIncomes == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed to bind is not a LinearLayout.
      return new ViewAccountAssetsBinding((LinearLayout) rootView, llIncomes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
