/*
 * Pushes each team personal setting kept in local preferences to the server through ZTeamProxy,
 * one call per setting, on the calling thread. getInstance locks on every call before creating or
 * returning the single instance.
 */
package com.pelbevik.evrorel.tools.business.managers;

import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;

import java.util.List;

/**
 * 个人设置管理器
 */
public class PersonalSettingSyncManager {
	private static volatile PersonalSettingSyncManager instance;
	private PersonalSettingSyncManager(){
		
	}
	public static PersonalSettingSyncManager getInstance(){
		synchronized (PersonalSettingSyncManager.class) {
			if(instance == null){
				instance = new PersonalSettingSyncManager();
			}
		}
		return instance;
	}
	/**
	 * 开启同步任务，同步各个团队的设置
	 */
	public void syncPersonalSettings(){
		List<ZTeamPersonalSetting> ls = SpUtils.getPersonalSettings();
		// A null or empty stored list means there is nothing to send.
		if(ls==null || ls.isEmpty()){
			return;
		}
		for(ZTeamPersonalSetting personalSetting:ls){
			ZTeamProxy.savePersonalSetting(personalSetting);
		}
	}
}
