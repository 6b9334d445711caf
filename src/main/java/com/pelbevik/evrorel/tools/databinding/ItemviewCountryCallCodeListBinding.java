/*
 * Binds the itemview_country_call_code_list layout, a LinearLayout root holding linePart,
 * sstCountryName and tvCountryCallCode. Inflation routes through bind, which finds the three
 * children by id in that order and builds the binding only after all are non-null. The first
 * absent child ends the search and is reported by resource name in a NullPointerException. Both
 * text fields are typed SpannableStringTextView, so a view of another type under those ids fails
 * the assignment with ClassCastException.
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
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;

public final class ItemviewCountryCallCodeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linePart;

  @NonNull
  public final SpannableStringTextView sstCountryName;

  @NonNull
  public final SpannableStringTextView tvCountryCallCode;

  private ItemviewCountryCallCodeListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linePart, @NonNull SpannableStringTextView sstCountryName,
      @NonNull SpannableStringTextView tvCountryCallCode) {
    this.rootView = rootView;
    this.linePart = linePart;
    this.sstCountryName = sstCountryName;
    this.tvCountryCallCode = tvCountryCallCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCountryCallCodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCountryCallCodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the LinearLayout root so bind searches inside it; attaching
    // is done by hand below and requires a non-null parent.
    View root = inflater.inflate(R.layout.itemview_country_call_code_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCountryCallCodeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id here is line_part, not linePart; a search under the camel-case name would not find
      // the view.
      id = R.id.line_part;
      LinearLayout linePart = ViewBindings.findChildViewById(rootView, id);
      if (linePart == null) {
        break missingId;
      }

      id = R.id.sstCountryName;
      SpannableStringTextView sstCountryName = ViewBindings.findChildViewById(rootView, id);
      if (sstCountryName == null) {
        break missingId;
      }

      id = R.id.tvCountryCallCode;
      SpannableStringTextView tvCountryCallCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCallCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all three lookups, so a root of another
      // type gets through the lookups and then throws ClassCastException.
      return new ItemviewCountryCallCodeListBinding((LinearLayout) rootView, linePart, sstCountryName,
          tvCountryCallCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
