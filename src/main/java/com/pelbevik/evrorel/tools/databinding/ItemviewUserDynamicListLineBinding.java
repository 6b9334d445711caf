/*
 * Binds a LinearLayout row holding a DynamicTitleView, an included section wrapped by its own
 * ViewDynamicUploadStatusBinding, and a LineItemView. bind finds the three children in that order
 * and turns the included view into its nested binding before looking further. It builds the outer
 * binding only when all three are present; otherwise it throws with the first missing id.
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
import com.pelbevik.evrorel.tools.ui.views.LineItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.DynamicTitleView;

public final class ItemviewUserDynamicListLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicTitleView dcwtjContent;

  /**
   * Holds a binding for the included section rather than a raw view, so the section's children are
   * reached through that object.
   */
  @NonNull
  public final ViewDynamicUploadStatusBinding inUploadStatus;

  @NonNull
  public final LineItemView lyLine;

  private ItemviewUserDynamicListLineBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicTitleView dcwtjContent,
      @NonNull ViewDynamicUploadStatusBinding inUploadStatus, @NonNull LineItemView lyLine) {
    this.rootView = rootView;
    this.dcwtjContent = dcwtjContent;
    this.inUploadStatus = inUploadStatus;
    this.lyLine = lyLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewUserDynamicListLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewUserDynamicListLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that addView below is the only attachment; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_user_dynamic_list_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewUserDynamicListLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.dcwtjContent;
      DynamicTitleView dcwtjContent = ViewBindings.findChildViewById(rootView, id);
      if (dcwtjContent == null) {
        break missingId;
      }

      id = R.id.inUploadStatus;
      // Looked up as a plain View because only its existence is checked here; its children are
      // resolved by the nested bind call.
      View inUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (inUploadStatus == null) {
        break missingId;
      }
      // Runs before lyLine is looked up, so if the nested bind fails, that failure surfaces before
      // lyLine is ever checked.
      ViewDynamicUploadStatusBinding binding__inUploadStatus = ViewDynamicUploadStatusBinding.bind(inUploadStatus);

      id = R.id.lyLine;
      LineItemView lyLine = ViewBindings.findChildViewById(rootView, id);
      if (lyLine == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ItemviewUserDynamicListLineBinding((LinearLayout) rootView, dcwtjContent,
          binding__inUploadStatus, lyLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
