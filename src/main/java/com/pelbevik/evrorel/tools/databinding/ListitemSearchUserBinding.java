/*
 * Binds the listitem_search_user row: a RelativeLayout root and nine required children, among them
 * two LinearLayouts, two ImageViews, a UserPictureView and the SpannableStringTextView held in
 * tvUserName. inflate creates the view from the layout and always ends in bind, which finds every
 * child by id in a fixed order before building the instance. The first missing child stops the
 * process with a NullPointerException that carries its resource name, so callers never receive a
 * binding with absent views.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class ListitemSearchUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout contentContain;

  @NonNull
  public final ImageView ivUserGuide;

  /**
   * Typed as UserPictureView rather than ImageView, so the layout must use that class for this id.
   */
  @NonNull
  public final UserPictureView ivUserIcon;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final LinearLayout llUserLevel;

  @NonNull
  public final TextView tvAutograph;

  @NonNull
  public final TextView tvFollowState;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final SpannableStringTextView tvUserName;

  /**
   * Called only from bind after all nine views are found; arguments are positional, so their order
   * must match that call.
   */
  private ListitemSearchUserBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout contentContain, @NonNull ImageView ivUserGuide,
      @NonNull UserPictureView ivUserIcon, @NonNull ImageView ivUserLevel,
      @NonNull LinearLayout llUserLevel, @NonNull TextView tvAutograph,
      @NonNull TextView tvFollowState, @NonNull TextView tvUserLevel,
      @NonNull SpannableStringTextView tvUserName) {
    this.rootLayout = rootLayout;
    this.contentContain = contentContain;
    this.ivUserGuide = ivUserGuide;
    this.ivUserIcon = ivUserIcon;
    this.ivUserLevel = ivUserLevel;
    this.llUserLevel = llUserLevel;
    this.tvAutograph = tvAutograph;
    this.tvFollowState = tvFollowState;
    this.tvUserLevel = tvUserLevel;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent: nothing is attached and the root's layout parameters have no
   * container to be resolved against.
   */
  @NonNull
  public static ListitemSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches and the parent only shapes layout parameters. addView below runs
   * only when asked and needs a non-null parent.
   */
  @NonNull
  public static ListitemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The last check is tvUserName. If only it is absent, the eight earlier lookups succeed, id ends
   * at R.id.tvUserName, and the exception names it.
   */
  @NonNull
  public static ListitemSearchUserBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.contentContain;
      LinearLayout contentContain = ViewBindings.findChildViewById(rootView, id);
      if (contentContain == null) {
        break missingId;
      }

      id = R.id.ivUserGuide;
      ImageView ivUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivUserGuide == null) {
        break missingId;
      }

      id = R.id.ivUserIcon;
      UserPictureView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ivUserLevel;
      ImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.llUserLevel;
      LinearLayout llUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (llUserLevel == null) {
        break missingId;
      }

      id = R.id.tvAutograph;
      TextView tvAutograph = ViewBindings.findChildViewById(rootView, id);
      if (tvAutograph == null) {
        break missingId;
      }

      id = R.id.tvFollowState;
      TextView tvFollowState = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowState == null) {
        break missingId;
      }

      id = R.id.tvUserLevel;
      TextView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevel == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      SpannableStringTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown here.
      return new ListitemSearchUserBinding((RelativeLayout) rootView, contentContain, ivUserGuide,
          ivUserIcon, ivUserLevel, llUserLevel, tvAutograph, tvFollowState, tvUserLevel, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
