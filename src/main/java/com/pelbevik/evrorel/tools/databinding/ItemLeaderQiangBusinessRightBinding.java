/*
 * Binds the views of a row layout rooted in a RoundAngleFrameLayout: one AutoLoadImageView and
 * four TextViews, each a public final field set once by the private constructor. inflate creates
 * the layout and passes its root to bind, and bind may also be handed a root built elsewhere.
 * Every child is resolved by id in a fixed order, and the first one not found aborts with an
 * exception, so callers can use the fields without null checks.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

/**
 * <p>@Description:领队抢生意右侧布局绑定类</p>
 * @ClassName com.pelbevik.evrorel.tools.databinding.ItemLeaderQiangBusinessRightBinding
 */
public final class ItemLeaderQiangBusinessRightBinding implements ViewBinding {
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final AutoLoadImageView aivPic;

  @NonNull
  public final TextView tvBriefInfo;

  @NonNull
  public final TextView tvCommission;

  @NonNull
  public final TextView tvCommissionTitle;

  @NonNull
  public final TextView tvTitle;

  private ItemLeaderQiangBusinessRightBinding(@NonNull RoundAngleFrameLayout rootView,
      @NonNull AutoLoadImageView aivPic,
      @NonNull TextView tvBriefInfo, @NonNull TextView tvCommission,
      @NonNull TextView tvCommissionTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.aivPic = aivPic;
    this.tvBriefInfo = tvBriefInfo;
    this.tvCommission = tvCommission;
    this.tvCommissionTitle = tvCommissionTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderQiangBusinessRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root is left unattached, and its layout attributes
    // have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderQiangBusinessRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, since attachToRoot true would return the parent, not
    // the root that bind needs.
    View root = inflater.inflate(R.layout.item_leader_qiang_business_right, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderQiangBusinessRightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id assignment comes before its lookup so that, on a break, id names the view that was
      // not found.
      id = R.id.aivPic;
      AutoLoadImageView aivPic = ViewBindings.findChildViewById(rootView, id);
      if (aivPic == null) {
        break missingId;
      }

      id = R.id.tvBriefInfo;
      TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefInfo == null) {
        break missingId;
      }

      id = R.id.tvCommission;
      TextView tvCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvCommission == null) {
        break missingId;
      }

      id = R.id.tvCommissionTitle;
      TextView tvCommissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all five children found; the cast throws ClassCastException if the root
      // is not a RoundAngleFrameLayout.
      return new ItemLeaderQiangBusinessRightBinding((RoundAngleFrameLayout) rootView, aivPic,
          tvBriefInfo, tvCommission, tvCommissionTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
