/*
 * Binds the dialog_article_plates_select layout, whose root is a ScrollView wrapping the lyList
 * container. inflate produces the tree, and bind checks for lyList before building the binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogArticlePlatesSelectBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Only the container is exposed, so callers add or read entries through lyList rather than
   * through fields here.
   */
  @NonNull
  public final LinearLayout lyList;

  private DialogArticlePlatesSelectBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout lyList) {
    this.rootView = rootView;
    this.lyList = lyList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticlePlatesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticlePlatesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_article_plates_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticlePlatesSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lyList;
      LinearLayout lyList = ViewBindings.findChildViewById(rootView, id);
      if (lyList == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted bindings beside it, this one casts the root to ScrollView,
      // so getRoot returns a ScrollView.
      return new DialogArticlePlatesSelectBinding((ScrollView) rootView, lyList);
    }
    // With a single lookup, id is always R.id.lyList when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
