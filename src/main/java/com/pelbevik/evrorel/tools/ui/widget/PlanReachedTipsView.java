/*
 * Shows a single tip item when the navigation destination is close or an alarm is running, and
 * hides itself otherwise. While attached, it listens on the event bus and rebuilds the tip on
 * attach and on each destination-reached or alarm-reached event, on the main thread. The
 * destination tip takes priority over alarms, and at most one child item is kept and reused.
 * Whenever the tip appears or disappears, it also hides or shows the parent's vTabTrackFloat view.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.SportDataManager;
import com.pelbevik.evrorel.tools.business.managers.TrackNavigationManager;
import com.pelbevik.evrorel.tools.business.models.Alarm;
import com.pelbevik.evrorel.domain.events.EventAlarmReached;
import com.pelbevik.evrorel.domain.events.EventDestinationReached;
import com.pelbevik.evrorel.tools.io.db.access.AlarmDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：里程碑到达tips布局
 */
public class PlanReachedTipsView extends FrameLayout {

	public PlanReachedTipsView(Context context) {
		super(context);
	}

	public PlanReachedTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering here and unregistering on detach means only attached views receive events.
		// The immediate refresh covers events posted while the view was detached.
		EventUtil.register(this);
		refreshTips();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventUtil.unregister(this);
	}

	final void refreshTips() {
		double distance = TrackNavigationManager.getInstance().getDistanceToDestination();
		// A distance strictly between 0 and 50 counts as close. A value of 0, a negative value or
		// 50 and above falls through to the alarm check.
		if (distance > 0 && distance < 50) {
			boolean newAdded = false;
			PlanReachedTipItemView itemView;

			// Reuses the existing first child so repeated events only update its text.
			// updateTabVisibility runs only when a child was just added.
			if (getChildCount() > 0) {
				itemView = (PlanReachedTipItemView) getChildAt(0);
			} else {
				itemView = new PlanReachedTipItemView(getContext());
				addView(itemView);
				newAdded = true;
			}

			itemView.setTip(getResources().getString(R.string.destination_arrive_text_1), new DestinationTipListener(this));

			if (newAdded) {
				updateTabVisibility();
			}
		} else {
			List<Alarm> alarms = AlarmDB.getInstace().getAllRunningAlarms();
			if (alarms != null && !alarms.isEmpty()) {
				boolean newAdded = false;
				PlanReachedTipItemView itemView;
				if (getChildCount() > 0) {
					itemView = (PlanReachedTipItemView) getChildAt(0);
				} else {
					itemView = new PlanReachedTipItemView(getContext());
					addView(itemView);
					newAdded = true;
				}
				final Alarm alarm = alarms.get(0);
				// Only the first running alarm is shown, with its name replacing the {a} marker in
				// destination_arrive_text_2.
				itemView.setTip(getResources().getString(R.string.destination_arrive_text_2).replace("{a}", alarm.name), new AlarmTipListener(this, alarm));

				if (newAdded) {
					updateTabVisibility();
				}
			} else {
				// With no close destination and no running alarm, the item is removed and the view
				// hidden.
				removeAllViews();
				updateTabVisibility();
			}
		}
	}

	/**
	 * Needs a parent that is a View. The tab is changed only when a track is active or track float
	 * info is stored, and in that case it is visible exactly while this view is not.
	 */
	private void updateTabVisibility() {
		View tab = ((View) getParent()).findViewById(R.id.vTabTrackFloat);
		boolean isTrackHost = SportDataManager.getInstance().hasActiveTrack();
		boolean isTrackSetVisibleInfo = SpUtils.getTrackFloatInfo() != null;
		isTrackHost = isTrackHost || isTrackSetVisibleInfo;
		if (getChildCount() > 0) {
			setVisibility(View.VISIBLE);
			if (tab!=null&&isTrackHost) {
				tab.setVisibility(INVISIBLE);
			}
		} else {
			// INVISIBLE rather than GONE, so this view keeps its layout space.
			setVisibility(INVISIBLE);
			if (tab!=null&&isTrackHost) {
				tab.setVisibility(VISIBLE);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventDestinationReached event) {
		refreshTips();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventAlarmReached e) {
		refreshTips();
	}
}
