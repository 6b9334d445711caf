/*
 * Binds the item_companion_header_brief_info layout, a RoundAngleFrameLayout root holding a
 * CompaionBriefInfoFullWidthView with id cbifwInfo, to a holder exposing that child. The inflate
 * overloads inflate the layout, attach it on request and call bind, which does a single lookup.
 * bind either returns the holder or throws with the resource name of cbifwInfo.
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

public final class ItemCompanionHeaderBriefInfoBinding implements ViewBinding {
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final CompaionBriefInfoFullWidthView cbifwInfo;

  private ItemCompanionHeaderBriefInfoBinding(@NonNull RoundAngleFrameLayout rootView,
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
  public static ItemCompanionHeaderBriefInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanionHeaderBriefInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so the
    // RoundAngleFrameLayout itself is what gets bound.
    View root = inflater.inflate(R.layout.item_companion_header_brief_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanionHeaderBriefInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cbifwInfo;
      // A null result here means the layout has no view with this id, and control leaves the
      // labelled block.
      CompaionBriefInfoFullWidthView cbifwInfo = ViewBindings.findChildViewById(rootView, id);
      if (cbifwInfo == null) {
        break missingId;
      }

      // The root must be a RoundAngleFrameLayout; a root of another type throws ClassCastException
      // even when the child was found.
      return new ItemCompanionHeaderBriefInfoBinding((RoundAngleFrameLayout) rootView, cbifwInfo);
    }
    // id can only be R.id.cbifwInfo at this point, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
