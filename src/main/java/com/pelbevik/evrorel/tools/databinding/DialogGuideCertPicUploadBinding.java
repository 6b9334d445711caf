/*
 * Binds the dialog_guide_cert_pic_upload layout, whose root is a LinearLayout, to typed fields
 * that include the app's own TitleBar and AutoLoadImageView widgets. inflate builds the tree and
 * calls bind. bind looks up the six required children in order and builds the binding only when
 * all are found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class DialogGuideCertPicUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText edtTouristCertNum;

  @NonNull
  public final AutoLoadImageView ivCertPic;

  @NonNull
  public final LinearLayout llCertPic;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCertNumTitle;

  @NonNull
  public final TextView tvUploadTitleBottom;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private DialogGuideCertPicUploadBinding(@NonNull LinearLayout root,
      @NonNull EditText edtTouristCertNum, @NonNull AutoLoadImageView ivCertPic,
      @NonNull LinearLayout llCertPic, @NonNull TitleBar titleBar,
      @NonNull TextView tvCertNumTitle, @NonNull TextView tvUploadTitleBottom) {
    this.root = root;
    this.edtTouristCertNum = edtTouristCertNum;
    this.ivCertPic = ivCertPic;
    this.llCertPic = llCertPic;
    this.titleBar = titleBar;
    this.tvCertNumTitle = tvCertNumTitle;
    this.tvUploadTitleBottom = tvUploadTitleBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogGuideCertPicUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideCertPicUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view stays the layout root that bind casts to
    // LinearLayout. Attaching happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guide_cert_pic_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideCertPicUploadBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the failed view. For example, if
    // ivCertPic is missing, id holds R.id.ivCertPic and the message names it.
    missingId: {
      id = R.id.edtTouristCertNum;
      EditText edtTouristCertNum = ViewBindings.findChildViewById(rootView, id);
      if (edtTouristCertNum == null) {
        break missingId;
      }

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

      id = R.id.titleBar;
      // The result is assigned to the declared widget type, so a view with this id but of another
      // class fails with a ClassCastException rather than yielding null.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCertNumTitle;
      TextView tvCertNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCertNumTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadTitleBottom;
      TextView tvUploadTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitleBottom == null) {
        break missingId;
      }

      // The root cast assumes the layout's root is a LinearLayout and throws a ClassCastException
      // otherwise.
      return new DialogGuideCertPicUploadBinding((LinearLayout) rootView, edtTouristCertNum,
          ivCertPic, llCertPic, titleBar, tvCertNumTitle, tvUploadTitleBottom);
    }
    // Converts the id left by the failed step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
