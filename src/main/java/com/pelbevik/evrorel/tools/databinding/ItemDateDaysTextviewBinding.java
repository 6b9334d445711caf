/*
 * Binds the item_date_days_textview layout, a FrameLayout root holding one required
 * CheckedTextView with id tvDateDays. inflate builds the tree and passes its root to bind. bind
 * finds the child, throws with its resource name if it is absent, and otherwise stores the root
 * and the child in final fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemDateDaysTextviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckedTextView tvDateDays;

  private ItemDateDaysTextviewBinding(@NonNull FrameLayout rootView,
      @NonNull CheckedTextView tvDateDays) {
    this.rootView = rootView;
    this.tvDateDays = tvDateDays;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateDaysTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateDaysTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent still provides layout params. The addView below attaches
    // the view only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_date_days_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateDaysTextviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tvDateDays;
      // The result is assigned to CheckedTextView, so a view of another type under this id fails
      // with a ClassCastException rather than the missing-view error.
      CheckedTextView tvDateDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDays == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout.
      return new ItemDateDaysTextviewBinding((FrameLayout) rootView, tvDateDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
