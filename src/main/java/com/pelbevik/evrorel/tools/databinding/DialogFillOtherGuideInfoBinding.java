/*
 * Binds the dialog_fill_other_guide_info layout: an EditText, a LimitByChineseLengthEditText, and
 * a LinearLayout with a TextView. The inflate overloads create the view tree and hand it to bind.
 * bind looks up each of the four children by id and constructs the binding only when all exist, so
 * its public fields can be used without null checks. getRoot returns the LinearLayout root.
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
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText;

public final class DialogFillOtherGuideInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtGuideCertNum;

  /**
   * Declared with the app's own widget type; the lookup in bind casts to it, so a plain EditText
   * under this id would throw ClassCastException there.
   */
  @NonNull
  public final LimitByChineseLengthEditText edtRealName;

  @NonNull
  public final LinearLayout llUploadCertPic;

  @NonNull
  public final TextView tvUploadCertPic;

  /**
   * Private constructor; bind calls it once every argument is known to be non-null.
   */
  private DialogFillOtherGuideInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtGuideCertNum, @NonNull LimitByChineseLengthEditText edtRealName,
      @NonNull LinearLayout llUploadCertPic, @NonNull TextView tvUploadCertPic) {
    this.rootView = rootView;
    this.edtGuideCertNum = edtGuideCertNum;
    this.edtRealName = edtRealName;
    this.llUploadCertPic = llUploadCertPic;
    this.tvUploadCertPic = tvUploadCertPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFillOtherGuideInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the returned root is attached nowhere and carries no
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFillOtherGuideInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching, when asked for, is done by addView below and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fill_other_guide_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFillOtherGuideInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run edtGuideCertNum, edtRealName, llUploadCertPic, tvUploadCertPic. If the layout
      // lacked llUploadCertPic, the first two are found, id becomes R.id.llUploadCertPic and the
      // break skips the last lookup.
      id = R.id.edtGuideCertNum;
      EditText edtGuideCertNum = ViewBindings.findChildViewById(rootView, id);
      if (edtGuideCertNum == null) {
        break missingId;
      }

      id = R.id.edtRealName;
      LimitByChineseLengthEditText edtRealName = ViewBindings.findChildViewById(rootView, id);
      if (edtRealName == null) {
        break missingId;
      }

      id = R.id.llUploadCertPic;
      LinearLayout llUploadCertPic = ViewBindings.findChildViewById(rootView, id);
      if (llUploadCertPic == null) {
        break missingId;
      }

      id = R.id.tvUploadCertPic;
      TextView tvUploadCertPic = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCertPic == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new DialogFillOtherGuideInfoBinding((LinearLayout) rootView, edtGuideCertNum,
          edtRealName, llUploadCertPic, tvUploadCertPic);
    }
    // id is the failing one, since each lookup sets it just before running, and getResourceName
    // gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
