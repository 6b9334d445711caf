/*
 * Inflates or wraps the itemview_tabouting_ad layout and exposes its LinearLayout root along with
 * its one required child, the AdvScrollView asvAdv. Both inflate overloads end in bind, which
 * finds asvAdv by id and throws a NullPointerException with the resource name when it is absent.
 * As a result, every binding that gets constructed has a non-null asvAdv.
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
import com.pelbevik.evrorel.tools.ui.views.adv.AdvScrollView;

public final class ItemviewTaboutingAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AdvScrollView asvAdv;

  private ItemviewTaboutingAdBinding(@NonNull LinearLayout root, @NonNull AdvScrollView asvAdv) {
    this.root = root;
    this.asvAdv = asvAdv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewTaboutingAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so adding getRoot to a container is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTaboutingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached in the branch below, and
    // only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.itemview_tabouting_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTaboutingAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With one required child, the break can only be reached with id equal to R.id.asvAdv.
      id = R.id.asvAdv;
      AdvScrollView asvAdv = ViewBindings.findChildViewById(rootView, id);
      if (asvAdv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemviewTaboutingAdBinding((LinearLayout) rootView, asvAdv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
