/*
 * Wraps a LinearLayout row made of a DynamicTitleView and an OutingItemView. The inflate overloads
 * create the row from its layout resource and pass the root to bind. bind requires both children
 * by id and the correct root type, then stores all three references in final fields that never
 * change afterwards.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.OutingItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.DynamicTitleView;

public final class ItemviewUserDynamicListOutingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicTitleView dcwtjContent;

  @NonNull
  public final OutingItemView lyOuting;

  private ItemviewUserDynamicListOutingBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicTitleView dcwtjContent, @NonNull OutingItemView lyOuting) {
    this.rootView = rootView;
    this.dcwtjContent = dcwtjContent;
    this.lyOuting = lyOuting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewUserDynamicListOutingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root has no parent layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewUserDynamicListOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching is left to the next lines, which need a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_user_dynamic_list_outing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewUserDynamicListOutingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The labeled block exits with id on the first absent view. A row lacking dcwtjContent reports
    // that id even if lyOuting is missing too.
    missingId: {
      id = R.id.dcwtjContent;
      DynamicTitleView dcwtjContent = ViewBindings.findChildViewById(rootView, id);
      if (dcwtjContent == null) {
        break missingId;
      }

      id = R.id.lyOuting;
      OutingItemView lyOuting = ViewBindings.findChildViewById(rootView, id);
      if (lyOuting == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ItemviewUserDynamicListOutingBinding((LinearLayout) rootView, dcwtjContent,
          lyOuting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
