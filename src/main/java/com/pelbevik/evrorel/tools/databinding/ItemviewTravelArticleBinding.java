/*
 * Binds layout itemview_travel_article, a RelativeLayout root holding an AutoLoadImageView and two
 * TextViews. inflate loads the layout and passes the root to bind. bind checks ivArticlePic,
 * tvArticleName and tvArticleTime in that order and builds the binding only when all three are
 * found. A missing view makes bind throw NullPointerException naming the first absent id, so a
 * returned binding never carries a null field.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewTravelArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivArticlePic;

  @NonNull
  public final TextView tvArticleName;

  @NonNull
  public final TextView tvArticleTime;

  private ItemviewTravelArticleBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivArticlePic, @NonNull TextView tvArticleName,
      @NonNull TextView tvArticleTime) {
    this.rootView = rootView;
    this.ivArticlePic = ivArticlePic;
    this.tvArticleName = tvArticleName;
    this.tvArticleTime = tvArticleTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTravelArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTravelArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent passed here only supplies layout params to the inflated root; the tree is not
    // attached until addView below.
    View root = inflater.inflate(R.layout.itemview_travel_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTravelArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivArticlePic;
      AutoLoadImageView ivArticlePic = ViewBindings.findChildViewById(rootView, id);
      if (ivArticlePic == null) {
        break missingId;
      }

      id = R.id.tvArticleName;
      TextView tvArticleName = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleName == null) {
        break missingId;
      }

      // tvArticleTime is checked last, so it is reported only when the image and name views were
      // both found.
      id = R.id.tvArticleTime;
      TextView tvArticleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleTime == null) {
        break missingId;
      }

      return new ItemviewTravelArticleBinding((RelativeLayout) rootView, ivArticlePic, tvArticleName,
          tvArticleTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
