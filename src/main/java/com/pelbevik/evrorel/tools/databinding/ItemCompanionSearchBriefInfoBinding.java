/*
 * Binds the item_companion_search_brief_info layout, whose root is a RoundAngleFrameLayout holding
 * one required CompaionBriefInfoFullWidthView with id cbifwInfo. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up that child, throws if it is absent, and
 * otherwise keeps the root and the child in final fields. A binding therefore always refers to the
 * views of a single inflation.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.CompaionBriefInfoFullWidthView;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;

public final class ItemCompanionSearchBriefInfoBinding implements ViewBinding {
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final CompaionBriefInfoFullWidthView cbifwInfo;

  private ItemCompanionSearchBriefInfoBinding(@NonNull RoundAngleFrameLayout rootView,
      @NonNull CompaionBriefInfoFullWidthView cbifwInfo) {
    this.rootView = rootView;
    this.cbifwInfo = cbifwInfo;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanionSearchBriefInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanionSearchBriefInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given, so only the parent's layout
    // params apply. Attaching, if requested, is done by addView just below, so a caller passing
    // attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.item_companion_search_brief_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanionSearchBriefInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cbifwInfo;
      // The lookup result is assigned to CompaionBriefInfoFullWidthView, so a view of another type
      // under this id fails with a ClassCastException rather than reaching the null check.
      CompaionBriefInfoFullWidthView cbifwInfo = ViewBindings.findChildViewById(rootView, id);
      if (cbifwInfo == null) {
        break missingId;
      }

      return new ItemCompanionSearchBriefInfoBinding((RoundAngleFrameLayout) rootView, cbifwInfo);
    }
    // Reached only through the break, with id still holding the id whose lookup failed.
    // getResourceName turns that id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
