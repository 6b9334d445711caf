/*
 * Binds the activity_off_line_notification layout, rooted in a RelativeLayout, to seven child
 * views: four TextViews, a RelativeLayout named lyButtons and two plain Views. inflate parses the
 * layout and passes the root to bind. bind looks up each ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. It casts the root only after all seven
 * are found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityOffLineNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootRelativeLayout;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  /**
   * A RelativeLayout that bind requires to exist, like every other field; callers may rely on it
   * being non-null.
   */
  @NonNull
  public final RelativeLayout lyButtons;

  @NonNull
  public final TextView tvResultCodeMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so callers get no widget-specific methods on this field or on
   * vButtonTopLine without a cast.
   */
  @NonNull
  public final View vButtonMidLine;

  @NonNull
  public final View vButtonTopLine;

  private ActivityOffLineNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull RelativeLayout lyButtons,
      @NonNull TextView tvResultCodeMsg, @NonNull TextView tvTitle, @NonNull View vButtonMidLine,
      @NonNull View vButtonTopLine) {
    this.rootRelativeLayout = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.lyButtons = lyButtons;
    this.tvResultCodeMsg = tvResultCodeMsg;
    this.tvTitle = tvTitle;
    this.vButtonMidLine = vButtonMidLine;
    this.vButtonTopLine = vButtonTopLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootRelativeLayout;
  }

  @NonNull
  public static ActivityOffLineNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOffLineNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the attachToParent branch
    // below.
    View root = inflater.inflate(R.layout.activity_off_line_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOffLineNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Example: in a tree holding every view except vButtonMidLine, five lookups pass, the sixth
    // breaks with id set to R.id.vButtonMidLine, and vButtonTopLine is never searched.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.lyButtons;
      RelativeLayout lyButtons = ViewBindings.findChildViewById(rootView, id);
      if (lyButtons == null) {
        break missingId;
      }

      id = R.id.tvResultCodeMsg;
      TextView tvResultCodeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCodeMsg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vButtonMidLine;
      // Declared as View, so any widget type carrying this ID satisfies the lookup.
      View vButtonMidLine = ViewBindings.findChildViewById(rootView, id);
      if (vButtonMidLine == null) {
        break missingId;
      }

      id = R.id.vButtonTopLine;
      View vButtonTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vButtonTopLine == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the inflated root has another type,
      // even when all seven children were found.
      return new ActivityOffLineNotificationBinding((RelativeLayout) rootView, btnCancel, btnOk,
          lyButtons, tvResultCodeMsg, tvTitle, vButtonMidLine, vButtonTopLine);
    }
    // id still holds the ID whose lookup broke out of the block, and it becomes a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
