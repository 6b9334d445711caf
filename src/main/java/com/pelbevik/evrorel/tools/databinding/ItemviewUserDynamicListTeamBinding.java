/*
 * Maps a LinearLayout row onto its DynamicTitleView and ZTeamItemView children. bind is the core:
 * both inflate overloads feed it a freshly inflated root, and it can also bind an existing root.
 * When a child is missing, it fails with an exception naming the first missing id instead of
 * returning a binding with null fields.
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
import com.pelbevik.evrorel.tools.ui.views.ZTeamItemView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.DynamicTitleView;

public final class ItemviewUserDynamicListTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicTitleView dcwtjContent;

  @NonNull
  public final ZTeamItemView lyTeam;

  private ItemviewUserDynamicListTeamBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicTitleView dcwtjContent, @NonNull ZTeamItemView lyTeam) {
    this.rootView = rootView;
    this.dcwtjContent = dcwtjContent;
    this.lyTeam = lyTeam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewUserDynamicListTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment, so the caller must add the root
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewUserDynamicListTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root; the following lines attach it when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_user_dynamic_list_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewUserDynamicListTeamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // With dcwtjContent present and lyTeam absent, the block exits with id equal to R.id.lyTeam,
    // and that id's resource name goes into the message.
    missingId: {
      id = R.id.dcwtjContent;
      DynamicTitleView dcwtjContent = ViewBindings.findChildViewById(rootView, id);
      if (dcwtjContent == null) {
        break missingId;
      }

      id = R.id.lyTeam;
      ZTeamItemView lyTeam = ViewBindings.findChildViewById(rootView, id);
      if (lyTeam == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ItemviewUserDynamicListTeamBinding((LinearLayout) rootView, dcwtjContent, lyTeam);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
