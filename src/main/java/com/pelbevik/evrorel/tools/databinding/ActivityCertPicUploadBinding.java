/*
 * Binds the activity_cert_pic_upload layout: a LinearLayout root holding an AutoLoadImageView, a
 * nested LinearLayout and two TextViews, kept in final public fields. Both inflate overloads
 * funnel into bind, which also accepts a root inflated elsewhere. bind fetches the four children
 * by id in field order and returns a binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ActivityCertPicUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadImageView ivCertPic;

  @NonNull
  public final LinearLayout llCertPic;

  @NonNull
  public final TextView tvUploadTitle;

  @NonNull
  public final TextView tvUploadTitleBottom;

  private ActivityCertPicUploadBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadImageView ivCertPic, @NonNull LinearLayout llCertPic,
      @NonNull TextView tvUploadTitle, @NonNull TextView tvUploadTitleBottom) {
    this.rootView = rootView;
    this.ivCertPic = ivCertPic;
    this.llCertPic = llCertPic;
    this.tvUploadTitle = tvUploadTitle;
    this.tvUploadTitleBottom = tvUploadTitleBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCertPicUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertPicUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Because attachToRoot
    // is false, the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_cert_pic_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertPicUploadBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its id below.
    int id;
    // id is reassigned before each lookup, so on a break it names exactly the child that was not
    // found, and no later lookups run.
    missingId: {
      id = R.id.ivCertPic;
      AutoLoadImageView ivCertPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCertPic == null) {
        break missingId;
      }

      id = R.id.llCertPic;
      LinearLayout llCertPic = ViewBindings.findChildViewById(rootView, id);
      if (llCertPic == null) {
        break missingId;
      }

      id = R.id.tvUploadTitle;
      TextView tvUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadTitleBottom;
      TextView tvUploadTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitleBottom == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null, which is what lets every
      // constructor parameter be NonNull. The root must also be a LinearLayout for the cast to
      // succeed.
      return new ActivityCertPicUploadBinding((LinearLayout) rootView, ivCertPic, llCertPic,
          tvUploadTitle, tvUploadTitleBottom);
    }
    // Example: if only tvUploadTitleBottom is absent, the first three lookups pass and id is
    // R.id.tvUploadTitleBottom. The thrown message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
