/*
 * Inflates the activity_alarm_add_edit layout and binds its ScrollView root plus 22 child views:
 * image views, a FancyButtonRedRound, a CheckBox, RelativeLayout rows and many TextViews. Every
 * instance comes from bind, called either directly or through inflate. bind either finds every id
 * or throws before constructing anything. Field names follow the resource ids, except btnDelAlarm,
 * which bind reads from the btn_del_alarm id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;

public final class ActivityAlarmAddEditBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as ScrollView; the cast in bind is what
   * guarantees that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final ImageView arrow5;

  /**
   * Typed as the project's FancyButtonRedRound, so the layout must declare that class for this id;
   * a different view class there makes bind fail with ClassCastException.
   */
  @NonNull
  public final FancyButtonRedRound btnDelAlarm;

  @NonNull
  public final CheckBox cbOnce;

  @NonNull
  public final RelativeLayout line3;

  @NonNull
  public final RelativeLayout line4;

  @NonNull
  public final RelativeLayout line5;

  @NonNull
  public final RelativeLayout rlAlarmName;

  @NonNull
  public final RelativeLayout rlSetUpLatLon;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvAddrLatLon;

  @NonNull
  public final TextView tvAlarmName;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvOnce1;

  @NonNull
  public final TextView tvOnce2;

  @NonNull
  public final TextView tvRington;

  private ActivityAlarmAddEditBinding(@NonNull ScrollView rootView, @NonNull ImageView arrow1,
      @NonNull ImageView arrow2, @NonNull ImageView arrow3, @NonNull ImageView arrow5,
      @NonNull FancyButtonRedRound btnDelAlarm, @NonNull CheckBox cbOnce,
      @NonNull RelativeLayout line3, @NonNull RelativeLayout line4, @NonNull RelativeLayout line5,
      @NonNull RelativeLayout rlAlarmName, @NonNull RelativeLayout rlSetUpLatLon,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv5,
      @NonNull TextView tvAddr, @NonNull TextView tvAddrLatLon, @NonNull TextView tvAlarmName,
      @NonNull TextView tvDistance, @NonNull TextView tvOnce1, @NonNull TextView tvOnce2,
      @NonNull TextView tvRington) {
    // Each field is written exactly once here, and the argument order must match the call at the
    // end of bind; since many parameters share a type, swapping two TextViews would compile and
    // then bind the wrong views.
    this.rootView = rootView;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.arrow5 = arrow5;
    this.btnDelAlarm = btnDelAlarm;
    this.cbOnce = cbOnce;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.rlAlarmName = rlAlarmName;
    this.rlSetUpLatLon = rlSetUpLatLon;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv5 = tv5;
    this.tvAddr = tvAddr;
    this.tvAddrLatLon = tvAddrLatLon;
    this.tvAlarmName = tvAlarmName;
    this.tvDistance = tvDistance;
    this.tvOnce1 = tvOnce1;
    this.tvOnce2 = tvOnce2;
    this.tvRington = tvRington;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmAddEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params; use the
    // three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmAddEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_alarm_add_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a failed lookup leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmAddEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in field declaration order and stop at the first null, so when several views
      // are absent only the earliest is named, e.g. arrow1 rather than tvRington.
      id = R.id.arrow1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.arrow3;
      ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.arrow5;
      ImageView arrow5 = ViewBindings.findChildViewById(rootView, id);
      if (arrow5 == null) {
        break missingId;
      }

      // The resource id is snake_case while the field is camelCase, so a missing view here is
      // reported as btn_del_alarm, not btnDelAlarm.
      id = R.id.btn_del_alarm;
      FancyButtonRedRound btnDelAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnDelAlarm == null) {
        break missingId;
      }

      id = R.id.cbOnce;
      CheckBox cbOnce = ViewBindings.findChildViewById(rootView, id);
      if (cbOnce == null) {
        break missingId;
      }

      id = R.id.line3;
      RelativeLayout line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      RelativeLayout line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      RelativeLayout line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.rlAlarmName;
      RelativeLayout rlAlarmName = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmName == null) {
        break missingId;
      }

      id = R.id.rlSetUpLatLon;
      RelativeLayout rlSetUpLatLon = ViewBindings.findChildViewById(rootView, id);
      if (rlSetUpLatLon == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tvAddr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tvAddrLatLon;
      TextView tvAddrLatLon = ViewBindings.findChildViewById(rootView, id);
      if (tvAddrLatLon == null) {
        break missingId;
      }

      id = R.id.tvAlarmName;
      TextView tvAlarmName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmName == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvOnce1;
      TextView tvOnce1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOnce1 == null) {
        break missingId;
      }

      id = R.id.tvOnce2;
      TextView tvOnce2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOnce2 == null) {
        break missingId;
      }

      id = R.id.tvRington;
      TextView tvRington = ViewBindings.findChildViewById(rootView, id);
      if (tvRington == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null; the ScrollView cast is the last check
      // and throws ClassCastException for any other root type.
      return new ActivityAlarmAddEditBinding((ScrollView) rootView, arrow1, arrow2, arrow3, arrow5,
          btnDelAlarm, cbOnce, line3, line4, line5, rlAlarmName, rlSetUpLatLon, tv1, tv2, tv3, tv5,
          tvAddr, tvAddrLatLon, tvAlarmName, tvDistance, tvOnce1, tvOnce2, tvRington);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
