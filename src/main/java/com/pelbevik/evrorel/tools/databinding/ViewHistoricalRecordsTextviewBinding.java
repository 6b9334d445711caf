/*
 * Binds the view_historical_records_textview layout, which exposes one required TextView under a
 * RelativeLayout root. inflate inflates the layout detached, attaches it when asked, and passes
 * the root to bind, which checks the child and builds the binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewHistoricalRecordsTextviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvHistoricalRecords;

  private ViewHistoricalRecordsTextviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvHistoricalRecords) {
    this.rootView = rootView;
    this.tvHistoricalRecords = tvHistoricalRecords;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoricalRecordsTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoricalRecordsTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the parent only lends layout params; attaching happens below when
    // requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_historical_records_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoricalRecordsTextviewBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block. A missing tvHistoricalRecords throws
    // at once, naming its resource.
    int id = R.id.tvHistoricalRecords;
    TextView tvHistoricalRecords = ViewBindings.findChildViewById(rootView, id);
    if (tvHistoricalRecords == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the layout root is not a RelativeLayout.
    return new ViewHistoricalRecordsTextviewBinding((RelativeLayout) rootView,
        tvHistoricalRecords);
  }
}
