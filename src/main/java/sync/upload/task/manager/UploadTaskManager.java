/*
 * A lazily created singleton that registers on the event bus in its constructor. When records
 * change in the database, it loads them on the main thread and uploads the ones not yet uploaded.
 * uploadingIds tracks requests in flight; it both prevents duplicate uploads and answers
 * isUploading. Each request's callback clears its id, writes the success or failure status and
 * posts a syncing event, just as one was posted when the request started.
 */
package sync.upload.task.manager;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.activitysign.db.dao.ReplaceSignInDbManager;
import com.pelbevik.evrorel.activitysign.model.ReplaceSignIn;
import com.pelbevik.evrorel.domain.events.EventReplaceSignInSyncing;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Uploads replace sign-ins: every record added or changed with status "not uploaded" is sent as an
 * activity sign-in; the result sets the status to succeeded or failed. EventReplaceSignInSyncing
 * is posted whenever a record starts or ends uploading.
 */
public class UploadTaskManager {
	/**
	 * volatile lets the double-checked locking in getInstance see a fully built instance.
	 */
	private static volatile UploadTaskManager instance;

	/**
	 * Ids with a request in flight; add returns false for an id already present, which upload uses
	 * to skip duplicates.
	 */
	private final Set<Long> uploadingIds = Collections.synchronizedSet(new HashSet<Long>());

	public static UploadTaskManager getInstance() {
		if (instance == null) {
			synchronized (UploadTaskManager.class) {
				if (instance == null) {
					instance = new UploadTaskManager();
				}
			}
		}
		return instance;
	}

	private UploadTaskManager() {
		// Database events are only received once getInstance has been called for the first time.
		EventUtil.register(this);
	}

	public boolean isUploading(long replaceSignInId) {
		return uploadingIds.contains(replaceSignInId);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ReplaceSignInDbManager.DbChangedEvent event) {
		if (event.dbType == 1 || event.changedDbIds.isEmpty()) {
			return;
		}
		List<ReplaceSignIn> signIns = ReplaceSignInDbManager.getInstance().queryByIds(event.changedDbIds);
		for (ReplaceSignIn signIn : signIns) {
			// Succeeded and failed records are not re-sent here.
			if (signIn.status == ReplaceSignIn.StatusUnSign) {
				upload(signIn);
			}
		}
	}

	private void upload(final ReplaceSignIn signIn) {
		// A second change event for a record already in flight does not start another request.
		if (!uploadingIds.add(signIn.id)) {
			return;
		}
		// Posted after the id is added, so observers calling isUploading already see true.
		EventUtil.post(new EventReplaceSignInSyncing());
		UserAPI.activitySignInAsync(this, signIn.phoneNumber, signIn.personalId, signIn.groupId, signIn.signPointId,
				signIn.gmtTime, new HttpCallback<Integer>() {
					@Override
					public void onAfterUIThread(Integer ranking, int errorCode, String errorDesc, Exception e) {
						// The id is removed before the status write and the event, so observers of
						// the final event see the record as no longer uploading.
						uploadingIds.remove(signIn.id);
						// Any non-zero errorCode, e.g. a network failure, marks the record failed.
						ReplaceSignInDbManager.getInstance().updateField(signIn.id, ReplaceSignIn.FILED_STATUS,
								errorCode == 0 ? ReplaceSignIn.StatusSignSuccess : ReplaceSignIn.StatusSignFail);
						EventUtil.post(new EventReplaceSignInSyncing());
					}
				});
	}
}
