/*
 * Gives typed access to the single BusiOutingBriefInfoFullWidthView child of the
 * item_hot_busi_outing_header_brief_info layout, whose root is a RoundAngleFrameLayout. inflate
 * creates the layout, optionally attaches it by hand, and passes the root to bind. bind either
 * returns a holder with the child set or throws naming the missing id.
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
import com.pelbevik.evrorel.tools.ui.views.outing.BusiOutingBriefInfoFullWidthView;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;

public final class ItemHotBusiOutingHeaderBriefInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts to RoundAngleFrameLayout only after the child lookup succeeds.
   */
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final BusiOutingBriefInfoFullWidthView bobifwInfo;

  private ItemHotBusiOutingHeaderBriefInfoBinding(@NonNull RoundAngleFrameLayout rootView,
      @NonNull BusiOutingBriefInfoFullWidthView bobifwInfo) {
    this.rootView = rootView;
    this.bobifwInfo = bobifwInfo;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotBusiOutingHeaderBriefInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotBusiOutingHeaderBriefInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so that inflate returns the layout root that bind needs.
    View root = inflater.inflate(R.layout.item_hot_busi_outing_header_brief_info, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotBusiOutingHeaderBriefInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // With one lookup, the only id that can reach the exception is bobifwInfo.
      id = R.id.bobifwInfo;
      BusiOutingBriefInfoFullWidthView bobifwInfo = ViewBindings.findChildViewById(rootView, id);
      if (bobifwInfo == null) {
        break missingId;
      }

      return new ItemHotBusiOutingHeaderBriefInfoBinding((RoundAngleFrameLayout) rootView,
          bobifwInfo);
    }
    // getResourceName converts the missing id into the text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
