/*
 * Binds the layout R.layout.activity_account_incomes_info. inflate builds the tree and hands it to
 * bind, which finds the three required children by id and only then builds the instance. A missing
 * child ends in a NullPointerException naming its id rather than a half-filled binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityAccountIncomesInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivReturnTop;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvEmpty;

  private ActivityAccountIncomesInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivReturnTop, @NonNull RecyclerView recyclerview, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivReturnTop = ivReturnTop;
    this.recyclerview = recyclerview;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountIncomesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountIncomesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root View is returned; when attachToParent is true, parent must
    // be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_account_incomes_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountIncomesInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivReturnTop, recyclerview, tvEmpty, and id always holds the one
    // being searched, so the first missing view is the one reported.
    missingId: {
      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // A view with this id that is not a RecyclerView fails with ClassCastException at this
      // assignment.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the layout's root must be a RelativeLayout
      // for this cast.
      return new ActivityAccountIncomesInfoBinding((RelativeLayout) rootView, ivReturnTop,
          recyclerview, tvEmpty);
    }
    // For example, if tvEmpty is absent, the first two lookups succeed and the message ends with
    // id/tvEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
