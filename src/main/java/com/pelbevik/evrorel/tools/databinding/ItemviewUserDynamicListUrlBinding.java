/*
 * Binds the itemview_user_dynamic_list_url layout: a root LinearLayout with one DynamicTitleView
 * child and one UrlItemView child, exposed as final fields. The no-parent inflate delegates with
 * null and false. The full inflate inflates the layout detached and attaches it only on request.
 * bind resolves the two ids before constructing, so every instance holds non-null references.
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
import com.pelbevik.evrorel.tools.ui.views.UrlItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.DynamicTitleView;

public final class ItemviewUserDynamicListUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicTitleView dcwtjContent;

  @NonNull
  public final UrlItemView lyUrl;

  private ItemviewUserDynamicListUrlBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicTitleView dcwtjContent, @NonNull UrlItemView lyUrl) {
    this.rootView = rootView;
    this.dcwtjContent = dcwtjContent;
    this.lyUrl = lyUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewUserDynamicListUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewUserDynamicListUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means the view is added at most once, and
    // only when asked. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.itemview_user_dynamic_list_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewUserDynamicListUrlBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // dcwtjContent is checked before lyUrl, so the first absent id is the one named in the
    // exception.
    missingId: {
      id = R.id.dcwtjContent;
      DynamicTitleView dcwtjContent = ViewBindings.findChildViewById(rootView, id);
      if (dcwtjContent == null) {
        break missingId;
      }

      id = R.id.lyUrl;
      UrlItemView lyUrl = ViewBindings.findChildViewById(rootView, id);
      if (lyUrl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when both
      // children were found.
      return new ItemviewUserDynamicListUrlBinding((LinearLayout) rootView, dcwtjContent, lyUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
