/*
 * Overlay shown while a sport session is locked. It becomes visible on EventSportLocked and
 * invisible on EventSportUnlocked, and it receives both only while attached, because its
 * registration on the default EventBus follows attach and detach. Its unlock button posts
 * EventSportUnlocked, which also clears the locked flag in SportCtrlView. A tab strip is hidden
 * when MeizuUtil.isHaveSmartBar() returns true; otherwise tapping the strip shows the locked tip
 * toast.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelbevik.evrorel.meizu.MeizuUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.events.EventSportLocked;
import com.pelbevik.evrorel.tools.business.models.events.EventSportUnlocked;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 运动锁定时显示的界面
 * 
 */
public class SportLockedView extends FrameLayout {
	
	/**
	 * Only the attribute-set constructor exists, so this view is created by layout inflation and
	 * has no plain code constructor.
	 */
	public SportLockedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_locked, this, true);
		
		View tabView = findViewById(R.id.tabView);
		if (MeizuUtil.isHaveSmartBar()) {
			tabView.setVisibility(View.GONE);
		} else {
			tabView.setVisibility(View.VISIBLE);
			tabView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToastUtil.showToastInfo(R.string.sport_locked_tips, false);
				}
			});
		}
		
		// The button does not hide the view directly. The view is hidden when the posted event
		// reaches the unlock handler below.
		findViewById(R.id.btnUnLock).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new EventSportUnlocked());
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerEventBus();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterEventBus();
	}
	
	/**
	 * 注册事件
	 */
	private void registerEventBus() {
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
		setVisibility(View.VISIBLE);
	}

	/**
	 * 运动解锁
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSportUnlocked event) {
		// INVISIBLE rather than GONE keeps the overlay's layout space while it is hidden.
		setVisibility(View.INVISIBLE);
	}
}
