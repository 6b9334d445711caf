/*
 * Test screen whose buttons each send one team or position request through the proxies and report
 * the result through callback objects. Each click first looks up the current user's first stored
 * team. Buttons 2 and 4 to 8 need that team and show only a toast when there is none, while btn1
 * and btn3 work without it.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.pelbevik.android.entity.input.ZTeamCreateInfo;
import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.android.inf.impl.SystemImpl;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.ToastUtils;

public class TCPTestActivity extends TemplateActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tcp_test);
	}

	/**
	 * Any exception from the query, including get(0) on an empty list, is swallowed and leaves
	 * bean null.
	 */
	public void onClick(View view) {

		ZTeamInfoApp bean = null;
		try {
			bean = (ZTeamInfoApp) ZTeamInfoAppDB.getInstance().queryAll(BusinessConst.getUserId()).get(0);
		} catch (Exception e) {}
		
		switch (view.getId()) {
		case R.id.btn1:
			// Listening is started on LocationManager2, but the position is read from
			// LocationManager's last fix, which may still be null; in that case only a toast is
			// shown.
			LocationManager2.getInstance().startListenLocation();
			Location location = LocationManager.getInstance().getLastLocation();
			if(location == null){
				ToastUtils.show("尚未获取位置信息", false);
				return ;
			}
			SystemImpl.uploadPosition(location, new UploadPositionCallback(this));
			break;
		case R.id.btn2:
			if(bean == null){
				ToastUtils.show("没有队伍", false);
				return ;
			}
			ZTeamProxy.requestJoinTeam(bean.zTeamId, BusinessConst.getUserId(), (byte) 1, "", new JoinTeamCallback(this));
			break;
		case R.id.btn3:
			// Creates a team from fixed test values and needs no stored team.
			ZTeamProxy.createTeam(this, new ZTeamCreateInfo("test", null, "test"), new CreateTeamCallback(this));
			break;
		case R.id.btn4:
			if(bean == null){
				ToastUtils.show("没有队伍", false);
				return ;
			}
			// Fixed one-element id array; btn6 removes the same id.
			long uids[] = new long[]{413550l};
			ZTeamProxy.inviteToJoinTeam(bean.zTeamId, uids, new AddMembersCallback(this));
			break;
		case R.id.btn5:
			if(bean == null){
				ToastUtils.show("没有队伍", false);
				return ;
			}
			ZTeamProxy.dismissTeam(bean.zTeamId, new DisbandTeamCallback(this));
			break;
		case R.id.btn6:
			if(bean == null){
				ToastUtils.show("没有队伍", false);
				return ;
			}
			ZTeamProxy.removeMembersFromTeam(bean.zTeamId, new long[]{413550l}, (byte) 0, new RemoveMembersCallback(this));
			break;
		case R.id.btn7:
			if(bean == null){
				ToastUtils.show("没有队伍", false);
				return ;
			}
			ZTeamProxy.modifyPersonalSetting(toPersonalSetting(bean), new PersonalSettingCallback(this));
			break;
		case R.id.btn8:
			if(bean == null){
				ToastUtils.show("没有队伍", false);
				return ;
			}
			ZTeamProxy.exitTeam(bean.zTeamId, new LeaveTeamCallback(this));
			break;
		}
	}
	
	/**
	 * Copies the team id, user id, nickname and location-sharing flag from the stored team record
	 * into the setting that btn7 sends.
	 */
	private ZTeamPersonalSetting toPersonalSetting(ZTeamInfoApp bean){
		ZTeamPersonalSetting sett = new ZTeamPersonalSetting();
		sett.teamId = bean.zTeamId;
		sett.userId = bean.userId;
		sett.teamNickName = bean.nickName;
		sett.isShareLocation = bean.isShareLocation;
		
		return sett;
	}
}
