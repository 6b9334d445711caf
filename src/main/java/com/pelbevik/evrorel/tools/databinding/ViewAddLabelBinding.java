/*
 * Binds the view_add_label layout, whose views are inflated straight into a caller-supplied parent
 * rather than under a root of their own. The parent itself becomes the binding's root, and bind
 * then finds the add button, the label input, its container and the two AutoLineLayout lists
 * beneath it. inflate is the only factory that builds the views, and it requires a parent; bind
 * can also wrap an existing tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText;

public final class ViewAddLabelBinding implements ViewBinding {
  /**
   * Held as a plain View because the root is whatever container received the inflated views, not a
   * fixed layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnAddLabel;

  @NonNull
  public final LimitByChineseLengthEditText etAddLabel;

  @NonNull
  public final RelativeLayout lyAddLabel;

  @NonNull
  public final AutoLineLayout lyLabels;

  @NonNull
  public final AutoLineLayout lyRecommends;

  private ViewAddLabelBinding(@NonNull View rootView, @NonNull TextView btnAddLabel,
      @NonNull LimitByChineseLengthEditText etAddLabel, @NonNull RelativeLayout lyAddLabel,
      @NonNull AutoLineLayout lyLabels, @NonNull AutoLineLayout lyRecommends) {
    this.rootView = rootView;
    this.btnAddLabel = btnAddLabel;
    this.etAddLabel = etAddLabel;
    this.lyAddLabel = lyAddLabel;
    this.lyLabels = lyLabels;
    this.lyRecommends = lyRecommends;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the views go directly into it. A null parent fails here with
    // a message naming parent, before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate adds the layout's views to parent; the
    // returned view is not used.
    inflater.inflate(R.layout.view_add_label, parent);
    // Binding the parent means getRoot later returns the container the caller passed in.
    return bind(parent);
  }

  @NonNull
  public static ViewAddLabelBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // id tracks the current lookup, so a break reports the first of the five ids that is absent;
    // the views after it are not searched.
    missingId: {
      id = R.id.btnAddLabel;
      TextView btnAddLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLabel == null) {
        break missingId;
      }

      id = R.id.etAddLabel;
      LimitByChineseLengthEditText etAddLabel = ViewBindings.findChildViewById(rootView, id);
      if (etAddLabel == null) {
        break missingId;
      }

      id = R.id.lyAddLabel;
      RelativeLayout lyAddLabel = ViewBindings.findChildViewById(rootView, id);
      if (lyAddLabel == null) {
        break missingId;
      }

      id = R.id.lyLabels;
      AutoLineLayout lyLabels = ViewBindings.findChildViewById(rootView, id);
      if (lyLabels == null) {
        break missingId;
      }

      id = R.id.lyRecommends;
      AutoLineLayout lyRecommends = ViewBindings.findChildViewById(rootView, id);
      if (lyRecommends == null) {
        break missingId;
      }

      // No cast is applied to the root, so any container holding these five ids can be bound
      // without a ClassCastException.
      return new ViewAddLabelBinding(rootView, btnAddLabel, etAddLabel, lyAddLabel, lyLabels,
          lyRecommends);
    }
    // Only a break reaches this point; the id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
