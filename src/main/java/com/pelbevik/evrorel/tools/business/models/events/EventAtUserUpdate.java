/*
 * Event pairing a user name with that user's ZTeamMemberSimpleInfo, both stored by reference from
 * the constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;

public class EventAtUserUpdate {
	public String userName;
	public ZTeamMemberSimpleInfo userInfo;
	public EventAtUserUpdate(String userName, ZTeamMemberSimpleInfo userInfo) {
		super();
		this.userName = userName;
		this.userInfo = userInfo;
	}
}
