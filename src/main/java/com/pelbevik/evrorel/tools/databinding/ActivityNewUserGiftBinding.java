/*
 * Binds the activity_new_user_gift layout, whose root is a ScrollView, to three TextView fields.
 * inflate parses the layout and passes the root to bind. bind finds btnJoin, btnReceive and btnUse
 * in that order and throws a NullPointerException naming the first ID it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityNewUserGiftBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootScrollView;

  @NonNull
  public final TextView btnJoin;

  @NonNull
  public final TextView btnReceive;

  @NonNull
  public final TextView btnUse;

  private ActivityNewUserGiftBinding(@NonNull ScrollView rootView, @NonNull TextView btnJoin,
      @NonNull TextView btnReceive, @NonNull TextView btnUse) {
    this.rootScrollView = rootView;
    this.btnJoin = btnJoin;
    this.btnReceive = btnReceive;
    this.btnUse = btnUse;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static ActivityNewUserGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUserGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false gives the root the parent's layout params, while
    // attaching stays under the attachToParent flag.
    View root = inflater.inflate(R.layout.activity_new_user_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewUserGiftBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id names the first missing view. For example, a tree lacking btnReceive
    // reports R.id.btnReceive, and btnUse is never searched.
    missingId: {
      id = R.id.btnJoin;
      TextView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btnReceive;
      TextView btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.btnUse;
      TextView btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      // The ScrollView cast fails with ClassCastException if the layout root is of another type.
      return new ActivityNewUserGiftBinding((ScrollView) rootView, btnJoin, btnReceive, btnUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
