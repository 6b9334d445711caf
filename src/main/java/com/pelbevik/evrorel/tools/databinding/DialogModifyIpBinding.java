/*
 * Binds the four views of the dialog_modify_ip layout, whose root is a LinearLayout. Both inflate
 * overloads build the tree and hand its root to bind. bind looks up each view by ID, throws at the
 * first missing one, and otherwise returns an instance in which every field is set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogModifyIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnReTransfer;

  @NonNull
  public final TextView btnShareLog;

  /**
   * The only child bound as a ToggleButton. If a view of another class carries this ID, assigning
   * the lookup result fails with ClassCastException.
   */
  @NonNull
  public final ToggleButton tbLogToFile;

  @NonNull
  public final TextView tvInfos;

  private DialogModifyIpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnReTransfer,
      @NonNull TextView btnShareLog, @NonNull ToggleButton tbLogToFile,
      @NonNull TextView tvInfos) {
    this.rootView = rootView;
    this.btnReTransfer = btnReTransfer;
    this.btnShareLog = btnShareLog;
    this.tbLogToFile = tbLogToFile;
    this.tvInfos = tvInfos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's own root and bind
    // searches from it. The parent only supplies layout parameters, and attaching happens
    // afterwards through addView.
    View root = inflater.inflate(R.layout.dialog_modify_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyIpBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the first view that was not
    // found.
    missingId: {
      id = R.id.btnReTransfer;
      TextView btnReTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnReTransfer == null) {
        break missingId;
      }

      id = R.id.btnShareLog;
      TextView btnShareLog = ViewBindings.findChildViewById(rootView, id);
      if (btnShareLog == null) {
        break missingId;
      }

      id = R.id.tbLogToFile;
      ToggleButton tbLogToFile = ViewBindings.findChildViewById(rootView, id);
      if (tbLogToFile == null) {
        break missingId;
      }

      id = R.id.tvInfos;
      TextView tvInfos = ViewBindings.findChildViewById(rootView, id);
      if (tvInfos == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, which is the type getRoot
      // returns.
      return new DialogModifyIpBinding((LinearLayout) rootView, btnReTransfer, btnShareLog,
          tbLogToFile, tvInfos);
    }
    // The message carries the full resource name, for example one ending in id/btnShareLog when
    // that is the first ID in check order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
