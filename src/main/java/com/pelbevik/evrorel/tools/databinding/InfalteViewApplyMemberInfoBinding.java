/*
 * Binds a layout whose root is itself an ApplyMemberInfoItemView and which has no child views to
 * look up. inflate creates the root and may add it to parent. bind only checks for null and casts,
 * so getRoot returns the custom view for callers to configure.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.ApplyMemberInfoItemView;

public final class InfalteViewApplyMemberInfoBinding implements ViewBinding {
  @NonNull
  private final ApplyMemberInfoItemView rootView;

  private InfalteViewApplyMemberInfoBinding(@NonNull ApplyMemberInfoItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ApplyMemberInfoItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfalteViewApplyMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfalteViewApplyMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.infalte_view_apply_member_info, parent, false);
    // Attachment happens after inflation, so a true flag with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfalteViewApplyMemberInfoBinding bind(@NonNull View rootView) {
    // With no child ids to look up, null is caught by this explicit test instead. The cast below
    // throws ClassCastException for any view that is not an ApplyMemberInfoItemView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new InfalteViewApplyMemberInfoBinding((ApplyMemberInfoItemView) rootView);
  }
}
