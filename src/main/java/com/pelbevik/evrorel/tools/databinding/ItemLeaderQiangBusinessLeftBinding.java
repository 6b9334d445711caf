/*
 * Gives typed access to the views of one row layout whose root is a RoundAngleFrameLayout holding
 * an image and four text views. Both inflate overloads end in bind, which looks up every child by
 * id before the private constructor runs. So a returned binding never holds a null view, and a
 * missing view fails at once.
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
 * <p>@Description:领队抢生意左侧布局绑定类</p>
 * @ClassName com.pelbevik.evrorel.tools.databinding.ItemLeaderQiangBusinessLeftBinding
 */
public final class ItemLeaderQiangBusinessLeftBinding implements ViewBinding {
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

  private ItemLeaderQiangBusinessLeftBinding(@NonNull RoundAngleFrameLayout rootView,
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
  public static ItemLeaderQiangBusinessLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from any container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderQiangBusinessLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because true would make LayoutInflater return the parent
    // rather than this root; the parent still lets the root's layout params be built.
    View root = inflater.inflate(R.layout.item_leader_qiang_business_left, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderQiangBusinessLeftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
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

      // The root is cast only after all five lookups pass, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ItemLeaderQiangBusinessLeftBinding((RoundAngleFrameLayout) rootView, aivPic,
          tvBriefInfo, tvCommission, tvCommissionTitle, tvTitle);
    }
    // Example: if tvCommission is absent, the first two lookups succeed, id still holds
    // R.id.tvCommission, and the message ends with that id's name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
