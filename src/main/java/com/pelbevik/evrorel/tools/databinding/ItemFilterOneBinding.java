/*
 * Binds a LinearLayout-rooted layout that holds one required TextView, tvFilterOneTitle. bind
 * looks that child up by ID and throws if it is absent. inflate builds item_filter_one and passes
 * the root through bind, so every binding it returns has a non-null title view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemFilterOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFilterOneTitle;

  private ItemFilterOneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFilterOneTitle) {
    this.rootView = rootView;
    this.tvFilterOneTitle = tvFilterOneTitle;
  }

  @NonNull
  public static ItemFilterOneBinding bind(@NonNull View rootView) {
    int id;
    // The break skips the constructor and falls through to the code that builds the error. There,
    // id still holds the ID of the lookup that failed, and the message is built from its resource
    // name.
    missingId: {
      id = R.id.tvFilterOneTitle;
      TextView tvFilterOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterOneTitle == null) {
        break missingId;
      }

      // The root cast comes after the child lookup. A root that is not a LinearLayout still throws
      // ClassCastException, even when the title is present.
      return new ItemFilterOneBinding((LinearLayout) rootView, tvFilterOneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemFilterOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that parent contributes only layout params. Attaching
    // happens below and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_filter_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
