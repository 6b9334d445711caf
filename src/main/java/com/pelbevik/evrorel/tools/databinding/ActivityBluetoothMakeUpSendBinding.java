/*
 * Holds typed references to four TextViews, ly1 to ly4, in the activity_bluetooth_make_up_send
 * layout under its LinearLayout root. inflate creates the layout and passes its root to bind. bind
 * finds each TextView by id in order and returns a filled holder, or throws naming the first id it
 * cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityBluetoothMakeUpSendBinding implements ViewBinding {
  /**
   * Declared as LinearLayout so getRoot returns that type; it is set only by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ly1;

  @NonNull
  public final TextView ly2;

  @NonNull
  public final TextView ly3;

  @NonNull
  public final TextView ly4;

  private ActivityBluetoothMakeUpSendBinding(@NonNull LinearLayout rootView, @NonNull TextView ly1,
      @NonNull TextView ly2, @NonNull TextView ly3, @NonNull TextView ly4) {
    this.rootView = rootView;
    this.ly1 = ly1;
    this.ly2 = ly2;
    this.ly3 = ly3;
    this.ly4 = ly4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given container layout parameters.
   */
  @NonNull
  public static ActivityBluetoothMakeUpSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothMakeUpSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the value returned is the layout root, which bind needs to
    // search and cast.
    View root = inflater.inflate(R.layout.activity_bluetooth_make_up_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothMakeUpSendBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup so that a break leaves id pointing at the
      // missing view; if ly3 is absent, the message names ly3 even though ly1 and ly2 were found.
      id = R.id.ly1;
      TextView ly1 = ViewBindings.findChildViewById(rootView, id);
      if (ly1 == null) {
        break missingId;
      }

      id = R.id.ly2;
      TextView ly2 = ViewBindings.findChildViewById(rootView, id);
      if (ly2 == null) {
        break missingId;
      }

      id = R.id.ly3;
      TextView ly3 = ViewBindings.findChildViewById(rootView, id);
      if (ly3 == null) {
        break missingId;
      }

      id = R.id.ly4;
      TextView ly4 = ViewBindings.findChildViewById(rootView, id);
      if (ly4 == null) {
        break missingId;
      }

      // All four TextViews share one type, so swapping two arguments would still compile but would
      // bind the wrong views to ly1 to ly4.
      return new ActivityBluetoothMakeUpSendBinding((LinearLayout) rootView, ly1, ly2, ly3, ly4);
    }
    // Converts the numeric id of the missing view into its resource name for the exception text;
    // this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
