/*
 * Holds typed references to the views of the item_sport_record_segmentation_show_data_info layout:
 * a RelativeLayout root with a table row and nine text views. Both inflate overloads build the
 * view tree and pass its root to bind. bind also accepts a tree inflated elsewhere; it resolves
 * each child by ID and creates the holder through the private constructor. The fields are final,
 * so a holder stays tied to the one tree it was built from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemSportRecordSegmentationShowDataInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * This is the same object as root, because bind assigns the root view to both, so changes made
   * through either reference affect one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout clDatas;

  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView tvAvgHeartRate;

  @NonNull
  public final TextView tvAvgPace;

  @NonNull
  public final TextView tvAvgStride;

  @NonNull
  public final TextView tvCadence;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvSegmentation;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalAscent;

  @NonNull
  public final TextView tvTotalDescent;

  /**
   * Only bind calls this constructor, and it does so after every lookup has succeeded, so a
   * constructed holder never has a null field.
   */
  private ItemSportRecordSegmentationShowDataInfoBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout clDatas, @NonNull TableRow tableRow, @NonNull TextView tvAvgHeartRate,
      @NonNull TextView tvAvgPace, @NonNull TextView tvAvgStride, @NonNull TextView tvCadence,
      @NonNull TextView tvDistance, @NonNull TextView tvSegmentation, @NonNull TextView tvTime,
      @NonNull TextView tvTotalAscent, @NonNull TextView tvTotalDescent) {
    this.root = root;
    this.clDatas = clDatas;
    this.tableRow = tableRow;
    this.tvAvgHeartRate = tvAvgHeartRate;
    this.tvAvgPace = tvAvgPace;
    this.tvAvgStride = tvAvgStride;
    this.tvCadence = tvCadence;
    this.tvDistance = tvDistance;
    this.tvSegmentation = tvSegmentation;
    this.tvTime = tvTime;
    this.tvTotalAscent = tvTotalAscent;
    this.tvTotalDescent = tvTotalDescent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSportRecordSegmentationShowDataInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportRecordSegmentationShowDataInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached, and parent only supplies the root's LayoutParams.
    // Attaching happens in the next step, so the returned root is the layout's own root and not
    // the parent.
    View root = inflater.inflate(R.layout.item_sport_record_segmentation_show_data_info, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportRecordSegmentationShowDataInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID name.
    int id;
    missingId: {
      // The root itself serves as clDatas. This cast runs before any child is checked, so a root
      // that is not a RelativeLayout throws ClassCastException at once.
      RelativeLayout clDatas = (RelativeLayout) rootView;

      id = R.id.tableRow;
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      id = R.id.tvAvgHeartRate;
      TextView tvAvgHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgHeartRate == null) {
        break missingId;
      }

      id = R.id.tvAvgPace;
      TextView tvAvgPace = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPace == null) {
        break missingId;
      }

      id = R.id.tvAvgStride;
      TextView tvAvgStride = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgStride == null) {
        break missingId;
      }

      // Lookups run in field order and the first null leaves the block. For example, if a tree
      // lacks both tvCadence and tvTime, only tvCadence is reported.
      id = R.id.tvCadence;
      TextView tvCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvCadence == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvSegmentation;
      TextView tvSegmentation = ViewBindings.findChildViewById(rootView, id);
      if (tvSegmentation == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTotalAscent;
      TextView tvTotalAscent = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAscent == null) {
        break missingId;
      }

      id = R.id.tvTotalDescent;
      TextView tvTotalDescent = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDescent == null) {
        break missingId;
      }

      // This line is reached only when all nine child lookups returned non-null. The root is cast
      // again here for the root field.
      return new ItemSportRecordSegmentationShowDataInfoBinding((RelativeLayout) rootView, clDatas,
          tableRow, tvAvgHeartRate, tvAvgPace, tvAvgStride, tvCadence, tvDistance, tvSegmentation,
          tvTime, tvTotalAscent, tvTotalDescent);
    }
    // Each assignment to id comes before its check, so id still holds the ID of the lookup that
    // failed. getResourceName turns it into a package:type/entry name, such as one ending in
    // id/tvCadence.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a fully bound holder or this exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
