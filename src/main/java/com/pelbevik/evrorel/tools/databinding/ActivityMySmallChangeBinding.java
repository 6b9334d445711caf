/*
 * Binds the activity_my_small_change layout into an immutable holder of seven views under a
 * RelativeLayout root: one FancyButtonGreenRound, two ImageViews and four TextViews. inflate
 * builds the tree and passes it to bind. bind checks the seven ids in a fixed order and either
 * returns the holder or throws for the first one not found. No listeners or text are set here;
 * callers fill the views through the public fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivityMySmallChangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All seven public fields are assigned once by the private constructor, which only bind calls,
   * so none can be null once a holder exists.
   */
  @NonNull
  public final FancyButtonGreenRound btnWithdrawsCash;

  @NonNull
  public final ImageView ivChangeAvilable;

  @NonNull
  public final ImageView ivSmallChange;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvAllChange;

  @NonNull
  public final TextView tvChangeAvilable;

  @NonNull
  public final TextView tvWithdrawsCash;

  private ActivityMySmallChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButtonGreenRound btnWithdrawsCash, @NonNull ImageView ivChangeAvilable,
      @NonNull ImageView ivSmallChange, @NonNull TextView textView8, @NonNull TextView tvAllChange,
      @NonNull TextView tvChangeAvilable, @NonNull TextView tvWithdrawsCash) {
    this.rootView = rootView;
    this.btnWithdrawsCash = btnWithdrawsCash;
    this.ivChangeAvilable = ivChangeAvilable;
    this.ivSmallChange = ivSmallChange;
    this.textView8 = textView8;
    this.tvAllChange = tvAllChange;
    this.tvChangeAvilable = tvChangeAvilable;
    this.tvWithdrawsCash = tvWithdrawsCash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySmallChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySmallChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false so that attaching happens only in the branch below. If
    // attachToParent is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_small_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySmallChangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so the order of these blocks sets which id is reported when
      // several views are missing.
      id = R.id.btnWithdrawsCash;
      FancyButtonGreenRound btnWithdrawsCash = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawsCash == null) {
        break missingId;
      }

      id = R.id.ivChangeAvilable;
      ImageView ivChangeAvilable = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeAvilable == null) {
        break missingId;
      }

      id = R.id.ivSmallChange;
      ImageView ivSmallChange = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallChange == null) {
        break missingId;
      }

      // textView8 is required like every other view here; if it is absent, the later lookups for
      // tvAllChange, tvChangeAvilable and tvWithdrawsCash never run.
      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tvAllChange;
      TextView tvAllChange = ViewBindings.findChildViewById(rootView, id);
      if (tvAllChange == null) {
        break missingId;
      }

      id = R.id.tvChangeAvilable;
      TextView tvChangeAvilable = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeAvilable == null) {
        break missingId;
      }

      // This is the last required child, so a layout where only tvWithdrawsCash is absent still
      // runs all six earlier lookups before failing.
      id = R.id.tvWithdrawsCash;
      TextView tvWithdrawsCash = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawsCash == null) {
        break missingId;
      }

      // The root cast comes after all seven lookups, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
      return new ActivityMySmallChangeBinding((RelativeLayout) rootView, btnWithdrawsCash,
          ivChangeAvilable, ivSmallChange, textView8, tvAllChange, tvChangeAvilable,
          tvWithdrawsCash);
    }
    // id still holds the value set just before the failed lookup. For example, if ivSmallChange is
    // absent, the message ends with the resource name of ivSmallChange.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
