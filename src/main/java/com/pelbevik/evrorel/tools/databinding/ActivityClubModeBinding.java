/*
 * Binds the activity_club_mode layout. Its LinearLayout root holds an account assets view, menu
 * and order containers, a RecyclerView, several TextViews and one included sub-layout. inflate
 * creates the tree and hands its root to bind. bind looks up eleven required views in a fixed
 * order, wraps the included one in a ViewLeaderClubModeInfoBinding, and passes everything to the
 * private constructor. Any missing ID makes bind throw with that ID's resource name instead of
 * returning.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.AccountAssetsView;

public final class ActivityClubModeBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot(). bind casts it to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountAssetsView aavAccount;

  @NonNull
  public final LinearLayout btnContact;

  /**
   * Unlike the other fields this holds a nested binding object rather than a view, and the
   * included layout's views are reached through it.
   */
  @NonNull
  public final ViewLeaderClubModeInfoBinding inModeInfo;

  @NonNull
  public final LinearLayout llOrderManage;

  @NonNull
  public final LinearLayout lyBottomMenu;

  @NonNull
  public final RecyclerView rvLastApply;

  @NonNull
  public final TextView tvConfirmed;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvOrderAmounts;

  @NonNull
  public final TextView tvWaitingConfirm;

  @NonNull
  public final TextView tvWaitingConfirmCount;

  /**
   * Receives the included layout already wrapped in its binding rather than as a raw View. The
   * argument order must match the call at the end of bind, since many parameters share a type.
   */
  private ActivityClubModeBinding(@NonNull LinearLayout rootView,
      @NonNull AccountAssetsView aavAccount, @NonNull LinearLayout btnContact,
      @NonNull ViewLeaderClubModeInfoBinding inModeInfo, @NonNull LinearLayout llOrderManage,
      @NonNull LinearLayout lyBottomMenu, @NonNull RecyclerView rvLastApply,
      @NonNull TextView tvConfirmed, @NonNull TextView tvDone, @NonNull TextView tvOrderAmounts,
      @NonNull TextView tvWaitingConfirm, @NonNull TextView tvWaitingConfirmCount) {
    this.rootView = rootView;
    this.aavAccount = aavAccount;
    this.btnContact = btnContact;
    this.inModeInfo = inModeInfo;
    this.llOrderManage = llOrderManage;
    this.lyBottomMenu = lyBottomMenu;
    this.rvLastApply = rvLastApply;
    this.tvConfirmed = tvConfirmed;
    this.tvDone = tvDone;
    this.tvOrderAmounts = tvOrderAmounts;
    this.tvWaitingConfirm = tvWaitingConfirm;
    this.tvWaitingConfirmCount = tvWaitingConfirmCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent, which is what
    // bind must search.
    View root = inflater.inflate(R.layout.activity_club_mode, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubModeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the ID just tried, skipping the return and
    // reaching the throw.
    missingId: {
      id = R.id.aavAccount;
      AccountAssetsView aavAccount = ViewBindings.findChildViewById(rootView, id);
      if (aavAccount == null) {
        break missingId;
      }

      id = R.id.btnContact;
      // btnContact is a LinearLayout container, not a Button; findChildViewById casts the found
      // view to LinearLayout at this assignment.
      LinearLayout btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.inModeInfo;
      // Kept as a plain View, because only its presence is checked here and it is wrapped on the
      // next line.
      View inModeInfo = ViewBindings.findChildViewById(rootView, id);
      if (inModeInfo == null) {
        break missingId;
      }
      // Wraps the included view in its own binding class. This call runs before llOrderManage and
      // the later views are looked up, and the constructor receives this result, not the raw view.
      ViewLeaderClubModeInfoBinding binding_inModeInfo = ViewLeaderClubModeInfoBinding.bind(inModeInfo);

      id = R.id.llOrderManage;
      LinearLayout llOrderManage = ViewBindings.findChildViewById(rootView, id);
      if (llOrderManage == null) {
        break missingId;
      }

      id = R.id.lyBottomMenu;
      LinearLayout lyBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (lyBottomMenu == null) {
        break missingId;
      }

      id = R.id.rvLastApply;
      RecyclerView rvLastApply = ViewBindings.findChildViewById(rootView, id);
      if (rvLastApply == null) {
        break missingId;
      }

      id = R.id.tvConfirmed;
      TextView tvConfirmed = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmed == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvOrderAmounts;
      TextView tvOrderAmounts = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAmounts == null) {
        break missingId;
      }

      id = R.id.tvWaitingConfirm;
      TextView tvWaitingConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingConfirm == null) {
        break missingId;
      }

      id = R.id.tvWaitingConfirmCount;
      TextView tvWaitingConfirmCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingConfirmCount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed.
      return new ActivityClubModeBinding((LinearLayout) rootView, aavAccount, btnContact,
          binding_inModeInfo, llOrderManage, lyBottomMenu, rvLastApply, tvConfirmed, tvDone,
          tvOrderAmounts, tvWaitingConfirm, tvWaitingConfirmCount);
    }
    // For example, if tvDone is missing, the lookups through tvConfirmed succeed and id becomes
    // R.id.tvDone. The message then ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
