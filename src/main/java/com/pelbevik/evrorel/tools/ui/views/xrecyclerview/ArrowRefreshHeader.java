/*
 * Pull-to-refresh header whose visible height follows the finger. onMove grows or shrinks the
 * inner container's layout height and, while the header is not refreshing, switches between NORMAL
 * and READY as the height crosses refreshHeight. onRelease either starts a refresh, which animates
 * the header to refreshHeight, or animates the header closed. refreshComplete shows the DONE text
 * and the last-refresh time, then reset collapses the header and returns it to NORMAL after short
 * delays. setState is the one place that updates the arrow, progress bar and status text, and it
 * compares the new state with the old one before storing it.
 */
package com.pelbevik.evrorel.tools.ui.views.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import java.util.Date;

/**
 * 带箭头的Header
 */
public class ArrowRefreshHeader extends LinearLayout implements RefreshHeader{

	/**
	 * header view的高度
	 */
	public int refreshHeight;

	/**
	 * The layout-params height of this inner layout is the header's visible height.
	 */
	private LinearLayout headerContainer;

	private ProgressBar progressBar;
	private ImageView arrowImageView;
	private TextView statusTextView;
	/**
	 * Starts at NORMAL and is written only at the end of setState.
	 */
	private int state = STATE_NORMAL;

	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	/**
	 * Milliseconds for each flip of the arrow.
	 */
	private static final int ROTATE_DURATION = 180;

	private TextView lastRefreshTimeView;


	public ArrowRefreshHeader(Context context) {
		super(context);
		initView();
	}

