/*
 * Binds a layout whose RelativeLayout root holds one required TextView, tvLabel, and exposes the
 * root both through getRoot and as llContains. inflate builds and optionally attaches the tree,
 * then delegates to bind, which throws naming tvLabel's id if that child is absent.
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

public final class ViewBuddyTagsTextviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llContains;

  @NonNull
  public final TextView tvLabel;

  private ViewBuddyTagsTextviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llContains, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.llContains = llContains;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBuddyTagsTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBuddyTagsTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; attaching is done by addView below and
    // only when requested.
    View root = inflater.inflate(R.layout.view_buddy_tags_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBuddyTagsTextviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-id error.
      RelativeLayout llContains = (RelativeLayout) rootView;

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ViewBuddyTagsTextviewBinding((RelativeLayout) rootView, llContains, tvLabel);
    }
    // Reached only when tvLabel was not found, since id is never set to anything else.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
