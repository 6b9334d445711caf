/*
 * Binds a layout whose LinearLayout root holds two LinearLayouts and four GoodVideoItmeView items.
 * The inflate overloads inflate it detached, optionally add it to a parent, and pass the root to
 * bind. bind looks up the six children by ID in field order and builds the binding only when all
 * are found. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing ID. The root must be a LinearLayout, since bind casts it when constructing the binding.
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
import com.pelbevik.evrorel.tools.ui.views.GoodVideoItmeView;

public final class ViewGoodVideoGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelectDynamicData1;

  @NonNull
  public final LinearLayout llSelectDynamicData2;

  /**
   * The four items are held as separate fields rather than a collection, so code that updates all
   * of them has to name each one.
   */
  @NonNull
  public final GoodVideoItmeView selectDynamic1;

  @NonNull
  public final GoodVideoItmeView selectDynamic2;

  @NonNull
  public final GoodVideoItmeView selectDynamic3;

  @NonNull
  public final GoodVideoItmeView selectDynamic4;

  private ViewGoodVideoGridBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelectDynamicData1, @NonNull LinearLayout llSelectDynamicData2,
      @NonNull GoodVideoItmeView selectDynamic1, @NonNull GoodVideoItmeView selectDynamic2,
      @NonNull GoodVideoItmeView selectDynamic3, @NonNull GoodVideoItmeView selectDynamic4) {
    this.rootView = rootView;
    this.llSelectDynamicData1 = llSelectDynamicData1;
    this.llSelectDynamicData2 = llSelectDynamicData2;
    this.selectDynamic1 = selectDynamic1;
    this.selectDynamic2 = selectDynamic2;
    this.selectDynamic3 = selectDynamic3;
    this.selectDynamic4 = selectDynamic4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoodVideoGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodVideoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching; when a parent is given, it still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.view_good_video_grid, parent, false);
    // Attaching by hand keeps the inflated root, not the parent, as the view passed to bind;
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodVideoGridBinding bind(@NonNull View rootView) {
    // Receives each ID just before its lookup so the error path can name it.
    int id;
    missingId: {
      id = R.id.llSelectDynamicData1;
      LinearLayout llSelectDynamicData1 = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDynamicData1 == null) {
        break missingId;
      }

      id = R.id.llSelectDynamicData2;
      LinearLayout llSelectDynamicData2 = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDynamicData2 == null) {
        break missingId;
      }

      // The two LinearLayout lookups come before the four items, so if both a container and an
      // item are absent, the container is the one reported.
      id = R.id.selectDynamic1;
      GoodVideoItmeView selectDynamic1 = ViewBindings.findChildViewById(rootView, id);
      if (selectDynamic1 == null) {
        break missingId;
      }

      id = R.id.selectDynamic2;
      GoodVideoItmeView selectDynamic2 = ViewBindings.findChildViewById(rootView, id);
      if (selectDynamic2 == null) {
        break missingId;
      }

      id = R.id.selectDynamic3;
      GoodVideoItmeView selectDynamic3 = ViewBindings.findChildViewById(rootView, id);
      if (selectDynamic3 == null) {
        break missingId;
      }

      id = R.id.selectDynamic4;
      GoodVideoItmeView selectDynamic4 = ViewBindings.findChildViewById(rootView, id);
      if (selectDynamic4 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after all six children are found; any
      // other root type fails with ClassCastException.
      return new ViewGoodVideoGridBinding((LinearLayout) rootView, llSelectDynamicData1,
          llSelectDynamicData2, selectDynamic1, selectDynamic2, selectDynamic3, selectDynamic4);
    }
    // For example, with selectDynamic3 absent, id equals R.id.selectDynamic3, selectDynamic4 is
    // never looked up, and getResourceName supplies the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
