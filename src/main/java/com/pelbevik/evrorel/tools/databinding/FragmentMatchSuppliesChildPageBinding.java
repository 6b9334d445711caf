/*
 * Wraps the inflated fragment_match_supplies_child_page layout so callers reach its eleven child
 * views through typed final fields instead of repeated findViewById calls. Both inflate overloads
 * build the view tree and funnel into bind. bind looks up every required child by id in a fixed
 * order, casts the layout root to NestedScrollView and hands everything to the private
 * constructor, so a binding exists only once all eleven views were found. Fields are assigned once
 * in the constructor and the instance holds no other state.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;

public final class FragmentMatchSuppliesChildPageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrower NestedScrollView type
   * rather than plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SearchEditView etNumber;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final ShapeButton sbConfirm;

  @NonNull
  public final ShapeButton sbScan;

  @NonNull
  public final TextView tvMoreRecord;

  @NonNull
  public final TextView tvReleaseRecord;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View vLine;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentMatchSuppliesChildPageBinding(@NonNull NestedScrollView rootView,
      @NonNull SearchEditView etNumber, @NonNull LinearLayout llRecord,
      @NonNull RelativeLayout rlSearch, @NonNull ShapeButton sbConfirm,
      @NonNull ShapeButton sbScan, @NonNull TextView tvMoreRecord, @NonNull TextView tvReleaseRecord,
      @NonNull TextView tvScan, @NonNull TextView tvSearch, @NonNull TextView tvTip,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.etNumber = etNumber;
    this.llRecord = llRecord;
    this.rlSearch = rlSearch;
    this.sbConfirm = sbConfirm;
    this.sbScan = sbScan;
    this.tvMoreRecord = tvMoreRecord;
    this.tvReleaseRecord = tvReleaseRecord;
    this.tvScan = tvScan;
    this.tvSearch = tvSearch;
    this.tvTip = tvTip;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchSuppliesChildPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the XML root have no container to be resolved
    // against, so the root gets default layout params once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchSuppliesChildPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent instead of the
    // new layout root when asked to attach. The parent is still used to build the root's layout
    // params, and the root is added by hand below.
    View root = inflater.inflate(R.layout.fragment_match_supplies_child_page, parent, false);
    // attachToParent set to true with a null parent ends in a NullPointerException at addView, so
    // callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchSuppliesChildPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id' for the error message.
    int id;
    // Lookups stop at the first miss. For example, if etNumber is found but llRecord is not, id
    // still holds R.id.llRecord, and that name is the one the exception reports.
    missingId: {
      id = R.id.etNumber;
      SearchEditView etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.llRecord;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.sbConfirm;
      ShapeButton sbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sbConfirm == null) {
        break missingId;
      }

      id = R.id.sbScan;
      ShapeButton sbScan = ViewBindings.findChildViewById(rootView, id);
      if (sbScan == null) {
        break missingId;
      }

      id = R.id.tvMoreRecord;
      TextView tvMoreRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreRecord == null) {
        break missingId;
      }

      id = R.id.tvReleaseRecord;
      TextView tvReleaseRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseRecord == null) {
        break missingId;
      }

      id = R.id.tvScan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the view
      // passed in is not a NestedScrollView.
      return new FragmentMatchSuppliesChildPageBinding((NestedScrollView) rootView, etNumber,
          llRecord, rlSearch, sbConfirm, sbScan, tvMoreRecord, tvReleaseRecord, tvScan, tvSearch,
          tvTip, vLine);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
