/*
 * Wraps the itemview_tag_subject_info_self layout, whose root is itself a TagSubjectInfoView, so
 * bind has nothing to look up. The root is cast once and exposed both through getRoot and through
 * vTagSubjectInfo.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.TagSubjectInfoView;

public final class ItemviewTagSubjectInfoSelfBinding implements ViewBinding {
  @NonNull
  private final TagSubjectInfoView root;

  /**
   * Same instance as root, set from the single cast in bind.
   */
  @NonNull
  public final TagSubjectInfoView vTagSubjectInfo;

  private ItemviewTagSubjectInfoSelfBinding(@NonNull TagSubjectInfoView root,
      @NonNull TagSubjectInfoView vTagSubjectInfo) {
    this.root = root;
    this.vTagSubjectInfo = vTagSubjectInfo;
  }

  @Override
  @NonNull
  public TagSubjectInfoView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewTagSubjectInfoSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTagSubjectInfoSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when attachToParent is true; that path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.itemview_tag_subject_info_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTagSubjectInfoSelfBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so this check is what keeps a binding from holding null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TagSubjectInfoView.
    TagSubjectInfoView vTagSubjectInfo = (TagSubjectInfoView) rootView;

    return new ItemviewTagSubjectInfoSelfBinding((TagSubjectInfoView) rootView, vTagSubjectInfo);
  }
}
