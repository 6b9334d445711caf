/*
 * Binds the activity_bank_card_accout_list layout, whose ScrollView root holds a RecyclerView and
 * a TextView. inflate creates the tree and passes it to bind. bind finds both children by id and
 * throws a NullPointerException naming the first one that is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityBankCardAccoutListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Set only after a successful lookup of R.id.rvBanks, so it is never null.
   */
  @NonNull
  public final RecyclerView rvBanks;

  @NonNull
  public final TextView tvAddBank;

  private ActivityBankCardAccoutListBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView rvBanks, @NonNull TextView tvAddBank) {
    this.rootView = rootView;
    this.rvBanks = rvBanks;
    this.tvAddBank = tvAddBank;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankCardAccoutListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankCardAccoutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the manual addView below handles attaching.
    View root = inflater.inflate(R.layout.activity_bank_card_accout_list, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankCardAccoutListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.rvBanks;
      // rvBanks is checked before tvAddBank, so if both are missing, the message names rvBanks.
      RecyclerView rvBanks = ViewBindings.findChildViewById(rootView, id);
      if (rvBanks == null) {
        break missingId;
      }

      id = R.id.tvAddBank;
      TextView tvAddBank = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBank == null) {
        break missingId;
      }

      // The ScrollView cast fails with ClassCastException for any other root type.
      return new ActivityBankCardAccoutListBinding((ScrollView) rootView, rvBanks, tvAddBank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
