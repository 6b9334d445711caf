/*
 * Shows and edits the user's height, weight and gender. In onCreate, initViews sets the layout and
 * finds the three text views, and then showPersonalInfo fills them from SpUtils. onClick opens a
 * height, weight or gender dialog, and each dialog gets a listener holding this activity.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.GenderSelectDialog;
import com.pelbevik.evrorel.tools.ui.dialog.HeightDialog;
import com.pelbevik.evrorel.tools.ui.dialog.WeightDialog;

/**
 *@描述   设置我的资料（身高、性别、体重）
 */
public class PersonalInfoSetActivity extends TemplateActivity {
	/**身高 */
	TextView heightText;
	/**体重*/
	TextView weightText;
	/**性别*/
	TextView sexText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		showPersonalInfo();
	}

	private void initViews() {
		// The layout must be set before findView, because the lookups search it.
		setContentView(R.layout.activity_personal_info_set);
		heightText = (TextView) findView(R.id.tvHeight);
		weightText = (TextView) findView(R.id.tvWeight);
		sexText = (TextView) findView(R.id.tvSex);
		titleBar.setTitle("设定资料");
		titleBar.addBackButton(this);
	}
	
	/** 显示个人资料 */
	private void showPersonalInfo() {
		int h = SpUtils.getHeight();
		int w = SpUtils.getWeight();
		boolean man = SpUtils.isMale();
		// Units are appended, so a height of 175 shows as "175cm". isMale true shows "男" and false
		// shows "女".
		heightText.setText(h + "cm");
		weightText.setText(w + "kg");
		if(man) {
			sexText.setText("男");
		}else {
			sexText.setText("女");
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lyHeight://设定身高
				new HeightDialog(this, new HeightSetListener(this)).show();
				break;
			case R.id.lyWeight://设定体重
				new WeightDialog(this, new WeightSetListener(this)).show();
				break;
			case R.id.lySex://设定性别
				new GenderSelectDialog(this, new SexSelectListener(this)).show();
				break;
		}
	}
}
