/*
 * Binds the activity_chat_setting layout, whose root LinearLayout carries an ID of its own, plus
 * one CheckBox inside it. inflate builds the tree and passes the root to bind. bind reuses that
 * root for the root-ID field and searches only for the CheckBox. Both that field and getRoot
 * return the same view object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityChatSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root to fill it instead of searching for it.
   */
  @NonNull
  public final LinearLayout activityPictureAndVideoSaveSetting;

  @NonNull
  public final CheckBox cbSendMessage;

  private ActivityChatSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityPictureAndVideoSaveSetting,
      @NonNull CheckBox cbSendMessage) {
    this.rootView = rootView;
    this.activityPictureAndVideoSaveSetting = activityPictureAndVideoSaveSetting;
    this.cbSendMessage = cbSendMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled after inflation, so a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_chat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is taken as this view directly, so no lookup can fail for it; the cast throws if
      // the root is not a LinearLayout.
      LinearLayout activityPictureAndVideoSaveSetting = (LinearLayout) rootView;

      id = R.id.cbSendMessage;
      CheckBox cbSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (cbSendMessage == null) {
        break missingId;
      }

      return new ActivityChatSettingBinding((LinearLayout) rootView,
          activityPictureAndVideoSaveSetting, cbSendMessage);
    }
    // Only cbSendMessage can be missing, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
