/*
 * Binds R.layout.guide_view_post_edit_sort, a FrameLayout root holding one required TextView,
 * tvInfo. The inflate overloads build the tree and call bind. bind looks up tvInfo, casts the
 * root, and throws a NullPointerException naming the ID when the text view is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class GuideViewPostEditSortBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Never null once the binding exists, because bind throws instead of passing a missing view.
   */
  @NonNull
  public final TextView tvInfo;

  private GuideViewPostEditSortBinding(@NonNull FrameLayout root, @NonNull TextView tvInfo) {
    this.root = root;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuideViewPostEditSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideViewPostEditSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is a separate step below.
    View root = inflater.inflate(R.layout.guide_view_post_edit_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideViewPostEditSortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label block lets one throw site serve any failed lookup, with id telling which one
    // failed.
    missingId: {
      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new GuideViewPostEditSortBinding((FrameLayout) rootView, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, e.g. ending in id/tvInfo when
    // tvInfo was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
