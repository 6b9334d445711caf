/*
 * Inflates the follow-outing item layout and binds its RelativeLayout root, an outing item view, a
 * title text view and a user-info header. The root is also exposed as rlOutingData, so that field
 * and getRoot hold the same object. bind finds the three child views by id in order and fails on
 * the first one it cannot find, naming it by resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.OutingItemView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;

public final class ItemviewHomePageFollowOutingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final OutingItemView outingItemView;

  @NonNull
  public final RelativeLayout rlOutingData;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  private ItemviewHomePageFollowOutingBinding(@NonNull RelativeLayout root,
      @NonNull OutingItemView outingItemView, @NonNull RelativeLayout rlOutingData,
      @NonNull TextView tvTitle, @NonNull UserInfoHeadView userInfoPart) {
    this.root = root;
    this.outingItemView = outingItemView;
    this.rlOutingData = rlOutingData;
    this.tvTitle = tvTitle;
    this.userInfoPart = userInfoPart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewHomePageFollowOutingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomePageFollowOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies parent only for layout parameters; adding the view to parent happens in the check
    // below.
    View root = inflater.inflate(R.layout.itemview_home_page_follow_outing, parent, false);
    // A true attachToParent needs a non-null parent, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomePageFollowOutingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // For example, if outingItemView is found but tvTitle is not, id is left as R.id.tvTitle,
    // userInfoPart is never searched for, and the message names tvTitle.
    missingId: {
      id = R.id.outingItemView;
      OutingItemView outingItemView = ViewBindings.findChildViewById(rootView, id);
      if (outingItemView == null) {
        break missingId;
      }

      // rlOutingData is the root itself; the cast comes after the outingItemView check, so a
      // missing outingItemView is reported before a non-RelativeLayout root could throw
      // ClassCastException.
      RelativeLayout rlOutingData = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPart == null) {
        break missingId;
      }

      // Runs only when all three lookups have succeeded.
      return new ItemviewHomePageFollowOutingBinding((RelativeLayout) rootView, outingItemView,
          rlOutingData, tvTitle, userInfoPart);
    }
    // getResourceName turns the id left by the break into a name, so the message points at the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
