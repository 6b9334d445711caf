/*
 * Binds the money set layout, whose children are a check box, a RecyclerView and a gap view, to
 * typed fields. The layout is inflated straight into a caller-supplied parent, and the binding's
 * root is that parent itself rather than a view created by inflation.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewCompanionSearchMoneySetBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final CheckBox cvFriendIn;

  @NonNull
  public final RecyclerView rvMoneys;

  @NonNull
  public final View vGapBtn1;

  private ViewCompanionSearchMoneySetBinding(@NonNull View root, @NonNull CheckBox cvFriendIn,
      @NonNull RecyclerView rvMoneys, @NonNull View vGapBtn1) {
    this.root = root;
    this.cvFriendIn = cvFriendIn;
    this.rvMoneys = rvMoneys;
    this.vGapBtn1 = vGapBtn1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewCompanionSearchMoneySetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before anything is inflated, because the inflated children must be
    // added to a parent and that parent becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's children to the parent, so bind is then run
    // on the parent, and getRoot returns the same parent that was passed in.
    inflater.inflate(R.layout.view_companion_search_money_set, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCompanionSearchMoneySetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvFriendIn;
      CheckBox cvFriendIn = ViewBindings.findChildViewById(rootView, id);
      if (cvFriendIn == null) {
        break missingId;
      }

      id = R.id.rvMoneys;
      RecyclerView rvMoneys = ViewBindings.findChildViewById(rootView, id);
      if (rvMoneys == null) {
        break missingId;
      }

      id = R.id.vGapBtn1;
      View vGapBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (vGapBtn1 == null) {
        break missingId;
      }

      // The root is kept as a plain View, so any container holding these three children can be
      // bound; its type is never checked.
      return new ViewCompanionSearchMoneySetBinding(rootView, cvFriendIn, rvMoneys, vGapBtn1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
