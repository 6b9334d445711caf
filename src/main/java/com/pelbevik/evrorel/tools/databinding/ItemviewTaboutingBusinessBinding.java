/*
 * Inflates or wraps the itemview_tabouting_business layout: a LinearLayout root holding a
 * BusiOutingBriefInfoFullWidthView, a BusinessOutingGridView kept in lyTitle, and a TabTitleView.
 * The inflate overloads create the tree detached, optionally add it to the parent, and pass it to
 * bind. bind resolves bobifwvOuting, lyTitle and ttvTitle in that order. Because the shared id
 * variable always holds the id currently being looked up, the exception after the labeled block
 * names the first one missing.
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
import com.pelbevik.evrorel.tools.ui.views.outing.BusiOutingBriefInfoFullWidthView;
import com.pelbevik.evrorel.tools.ui.views.outing.BusinessOutingGridView;

public final class ItemviewTaboutingBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final BusiOutingBriefInfoFullWidthView bobifwvOuting;

  /**
   * The declared type must match the class the layout gives this id, since findChildViewById
   * returns a generic type; a mismatch surfaces as a ClassCastException in bind.
   */
  @NonNull
  public final BusinessOutingGridView lyTitle;

  @NonNull
  public final TabTitleView ttvTitle;

  private ItemviewTaboutingBusinessBinding(@NonNull LinearLayout root,
      @NonNull BusiOutingBriefInfoFullWidthView bobifwvOuting,
      @NonNull BusinessOutingGridView lyTitle, @NonNull TabTitleView ttvTitle) {
    this.root = root;
    this.bobifwvOuting = bobifwvOuting;
    this.lyTitle = lyTitle;
    this.ttvTitle = ttvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewTaboutingBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTaboutingBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.itemview_tabouting_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTaboutingBusinessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if bobifwvOuting and lyTitle are found but ttvTitle is not, id equals R.id.ttvTitle
    // when the break fires, and the message names that resource.
    missingId: {
      id = R.id.bobifwvOuting;
      BusiOutingBriefInfoFullWidthView bobifwvOuting = ViewBindings.findChildViewById(rootView, id);
      if (bobifwvOuting == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      BusinessOutingGridView lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }

      id = R.id.ttvTitle;
      TabTitleView ttvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemviewTaboutingBusinessBinding((LinearLayout) rootView, bobifwvOuting, lyTitle,
          ttvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
