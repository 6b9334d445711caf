/*
 * Gives typed access to the emergency call screen's twelve child views plus its RelativeLayout
 * root. Both inflate methods inflate the same layout and pass the root to bind. bind resolves
 * every child by ID in a fixed order and only then constructs the binding through the private
 * constructor. Callers read the views through the public final fields and get the hierarchy
 * through getRoot; nothing is looked up again after construction. A missing child makes bind throw
 * NullPointerException naming that child's resource.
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

public final class ActivityEmergencyCallBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBluetoothCall;

  @NonNull
  public final Button btnFillCallInfo;

  @NonNull
  public final Button btnGetClassroom;

  @NonNull
  public final LinearLayout llNoInfo;

  @NonNull
  public final RelativeLayout rlCall;

  @NonNull
  public final RelativeLayout rlTest;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvCallPrompt;

  @NonNull
  public final TextView tvCallText;

  @NonNull
  public final TextView tvLatlon;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvTest;

  private ActivityEmergencyCallBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBluetoothCall, @NonNull Button btnFillCallInfo,
      @NonNull Button btnGetClassroom, @NonNull LinearLayout llNoInfo, @NonNull RelativeLayout rlCall,
      @NonNull RelativeLayout rlTest, @NonNull TextView tvCall, @NonNull TextView tvCallPrompt,
      @NonNull TextView tvCallText, @NonNull TextView tvLatlon, @NonNull TextView tvPrompt,
      @NonNull TextView tvTest) {
    this.rootView = rootView;
    this.btnBluetoothCall = btnBluetoothCall;
    this.btnFillCallInfo = btnFillCallInfo;
    this.btnGetClassroom = btnGetClassroom;
    this.llNoInfo = llNoInfo;
    this.rlCall = rlCall;
    this.rlTest = rlTest;
    this.tvCall = tvCall;
    this.tvCallPrompt = tvCallPrompt;
    this.tvCallText = tvCallText;
    this.tvLatlon = tvLatlon;
    this.tvPrompt = tvPrompt;
    this.tvTest = tvTest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and attachToParent false, so the returned root is not
    // added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false so the inflater returns the layout root rather than parent.
    // The manual addView keeps the attach option, but it needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.activity_emergency_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyCallBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for all twelve lookups: a null result breaks out with id
    // still set to the ID just searched. Reaching the return means every field is non-null, as the
    // annotations state.
    missingId: {
      id = R.id.btnBluetoothCall;
      // The generic result is cast to the assigned type, so a view with the right ID but a
      // different class throws ClassCastException rather than taking the missing-view path.
      Button btnBluetoothCall = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetoothCall == null) {
        break missingId;
      }

      id = R.id.btnFillCallInfo;
      Button btnFillCallInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnFillCallInfo == null) {
        break missingId;
      }

      id = R.id.btnGetClassroom;
      Button btnGetClassroom = ViewBindings.findChildViewById(rootView, id);
      if (btnGetClassroom == null) {
        break missingId;
      }

      id = R.id.llNoInfo;
      LinearLayout llNoInfo = ViewBindings.findChildViewById(rootView, id);
      if (llNoInfo == null) {
        break missingId;
      }

      id = R.id.rlCall;
      RelativeLayout rlCall = ViewBindings.findChildViewById(rootView, id);
      if (rlCall == null) {
        break missingId;
      }

      id = R.id.rlTest;
      RelativeLayout rlTest = ViewBindings.findChildViewById(rootView, id);
      if (rlTest == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvCallPrompt;
      TextView tvCallPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPrompt == null) {
        break missingId;
      }

      id = R.id.tvCallText;
      TextView tvCallText = ViewBindings.findChildViewById(rootView, id);
      if (tvCallText == null) {
        break missingId;
      }

      id = R.id.tvLatlon;
      TextView tvLatlon = ViewBindings.findChildViewById(rootView, id);
      if (tvLatlon == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvTest;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups succeed, so a mismatched root
      // type is reported only once every child has been found.
      return new ActivityEmergencyCallBinding((RelativeLayout) rootView, btnBluetoothCall,
          btnFillCallInfo, btnGetClassroom, llNoInfo, rlCall, rlTest, tvCall, tvCallPrompt,
          tvCallText, tvLatlon, tvPrompt, tvTest);
    }
    // Reached only by a break. For example, if tvLatlon is the first absent view, id equals
    // R.id.tvLatlon and the exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
