/*
 * Holds typed references to the four required views of the fragment_prefecture_home_page layout,
 * including the project classes TitleBar, EvrorelRecyclerView and AutoLoadImageView. The inflate
 * overloads build the tree and pass its root to bind. bind finds each view in order and builds the
 * instance only when none is missing; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class FragmentPrefectureHomePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnOneKeyAlarm;

  @NonNull
  public final AutoLoadImageView btnReturnTop;

  @NonNull
  public final EvrorelRecyclerView rlPrefecture;

  @NonNull
  public final TitleBar titleBar;

  private FragmentPrefectureHomePageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnOneKeyAlarm, @NonNull AutoLoadImageView btnReturnTop,
      @NonNull EvrorelRecyclerView rlPrefecture, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnOneKeyAlarm = btnOneKeyAlarm;
    this.btnReturnTop = btnReturnTop;
    this.rlPrefecture = rlPrefecture;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrefectureHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrefectureHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so bind always receives the layout root itself.
    View root = inflater.inflate(R.layout.fragment_prefecture_home_page, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrefectureHomePageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break jumps past the return with id still set to the lookup that failed.
    missingId: {
      id = R.id.btnOneKeyAlarm;
      // Declared as ImageView, so any ImageView subclass with this id passes. A view of an
      // unrelated class throws ClassCastException on assignment.
      ImageView btnOneKeyAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnOneKeyAlarm == null) {
        break missingId;
      }

      id = R.id.btnReturnTop;
      AutoLoadImageView btnReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnTop == null) {
        break missingId;
      }

      id = R.id.rlPrefecture;
      EvrorelRecyclerView rlPrefecture = ViewBindings.findChildViewById(rootView, id);
      if (rlPrefecture == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentPrefectureHomePageBinding((RelativeLayout) rootView, btnOneKeyAlarm,
          btnReturnTop, rlPrefecture, titleBar);
    }
    // With titleBar and btnReturnTop both missing, the message names btnReturnTop because its
    // lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
