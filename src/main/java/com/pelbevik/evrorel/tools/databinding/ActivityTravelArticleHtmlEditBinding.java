/*
 * Ties the travel article HTML edit layout to a typed field for its HtmlEditViewWithTemplate.
 * inflate creates the view tree, and bind finds the editor by id. bind either returns the holder
 * or throws a NullPointerException that names the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.HtmlEditViewWithTemplate;

public final class ActivityTravelArticleHtmlEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HtmlEditViewWithTemplate lvDescribed;

  private ActivityTravelArticleHtmlEditBinding(@NonNull RelativeLayout rootView,
      @NonNull HtmlEditViewWithTemplate lvDescribed) {
    this.rootView = rootView;
    this.lvDescribed = lvDescribed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTravelArticleHtmlEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached with no layout params, and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTravelArticleHtmlEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_travel_article_html_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTravelArticleHtmlEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.lvDescribed;
      HtmlEditViewWithTemplate lvDescribed = ViewBindings.findChildViewById(rootView, id);
      if (lvDescribed == null) {
        break missingId;
      }

      // Only reached once the editor is found. The cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new ActivityTravelArticleHtmlEditBinding((RelativeLayout) rootView, lvDescribed);
    }
    // With a single lookup, the only id that can reach here is R.id.lvDescribed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
