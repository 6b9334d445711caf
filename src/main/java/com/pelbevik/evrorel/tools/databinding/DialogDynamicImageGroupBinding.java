/*
 * Gives typed access to the dialog_dynamic_image_group layout: a LinearLayout root holding a
 * GridView and a TitleBar. The inflate overloads produce the root view and hand it to bind, which
 * checks gvDynamicImages first and titleBar second. If both are present, bind wraps them with the
 * root. If not, it throws a NullPointerException naming the first missing id. A binding never
 * changes after construction, so filling the grid and configuring the title bar are the caller's
 * job.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogDynamicImageGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final GridView gvDynamicImages;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so every instance carries views that bind has already checked for null.
   */
  private DialogDynamicImageGroupBinding(@NonNull LinearLayout root,
      @NonNull GridView gvDynamicImages, @NonNull TitleBar titleBar) {
    this.root = root;
    this.gvDynamicImages = gvDynamicImages;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDynamicImageGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place getRoot() in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDynamicImageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root for bind. Attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dynamic_image_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDynamicImageGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.gvDynamicImages;
      GridView gvDynamicImages = ViewBindings.findChildViewById(rootView, id);
      if (gvDynamicImages == null) {
        break missingId;
      }

      // Reached only after the grid lookup succeeds. If both views are missing, the error
      // therefore reports gvDynamicImages.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogDynamicImageGroupBinding((LinearLayout) rootView, gvDynamicImages, titleBar);
    }
    // The id held when the block was left is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
