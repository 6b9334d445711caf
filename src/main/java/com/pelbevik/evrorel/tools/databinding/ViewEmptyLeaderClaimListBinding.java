/*
 * Binds the empty-state layout for a leader claim list: a ScrollView root holding an image, two
 * texts and a LeaderModeFragmentHeader. Both inflate overloads lead to bind, which resolves the
 * four children by id in a fixed order and stops at the first one absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.fragment.main.LeaderModeFragmentHeader;

public final class ViewEmptyLeaderClaimListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvReaload;

  @NonNull
  public final LeaderModeFragmentHeader viewHeader;

  private ViewEmptyLeaderClaimListBinding(@NonNull ScrollView rootView, @NonNull ImageView ivEmpty,
      @NonNull TextView tvEmpty, @NonNull TextView tvReaload,
      @NonNull LeaderModeFragmentHeader viewHeader) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvEmpty = tvEmpty;
    this.tvReaload = tvReaload;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyLeaderClaimListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyLeaderClaimListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent generate the root's layout
    // params while the inflated root, not the parent, is returned. Attaching by hand afterwards
    // keeps bind working on that root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_empty_leader_claim_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyLeaderClaimListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivEmpty, tvEmpty, tvReaload, viewHeader. If ivEmpty and tvEmpty resolve but
    // tvReaload does not, id still equals R.id.tvReaload when the break lands, so that name is
    // reported.
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvReaload;
      TextView tvReaload = ViewBindings.findChildViewById(rootView, id);
      if (tvReaload == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      LeaderModeFragmentHeader viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; another root type raises
      // ClassCastException.
      return new ViewEmptyLeaderClaimListBinding((ScrollView) rootView, ivEmpty, tvEmpty, tvReaload,
          viewHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
