/*
 * Wraps the view tree of the activity_html_edit layout. inflate builds that tree from the layout
 * resource and hands its root to bind. bind finds the two required child views by id and stores
 * them, with the root, in a new holder. Callers then reach the views through the public fields and
 * getRoot instead of looking them up again.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.HtmlEditViewWithTemplate;

/**
 * Layout resource file name: activity_html_edit.xml
 */
public final class ActivityHtmlEditBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to RelativeLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final HtmlEditViewWithTemplate lvOutingLineDescribed;

  @NonNull
  public final TextView tvTipText;

  private ActivityHtmlEditBinding(@NonNull RelativeLayout rootLayout,
      @NonNull HtmlEditViewWithTemplate lvOutingLineDescribed, @NonNull TextView tvTipText) {
    this.rootLayout = rootLayout;
    this.lvOutingLineDescribed = lvOutingLineDescribed;
    this.tvTipText = tvTipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityHtmlEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHtmlEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root that parent's layout parameters.
    // Attaching is always refused here and done separately below, only when the caller asks for
    // it.
    View root = inflater.inflate(R.layout.activity_html_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtmlEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.lvOutingLineDescribed;
      HtmlEditViewWithTemplate lvOutingLineDescribed = ViewBindings.findChildViewById(rootView, id);
      if (lvOutingLineDescribed == null) {
        break missingId;
      }

      id = R.id.tvTipText;
      TextView tvTipText = ViewBindings.findChildViewById(rootView, id);
      if (tvTipText == null) {
        break missingId;
      }

      return new ActivityHtmlEditBinding((RelativeLayout) rootView, lvOutingLineDescribed,
          tvTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
