/*
 * Binds the three views of the dialog_publish_success layout, an EditText and two TextViews, to
 * fields of a LinearLayout-rooted object. inflate builds the tree and hands its root to bind,
 * which looks each view up by id and throws if any is missing, so a returned instance never has
 * null fields.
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

public final class DialogPublishSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText etViaViewpoint;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogPublishSuccessBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText etViaViewpoint, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootLayout = rootLayout;
    this.etViaViewpoint = etViaViewpoint;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogPublishSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPublishSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only shapes the root's layout
    // params, and the attach, when asked for, follows as a separate addView.
    View root = inflater.inflate(R.layout.dialog_publish_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPublishSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run et_via_viewpoint, tv_cancel, tv_confirm; if tv_cancel is absent, id keeps
    // R.id.tv_cancel and the message below names it, while tv_confirm is never looked up.
    missingId: {
      id = R.id.et_via_viewpoint;
      EditText etViaViewpoint = ViewBindings.findChildViewById(rootView, id);
      if (etViaViewpoint == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogPublishSuccessBinding((LinearLayout) rootView, etViaViewpoint, tvCancel,
          tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
