/*
 * Binds the common_no_guide_info_view layout, whose content is inflated straight into a
 * caller-supplied parent rather than under a root of its own. inflate adds the layout's views to
 * the parent, and then bind searches that parent for the image view and the two text views. As a
 * result, the binding's root is the parent itself. bind can also wrap any view that already
 * contains those children.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class CommonNoGuideInfoViewBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView ivOutingResumes;

  @NonNull
  public final TextView tvOutingResumes;

  @NonNull
  public final TextView tvOutingResumesTip;

  private CommonNoGuideInfoViewBinding(@NonNull View root, @NonNull ImageView ivOutingResumes,
      @NonNull TextView tvOutingResumes, @NonNull TextView tvOutingResumesTip) {
    this.root = root;
    this.ivOutingResumes = ivOutingResumes;
    this.tvOutingResumes = tvOutingResumes;
    this.tvOutingResumesTip = tvOutingResumesTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CommonNoGuideInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches only when a parent is given, and the lookup afterwards
    // runs on the parent. A null parent is therefore rejected here with a NullPointerException
    // naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.common_no_guide_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CommonNoGuideInfoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivOutingResumes;
      ImageView ivOutingResumes = ViewBindings.findChildViewById(rootView, id);
      if (ivOutingResumes == null) {
        break missingId;
      }

      id = R.id.tvOutingResumes;
      TextView tvOutingResumes = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingResumes == null) {
        break missingId;
      }

      id = R.id.tvOutingResumesTip;
      TextView tvOutingResumesTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingResumesTip == null) {
        break missingId;
      }

      return new CommonNoGuideInfoViewBinding(rootView, ivOutingResumes, tvOutingResumes,
          tvOutingResumesTip);
    }
    // Turns the numeric id of the first child not found into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
