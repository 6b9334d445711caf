/*
 * Wraps the item_outing_topic layout, whose root is itself the topic TextView. Inflating hands
 * that view to bind, which checks it for null and exposes it twice, as the root and as
 * tvTopicName.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ItemOutingTopicBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTopicName;

  private ItemOutingTopicBinding(@NonNull TextView rootView, @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutingTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutingTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_outing_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutingTopicBinding bind(@NonNull View rootView) {
    // No child lookup is made, since there is no child to look for. This check is the only guard,
    // and a null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTopicName and rootView are the same object, so text set through either one shows in both.
    // A root that is not a TextView throws ClassCastException on this cast.
    TextView tvTopicName = (TextView) rootView;

    return new ItemOutingTopicBinding((TextView) rootView, tvTopicName);
  }
}
