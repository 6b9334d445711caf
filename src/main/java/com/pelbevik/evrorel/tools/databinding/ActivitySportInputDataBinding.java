/*
 * Binds an inflated activity_sport_input_data tree to typed final fields: its RelativeLayout root
 * and twelve child views. Either inflate overload creates that tree and passes it straight to
 * bind, while bind alone works on a tree built elsewhere. bind checks the ids one by one in a
 * fixed order and returns a new object only if none is missing. Otherwise it throws a
 * NullPointerException naming the first missing id, and no partial object is returned.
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
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ActivitySportInputDataBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the same object given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view below is non-null by construction, because bind returns early with an
   * exception before building an instance that lacks one.
   */
  @NonNull
  public final ImageView ivSportTypeName;

  /**
   * The lookup result is cast to the declared type at the call site, so a view with this id that
   * is not a CircleAvatarImageView throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final CircleAvatarImageView ivUserSex;

  @NonNull
  public final RelativeLayout lyScreenShot;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvData1;

  @NonNull
  public final TextView tvData2;

  @NonNull
  public final TextView tvDataDes1;

  @NonNull
  public final TextView tvDataDes2;

  @NonNull
  public final TextView tvSportTime;

  @NonNull
  public final TextView tvSportTypeName;

  @NonNull
  public final TextView tvUserName;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private ActivitySportInputDataBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSportTypeName, @NonNull CircleAvatarImageView ivUserSex,
      @NonNull RelativeLayout lyScreenShot, @NonNull TitleBar titleBar, @NonNull TextView tvAmount,
      @NonNull TextView tvData1, @NonNull TextView tvData2, @NonNull TextView tvDataDes1,
      @NonNull TextView tvDataDes2, @NonNull TextView tvSportTime, @NonNull TextView tvSportTypeName,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivSportTypeName = ivSportTypeName;
    this.ivUserSex = ivUserSex;
    this.lyScreenShot = lyScreenShot;
    this.titleBar = titleBar;
    this.tvAmount = tvAmount;
    this.tvData1 = tvData1;
    this.tvData2 = tvData2;
    this.tvDataDes1 = tvDataDes1;
    this.tvDataDes2 = tvDataDes2;
    this.tvSportTime = tvSportTime;
    this.tvSportTypeName = tvSportTypeName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportInputDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params until the caller adds it to some
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportInputDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens through addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sport_input_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportInputDataBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on failure, it still holds the id that came back null.
    int id;
    // Any break leaves this labeled block and skips the return, so control reaches the throw only
    // when a lookup failed.
    missingId: {
      id = R.id.ivSportTypeName;
      ImageView ivSportTypeName = ViewBindings.findChildViewById(rootView, id);
      if (ivSportTypeName == null) {
        break missingId;
      }

      id = R.id.ivUserSex;
      CircleAvatarImageView ivUserSex = ViewBindings.findChildViewById(rootView, id);
      if (ivUserSex == null) {
        break missingId;
      }

      id = R.id.lyScreenShot;
      RelativeLayout lyScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (lyScreenShot == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvData1;
      TextView tvData1 = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order, so if both tvData1 and tvUserName are absent, only
      // R.id.tvData1 is reported and the later ones are never tried.
      if (tvData1 == null) {
        break missingId;
      }

      id = R.id.tvData2;
      TextView tvData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvData2 == null) {
        break missingId;
      }

      id = R.id.tvDataDes1;
      TextView tvDataDes1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataDes1 == null) {
        break missingId;
      }

      id = R.id.tvDataDes2;
      TextView tvDataDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDataDes2 == null) {
        break missingId;
      }

      id = R.id.tvSportTime;
      TextView tvSportTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTime == null) {
        break missingId;
      }

      id = R.id.tvSportTypeName;
      TextView tvSportTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTypeName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a RelativeLayout; otherwise this
      // throws ClassCastException even though every child was found.
      return new ActivitySportInputDataBinding((RelativeLayout) rootView, ivSportTypeName, ivUserSex,
          lyScreenShot, titleBar, tvAmount, tvData1, tvData2, tvDataDes1, tvDataDes2, tvSportTime,
          tvSportTypeName, tvUserName);
    }
    // The resource name has the package:type/entry form, so a missing tvData1 yields a message
    // ending in something like pkg:id/tvData1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
