/*
 * Binds the view_position_pic_head layout: a RelativeLayout root holding a video player, a
 * nine-grid image view, a link-aware text view and a user info header. Both inflate overloads
 * share one path. The layout is inflated with parent used only for layout params, attached by hand
 * if requested, then passed to bind. bind resolves the four children by id and throws on the first
 * missing one, so a returned binding has every field set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ViewPositionPicHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZVideoPlayerStandard jzVideoplayer;

  @NonNull
  public final NineGridView nineGridPosPic;

  @NonNull
  public final AutoLinkTextView tvPicContent;

  @NonNull
  public final UserInfoHeadView vPicUserInfo;

  private ViewPositionPicHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull JZVideoPlayerStandard jzVideoplayer, @NonNull NineGridView nineGridPosPic,
      @NonNull AutoLinkTextView tvPicContent, @NonNull UserInfoHeadView vPicUserInfo) {
    this.rootView = rootView;
    this.jzVideoplayer = jzVideoplayer;
    this.nineGridPosPic = nineGridPosPic;
    this.tvPicContent = tvPicContent;
    this.vPicUserInfo = vPicUserInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPositionPicHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPositionPicHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the view is added exactly
    // once, by the addView call below.
    View root = inflater.inflate(R.layout.view_position_pic_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPositionPicHeadBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the code after this block, with id still naming the view that
    // was not found. For example, a layout lacking nineGridPosPic fails after jzVideoplayer is
    // found, and tvPicContent and vPicUserInfo are never searched.
    missingId: {
      id = R.id.jzVideoplayer;
      JZVideoPlayerStandard jzVideoplayer = ViewBindings.findChildViewById(rootView, id);
      if (jzVideoplayer == null) {
        break missingId;
      }

      id = R.id.nineGridPosPic;
      NineGridView nineGridPosPic = ViewBindings.findChildViewById(rootView, id);
      if (nineGridPosPic == null) {
        break missingId;
      }

      id = R.id.tvPicContent;
      AutoLinkTextView tvPicContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPicContent == null) {
        break missingId;
      }

      id = R.id.vPicUserInfo;
      UserInfoHeadView vPicUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (vPicUserInfo == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new ViewPositionPicHeadBinding((RelativeLayout) rootView, jzVideoplayer, nineGridPosPic,
          tvPicContent, vPicUserInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
