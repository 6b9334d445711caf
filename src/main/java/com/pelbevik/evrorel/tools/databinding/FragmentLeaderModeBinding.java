/*
 * Binds the fragment_leader_mode layout, whose root is a LinearLayout, and exposes two
 * LinearLayout children and an EvrorelRecyclerView as final fields. Both inflate overloads end in
 * bind. bind finds btnContact, lyBottomMenu and trv in that order beneath the root and constructs
 * the binding only if all three are present. Otherwise it throws a NullPointerException that names
 * the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class FragmentLeaderModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the element with this id must be one or a subclass; otherwise the
   * assignment in bind throws ClassCastException, because findChildViewById returns its generic
   * type unchecked.
   */
  @NonNull
  public final LinearLayout btnContact;

  @NonNull
  public final LinearLayout lyBottomMenu;

  @NonNull
  public final EvrorelRecyclerView trv;

  private FragmentLeaderModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnContact, @NonNull LinearLayout lyBottomMenu,
      @NonNull EvrorelRecyclerView trv) {
    this.rootView = rootView;
    this.btnContact = btnContact;
    this.lyBottomMenu = lyBottomMenu;
    this.trv = trv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the LinearLayout root that bind casts;
    // the optional parent only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_leader_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnContact;
      LinearLayout btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.lyBottomMenu;
      LinearLayout lyBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (lyBottomMenu == null) {
        break missingId;
      }

      id = R.id.trv;
      EvrorelRecyclerView trv = ViewBindings.findChildViewById(rootView, id);
      if (trv == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; any other root type throws ClassCastException
      // here.
      return new FragmentLeaderModeBinding((LinearLayout) rootView, btnContact, lyBottomMenu, trv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
