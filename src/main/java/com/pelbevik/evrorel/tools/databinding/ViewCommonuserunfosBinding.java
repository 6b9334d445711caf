/*
 * Binds the view_commonuserunfos layout, rooted at a LinearLayout, to typed references for a
 * container LinearLayout, a TagFlowLayout, two TextViews and a plain View. Inflation goes through
 * the three-argument inflate, which builds the root detached, attaches it only on request, and
 * then calls bind. bind fills the fields or throws with the name of the first id it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ViewCommonuserunfosBinding implements ViewBinding {
  /**
   * Same object the caller passed to bind or that inflate produced. getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCommonUserInfos;

  @NonNull
  public final TagFlowLayout tflTag;

  @NonNull
  public final TextView tvAddCommonUserInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLineGapView;

  private ViewCommonuserunfosBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCommonUserInfos, @NonNull TagFlowLayout tflTag,
      @NonNull TextView tvAddCommonUserInfo, @NonNull TextView tvTitle,
      @NonNull View vLineGapView) {
    this.rootView = rootView;
    this.llCommonUserInfos = llCommonUserInfos;
    this.tflTag = tflTag;
    this.tvAddCommonUserInfo = tvAddCommonUserInfo;
    this.tvTitle = tvTitle;
    this.vLineGapView = vLineGapView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonuserunfosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout parameters from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonuserunfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's root rather than parent. parent,
    // when non-null, still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.view_commonuserunfos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonuserunfosBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Each lookup must succeed before the next runs. Reordering these steps changes which id the
    // error reports when more than one is missing.
    missingId: {
      id = R.id.llCommonUserInfos;
      LinearLayout llCommonUserInfos = ViewBindings.findChildViewById(rootView, id);
      if (llCommonUserInfos == null) {
        break missingId;
      }

      id = R.id.tflTag;
      TagFlowLayout tflTag = ViewBindings.findChildViewById(rootView, id);
      if (tflTag == null) {
        break missingId;
      }

      id = R.id.tvAddCommonUserInfo;
      TextView tvAddCommonUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCommonUserInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLineGapView;
      View vLineGapView = ViewBindings.findChildViewById(rootView, id);
      if (vLineGapView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all lookups. If the root is of any other type, a
      // ClassCastException is thrown here.
      return new ViewCommonuserunfosBinding((LinearLayout) rootView, llCommonUserInfos, tflTag,
          tvAddCommonUserInfo, tvTitle, vLineGapView);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
