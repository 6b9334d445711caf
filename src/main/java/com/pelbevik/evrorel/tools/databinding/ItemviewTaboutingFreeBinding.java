/*
 * Inflates or wraps the itemview_tabouting_free layout: a LinearLayout root holding a
 * CompaionBriefInfoFullWidthView, a FreeOutingHorizontalScrollView kept in lyTitle, and a
 * TabTitleView. Both inflate overloads create the tree detached, optionally add it to the parent,
 * and pass it to bind. bind looks up cbifwvInfo, lyTitle and ttvTitle in that order and stops at
 * the first null. The exception message names that id, so a returned binding always has all three
 * fields set.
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
import com.pelbevik.evrorel.tools.ui.views.horizontal.FreeOutingHorizontalScrollView;
import com.pelbevik.evrorel.tools.ui.views.outing.CompaionBriefInfoFullWidthView;

public final class ItemviewTaboutingFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CompaionBriefInfoFullWidthView cbifwvInfo;

  /**
   * The declared type must match the class the layout uses for R.id.lyTitle; a mismatch shows up
   * as a ClassCastException in bind, not as a null.
   */
  @NonNull
  public final FreeOutingHorizontalScrollView lyTitle;

  @NonNull
  public final TabTitleView ttvTitle;

  private ItemviewTaboutingFreeBinding(@NonNull LinearLayout root,
      @NonNull CompaionBriefInfoFullWidthView cbifwvInfo,
      @NonNull FreeOutingHorizontalScrollView lyTitle, @NonNull TabTitleView ttvTitle) {
    this.root = root;
    this.cbifwvInfo = cbifwvInfo;
    this.lyTitle = lyTitle;
    this.ttvTitle = ttvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewTaboutingFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTaboutingFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the view is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.itemview_tabouting_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTaboutingFreeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if cbifwvInfo is present but lyTitle is missing, the break fires with id equal to
    // R.id.lyTitle and ttvTitle is never looked up.
    missingId: {
      id = R.id.cbifwvInfo;
      CompaionBriefInfoFullWidthView cbifwvInfo = ViewBindings.findChildViewById(rootView, id);
      if (cbifwvInfo == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      FreeOutingHorizontalScrollView lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }

      id = R.id.ttvTitle;
      TabTitleView ttvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemviewTaboutingFreeBinding((LinearLayout) rootView, cbifwvInfo, lyTitle,
          ttvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
