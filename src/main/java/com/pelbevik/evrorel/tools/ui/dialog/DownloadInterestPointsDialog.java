/*
 * Downloads interest point details for a set of IDs from the server while a non-cancellable
 * progress dialog is shown, starting from show(). On success, the returned points are added to the
 * local database, the sync scheduler is started, and a toast reports how many were downloaded. On
 * failure, a toast shows the server description. Either way, the dialog closes when the reply
 * arrives.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;

import app.toast.ToastManager;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.InterestPointSyncScheduler;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DownloadInterestPointsDialog extends ProgressDialog {

    /**
     * IDs to fetch. If it is null or empty, show() closes the dialog immediately without a
     * request.
     */
    private HashSet<Long> ids;
	public DownloadInterestPointsDialog(Context context, HashSet<Long> ids) {
		super(context);
		this.ids = ids;
		}
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back and outside taps are blocked, so only the server reply closes the dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	@Override
    public void show() {
		super.show();
		setMessage(App.app.getString(R.string.interest_down_text_0));
		if (ids == null || ids.isEmpty()) {
			dismiss();
		}else {
			// The request API takes a List, so the set is copied in iteration order.
			List<Long> listIds = new ArrayList<Long>();
			for (Long id : ids) {
				listIds.add(id);
			}
			UserAPI.reqDownloadInterestPointInfos(getContext(),listIds,new HttpCallback<List<InterestPoint>>() {
				@Override
				public void onAfterUIThread(@Nullable List<InterestPoint> result,
						int errorCode, @Nullable String description,
						@Nullable Exception ex) {
					if (errorCode == 0) {
                        InterestPointDB.getInstace().add(result, true);
                        InterestPointSyncScheduler.getInstance().start();
						// The "{a}" placeholder is replaced by the number of points returned, so 3
						// results inserts "3".
						ToastManager.showText(App.app.getString(R.string.interest_down_text_1).replace("{a}",result.size()+""), false);
					}else{
						ToastManager.showText(App.app.getString(R.string.interest_down_text_3)+":"+description, true);
					}
					DownloadInterestPointsDialog.this.dismiss();
				}
			});
			
		}
    }
}
