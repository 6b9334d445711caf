/*
 * Binds the local interest-point list layout: twelve child views under a RelativeLayout root,
 * including a ListView, a FolderNameView, several LinearLayout action areas and two TextViews.
 * Both inflate overloads inflate the layout unattached, optionally add it to the parent, then pass
 * it to bind. bind resolves every id in declaration order; one absent view stops the lookup and
 * raises a NullPointerException naming that view's resource, so a partly bound instance never
 * exists. Any change to the layout's ids or view types has to be matched here, or bind fails at
 * run time.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.FolderNameView;

public final class FragmentLocalInterestPointListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddInterestPointToMap;

  @NonNull
  public final LinearLayout localInterestNotFoundContainer;

  @NonNull
  public final ListView lvInterest;

  @NonNull
  public final LinearLayout lyInterestMenu;

  @NonNull
  public final FrameLayout lyMenus;

  @NonNull
  public final TextView tvAddTrackToMap;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final LinearLayout vAddToMap;

  @NonNull
  public final FolderNameView vFolderPath;

  @NonNull
  public final LinearLayout vMove;

  @NonNull
  public final LinearLayout vToMore;

  @NonNull
  public final LinearLayout vUploadInterestPoint;

  /**
   * Only bind calls this, after all twelve lookups have succeeded, so none of the public fields
   * can be null.
   */
  private FragmentLocalInterestPointListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAddInterestPointToMap,
      @NonNull LinearLayout localInterestNotFoundContainer, @NonNull ListView lvInterest,
      @NonNull LinearLayout lyInterestMenu, @NonNull FrameLayout lyMenus,
      @NonNull TextView tvAddTrackToMap, @NonNull TextView tvEmptyTip,
      @NonNull LinearLayout vAddToMap, @NonNull FolderNameView vFolderPath,
      @NonNull LinearLayout vMove, @NonNull LinearLayout vToMore,
      @NonNull LinearLayout vUploadInterestPoint) {
    this.rootView = rootView;
    this.ivAddInterestPointToMap = ivAddInterestPointToMap;
    this.localInterestNotFoundContainer = localInterestNotFoundContainer;
    this.lvInterest = lvInterest;
    this.lyInterestMenu = lyInterestMenu;
    this.lyMenus = lyMenus;
    this.tvAddTrackToMap = tvAddTrackToMap;
    this.tvEmptyTip = tvEmptyTip;
    this.vAddToMap = vAddToMap;
    this.vFolderPath = vFolderPath;
    this.vMove = vMove;
    this.vToMore = vToMore;
    this.vUploadInterestPoint = vUploadInterestPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalInterestPointListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment: the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalInterestPointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards means bind always gets the layout root, not the
    // parent. With attachToParent true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_local_interest_point_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalInterestPointListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id left in "id".
    int id;
    missingId: {
      id = R.id.ivAddInterestPointToMap;
      ImageView ivAddInterestPointToMap = ViewBindings.findChildViewById(rootView, id);
      if (ivAddInterestPointToMap == null) {
        break missingId;
      }

      // The resource id is snake case while the field is camel case, so a missing-view message
      // names local_interest_not_found_container, not the field name.
      id = R.id.local_interest_not_found_container;
      LinearLayout localInterestNotFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (localInterestNotFoundContainer == null) {
        break missingId;
      }

      id = R.id.lvInterest;
      // Looked up as a plain ListView, so the layout element must be a ListView or a subclass; a
      // different view type there causes a ClassCastException instead of the missing-view error.
      ListView lvInterest = ViewBindings.findChildViewById(rootView, id);
      if (lvInterest == null) {
        break missingId;
      }

      id = R.id.lyInterestMenu;
      LinearLayout lyInterestMenu = ViewBindings.findChildViewById(rootView, id);
      if (lyInterestMenu == null) {
        break missingId;
      }

      id = R.id.lyMenus;
      FrameLayout lyMenus = ViewBindings.findChildViewById(rootView, id);
      if (lyMenus == null) {
        break missingId;
      }

      id = R.id.tvAddTrackToMap;
      TextView tvAddTrackToMap = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTrackToMap == null) {
        break missingId;
      }

      id = R.id.tvEmptyTip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.vAddToMap;
      LinearLayout vAddToMap = ViewBindings.findChildViewById(rootView, id);
      if (vAddToMap == null) {
        break missingId;
      }

      id = R.id.vFolderPath;
      FolderNameView vFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (vFolderPath == null) {
        break missingId;
      }

      id = R.id.vMove;
      LinearLayout vMove = ViewBindings.findChildViewById(rootView, id);
      if (vMove == null) {
        break missingId;
      }

      id = R.id.vToMore;
      LinearLayout vToMore = ViewBindings.findChildViewById(rootView, id);
      if (vToMore == null) {
        break missingId;
      }

      id = R.id.vUploadInterestPoint;
      LinearLayout vUploadInterestPoint = ViewBindings.findChildViewById(rootView, id);
      if (vUploadInterestPoint == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout; a different root
      // type throws ClassCastException even when every child was found.
      return new FragmentLocalInterestPointListBinding((RelativeLayout) rootView,
          ivAddInterestPointToMap, localInterestNotFoundContainer, lvInterest, lyInterestMenu,
          lyMenus, tvAddTrackToMap, tvEmptyTip, vAddToMap, vFolderPath, vMove, vToMore,
          vUploadInterestPoint);
    }
    // getResourceName returns the full "package:type/entry" form; for instance, a missing vMove,
    // after the nine earlier lookups succeed, gives a message ending in "id/vMove". The first
    // absent id in lookup order wins.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
