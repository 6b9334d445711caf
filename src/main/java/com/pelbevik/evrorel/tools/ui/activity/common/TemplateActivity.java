/*
 * Wraps a subclass's layout in a template layout that holds a title bar, a content container and a
 * bottom bar. Both setContentView overloads inflate the template, look up the bars and the
 * container, and add the given content at full size. They then optionally clear the background and
 * hide the bottom bar. titleBar, bottomBar and content are null until one overload runs. setTitle
 * forwards to the title bar.
 */
package com.pelbevik.evrorel.tools.ui.activity.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

/**
 * 基本界面模版，带有标题栏和底部工具条的容器界面
 */

public abstract class TemplateActivity extends BaseActivity {

	//Intent传参数时的默认名
	protected final static String EXTRA_PARAM = "EXTRA_PARAM";
	protected final static String EXTRA_PARAM2 = "EXTRA_PARAM2";

	public TitleBar titleBar;
	protected LinearLayout bottomBar;
	protected ViewGroup content;

	/**
	 * 隐藏底部工具栏，并不影响底部栏的创建
	 */
	protected void hideBottomBar() {
		bottomBar.setVisibility(View.GONE);
	}

	protected void hideTitleBar() {
		getViewById(R.id.titleBarLay).setVisibility(View.GONE);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.activity_template);
		titleBar = (TitleBar) getViewById(R.id.titleBar);
		bottomBar = (LinearLayout) getViewById(R.id.bottomBar);
		content = (ViewGroup) getViewById(R.id.containerLayLayLay);
		// Inflated with no parent, so the layout's own root parameters are dropped and replaced by
		// the MATCH_PARENT parameters below.
		View v = getLayoutInflater().inflate(layoutResID, null);
		content.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Subclasses return false from showDefaultBackground to remove the drawable of bgLay.
		if(!showDefaultBackground()){
			findViewById(R.id.bgLay).setBackgroundDrawable(null);
		}
		// The bottom bar is hidden by default, and subclasses show it again themselves.
		hideBottomBar();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Requires setContentView to have run first, because titleBar is assigned there.
		titleBar.setTitle(title);
	}

	@Override
	public void setTitle(int title) {
		setTitle(getText(title));
	}

	@Override
	public void setContentView(View contentView) {
		super.setContentView(R.layout.activity_template);
		titleBar = (TitleBar) getViewById(R.id.titleBar);
		bottomBar = (LinearLayout) getViewById(R.id.bottomBar);
		content = (ViewGroup) getViewById(R.id.containerLayLayLay);
		content.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if(!showDefaultBackground()){
			findViewById(R.id.bgLay).setBackgroundDrawable(null);
		}
		hideBottomBar();
	}

	/**
	 * Returning false removes the template background.
	 */
	protected boolean showDefaultBackground() {
		return true;
	}
}
