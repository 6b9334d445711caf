/*
 * Inflates or wraps the itemview_tag_subject_info layout: a RelativeLayout root with the
 * LinearLayout llPartakePeople and three TextViews, tvPartakeNum, tvTagSubjectName and
 * tvTagSubjectTitle. Both inflate overloads create the tree detached and then call bind. bind
 * resolves the four children in declaration order, updating the shared id before each lookup, and
 * breaks out on the first null. It then throws a NullPointerException naming that id, so a binding
 * is only built when all four children exist.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewTagSubjectInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout llPartakePeople;

  @NonNull
  public final TextView tvPartakeNum;

  @NonNull
  public final TextView tvTagSubjectName;

  @NonNull
  public final TextView tvTagSubjectTitle;

  private ItemviewTagSubjectInfoBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout llPartakePeople, @NonNull TextView tvPartakeNum,
      @NonNull TextView tvTagSubjectName, @NonNull TextView tvTagSubjectTitle) {
    this.root = root;
    this.llPartakePeople = llPartakePeople;
    this.tvPartakeNum = tvPartakeNum;
    this.tvTagSubjectName = tvTagSubjectName;
    this.tvTagSubjectTitle = tvTagSubjectTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewTagSubjectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is unattached and its XML layout params are not applied
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTagSubjectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens in the branch below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_tag_subject_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTagSubjectInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if llPartakePeople and tvPartakeNum are found but tvTagSubjectName is not, id is
    // R.id.tvTagSubjectName at the break, so the message names it and tvTagSubjectTitle is never
    // searched.
    missingId: {
      id = R.id.llPartakePeople;
      LinearLayout llPartakePeople = ViewBindings.findChildViewById(rootView, id);
      if (llPartakePeople == null) {
        break missingId;
      }

      id = R.id.tvPartakeNum;
      TextView tvPartakeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPartakeNum == null) {
        break missingId;
      }

      id = R.id.tvTagSubjectName;
      TextView tvTagSubjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagSubjectName == null) {
        break missingId;
      }

      id = R.id.tvTagSubjectTitle;
      TextView tvTagSubjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagSubjectTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemviewTagSubjectInfoBinding((RelativeLayout) rootView, llPartakePeople,
          tvPartakeNum, tvTagSubjectName, tvTagSubjectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
