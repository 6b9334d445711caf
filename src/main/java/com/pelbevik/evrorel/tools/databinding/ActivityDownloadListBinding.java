/*
 * Binds the activity_download_list layout, a ScrollView root holding one LinearLayout, to a typed
 * field. Both inflate methods build the tree and pass it to bind, which also works on an existing
 * tree. bind finds the ll_download_infos child and throws, naming that ID, if the child is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityDownloadListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This field is bound from the ID ll_download_infos. When searching the layout, use that ID
   * rather than the field name.
   */
  @NonNull
  public final LinearLayout llDownloadInfos;

  private ActivityDownloadListBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llDownloadInfos) {
    this.rootView = rootView;
    this.llDownloadInfos = llDownloadInfos;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_download_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadListBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_download_infos;
      LinearLayout llDownloadInfos = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadInfos == null) {
        break missingId;
      }

      // The ScrollView cast runs only after the lookup succeeds. A root of another class throws
      // ClassCastException here.
      return new ActivityDownloadListBinding((ScrollView) rootView, llDownloadInfos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