	private void initView(){
		// init the header view
		headerContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.xrecyclerview_header, null);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0,0,0,0);
		this.setLayoutParams(lp);
		this.setPadding(0, 0, 0, 0);

		// Height 0 hides the content until the user drags, and bottom gravity keeps the content
		// pinned to the bottom edge as the container grows.
		addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		setGravity(Gravity.BOTTOM);
		arrowImageView = (ImageView)findViewById(R.id.listview_header_arrow);
		statusTextView = (TextView)findViewById(R.id.refresh_status_textview);

		// init rotate animation
		progressBar = (ProgressBar)findViewById(R.id.listview_header_progressbar);
		// Turns the arrow half a turn about its centre, and fillAfter keeps it turned after the
		// animation ends; rotateDownAnim turns it back.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(ROTATE_DURATION);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(ROTATE_DURATION);
		rotateDownAnim.setFillAfter(true);

		lastRefreshTimeView =(TextView) findViewById(R.id.last_refresh_time);

		measure(-2, -2);
		// Drag threshold for READY, and the height the header rests at while refreshing.
		refreshHeight = getMeasuredHeight();

	}

	public ArrowRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	@Override
	public void onMove(float delta) {
		// While the header is hidden, only a positive delta opens it. For example, with
		// refreshHeight 100, a height of 80 plus a delta of 30 gives 110, so the state becomes
		// READY.
		if(getVisibleHeight() > 0 || delta > 0) {
			setVisibleHeight((int) delta + getVisibleHeight());
			if (state <= STATE_READY) { // 未处于刷新状态，更新箭头
				if (getVisibleHeight() > refreshHeight) {
					setState(STATE_READY);
				} else {
					setState(STATE_NORMAL);
				}
			}
		}
	}

	@Override
	public boolean onRelease() {
		getVisibleHeight();
		//获取是否可以触发刷新的回调，并且设置状态为刷新状态，
		// 那么刷新完成后要将其设置为非刷新状态，否则下次不能刷新
		boolean isOnRefresh = false;
		// A refresh starts only past the threshold and only while the state is NORMAL or READY. A
		// release during a refresh returns false but keeps the header at refreshHeight.
		if (getVisibleHeight() > refreshHeight && state < STATE_REFRESHING) {
			setState(STATE_REFRESHING);
			isOnRefresh = true;
		}
		// 刷新中停在header高度，否则收起
		animateVisibleHeight(state == STATE_REFRESHING ? refreshHeight : 0);
		return isOnRefresh;
	}



	@Override
	public void refreshComplete(){
		// The time is formatted against the current moment, so the elapsed count is normally zero.
		lastRefreshTimeView.setText(formatRefreshTime(new Date()));
		setState(STATE_DONE);
		// Handler() binds to the calling thread's Looper, so this must run on a thread that has
		// one. The 200 ms delay keeps the DONE text on screen before the header collapses.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				reset();
			}
		}, 200);

	}

	/**
	 * 重置，隐藏header并设置为普通状态
	 */
	public void reset(){
		animateVisibleHeight(0);
		// The 500 ms delay sets NORMAL only after the 300 ms collapse animation has finished.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				setState(STATE_NORMAL);
			}
		}, 500);
	}


	public int getState() {
		return state;
	}

	/**
	 * 获取header 可视高度
	 * @return
	 */
	public int getVisibleHeight() {
		// The cast relies on the container's params being LinearLayout.LayoutParams, as they are
		// set in initView.
		LayoutParams lp = (LayoutParams)headerContainer.getLayoutParams();
		return lp.height;
	}

	/**
	 * 设置右边箭头图片
	 * @param resId
	 */
	public void setArrowImageView(int resId) {
		arrowImageView.setImageResource(resId);
	}

	public void setState(int state) {
		// Setting the current state again does nothing, so the animations below are not replayed.
		if (state == this.state) {
			return;
		}

		if (state == STATE_REFRESHING) { // 刷新状态
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else if(state == STATE_DONE) { // 刷新完成
			arrowImageView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		} else{
			// 显示箭头图片
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		// The switch still sees the previous state in this.state, and that state decides whether
		// the arrow turns back or has its animation cleared.
		switch(state){
			case STATE_NORMAL:
				if (this.state == STATE_READY) {
					arrowImageView.startAnimation(rotateDownAnim);
				}
				if (this.state == STATE_REFRESHING) {
					arrowImageView.clearAnimation();
				}
				statusTextView.setText(R.string.xlistview_header_hint_normal);
				break;
			case STATE_READY:
				if (this.state != STATE_READY) {
					arrowImageView.clearAnimation();
					arrowImageView.startAnimation(rotateUpAnim);
					statusTextView.setText(R.string.xlistview_header_hint_ready);
				}
				break;
			case STATE_REFRESHING:
				statusTextView.setText(R.string.being_refreshed);
				break;
			case STATE_DONE:
				statusTextView.setText(R.string.refresh_done);
				break;

		}

		this.state = state;
	}

	/**
	 * 设置 header view 的 height,从而实现下拉效果
	 * @param height header可视高度
	 */
	public void setVisibleHeight(int height) {
		// Clamping keeps a drag past closed from producing a negative layout height.
		if (height < 0){
			height = 0;
		}

		LayoutParams lp = (LayoutParams)headerContainer.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}

	/**
	 * header view 可视高度过渡到目标高度的动画
	 * @param targetHeight
	 */
	private void animateVisibleHeight(int targetHeight){
		// Animates from the current height to the target over 300 ms and writes each value through
		// setVisibleHeight.
		ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), targetHeight);
		animator.setDuration(300).start();

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setVisibleHeight((Integer)animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	/**
	 * 刷新列表的时间格式转换
	 * @param date
	 */
	public static String formatRefreshTime(Date date) {
		// Counts whole seconds elapsed. A month counts as 30 days (2592000 s) and a year as 12
		// such months (31104000 s). For example, 125 s gives 2分钟前 and 90000 s gives 1天前.
		int time = (int)((System.currentTimeMillis() - date.getTime()) / 1000);
		if (time == 0)
			return "刚刚";

		if (time > 0 && time < 60)// 一分钟前
			return time + "秒前";
		else if (time >= 60 && time < 3600)// 一小时前
			return Math.max(time / 60, 1) + "分钟前";
		else if (time >= 3600 && time < 86400)// 一天前
			return time / 3600 + "小时前";
		else if (time >= 86400 && time < 2592000)// 一月前
			return time / 86400 + "天前";
		else if (time >= 2592000 && time < 31104000)// 一年前
			return time / 2592000 + "月前";
		else
			return time / 31104000 + "年前";
	}

}
