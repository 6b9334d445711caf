/*
 * Deletes a set of interest points on the server while a non-cancellable progress dialog is shown.
 * show() starts the work. The background sync scheduler is stopped before the request and
 * restarted after the reply, whatever the result. On success, matching unfinished downloads and
 * local sync status are cleared, and an EventInterestPointClaudChanged is posted so listeners can
 * refresh.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;

import app.toast.ToastManager;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventInterestPointClaudChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.InterestPointSyncScheduler;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DeleteInterestPointsDialog extends ProgressDialog {

    /**
     * IDs to delete. If it is null or empty, show() closes the dialog at once and sends no
     * request.
     */
    private HashSet<Long> ids;
    /**
     * Passed unchanged to UserAPI.reqDeleteInterestPointInfos.
     */
    private int deleteType;
	
	public DeleteInterestPointsDialog(Context context, int deleteType, HashSet<Long> ids) {
		super(context);
		this.ids = ids;
		this.deleteType = deleteType;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Neither back nor outside taps can close the dialog, so it stays up until the server
		// reply arrives.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	
	@Override
    public void show() {
		super.show();
		// The message is set after super.show, so it replaces whatever text the progress dialog
		// showed first.
		setMessage(App.app.getString(R.string.delete_doing));
		if (ids == null || ids.isEmpty()) {
			dismiss();
		}else {
			List<Long> listIds = new ArrayList<Long>();
			// Copies the IDs into a list for the request and a separate final set for the callback
			// to use.
			final HashSet<Long> idSet =new HashSet<Long>(ids.size());
			for (Long id : ids) {
				idSet.add(id);
				listIds.add(id);
			}
			// Sync is paused for the duration of the request and resumed in the callback on both
			// the success and failure paths.
			InterestPointSyncScheduler.getInstance().stop();
			UserAPI.reqDeleteInterestPointInfos(getContext(), deleteType, listIds, new HttpCallback<HttpResult>() {
	    		@Override
				public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String description, @Nullable Exception ex) {
					if (errorCode == 0) {
						try {
							InterestPointDB.getInstace().deleteDownloadUnFinishs(idSet);
							InterestPointDB.getInstace().clearLocalSyncStatus(idSet);
						} catch (SQLException e) {
							
							e.printStackTrace();
						}
						// Posted even if the local database cleanup threw an SQLException, which
						// is only printed.
						EventUtil.post(new EventInterestPointClaudChanged());
					}else{
						// On failure, the server's description is appended to the "delete failed"
						// text and shown as a toast.
						ToastManager.showText(App.app.getString(R.string.delete_failure)+":"+description, true);
					}
					InterestPointSyncScheduler.getInstance().start();
					DeleteInterestPointsDialog.this.dismiss();
				}
			});
		}
    }
}
