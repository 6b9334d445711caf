/*
 * Binds the dialog_track_auto_backup_guide layout, a RelativeLayout root with two required
 * children, btnLater and btnOpenImmediately. Both inflate overloads lead to bind, which looks up
 * each child by id and throws a NullPointerException naming the first one not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * 轨迹自动备份开启引导对话框
 *
 */
public final class DialogTrackAutoBackupGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final Button btnOpenImmediately;

  private DialogTrackAutoBackupGuideBinding(@NonNull RelativeLayout root,
      @NonNull TextView btnLater, @NonNull Button btnOpenImmediately) {
    this.root = root;
    this.btnLater = btnLater;
    this.btnOpenImmediately = btnOpenImmediately;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTrackAutoBackupGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackAutoBackupGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, whatever the argument says. The view is attached only
    // by the addView call below, and that call fails when parent is null and attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_track_auto_backup_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackAutoBackupGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // findChildViewById returns the type the assignment expects. A layout element of an
      // incompatible class therefore fails here with ClassCastException instead of producing null.
      id = R.id.btnLater;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnOpenImmediately;
      Button btnOpenImmediately = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenImmediately == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a RelativeLayout throws
      // ClassCastException.
      return new DialogTrackAutoBackupGuideBinding((RelativeLayout) rootView, btnLater, btnOpenImmediately);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
