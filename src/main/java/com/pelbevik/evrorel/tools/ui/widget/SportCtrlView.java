/*
 * Control bar for a running sport session, with a lock toggle, a stop button and a pause/resume
 * button. The lock state is held in the locked field, but only the EventSportLocked and
 * EventSportUnlocked handlers change it. A tap on the lock icon therefore posts an event instead
 * of flipping the flag, and the view must be attached, and so registered on the default EventBus,
 * for the tap to take effect. While locked, stop and pause only show a tip toast and are drawn in
 * the disabled color. When unlocked, pause calls into the SportTracker singleton according to its
 * current status.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.SportTracker;
import com.pelbevik.evrorel.tools.business.models.SportStatus;
import com.pelbevik.evrorel.tools.business.models.events.EventSportLocked;
import com.pelbevik.evrorel.tools.business.models.events.EventSportUnlocked;
import com.pelbevik.evrorel.tools.ui.dialogs.DialogUtil;
import mehdi.sakout.fancybuttons.FancyButton;
import com.pelbevik.evrorel.tools.utils.ClickUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 运动控制
 *
 */
public class SportCtrlView extends LinearLayout implements View.OnClickListener {
	
	private ImageView lockIcon;
	private FancyButton stopButton;
	private FancyButton pauseButton;
	
	/**
	 * Stays false until an EventSportLocked arrives. onClick reads it to block stop and pause, and
	 * updateLockState reads it to pick colors.
	 */
	private boolean locked = false;

	public SportCtrlView(Context context) {
		super(context);
		setView(context);
	}
	
	public SportCtrlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setView(context);
	}
	
	private void setView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_sport_ctrl, this, true);
		setOrientation(LinearLayout.VERTICAL);
		
        lockIcon = (ImageView) findViewById(R.id.btnLock);
        stopButton = (FancyButton) findViewById(R.id.btnStopSport);
        pauseButton = (FancyButton) findViewById(R.id.btnPauseSport);

        stopButton.setText("停止运动");
        
        // This view is the single listener for all three controls; onClick tells them apart by
        // view id.
        lockIcon.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering here and unregistering on detach tie event delivery to the window lifetime,
		// so a detached view does not receive lock events.
		registerEventBus();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterEventBus();
	}

	/**
	 * 刷新暂停按钮状态
	 */
	public void updatePauseButton() {
	    // The status is read fresh from the tracker on each call. The method does not look at
	    // locked, so calling it while locked replaces the disabled colors that updateLockState
	    // set.
	    SportStatus status = SportTracker.getInstance().getSportStatus();
	    // RECORDING 表示正在运动中，此状态下显示：暂停运动、橙色按钮
	    // PAUSE 表示运动暂停中，此状态下显示：恢复运动、绿色按钮
	    // 其他状态下显示：暂停运动、橙色按钮
	    if (status == SportStatus.RECORDING) {
	        pauseButton.setText("暂停运动");
	        pauseButton.setBackgroundColor(getResources().getColor(R.color.btn_orange_normal));
	        pauseButton.setFocusBackgroundColor(getResources().getColor(R.color.btn_orange_pressed));
	    } else if (status == SportStatus.PAUSE) {
	        pauseButton.setText("恢复运动");
            pauseButton.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
            pauseButton.setFocusBackgroundColor(getResources().getColor(R.color.btn_green_pressed));
	    } else {
            pauseButton.setText("暂停运动");
            pauseButton.setBackgroundColor(getResources().getColor(R.color.btn_orange_normal));
            pauseButton.setFocusBackgroundColor(getResources().getColor(R.color.btn_orange_pressed));
	    }
        // The stop button is set to red on every call, which is how unlocking restores it from the
        // disabled color.
        stopButton.setBackgroundColor(getResources().getColor(R.color.btn_red_normal));
        stopButton.setFocusBackgroundColor(getResources().getColor(R.color.btn_red_pressed));
	}
	
	/**
	 * When locked, the lock icon image changes and both buttons get btn_unable for their normal
	 * and pressed colors. When unlocked, it delegates to updatePauseButton, which picks the pause
	 * colors from the tracker status and sets stop to red.
	 */
	private void updateLockState() {
        if (locked) {
            lockIcon.setImageResource(R.drawable.ic_sport_locked);
            
            pauseButton.setBackgroundColor(getResources().getColor(R.color.btn_unable));
            pauseButton.setFocusBackgroundColor(getResources().getColor(R.color.btn_unable));
            stopButton.setBackgroundColor(getResources().getColor(R.color.btn_unable));
            stopButton.setFocusBackgroundColor(getResources().getColor(R.color.btn_unable));
        } else {
            lockIcon.setImageResource(R.drawable.ic_sport_unlocked);
            updatePauseButton();
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLock:
			// The flag is not changed here. It flips when the posted event comes back to
			// onEventMainThread on the main thread.
			if (locked) {
				EventBus.getDefault().post(new EventSportUnlocked());
			} else {
				EventBus.getDefault().post(new EventSportLocked());
			}
			ClickUtil.onClicked(lockIcon);
			break;
		case R.id.btnStopSport:
			ClickUtil.onClicked(stopButton);
			// ClickUtil.onClicked runs before the lock check, so stop gets that call even when
			// locked; the pause branch calls it only when unlocked.
			if (locked) {
				ToastUtils.show(R.string.sport_locked_tips, false);
			} else {
				// Stopping goes through a confirmation dialog, and SportStopConfirmListener is
				// given this view.
				DialogUtil.showConfirmDialog(getContext(), "提示", "确认停止本次运动？", new SportStopConfirmListener(this));
			}
			break;
		case R.id.btnPauseSport:
			if (locked) {
				ToastUtils.show(R.string.sport_locked_tips, false);
			} else {
				SportStatus status = SportTracker.getInstance().getSportStatus();
				// For any status other than RECORDING or PAUSE, the tap only triggers
				// ClickUtil.onClicked.
				if (status == SportStatus.RECORDING) {
					SportTracker.getInstance().pauseSport(null);
				} else if (status == SportStatus.PAUSE) {
					SportTracker.getInstance().resumeSport(null);
				}
		        ClickUtil.onClicked(pauseButton);
			}
			break;

		default:
			break;
		}
	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * 注册事件
	 */
	private void registerEventBus() {
		// greenrobot EventBus throws if the same subscriber registers twice, so this check lets
		// repeated attach calls pass without error.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	/**
	 * 取消注册事件
	 */
	private void unregisterEventBus() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * 运动锁定
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSportLocked event) {
		locked = true;
        // INVISIBLE keeps the icon's layout space but stops it from receiving touches. Unlocking
        // then has to come from another poster of EventSportUnlocked, such as the unlock button in
        // SportLockedView.
        lockIcon.setVisibility(View.INVISIBLE);
        updateLockState();
	}

	/**
	 * 运动解锁
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSportUnlocked event) {
		locked = false;
        lockIcon.setVisibility(View.VISIBLE);
        updateLockState();
	}
	
}
