/*
 * Binds R.layout.guide_layout_my_post, a LinearLayout root holding an ImageView with ID ivPic.
 * inflate builds the view tree and hands it to bind. bind looks up ivPic, reuses the root as
 * vAppNavigation, and throws a NullPointerException naming the resource if ivPic is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class GuideLayoutMyPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivPic;

  /**
   * Refers to the root LinearLayout itself, not to a child view.
   */
  @NonNull
  public final LinearLayout vAppNavigation;

  private GuideLayoutMyPostBinding(@NonNull LinearLayout root, @NonNull ImageView ivPic,
      @NonNull LinearLayout vAppNavigation) {
    this.root = root;
    this.ivPic = ivPic;
    this.vAppNavigation = vAppNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuideLayoutMyPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideLayoutMyPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_layout_my_post, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideLayoutMyPostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the ID currently being looked up, so breaking out of this block lets the code after
    // it name exactly the view that was missing.
    missingId: {
      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      LinearLayout vAppNavigation = (LinearLayout) rootView;

      return new GuideLayoutMyPostBinding((LinearLayout) rootView, ivPic, vAppNavigation);
    }
    // getResourceName turns the numeric ID into its full resource name in package:id/ivPic form,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
