/*
 * Footer row for a RecyclerView that shows a spinner and a status text while more items load, or
 * only a text when nothing more is available. setState switches between these modes and hides the
 * whole row in the gone mode.
 */
package com.pelbevik.evrorel.tools.ui.views.xrecyclerview;

import app.util.DensityUtils;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView;
import com.pelbevik.evrorel.tools.ui.widget.loadingview.LoadingView;

/**
 * 加载更多的Footer
 */
public class LoadingMoreFooter extends LinearLayout {

	/**
	 * These are the states setState handles, and any other value leaves the footer unchanged.
	 */
	public final static int STATE_LOADING = 0;
	public final static int STATE_GONE = 1;
	public final static int STATE_NO_MORE = 2;

	private TextView  loadingText;
	private LoadingView loadingView;

	public LoadingMoreFooter(Context context) {
		super(context);
		initView();
	}

	public LoadingMoreFooter(Context context, AttributeSet attrs) {
		super(context,attrs);
		initView();
	}

	/**
	 * init loading view and textview
	 */
	public void initView(){
		setGravity(Gravity.CENTER);
		// RecyclerView.LayoutParams lets the footer be added as a list item.
		setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		loadingView = new LoadingView(getContext());
		// The spinner is a fixed 60 dp square, converted to pixels.
		loadingView.setLayoutParams(new ViewGroup.LayoutParams((int) DensityUtils.dpToPx(60),(int) DensityUtils.dpToPx(60)));
		addView(loadingView);

		loadingText = new DefaultTextView(getContext());
		loadingText.setText("正在加载...");

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The small text-size dimension is reused as the gap between the spinner and the text.
		params.setMargins((int) getResources().getDimension(R.dimen.com_textsize_small),0,0,0);
		loadingText.setLayoutParams(params);

		addView(loadingText);
	}

	/**
	 * 设置当前footer view 的状态
	 * @param state 状态值
	 */
	public void setState(int state) {
		switch(state) {
		case STATE_LOADING:
			loadingView.setVisibility(VISIBLE);
			loadingText.setText(getContext().getText(R.string.being_refreshed));
			setVisibility(View.VISIBLE);
			break;
		case STATE_GONE:
			// Only the whole row is hidden here; the spinner's own visibility is left unchanged
			// until LOADING sets it visible again.
			loadingText.setText(getContext().getText(R.string.being_refreshed));
			setVisibility(View.GONE);
			break;
		case STATE_NO_MORE:
			loadingText.setText("没有更多了");
			loadingView.setVisibility(View.GONE);
			setVisibility(View.VISIBLE);
			break;
		}
	}
}
