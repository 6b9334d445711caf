/*
 * Binds the activity_bttrack_list layout, whose root is a RelativeLayout, to eight required child
 * views: a ListView, a button, a RelativeLayout and five text views. An inflate overload builds
 * the view tree and passes its root to bind, or a caller that already holds the root calls bind
 * directly. bind resolves the ids one at a time in field order and throws NullPointerException
 * naming the first one it does not find. Because of that check, every field of a returned binding
 * is non-null and fixed for the life of the binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityBttrackListBinding implements ViewBinding {
  /**
   * Private and final, and returned by getRoot as a RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnExportTrack;

  @NonNull
  public final RelativeLayout llTopMenu;

  @NonNull
  public final ListView lvTracks;

  @NonNull
  public final AppCompatTextView tvCurPage;

  @NonNull
  public final AppCompatTextView tvNextPage;

  @NonNull
  public final AppCompatTextView tvPrePage;

  @NonNull
  public final AppCompatTextView tvRefresh;

  @NonNull
  public final TextView tvTotalPage;

  /**
   * Reached only from bind after all eight lookups succeeded, so none of these arguments is null.
   */
  private ActivityBttrackListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnExportTrack, @NonNull RelativeLayout llTopMenu,
      @NonNull ListView lvTracks, @NonNull AppCompatTextView tvCurPage,
      @NonNull AppCompatTextView tvNextPage, @NonNull AppCompatTextView tvPrePage,
      @NonNull AppCompatTextView tvRefresh, @NonNull TextView tvTotalPage) {
    this.rootView = rootView;
    this.btnExportTrack = btnExportTrack;
    this.llTopMenu = llTopMenu;
    this.lvTracks = lvTracks;
    this.tvCurPage = tvCurPage;
    this.tvNextPage = tvNextPage;
    this.tvPrePage = tvPrePage;
    this.tvRefresh = tvRefresh;
    this.tvTotalPage = tvTotalPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBttrackListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not resolved into LayoutParams, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBttrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of parent, which bind needs; parent
    // only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.activity_bttrack_list, parent, false);
    // When attachToParent is true, parent must not be null. The view is added before bind runs, so
    // it stays in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBttrackListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If both tvNextPage and tvRefresh are absent, the break happens at tvNextPage because it is
      // checked first, and only that name reaches the message.
      id = R.id.btnExportTrack;
      AppCompatButton btnExportTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnExportTrack == null) {
        break missingId;
      }

      id = R.id.llTopMenu;
      // The generic lookup result is cast to the variable's type on assignment, so a view with
      // this id that is not a RelativeLayout throws ClassCastException instead of being reported
      // as missing.
      RelativeLayout llTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (llTopMenu == null) {
        break missingId;
      }

      id = R.id.lvTracks;
      ListView lvTracks = ViewBindings.findChildViewById(rootView, id);
      if (lvTracks == null) {
        break missingId;
      }

      id = R.id.tvCurPage;
      AppCompatTextView tvCurPage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurPage == null) {
        break missingId;
      }

      id = R.id.tvNextPage;
      AppCompatTextView tvNextPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPage == null) {
        break missingId;
      }

      id = R.id.tvPrePage;
      AppCompatTextView tvPrePage = ViewBindings.findChildViewById(rootView, id);
      if (tvPrePage == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      AppCompatTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tvTotalPage;
      TextView tvTotalPage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPage == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout runs only after every child was found, and it
      // throws ClassCastException for any other root type.
      return new ActivityBttrackListBinding((RelativeLayout) rootView, btnExportTrack, llTopMenu,
          lvTracks, tvCurPage, tvNextPage, tvPrePage, tvRefresh, tvTotalPage);
    }
    // id still holds the last id tried, which is the one whose lookup returned null;
    // getResourceName turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
