package com.dradebex.hailiaosdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.R;

/** 引导步骤的弹出窗口 */
public class GuideStpePopuWinodow extends PopupWindow implements
		View.OnClickListener {
	/**
	 * Inflated root holding all four images; it becomes the popup's content.
	 */
	private View mMenuView;
	//参数--SharedPreferences
	private static final String SHAREDPREFERENCES_GUIDESTEP = "guide_step";
	private ImageView imageViewStep1;
	private ImageView imageViewIKnow1;
	private ImageView imageViewStep2;
	private ImageView imageViewIKnow2;

	@SuppressWarnings("deprecation")
	public GuideStpePopuWinodow(Activity context) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the popup's size comes from setWidth and setHeight below.
		mMenuView = inflater.inflate(R.layout.popupwindow_guide_step_panel, null);

		imageViewStep1 = (ImageView) mMenuView
				.findViewById(R.id.guidestep_imageview_step1);
		imageViewIKnow1 = (ImageView) mMenuView
				.findViewById(R.id.guidestep_imageview_iknow1);
		imageViewStep1.setOnClickListener(this);
		imageViewIKnow1.setOnClickListener(this);
		imageViewStep2 = (ImageView) mMenuView
				.findViewById(R.id.guidestep_imageview_step2);
		imageViewIKnow2 = (ImageView) mMenuView
				.findViewById(R.id.guidestep_imageview_iknow2);
		imageViewStep2.setOnClickListener(this);
		imageViewIKnow2.setOnClickListener(this);

		// The step-2 pair starts hidden; onClick swaps it in.
		imageViewStep2.setVisibility(View.GONE);
		imageViewIKnow2.setVisibility(View.GONE);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupGuideAnimation);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Touches outside the content do not dismiss the popup.
		this.setOutsideTouchable(false);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}
	
	private void setGuidStepFinish(){
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, and its boolean result is ignored.
        SharedPreferences.Editor editor = MainApp.getInstance().getSharedPreferences(SHAREDPREFERENCES_GUIDESTEP, 0).edit();
        editor.putBoolean("isFirstInStep", false);
        editor.commit();
	}

	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Either image of the first pair advances to step 2. The first pair is also disabled, not
		// just hidden.
		if (id == R.id.guidestep_imageview_step1
				|| id == R.id.guidestep_imageview_iknow1) {
			imageViewStep1.setVisibility(View.GONE);
			imageViewStep1.setEnabled(false);
			imageViewIKnow1.setVisibility(View.GONE);
			imageViewIKnow1.setEnabled(false);

			imageViewStep2.setVisibility(View.VISIBLE);
			imageViewStep2.setEnabled(true);
			imageViewIKnow2.setVisibility(View.VISIBLE);
			imageViewIKnow2.setEnabled(true);
		} else if (id == R.id.guidestep_imageview_step2
				|| id == R.id.guidestep_imageview_iknow2) {
			// The flag is written before dismiss. Closing the popup any other way leaves
			// isFirstInStep unchanged.
			setGuidStepFinish();
			dismiss();
		}

	}

}
