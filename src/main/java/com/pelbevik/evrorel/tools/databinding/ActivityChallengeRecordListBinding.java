/*
 * Binds the activity_challenge_record_list layout, whose RelativeLayout root holds a ShapeButton,
 * a ChallengeRecordView, a RecyclerView and a PtrFrameLayout exposed as final fields. A caller
 * either inflates a new tree through one of the two inflate overloads or hands an existing root to
 * bind. Every route ends in bind, so the same lookups and the same failure rule apply. The private
 * constructor is called only from bind, after every child has been found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.ui.views.ChallengeRecordView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

import in.srain.cube.views.ptr.PtrFrameLayout;

public final class ActivityChallengeRecordListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton btnNewChallenge;

  @NonNull
  public final ChallengeRecordView crvOptimal;

  @NonNull
  public final RecyclerView rvRecordList;

  @NonNull
  public final PtrFrameLayout swipeLayout;

  private ActivityChallengeRecordListBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btnNewChallenge, @NonNull ChallengeRecordView crvOptimal,
      @NonNull RecyclerView rvRecordList, @NonNull PtrFrameLayout swipeLayout) {
    this.rootView = rootView;
    this.btnNewChallenge = btnNewChallenge;
    this.crvOptimal = crvOptimal;
    this.rvRecordList = rvRecordList;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChallengeRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for a detached root, equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_challenge_record_list, parent, false);
    // With attachToParent true, a non-null parent is required because addView is called on it
    // directly. The root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChallengeRecordListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its id below.
    int id;
    // ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
    // rootView itself. A root that carries one of these ids therefore does not satisfy its lookup.
    missingId: {
      id = R.id.btnNewChallenge;
      ShapeButton btnNewChallenge = ViewBindings.findChildViewById(rootView, id);
      if (btnNewChallenge == null) {
        break missingId;
      }

      id = R.id.crvOptimal;
      ChallengeRecordView crvOptimal = ViewBindings.findChildViewById(rootView, id);
      if (crvOptimal == null) {
        break missingId;
      }

      id = R.id.rvRecordList;
      RecyclerView rvRecordList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordList == null) {
        break missingId;
      }

      // Checked last, so if both rvRecordList and swipeLayout are missing, only R.id.rvRecordList
      // is reported.
      id = R.id.swipeLayout;
      PtrFrameLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new ActivityChallengeRecordListBinding((RelativeLayout) rootView, btnNewChallenge,
          crvOptimal, rvRecordList, swipeLayout);
    }
    // getResourceName yields the package:type/entry form of the id, and that text is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
