/*
 * Binds the extra-GPS screen layout to typed view fields. Views come either from inflating the
 * layout or from an existing root passed to bind. bind looks up five child views by id and throws
 * at the first one that is missing. It takes the sixth field, contentLayout, from the root itself,
 * so contentLayout and getRoot refer to the same LinearLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityExtraGpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOffConnect;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout rlConnect;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvConnectName;

  @NonNull
  public final TextView tvDisconnectConnect;

  /**
   * Although its name starts with tv, this field is typed RelativeLayout, matching the view behind
   * the id tv_modify_bluetooth_name.
   */
  @NonNull
  public final RelativeLayout tvModifyBluetoothName;

  private ActivityExtraGpsBinding(@NonNull LinearLayout rootView, @NonNull Button btnOffConnect,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout rlConnect,
      @NonNull TextView tvConnect, @NonNull TextView tvConnectName,
      @NonNull TextView tvDisconnectConnect, @NonNull RelativeLayout tvModifyBluetoothName) {
    this.rootView = rootView;
    this.btnOffConnect = btnOffConnect;
    this.contentLayout = contentLayout;
    this.rlConnect = rlConnect;
    this.tvConnect = tvConnect;
    this.tvConnectName = tvConnectName;
    this.tvDisconnectConnect = tvDisconnectConnect;
    this.tvModifyBluetoothName = tvModifyBluetoothName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtraGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtraGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand only when asked. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_extra_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtraGpsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnOffConnect;
      Button btnOffConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnOffConnect == null) {
        break missingId;
      }

      // No lookup and no null check are done here: the root is cast directly. A root that is not a
      // LinearLayout throws ClassCastException at this line, after btnOffConnect has already been
      // found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.rlConnect;
      RelativeLayout rlConnect = ViewBindings.findChildViewById(rootView, id);
      if (rlConnect == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tvConnectName;
      TextView tvConnectName = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectName == null) {
        break missingId;
      }

      id = R.id.tvDisconnectConnect;
      TextView tvDisconnectConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnectConnect == null) {
        break missingId;
      }

      // This is the only id in this class written in snake case. A rename in the layout must keep
      // this reference and the R.id entry in step.
      id = R.id.tv_modify_bluetooth_name;
      RelativeLayout tvModifyBluetoothName = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyBluetoothName == null) {
        break missingId;
      }

      return new ActivityExtraGpsBinding((LinearLayout) rootView, btnOffConnect, contentLayout,
          rlConnect, tvConnect, tvConnectName, tvDisconnectConnect, tvModifyBluetoothName);
    }
    // Example: if tvConnectName is missing, id still holds R.id.tvConnectName, and the thrown
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
