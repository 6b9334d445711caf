/*
 * Ties a home page special tag subject item layout, rooted at a RelativeLayout, to its three text
 * views and a comment ViewFlipper. inflate builds the layout, optionally adds it to parent, and
 * passes the root to bind. bind looks up tvSubtitle, tvTagType, tvTitle and vfComments in that
 * order. The first one not found stops the search and is reported by resource name in a
 * NullPointerException. For example, with only vfComments absent, the three text views are found
 * and the error names vfComments.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewHomePageSpecialTagSubjectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTagType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewFlipper vfComments;

  private ItemviewHomePageSpecialTagSubjectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTagType, @NonNull TextView tvTitle,
      @NonNull ViewFlipper vfComments) {
    this.rootView = rootView;
    this.tvSubtitle = tvSubtitle;
    this.tvTagType = tvTagType;
    this.tvTitle = tvTitle;
    this.vfComments = vfComments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHomePageSpecialTagSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomePageSpecialTagSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters. Attachment follows separately, so parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_home_page_special_tag_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomePageSpecialTagSubjectBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTagType;
      TextView tvTagType = ViewBindings.findChildViewById(rootView, id);
      if (tvTagType == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vfComments;
      ViewFlipper vfComments = ViewBindings.findChildViewById(rootView, id);
      if (vfComments == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root that is not a
      // RelativeLayout then throws ClassCastException.
      return new ItemviewHomePageSpecialTagSubjectBinding((RelativeLayout) rootView, tvSubtitle,
          tvTagType, tvTitle, vfComments);
    }
    // id holds whichever ID was assigned just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
