/*
 * Wraps the inflated dialog_layer_select layout and holds typed references to its required
 * children, so callers skip repeated lookups. Both inflate overloads inflate the layout and hand
 * the root to bind. bind finds each required child by ID and throws NullPointerException naming
 * the first one that is absent; otherwise it passes them all to the private constructor. The root
 * must be a LinearLayout, and llDatas is that same root object rather than a separate child.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.MapLayerSetBaseMapPageView;
import com.pelbevik.evrorel.tools.ui.views.LeftAndRightSlidingView;

public final class DialogLayerSelectBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot hands back this exact object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LeftAndRightSlidingView llData;

  /**
   * Holds the root itself, so it is the same object getRoot returns and is never looked up as a
   * child.
   */
  @NonNull
  public final LinearLayout llDatas;

  @NonNull
  public final LinearLayout llDatass;

  @NonNull
  public final MapLayerSetBaseMapPageView vpBaseMaps;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has succeeded.
   */
  private DialogLayerSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LeftAndRightSlidingView llData, @NonNull LinearLayout llDatas,
      @NonNull LinearLayout llDatass, @NonNull MapLayerSetBaseMapPageView vpBaseMaps) {
    this.rootView = rootView;
    this.llData = llData;
    this.llDatas = llDatas;
    this.llDatass = llDatass;
    this.vpBaseMaps = vpBaseMaps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching the view. The
    // addView call below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_layer_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayerSelectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.llData;
      LeftAndRightSlidingView llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      // No lookup happens here because the root fills this slot, so this step cannot fail and id
      // keeps the previous lookup's value.
      LinearLayout llDatas = (LinearLayout) rootView;

      id = R.id.llDatass;
      LinearLayout llDatass = ViewBindings.findChildViewById(rootView, id);
      if (llDatass == null) {
        break missingId;
      }

      id = R.id.vpBaseMaps;
      MapLayerSetBaseMapPageView vpBaseMaps = ViewBindings.findChildViewById(rootView, id);
      if (vpBaseMaps == null) {
        break missingId;
      }

      return new DialogLayerSelectBinding((LinearLayout) rootView, llData, llDatas, llDatass,
          vpBaseMaps);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null. For example, if
    // llDatass is absent, the message ends with that ID's full resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
