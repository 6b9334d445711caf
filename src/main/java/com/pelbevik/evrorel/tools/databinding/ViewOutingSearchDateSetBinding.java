/*
 * Binds the views of the outing search date layout to typed fields: several TextViews, two
 * RecyclerViews and two plain Views. inflate places the layout's views directly into the required
 * parent and binds that parent, so getRoot returns the caller's parent rather than a new view.
 * bind can also be given any view that already holds these children; it looks them up in a fixed
 * order and throws on the first one absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewOutingSearchDateSetBinding implements ViewBinding {
  /**
   * After inflate this is the same object as the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView edtEarlyDate;

  @NonNull
  public final TextView edtLateDate;

  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final RecyclerView rvDays;

  @NonNull
  public final TextView tvGap;

  @NonNull
  public final TextView tvTitleDate;

  @NonNull
  public final TextView tvTitleDays;

  @NonNull
  public final View vGap;

  @NonNull
  public final View vGap2;

  private ViewOutingSearchDateSetBinding(@NonNull View rootView, @NonNull TextView edtEarlyDate,
      @NonNull TextView edtLateDate, @NonNull RecyclerView rvDate, @NonNull RecyclerView rvDays,
      @NonNull TextView tvGap, @NonNull TextView tvTitleDate, @NonNull TextView tvTitleDays,
      @NonNull View vGap, @NonNull View vGap2) {
    this.rootView = rootView;
    this.edtEarlyDate = edtEarlyDate;
    this.edtLateDate = edtLateDate;
    this.rvDate = rvDate;
    this.rvDays = rvDays;
    this.tvGap = tvGap;
    this.tvTitleDate = tvTitleDate;
    this.tvTitleDays = tvTitleDays;
    this.vGap = vGap;
    this.vGap2 = vGap2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingSearchDateSetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail at once with the message parent; the annotation alone does not stop
    // a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent, not the
    // inflate result, is what gets bound.
    inflater.inflate(R.layout.view_outing_search_date_set, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOutingSearchDateSetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      // Storing the id before each lookup lets the failure path report the right view; when
      // several are absent, this order decides which one is named.
      id = R.id.edtEarlyDate;
      TextView edtEarlyDate = ViewBindings.findChildViewById(rootView, id);
      if (edtEarlyDate == null) {
        break missingId;
      }

      id = R.id.edtLateDate;
      TextView edtLateDate = ViewBindings.findChildViewById(rootView, id);
      if (edtLateDate == null) {
        break missingId;
      }

      id = R.id.rvDate;
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.rvDays;
      RecyclerView rvDays = ViewBindings.findChildViewById(rootView, id);
      if (rvDays == null) {
        break missingId;
      }

      id = R.id.tvGap;
      TextView tvGap = ViewBindings.findChildViewById(rootView, id);
      if (tvGap == null) {
        break missingId;
      }

      id = R.id.tvTitleDate;
      TextView tvTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDate == null) {
        break missingId;
      }

      id = R.id.tvTitleDays;
      TextView tvTitleDays = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDays == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.vGap2;
      View vGap2 = ViewBindings.findChildViewById(rootView, id);
      if (vGap2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ViewOutingSearchDateSetBinding(rootView, edtEarlyDate, edtLateDate, rvDate, rvDays,
          tvGap, tvTitleDate, tvTitleDays, vGap, vGap2);
    }
    // Reports the id as its package:id/name resource name, for example ending in id/vGap2 when
    // that view is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
