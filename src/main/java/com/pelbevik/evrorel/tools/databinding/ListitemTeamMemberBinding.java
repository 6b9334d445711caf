/*
 * Holds typed references to the views of the listitem_team_member layout, rooted at a
 * RelativeLayout. inflate creates that layout and hands it to bind. bind finds four children by
 * ID, reuses the root itself as lyTeamMember, and throws if any of the four children is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class ListitemTeamMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final UserPictureView ivTeamMemberIcon;

  @NonNull
  public final RelativeLayout lyTeamMember;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final UserNameView tvTeamMemberName;

  private ListitemTeamMemberBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDelete,
      @NonNull UserPictureView ivTeamMemberIcon, @NonNull RelativeLayout lyTeamMember,
      @NonNull TextView tvShare, @NonNull UserNameView tvTeamMemberName) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivTeamMemberIcon = ivTeamMemberIcon;
    this.lyTeamMember = lyTeamMember;
    this.tvShare = tvShare;
    this.tvTeamMemberName = tvTeamMemberName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only when asked. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.listitem_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTeamMemberBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivTeamMemberIcon;
      UserPictureView ivTeamMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamMemberIcon == null) {
        break missingId;
      }

      // lyTeamMember needs no lookup because it is the root. No id is assigned here, so a later
      // failure still reports the failing child's own ID.
      RelativeLayout lyTeamMember = (RelativeLayout) rootView;

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTeamMemberName;
      UserNameView tvTeamMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamMemberName == null) {
        break missingId;
      }

      // Built only once ivDelete, ivTeamMemberIcon, tvShare and tvTeamMemberName were all found.
      return new ListitemTeamMemberBinding((RelativeLayout) rootView, ivDelete, ivTeamMemberIcon,
          lyTeamMember, tvShare, tvTeamMemberName);
    }
    // Resolves the failing ID to its resource name for the exception text. NullPointerException is
    // used here as the signal for a missing required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
