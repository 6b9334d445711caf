/*
 * Lets the user edit track navigation alerts: the off-route alarm and its distance, and history
 * point alerts with their distances and point types. onCreate reads the config once from SpUtils
 * and refreshSettings shows it. onClick opens a dialog for each setting, passing it config values
 * and a listener holding this activity. The two switches are copied into the config only in
 * finish, which then saves the whole config through SpUtils.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TrackNavigationTtsConfig;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DistanceSetDialog;
import com.pelbevik.evrorel.tools.ui.dialog.IntRangeInputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.NavigationHisTypeDialog;

/**
 *@描述   轨迹导航设置界面
 */
public class NavigationSetActivity extends TemplateActivity {

	/**偏离导航报警开关*/
	private ToggleButton deviateAlarmSwitch;
	/**历史点提醒开关*/
	private ToggleButton hisPointSwitch;
	/**偏离导航距离文本*/
	private TextView deviateDistanceText;
	/**历史点提醒距离文本*/
	private TextView hisDistanceText;
	/**历史点类型文本*/
	private TextView hisTypesText;
	/**橙色*/
	private int orangeColor;
	/**轨迹导航设置*/
	TrackNavigationTtsConfig navConfig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation_set);
		titleBar.addBackButton(this);
		titleBar.setTitle("轨迹导航设置");
		
		deviateAlarmSwitch = (ToggleButton) findView(R.id.swbOffset);
		hisPointSwitch = (ToggleButton) findView(R.id.swbHisPoint);
		deviateDistanceText = (TextView) findView(R.id.tvOffsetDisValue);
		hisDistanceText = (TextView) findView(R.id.tvHisDisValue);
		hisTypesText = (TextView) findView(R.id.tvHisTypesValue);
		
		orangeColor = getResources().getColor(R.color.text_color_orange);
		
		// navConfig must be loaded before refreshSettings, since every refresh method reads it.
		navConfig = SpUtils.getNavigationConfig();
		refreshSettings();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Switch states are written only here, so toggles reach storage when the screen finishes
		// and not earlier.
		navConfig.isDeviateAlarm = deviateAlarmSwitch.isChecked();
		navConfig.isHisPointAlarm = hisPointSwitch.isChecked();
		SpUtils.saveNavigationConfig(navConfig);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lyOffset://偏离导航距离
				// The dialog gets the allowed range of 20 to 3000 meters and the current distance
				// as its starting value.
				new IntRangeInputDialog(this, "偏离导航报警距离[20,3000]（米）", 20, 3000, navConfig.deviateAlarmDistance, new DeviateDistanceListener(this)).show();
				break;
			case R.id.lyHisDis://历史点提醒距离
				new DistanceSetDialog(context, navConfig.hisPointAlarmDistances, new HisDistanceListener(this)).show();
				break;
			case R.id.lyHisTypes://历史点类型
				new NavigationHisTypeDialog(this, navConfig, new HisTypesListener(this)).show();
				break;
		}
	}
	
	/** 刷新导航设置 */
	private void refreshSettings() {
		deviateAlarmSwitch.setChecked(navConfig.isDeviateAlarm);
		hisPointSwitch.setChecked(navConfig.isHisPointAlarm);
		refreshDeviateDistance();
		refreshHisPointDistances();
		refreshHisPointTypes();
	}

	/** 刷新偏离导航距离 */
	final void refreshDeviateDistance() {
		deviateDistanceText.setText(navConfig.deviateAlarmDistance + "米");
	}

	/** 刷新历史点提醒距离 */
	final void refreshHisPointDistances() {
		// With no distances the history switch is turned off too, and finish copies that switch
		// into the config, so the alarm is stored as off.
		if(navConfig.hisPointAlarmDistances == null || navConfig.hisPointAlarmDistances.isEmpty()) {
			hisDistanceText.setText("");
			hisPointSwitch.setChecked(false);
		}else {
			StringBuffer sb = new StringBuffer();
			for(Integer dis:navConfig.hisPointAlarmDistances){
				sb.append(dis + "、");
			}
			// Every distance is followed by a separator, so the last one is removed: distances 50
			// and 100 give "50、100".
			sb.deleteCharAt(sb.length() - 1);
			hisDistanceText.setText(sb.toString());
		}
	}

	/** 刷新历史点类型 */
	final void refreshHisPointTypes() {
		if(navConfig.hisTypes == null || navConfig.hisTypes.isEmpty()) {
			hisTypesText.setText("");
		}else {
			StringBuffer sb = new StringBuffer();
			// Labels follow this fixed order whatever the set's order, and the sound-content label
			// is added only together with the sound type.
			if(navConfig.hisTypes.contains(PointAttachType.NONE)){
				sb.append("文字、");
			}
			if(navConfig.hisTypes.contains(PointAttachType.PICTURE)){
				sb.append("图片、");
			}
			if(navConfig.hisTypes.contains(PointAttachType.SOUND)){
				sb.append("语音、");
				if(navConfig.isPlaySoundContent){
					sb.append("语音内容、");
				}
			}
			if(navConfig.hisTypes.contains(PointAttachType.VIDEO)){
				sb.append("视频、");
			}
			// Drops the separator left after the last label, so text, picture and sound give
			// "文字、图片、语音".
			if(sb.charAt(sb.length()-1) == '、')
				sb.deleteCharAt(sb.length()-1);
			hisTypesText.setText(sb.toString());
		}	
	}
}
