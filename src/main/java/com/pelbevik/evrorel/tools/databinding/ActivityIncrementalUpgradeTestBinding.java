/*
 * Binds the activity_incremental_upgrade_test layout to seven typed fields: six Buttons or text
 * views and one EditText. Inflation always goes through bind, which checks each required child by
 * id in declaration order. bind returns a filled instance or throws with the first missing id. The
 * private root comes back through getRoot() as a LinearLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityIncrementalUpgradeTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button autoGo;

  /**
   * Typed as EditText. The layout must hold an EditText or a subclass under edt_toWebView,
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText edtToWebView;

  @NonNull
  public final Button fetchApkInfo;

  @NonNull
  public final Button fetchCurApkFile;

  @NonNull
  public final Button getAppChannel;

  @NonNull
  public final Button toWebView;

  @NonNull
  public final TextView tvLog;

  /**
   * Private: bind is the sole creator, so all seven fields are guaranteed non-null once an
   * instance exists.
   */
  private ActivityIncrementalUpgradeTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button autoGo, @NonNull EditText edtToWebView, @NonNull Button fetchApkInfo,
      @NonNull Button fetchCurApkFile, @NonNull Button getAppChannel, @NonNull Button toWebView,
      @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.autoGo = autoGo;
    this.edtToWebView = edtToWebView;
    this.fetchApkInfo = fetchApkInfo;
    this.fetchCurApkFile = fetchCurApkFile;
    this.getAppChannel = getAppChannel;
    this.toWebView = toWebView;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncrementalUpgradeTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation. The root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncrementalUpgradeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout's own root, not parent. That is the view
    // bind must receive.
    View root = inflater.inflate(R.layout.activity_incremental_upgrade_test, parent, false);
    // Only when requested, and then parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncrementalUpgradeTestBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Example: with fetchCurApkFile missing, autoGo, edt_toWebView and fetchApkInfo are found, the
    // block exits with id = R.id.fetchCurApkFile, and getAppChannel, toWebView and tvLog are not
    // looked up.
    missingId: {
      id = R.id.autoGo;
      Button autoGo = ViewBindings.findChildViewById(rootView, id);
      if (autoGo == null) {
        break missingId;
      }

      id = R.id.edt_toWebView;
      EditText edtToWebView = ViewBindings.findChildViewById(rootView, id);
      if (edtToWebView == null) {
        break missingId;
      }

      id = R.id.fetchApkInfo;
      Button fetchApkInfo = ViewBindings.findChildViewById(rootView, id);
      if (fetchApkInfo == null) {
        break missingId;
      }

      id = R.id.fetchCurApkFile;
      Button fetchCurApkFile = ViewBindings.findChildViewById(rootView, id);
      if (fetchCurApkFile == null) {
        break missingId;
      }

      id = R.id.getAppChannel;
      Button getAppChannel = ViewBindings.findChildViewById(rootView, id);
      if (getAppChannel == null) {
        break missingId;
      }

      id = R.id.toWebView;
      Button toWebView = ViewBindings.findChildViewById(rootView, id);
      if (toWebView == null) {
        break missingId;
      }

      id = R.id.tvLog;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      // Runs only if every lookup succeeded. The cast fails with ClassCastException if the bound
      // root is not a LinearLayout.
      return new ActivityIncrementalUpgradeTestBinding((LinearLayout) rootView, autoGo,
          edtToWebView, fetchApkInfo, fetchCurApkFile, getAppChannel, toWebView, tvLog);
    }
    // Converts the failed int id to its package:type/entry resource name, for example ending in
    // id/fetchCurApkFile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
