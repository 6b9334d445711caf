/*
 * Binds the activity_other_user_info layout, rooted in a RelativeLayout, into one object that
 * holds its eight named parts. Seven parts are single views. The eighth, lvUserDynamicView, is a
 * nested layout whose subtree is wrapped by ViewUserDynamicListBinding.bind, so callers reach its
 * children through that binding. Both inflate methods end in bind, which throws with the resource
 * name of the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.OtherUserDataView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityOtherUserInfoBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout btnFollow;

  @NonNull
  public final FrameLayout btnSend;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Holds the nested binding built from the view found under lvUserDynamicView, not the raw view
   * itself.
   */
  @NonNull
  public final ViewUserDynamicListBinding lvUserDynamicView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final OtherUserDataView vOtherUserData2;

  /**
   * Reached only from bind once every part is resolved, so each field is non-null from
   * construction on.
   */
  private ActivityOtherUserInfoBinding(@NonNull RelativeLayout root,
      @NonNull FrameLayout btnFollow, @NonNull FrameLayout btnSend,
      @NonNull LinearLayout llBottom, @NonNull ViewUserDynamicListBinding lvUserDynamicView,
      @NonNull TitleBar titleBar, @NonNull TextView tvFollow, @NonNull TextView tvSend,
      @NonNull OtherUserDataView vOtherUserData2) {
    this.root = root;
    this.btnFollow = btnFollow;
    this.btnSend = btnSend;
    this.llBottom = llBottom;
    this.lvUserDynamicView = lvUserDynamicView;
    this.titleBar = titleBar;
    this.tvFollow = tvFollow;
    this.tvSend = tvSend;
    this.vOtherUserData2 = vOtherUserData2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOtherUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching gives bind the new root rather than the parent; a given parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_other_user_info, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnFollow;
      FrameLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btnSend;
      FrameLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.lvUserDynamicView;
      // Fetched as a plain View because only its presence is checked here; its typed children are
      // resolved by the nested bind call below.
      View lvUserDynamicView = ViewBindings.findChildViewById(rootView, id);
      if (lvUserDynamicView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if titleBar or a later view is missing, this nested
      // binding is built and then dropped when the method throws.
      ViewUserDynamicListBinding binding_lvUserDynamicView = ViewUserDynamicListBinding.bind(lvUserDynamicView);

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.vOtherUserData2;
      OtherUserDataView vOtherUserData2 = ViewBindings.findChildViewById(rootView, id);
      if (vOtherUserData2 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; another root type
      // throws ClassCastException.
      return new ActivityOtherUserInfoBinding((RelativeLayout) rootView, btnFollow, btnSend,
          llBottom, binding_lvUserDynamicView, titleBar, tvFollow, tvSend, vOtherUserData2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
