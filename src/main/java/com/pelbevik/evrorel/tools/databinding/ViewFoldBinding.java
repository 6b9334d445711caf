/*
 * Binds a fold layout: a RelativeLayout root containing a more button, a FrameLayout and two
 * description texts, one long and one short. The inflate overloads build the root and pass it to
 * bind. bind resolves the four children by id in declaration order and either returns a binding
 * holding all of them or throws naming the first absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewFoldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btMore;

  @NonNull
  public final FrameLayout flDesc;

  @NonNull
  public final TextView tvDescLong;

  @NonNull
  public final TextView tvDescShort;

  private ViewFoldBinding(@NonNull RelativeLayout rootView, @NonNull Button btMore,
      @NonNull FrameLayout flDesc, @NonNull TextView tvDescLong, @NonNull TextView tvDescShort) {
    this.rootView = rootView;
    this.btMore = btMore;
    this.flDesc = flDesc;
    this.tvDescLong = tvDescLong;
    this.tvDescShort = tvDescShort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params without
    // attaching it, so the binding's root stays the inflated RelativeLayout.
    View root = inflater.inflate(R.layout.view_fold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFoldBinding bind(@NonNull View rootView) {
    int id;
    // If btMore and flDesc are found but tvDescLong is missing, the break leaves id at
    // R.id.tvDescLong and the later tvDescShort lookup is never tried.
    missingId: {
      id = R.id.btMore;
      Button btMore = ViewBindings.findChildViewById(rootView, id);
      if (btMore == null) {
        break missingId;
      }

      id = R.id.flDesc;
      FrameLayout flDesc = ViewBindings.findChildViewById(rootView, id);
      if (flDesc == null) {
        break missingId;
      }

      id = R.id.tvDescLong;
      TextView tvDescLong = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLong == null) {
        break missingId;
      }

      id = R.id.tvDescShort;
      TextView tvDescShort = ViewBindings.findChildViewById(rootView, id);
      if (tvDescShort == null) {
        break missingId;
      }

      return new ViewFoldBinding((RelativeLayout) rootView, btMore, flDesc, tvDescLong,
          tvDescShort);
    }
    // getResourceName maps the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
