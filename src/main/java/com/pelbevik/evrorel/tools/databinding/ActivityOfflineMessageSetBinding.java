/*
 * Binds the activity_offline_message_set layout, rooted in a NestedScrollView, to five CheckBox
 * fields. inflate parses the layout and passes the root to bind. bind looks the boxes up in a
 * fixed order and stops at the first missing ID, throwing a NullPointerException with that ID's
 * resource name. Only when all five are found is the root cast and the binding built.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityOfflineMessageSetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootNestedScrollView;

  @NonNull
  public final CheckBox cbCommentAndPraiseNotice;

  @NonNull
  public final CheckBox cbFollowNotice;

  @NonNull
  public final CheckBox cbNews;

  @NonNull
  public final CheckBox cbRing;

  /**
   * Lowercase unlike the other fields; the name matches the R.id.cbshake identifier that bind
   * looks it up by.
   */
  @NonNull
  public final CheckBox cbshake;

  private ActivityOfflineMessageSetBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox cbCommentAndPraiseNotice, @NonNull CheckBox cbFollowNotice,
      @NonNull CheckBox cbNews, @NonNull CheckBox cbRing, @NonNull CheckBox cbshake) {
    this.rootNestedScrollView = rootView;
    this.cbCommentAndPraiseNotice = cbCommentAndPraiseNotice;
    this.cbFollowNotice = cbFollowNotice;
    this.cbNews = cbNews;
    this.cbRing = cbRing;
    this.cbshake = cbshake;
  }

  /**
   * Returns the root as the androidx NestedScrollView rather than a plain View, so callers can use
   * its scrolling methods without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootNestedScrollView;
  }

  @NonNull
  public static ActivityOfflineMessageSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineMessageSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the attachToParent check.
    View root = inflater.inflate(R.layout.activity_offline_message_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineMessageSetBinding bind(@NonNull View rootView) {
    int id;
    // Example: if cbNews and cbRing are both absent, the third lookup breaks first, so only
    // R.id.cbNews is reported, and cbRing and cbshake are never searched.
    missingId: {
      id = R.id.cbCommentAndPraiseNotice;
      CheckBox cbCommentAndPraiseNotice = ViewBindings.findChildViewById(rootView, id);
      if (cbCommentAndPraiseNotice == null) {
        break missingId;
      }

      id = R.id.cbFollowNotice;
      CheckBox cbFollowNotice = ViewBindings.findChildViewById(rootView, id);
      if (cbFollowNotice == null) {
        break missingId;
      }

      id = R.id.cbNews;
      CheckBox cbNews = ViewBindings.findChildViewById(rootView, id);
      if (cbNews == null) {
        break missingId;
      }

      id = R.id.cbRing;
      CheckBox cbRing = ViewBindings.findChildViewById(rootView, id);
      if (cbRing == null) {
        break missingId;
      }

      id = R.id.cbshake;
      CheckBox cbshake = ViewBindings.findChildViewById(rootView, id);
      if (cbshake == null) {
        break missingId;
      }

      // The NestedScrollView cast throws ClassCastException if the layout root is of another type,
      // after all five lookups have passed.
      return new ActivityOfflineMessageSetBinding((NestedScrollView) rootView,
          cbCommentAndPraiseNotice, cbFollowNotice, cbNews, cbRing, cbshake);
    }
    // id holds the ID of the lookup that broke out of the block, and it becomes its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
