/*
 * Wraps the view_recomment_data_line_general layout, whose root is a RecommentLineView. The sav
 * field and getRoot refer to that same view, so binding reduces to a null check and a cast.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.RecommentLineView;

public final class ViewRecommentDataLineGeneralBinding implements ViewBinding {
  @NonNull
  private final RecommentLineView rootView;

  @NonNull
  public final RecommentLineView sav;

  private ViewRecommentDataLineGeneralBinding(@NonNull RecommentLineView rootView,
      @NonNull RecommentLineView sav) {
    this.rootView = rootView;
    this.sav = sav;
  }

  @Override
  @NonNull
  public RecommentLineView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecommentDataLineGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecommentDataLineGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; attachment happens below, on request.
    View root = inflater.inflate(R.layout.view_recomment_data_line_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecommentDataLineGeneralBinding bind(@NonNull View rootView) {
    // The explicit null check gives a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // sav is the root cast to RecommentLineView, not a looked-up child; any other root type throws
    // ClassCastException.
    RecommentLineView sav = (RecommentLineView) rootView;

    return new ViewRecommentDataLineGeneralBinding((RecommentLineView) rootView, sav);
  }
}
