/*
 * Holds typed references to a ScrollView root and eleven children: three LinearLayout sections and
 * eight TextViews. Either inflate method inflates the layout and passes the root to bind. bind
 * looks up every child by ID before calling the private constructor, so a returned binding never
 * has an unset field. Fields are final and public, so callers use the views directly without
 * further lookups. If a child is absent from the layout, bind throws NullPointerException naming
 * it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityExternalToPrivitestorageDataTransferBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot returns the concrete root class without a cast at the call
   * site.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnFailReStart;

  @NonNull
  public final TextView btnSuccessReStart;

  @NonNull
  public final LinearLayout lyTransferFail;

  @NonNull
  public final LinearLayout lyTransferSuccess;

  @NonNull
  public final LinearLayout lyTransfering;

  @NonNull
  public final TextView tvCurFile;

  @NonNull
  public final TextView tvFailTip;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvSuccessTip;

  @NonNull
  public final TextView tvTo;

  private ActivityExternalToPrivitestorageDataTransferBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnFailReStart, @NonNull TextView btnSuccessReStart,
      @NonNull LinearLayout lyTransferFail, @NonNull LinearLayout lyTransferSuccess,
      @NonNull LinearLayout lyTransfering, @NonNull TextView tvCurFile, @NonNull TextView tvFailTip,
      @NonNull TextView tvProgress, @NonNull TextView tvReason, @NonNull TextView tvSuccessTip,
      @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.btnFailReStart = btnFailReStart;
    this.btnSuccessReStart = btnSuccessReStart;
    this.lyTransferFail = lyTransferFail;
    this.lyTransferSuccess = lyTransferSuccess;
    this.lyTransfering = lyTransfering;
    this.tvCurFile = tvCurFile;
    this.tvFailTip = tvFailTip;
    this.tvProgress = tvProgress;
    this.tvReason = tvReason;
    this.tvSuccessTip = tvSuccessTip;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalToPrivitestorageDataTransferBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternalToPrivitestorageDataTransferBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachment happens in the addView below, so the
    // returned root is the ScrollView itself. A null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_external_to_privitestorage_data_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternalToPrivitestorageDataTransferBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null, so if both tvProgress and tvTo
    // are absent, only tvProgress is reported.
    missingId: {
      id = R.id.btnFailReStart;
      // btnFailReStart is bound as a TextView. A view with this ID that is not a TextView fails
      // the generic cast with ClassCastException, not the missing-view message.
      TextView btnFailReStart = ViewBindings.findChildViewById(rootView, id);
      if (btnFailReStart == null) {
        break missingId;
      }

      id = R.id.btnSuccessReStart;
      TextView btnSuccessReStart = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccessReStart == null) {
        break missingId;
      }

      id = R.id.lyTransferFail;
      LinearLayout lyTransferFail = ViewBindings.findChildViewById(rootView, id);
      if (lyTransferFail == null) {
        break missingId;
      }

      id = R.id.lyTransferSuccess;
      LinearLayout lyTransferSuccess = ViewBindings.findChildViewById(rootView, id);
      if (lyTransferSuccess == null) {
        break missingId;
      }

      id = R.id.lyTransfering;
      LinearLayout lyTransfering = ViewBindings.findChildViewById(rootView, id);
      if (lyTransfering == null) {
        break missingId;
      }

      id = R.id.tvCurFile;
      TextView tvCurFile = ViewBindings.findChildViewById(rootView, id);
      if (tvCurFile == null) {
        break missingId;
      }

      id = R.id.tvFailTip;
      TextView tvFailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTip == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvSuccessTip;
      TextView tvSuccessTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTip == null) {
        break missingId;
      }

      id = R.id.tvTo;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // The ScrollView cast happens last, after all eleven children are found.
      return new ActivityExternalToPrivitestorageDataTransferBinding((ScrollView) rootView,
          btnFailReStart, btnSuccessReStart, lyTransferFail, lyTransferSuccess, lyTransfering,
          tvCurFile, tvFailTip, tvProgress, tvReason, tvSuccessTip, tvTo);
    }
    // getResourceName converts the stored int ID, for example R.id.lyTransfering, into its full
    // resource name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
