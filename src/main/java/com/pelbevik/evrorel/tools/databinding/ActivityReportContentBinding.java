/*
 * Holds typed references to the views of the activity_report_content layout: an EditText, a
 * RelativeLayout, a RecyclerView and a TextView under a ScrollView root. Both inflate overloads
 * lead to bind, and bind also accepts a view that is already inflated. bind resolves every child
 * before it calls the private constructor, so a returned instance never holds a null field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityReportContentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etReportContent;

  @NonNull
  public final RelativeLayout reportNote;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvPictureEvidence;

  private ActivityReportContentBinding(@NonNull ScrollView rootView,
      @NonNull EditText etReportContent, @NonNull RelativeLayout reportNote,
      @NonNull RecyclerView rvImages, @NonNull TextView tvPictureEvidence) {
    this.rootView = rootView;
    this.etReportContent = etReportContent;
    this.reportNote = reportNote;
    this.rvImages = rvImages;
    this.tvPictureEvidence = tvPictureEvidence;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches (false), so the parent only supplies layout parameters and the
    // call returns the layout's own root. Attaching happens separately below, and a true flag with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_report_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportContentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.et_report_content;
      EditText etReportContent = ViewBindings.findChildViewById(rootView, id);
      if (etReportContent == null) {
        break missingId;
      }

      id = R.id.report_note;
      RelativeLayout reportNote = ViewBindings.findChildViewById(rootView, id);
      if (reportNote == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvPictureEvidence;
      TextView tvPictureEvidence = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureEvidence == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a ScrollView
      // fails here with ClassCastException.
      return new ActivityReportContentBinding((ScrollView) rootView, etReportContent, reportNote,
          rvImages, tvPictureEvidence);
    }
    // Only a break reaches this line, so id holds the lookup that failed; a missing report_note
    // yields a message ending in id/report_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
