/*
 * Binds R.layout.activity_outing_close_notice, a RelativeLayout-rooted tree, to typed references
 * for an avatar image, a LinearLayout and five TextViews. The inflate overloads build the tree and
 * pass it to bind, which can also take a tree inflated elsewhere. bind looks up each child by id
 * and throws at the first one absent, so a returned binding has every field set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ActivityOutingCloseNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CircleAvatarImageView ivIcon;

  @NonNull
  public final LinearLayout llSeeDetails;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvSeeOutingDetails;

  private ActivityOutingCloseNoticeBinding(@NonNull RelativeLayout root,
      @NonNull CircleAvatarImageView ivIcon, @NonNull LinearLayout llSeeDetails,
      @NonNull TextView tvContent, @NonNull TextView tvFeedback, @NonNull TextView tvName,
      @NonNull TextView tvRemarks, @NonNull TextView tvSeeOutingDetails) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.llSeeDetails = llSeeDetails;
    this.tvContent = tvContent;
    this.tvFeedback = tvFeedback;
    this.tvName = tvName;
    this.tvRemarks = tvRemarks;
    this.tvSeeOutingDetails = tvSeeOutingDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOutingCloseNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutingCloseNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params suited to it, while attachToRoot false makes the
    // call return the inflated root, not parent. A true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_outing_close_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutingCloseNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // which the code after the block uses to name the missing view.
    missingId: {
      id = R.id.ivIcon;
      CircleAvatarImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llSeeDetails;
      LinearLayout llSeeDetails = ViewBindings.findChildViewById(rootView, id);
      if (llSeeDetails == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemarks;
      TextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tvSeeOutingDetails;
      TextView tvSeeOutingDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeOutingDetails == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when all
      // seven children were found.
      return new ActivityOutingCloseNoticeBinding((RelativeLayout) rootView, ivIcon, llSeeDetails,
          tvContent, tvFeedback, tvName, tvRemarks, tvSeeOutingDetails);
    }
    // Example: if ivIcon is found but llSeeDetails is not, id equals R.id.llSeeDetails here and
    // the message ends with its full resource name. Views after it in the order are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
