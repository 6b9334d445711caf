/*
 * Gives typed access to the map tip layout, whose root is a LinearLayout holding one TextView.
 * Both inflate overloads end in bind, which looks up the text view by id and either returns a
 * binding holding the root and that child or throws naming the missing id.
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

public final class MapTopTipViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMapTip;

  private MapTopTipViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMapTip) {
    this.rootView = rootView;
    this.tvMapTip = tvMapTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapTopTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapTopTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from parent
    // without adding the view. Adding is done by hand below, so bind always gets the inflated
    // root. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.map_top_tip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapTopTipViewBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id naming that view.
    int id;
    missingId: {
      id = R.id.tvMapTip;
      TextView tvMapTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMapTip == null) {
        break missingId;
      }

      return new MapTopTipViewBinding((LinearLayout) rootView, tvMapTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
