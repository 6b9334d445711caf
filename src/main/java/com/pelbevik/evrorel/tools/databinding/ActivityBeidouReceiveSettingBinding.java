/*
 * Keeps direct references to the views of the receive-setting layout: a ScrollView root, three
 * CheckBoxes and a LinearLayout. Both inflate overloads hand the new tree to bind, which looks up
 * the four children by id in a fixed order. bind either returns a binding with all fields set or
 * throws, naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityBeidouReceiveSettingBinding implements ViewBinding {
  /**
   * getRoot returns this ScrollView; its type is fixed by the cast at the end of bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbReceiveBeidouContactMsg;

  @NonNull
  public final CheckBox cbReceiveFriendMsg;

  @NonNull
  public final CheckBox cbReceiveTeamMsg;

  @NonNull
  public final LinearLayout llBeidouBlackList;

  private ActivityBeidouReceiveSettingBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox cbReceiveBeidouContactMsg, @NonNull CheckBox cbReceiveFriendMsg,
      @NonNull CheckBox cbReceiveTeamMsg, @NonNull LinearLayout llBeidouBlackList) {
    this.rootView = rootView;
    this.cbReceiveBeidouContactMsg = cbReceiveBeidouContactMsg;
    this.cbReceiveFriendMsg = cbReceiveFriendMsg;
    this.cbReceiveTeamMsg = cbReceiveTeamMsg;
    this.llBeidouBlackList = llBeidouBlackList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeidouReceiveSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout is inflated with no parent layout parameters and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeidouReceiveSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the ScrollView itself instead of parent; parent,
    // when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_beidou_receive_setting, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null because the root is added to it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeidouReceiveSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // The three CheckBoxes are checked first and the LinearLayout last, so a layout missing both
      // cb_receive_team_msg and ll_beidou_black_list reports only cb_receive_team_msg.
      id = R.id.cb_receive_beidou_contact_msg;
      CheckBox cbReceiveBeidouContactMsg = ViewBindings.findChildViewById(rootView, id);
      if (cbReceiveBeidouContactMsg == null) {
        break missingId;
      }

      id = R.id.cb_receive_friend_msg;
      CheckBox cbReceiveFriendMsg = ViewBindings.findChildViewById(rootView, id);
      if (cbReceiveFriendMsg == null) {
        break missingId;
      }

      id = R.id.cb_receive_team_msg;
      CheckBox cbReceiveTeamMsg = ViewBindings.findChildViewById(rootView, id);
      if (cbReceiveTeamMsg == null) {
        break missingId;
      }

      id = R.id.ll_beidou_black_list;
      LinearLayout llBeidouBlackList = ViewBindings.findChildViewById(rootView, id);
      if (llBeidouBlackList == null) {
        break missingId;
      }

      // The cast comes after all lookups succeed, so a root that is not a ScrollView fails here
      // with ClassCastException, not with the missing-view message.
      return new ActivityBeidouReceiveSettingBinding((ScrollView) rootView,
          cbReceiveBeidouContactMsg, cbReceiveFriendMsg, cbReceiveTeamMsg, llBeidouBlackList);
    }
    // getResourceName converts the int id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
