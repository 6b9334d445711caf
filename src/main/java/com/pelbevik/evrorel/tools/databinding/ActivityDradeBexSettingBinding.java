/*
 * Wraps a settings screen's view tree, rooted at a ScrollView, holding two check boxes and three
 * text views as final public fields. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or hand an already inflated root straight to bind. bind looks
 * up every child by id in a fixed order and builds the instance only once all of them are found,
 * so a returned binding never holds a null child.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityDradeBexSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbRdModule;

  @NonNull
  public final CheckBox cbUseAsExtraGpsDevice;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvModifyDeviceName;

  @NonNull
  public final TextView tvRdModule;

  private ActivityDradeBexSettingBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbRdModule,
      @NonNull CheckBox cbUseAsExtraGpsDevice, @NonNull TextView tvHelp,
      @NonNull TextView tvModifyDeviceName, @NonNull TextView tvRdModule) {
    this.rootView = rootView;
    this.cbRdModule = cbRdModule;
    this.cbUseAsExtraGpsDevice = cbUseAsExtraGpsDevice;
    this.tvHelp = tvHelp;
    this.tvModifyDeviceName = tvModifyDeviceName;
    this.tvRdModule = tvRdModule;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDradeBexSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment means the root gets no parent layout params and is left
    // detached, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDradeBexSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater uses parent only for layout params and returns the
    // layout root rather than the parent; when attachToParent is true, a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_hai_liao_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDradeBexSettingBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.cb_rd_module;
      // Lookup order decides the error: if both check boxes are found but tv_help is not, id still
      // holds R.id.tv_help at the break, so the message names that id and the later lookups are
      // skipped.
      CheckBox cbRdModule = ViewBindings.findChildViewById(rootView, id);
      if (cbRdModule == null) {
        break missingId;
      }

      id = R.id.cb_use_as_extra_gps_device;
      CheckBox cbUseAsExtraGpsDevice = ViewBindings.findChildViewById(rootView, id);
      if (cbUseAsExtraGpsDevice == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_modify_device_name;
      TextView tvModifyDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_rd_module;
      TextView tvRdModule = ViewBindings.findChildViewById(rootView, id);
      if (tvRdModule == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ScrollView, even when
      // every child was found.
      return new ActivityDradeBexSettingBinding((ScrollView) rootView, cbRdModule,
          cbUseAsExtraGpsDevice, tvHelp, tvModifyDeviceName, tvRdModule);
    }
    // getResourceName turns the numeric id into its full resource name so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
