/*
 * Binds the itemview_award_welfare layout, whose root is a PlatformWelfareAwardWelfareView holding
 * a RecyclerView. inflate builds the tree and passes it to bind, which finds the RecyclerView by
 * ID and casts the root; if the RecyclerView is absent, bind throws a NullPointerException that
 * names the ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.PlatformWelfareAwardWelfareView;

public final class ItemviewAwardWelfareBinding implements ViewBinding {
  @NonNull
  private final PlatformWelfareAwardWelfareView awardWelfareRoot;

  @NonNull
  public final RecyclerView rvAwardWelfare;

  private ItemviewAwardWelfareBinding(@NonNull PlatformWelfareAwardWelfareView rootView,
      @NonNull RecyclerView rvAwardWelfare) {
    this.awardWelfareRoot = rootView;
    this.rvAwardWelfare = rvAwardWelfare;
  }

  @Override
  @NonNull
  public PlatformWelfareAwardWelfareView getRoot() {
    return awardWelfareRoot;
  }

  @NonNull
  public static ItemviewAwardWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewAwardWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_award_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewAwardWelfareBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit to the error path, and at that point id
    // is R.id.rvAwardWelfare.
    missingId: {
      id = R.id.rvAwardWelfare;
      RecyclerView rvAwardWelfare = ViewBindings.findChildViewById(rootView, id);
      if (rvAwardWelfare == null) {
        break missingId;
      }

      // The root is cast only after the RecyclerView was found; a root of any other class fails
      // here with a ClassCastException.
      return new ItemviewAwardWelfareBinding((PlatformWelfareAwardWelfareView) rootView,
          rvAwardWelfare);
    }
    // getResourceName converts the numeric ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
