/*
 * Binds the fragment_outing layout, which has a RelativeLayout root, to a ReturnIndicatorFloatBtn,
 * an EvrorelRecyclerView and an included layout. The included layout is exposed through its own
 * InflateViewOutingFragmentSearchBinding instead of as a raw view. inflate creates the tree and
 * calls bind, which looks up each id in order. bind throws with the first missing id, so a
 * returned binding has every field non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.views.ReturnIndicatorFloatBtn;

public final class FragmentOutingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ReturnIndicatorFloatBtn cvBtn;

  @NonNull
  public final InflateViewOutingFragmentSearchBinding inOutingSearch;

  @NonNull
  public final EvrorelRecyclerView lvOuting;

  private FragmentOutingBinding(@NonNull RelativeLayout rootView,
      @NonNull ReturnIndicatorFloatBtn cvBtn,
      @NonNull InflateViewOutingFragmentSearchBinding inOutingSearch,
      @NonNull EvrorelRecyclerView lvOuting) {
    this.root = rootView;
    this.cvBtn = cvBtn;
    this.inOutingSearch = inOutingSearch;
    this.lvOuting = lvOuting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentOutingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens below, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_outing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each check, so after a break it names the missing view; success returns
    // inside the block.
    missingId: {
      id = R.id.cvBtn;
      ReturnIndicatorFloatBtn cvBtn = ViewBindings.findChildViewById(rootView, id);
      if (cvBtn == null) {
        break missingId;
      }

      id = R.id.inOutingSearch;
      // The included layout is found as a plain View and then handed to the nested binding's bind,
      // so the field holds that binding rather than the container view.
      View inOutingSearch = ViewBindings.findChildViewById(rootView, id);
      if (inOutingSearch == null) {
        break missingId;
      }
      InflateViewOutingFragmentSearchBinding binding_inOutingSearch = InflateViewOutingFragmentSearchBinding.bind(inOutingSearch);

      // Lookup order fixes which id is reported when several are missing: cvBtn first, then
      // inOutingSearch, then lvOuting.
      id = R.id.lvOuting;
      EvrorelRecyclerView lvOuting = ViewBindings.findChildViewById(rootView, id);
      if (lvOuting == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new FragmentOutingBinding((RelativeLayout) rootView, cvBtn, binding_inOutingSearch,
          lvOuting);
    }
    // getResourceName turns the failing id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
