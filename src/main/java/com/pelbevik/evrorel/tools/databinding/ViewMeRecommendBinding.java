/*
 * Binds the view_me_recommend layout to typed fields for its RelativeLayout root and four
 * children. inflate builds the view tree and passes it to bind, and callers that already have a
 * tree call bind directly. bind looks the children up in a fixed order. Only when all four are
 * found does it wrap them in an instance whose fields never change afterwards.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewMeRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flRecommend;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvRecommend;

  /**
   * Private, so every instance comes from bind after all four children were found non-null.
   */
  private ViewMeRecommendBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flRecommend,
      @NonNull ImageView ivRecommend, @NonNull RecyclerView rvRecommend,
      @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.flRecommend = flRecommend;
    this.ivRecommend = ivRecommend;
    this.rvRecommend = rvRecommend;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for it, but attachToRoot stays
    // false: with true, inflate would return parent instead of the layout's own top view, and bind
    // would cast the wrong view.
    View root = inflater.inflate(R.layout.view_me_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeRecommendBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing child. For
    // example, if flRecommend is found but ivRecommend is not, id is R.id.ivRecommend and the
    // later lookups are skipped.
    missingId: {
      id = R.id.flRecommend;
      FrameLayout flRecommend = ViewBindings.findChildViewById(rootView, id);
      if (flRecommend == null) {
        break missingId;
      }

      id = R.id.ivRecommend;
      ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.rvRecommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      return new ViewMeRecommendBinding((RelativeLayout) rootView, flRecommend, ivRecommend,
          rvRecommend, tvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
