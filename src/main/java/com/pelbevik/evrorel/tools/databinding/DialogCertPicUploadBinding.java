/*
 * Inflates or wraps the dialog_cert_pic_upload layout and exposes its LinearLayout root and five
 * required child views as final typed fields. Both inflate overloads delegate to bind, which looks
 * up each child in a fixed order. Callers get either a binding with every field set or an
 * exception naming the first child that could not be found.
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
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class DialogCertPicUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadImageView ivCertPic;

  @NonNull
  public final LinearLayout llCertPic;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvUploadTitle;

  @NonNull
  public final TextView tvUploadTitleBottom;

  private DialogCertPicUploadBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadImageView ivCertPic, @NonNull LinearLayout llCertPic,
      @NonNull TitleBar titleBar, @NonNull TextView tvUploadTitle,
      @NonNull TextView tvUploadTitleBottom) {
    this.rootView = rootView;
    this.ivCertPic = ivCertPic;
    this.llCertPic = llCertPic;
    this.titleBar = titleBar;
    this.tvUploadTitle = tvUploadTitle;
    this.tvUploadTitleBottom = tvUploadTitleBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCertPicUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; use the three-argument overload when the root
    // needs layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCertPicUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so bind always receives the layout's own root and never
    // the parent.
    View root = inflater.inflate(R.layout.dialog_cert_pic_upload, parent, false);
    // Attachment happens only here; a null parent with attachToParent true fails at addView with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCertPicUploadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivCertPic;
      // The generic result is cast implicitly to AutoLoadImageView, so a view of another type
      // under this ID throws ClassCastException instead of taking the break.
      AutoLoadImageView ivCertPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCertPic == null) {
        break missingId;
      }

      id = R.id.llCertPic;
      LinearLayout llCertPic = ViewBindings.findChildViewById(rootView, id);
      if (llCertPic == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvUploadTitle;
      TextView tvUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      // Last lookup: reaching the constructor call means all five children were found.
      id = R.id.tvUploadTitleBottom;
      TextView tvUploadTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitleBottom == null) {
        break missingId;
      }

      // The root cast assumes the layout's root element is a LinearLayout, matching the type of
      // the rootView field.
      return new DialogCertPicUploadBinding((LinearLayout) rootView, ivCertPic, llCertPic, titleBar,
          tvUploadTitle, tvUploadTitleBottom);
    }
    // id holds the ID that failed; for example, when only tvUploadTitleBottom is absent, the
    // message ends in its resource name, id/tvUploadTitleBottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
