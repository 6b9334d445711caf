/*
 * Binds a first-level selection row made of a LinearLayout root and a name text. Both inflate
 * methods end in bind, which requires that text view and throws with its resource name if absent.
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

public final class ItemviewArticlePlatesSelectLevel1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  private ItemviewArticlePlatesSelectLevel1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewArticlePlatesSelectLevel1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters from the layout file are not applied and
    // the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewArticlePlatesSelectLevel1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so the parent only supplies layout parameters; attaching
    // happens below when asked, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.itemview_article_plates_select_level1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewArticlePlatesSelectLevel1Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view message.
      return new ItemviewArticlePlatesSelectLevel1Binding((LinearLayout) rootView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
