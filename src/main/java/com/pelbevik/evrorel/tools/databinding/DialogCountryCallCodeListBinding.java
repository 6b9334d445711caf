/*
 * Binds the dialog_country_call_code_list layout, a RelativeLayout root holding a ListView, a
 * SlidingLayout and a TitleBar, to typed final fields. inflate creates the view tree and passes it
 * to bind, which resolves the three children in order. If one cannot be found, bind throws a
 * NullPointerException with that child's resource name; otherwise it builds the binding through
 * the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.slidinglayout.SlidingLayout;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogCountryCallCodeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ListView lvCountryCallCode;

  @NonNull
  public final SlidingLayout slidingLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private so that only bind constructs it, after each of the three lookups has returned a view.
   */
  private DialogCountryCallCodeListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ListView lvCountryCallCode, @NonNull SlidingLayout slidingLayout,
      @NonNull TitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.lvCountryCallCode = lvCountryCallCode;
    this.slidingLayout = slidingLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with a null parent, so no layout params are derived for the root.
   */
  @NonNull
  public static DialogCountryCallCodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching with a null parent throws at addView; pass a parent whenever attachToParent is true.
   */
  @NonNull
  public static DialogCountryCallCodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so inflate returns the layout root itself, and the add below is done
    // by hand.
    View root = inflater.inflate(R.layout.dialog_country_call_code_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountryCallCodeListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    // The throw after this block is reached only by break, with id set to the lookup that failed.
    // For example, a missing slidingLayout leaves id at R.id.slidingLayout, and titleBar is never
    // looked up.
    missingId: {
      id = R.id.lvCountryCallCode;
      ListView lvCountryCallCode = ViewBindings.findChildViewById(rootView, id);
      if (lvCountryCallCode == null) {
        break missingId;
      }

      id = R.id.slidingLayout;
      SlidingLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout; this is checked only
      // after all children are found.
      return new DialogCountryCallCodeListBinding((RelativeLayout) rootView, lvCountryCallCode,
          slidingLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
