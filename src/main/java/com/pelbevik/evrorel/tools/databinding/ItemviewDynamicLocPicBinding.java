/*
 * Binds a list item layout with a RelativeLayout root that holds a ViewPager, image and text
 * views, a linear container, two plain side views and a user info header. Creation always ends in
 * bind: inflate makes a detached root, adds it to parent if asked, and passes that root on. bind
 * resolves eleven required views one by one, builds the binding only when every lookup succeeds,
 * and on the first null lookup stops searching and throws with that view's id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;

public final class ItemviewDynamicLocPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIn;

  @NonNull
  public final ImageView ivZanNum;

  @NonNull
  public final LinearLayout llPraiseAndComment;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvAppraiseNum;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvZanNum;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  @NonNull
  public final View vLeft;

  @NonNull
  public final View vRight;

  /**
   * Exposed as a bare ViewPager; no adapter is set in this class, so whoever holds the binding has
   * to supply its content.
   */
  @NonNull
  public final ViewPager vp;

  private ItemviewDynamicLocPicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIn,
      @NonNull ImageView ivZanNum, @NonNull LinearLayout llPraiseAndComment,
      @NonNull LinearLayout llRoot, @NonNull TextView tvAppraiseNum, @NonNull TextView tvContent,
      @NonNull TextView tvZanNum, @NonNull UserInfoHeadView userInfoPart, @NonNull View vLeft,
      @NonNull View vRight, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.ivIn = ivIn;
    this.ivZanNum = ivZanNum;
    this.llPraiseAndComment = llPraiseAndComment;
    this.llRoot = llRoot;
    this.tvAppraiseNum = tvAppraiseNum;
    this.tvContent = tvContent;
    this.tvZanNum = tvZanNum;
    this.userInfoPart = userInfoPart;
    this.vLeft = vLeft;
    this.vRight = vRight;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewDynamicLocPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicLocPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root, not parent, and bind receives
    // the view that owns the eleven children.
    View root = inflater.inflate(R.layout.itemview_dynamic_loc_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout with all eleven ids among its descendants; findChildViewById
   * searches the root's children, not the root view itself.
   */
  @NonNull
  public static ItemviewDynamicLocPicBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // id is updated before every lookup so that at a break it names the view just looked up; for
    // example, if ivIn and ivZanNum are found but llPraiseAndComment is null, the exception
    // reports R.id.llPraiseAndComment and the later eight views are never searched.
    missingId: {
      id = R.id.ivIn;
      ImageView ivIn = ViewBindings.findChildViewById(rootView, R.id.ivIn);
      if (ivIn == null) {
        break missingId;
      }

      id = R.id.ivZanNum;
      ImageView ivZanNum = ViewBindings.findChildViewById(rootView, R.id.ivZanNum);
      if (ivZanNum == null) {
        break missingId;
      }

      id = R.id.llPraiseAndComment;
      LinearLayout llPraiseAndComment = ViewBindings.findChildViewById(rootView, R.id.llPraiseAndComment);
      if (llPraiseAndComment == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, R.id.llRoot);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tvAppraiseNum;
      TextView tvAppraiseNum = ViewBindings.findChildViewById(rootView, R.id.tvAppraiseNum);
      if (tvAppraiseNum == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvZanNum;
      TextView tvZanNum = ViewBindings.findChildViewById(rootView, R.id.tvZanNum);
      if (tvZanNum == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, R.id.userInfoPart);
      if (userInfoPart == null) {
        break missingId;
      }

      id = R.id.vLeft;
      View vLeft = ViewBindings.findChildViewById(rootView, R.id.vLeft);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.vRight;
      View vRight = ViewBindings.findChildViewById(rootView, R.id.vRight);
      if (vRight == null) {
        break missingId;
      }

      // vp is the last required view; once it resolves, all eleven lookups have succeeded and the
      // return below runs.
      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, R.id.vp);
      if (vp == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException even though every
      // child was found.
      return new ItemviewDynamicLocPicBinding((RelativeLayout) rootView, ivIn, ivZanNum,
          llPraiseAndComment, llRoot, tvAppraiseNum, tvContent, tvZanNum, userInfoPart, vLeft,
          vRight, vp);
    }
    // Runs only after a break; getResourceName resolves the int id to its resource name, which is
    // placed in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
