/*
 * Binds one list-item layout whose root is a LinearLayout holding a TabTitleView and a
 * SpecialCutOffView, and exposes both as public fields. Both inflate overloads create the view
 * tree, optionally add it to a parent, and then call bind. bind resolves the two children by id
 * and calls the private constructor, so every instance holds non-null views.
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
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView;
import com.pelbevik.evrorel.tools.ui.views.outing.SpecialCutOffView;

public final class ItemviewFoundTypeBusinessOutingPreferentialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabTitleView tvTitle;

  @NonNull
  public final SpecialCutOffView vSpecialCutOff;

  private ItemviewFoundTypeBusinessOutingPreferentialBinding(@NonNull LinearLayout rootView,
      @NonNull TabTitleView tvTitle, @NonNull SpecialCutOffView vSpecialCutOff) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vSpecialCutOff = vSpecialCutOff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Works on any matching view, not only one just inflated here, but the root must be a
   * LinearLayout because it is cast when the instance is built. If tvTitle is absent,
   * vSpecialCutOff is never searched, and the exception names tvTitle by its full resource name.
   */
  @NonNull
  public static ItemviewFoundTypeBusinessOutingPreferentialBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TabTitleView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSpecialCutOff;
      SpecialCutOffView vSpecialCutOff = ViewBindings.findChildViewById(rootView, id);
      if (vSpecialCutOff == null) {
        break missingId;
      }

      return new ItemviewFoundTypeBusinessOutingPreferentialBinding((LinearLayout) rootView, tvTitle,
          vSpecialCutOff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ItemviewFoundTypeBusinessOutingPreferentialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so parent only supplies layout params.
   * Attaching is done afterwards with addView, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static ItemviewFoundTypeBusinessOutingPreferentialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_found_type_business_outing_preferential, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
