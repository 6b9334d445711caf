/*
 * Event carrying a reward URL, a reward count and an int type, all set by the constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EvenAchieveListUpdate {
	public int type = 0;
	public String rewardUrl;
	public int rewardNum;
	public EvenAchieveListUpdate(String rewardUrl, int rewardNum, int type) {
		super();
		this.rewardUrl = rewardUrl;
		this.rewardNum = rewardNum;
		this.type = type;
	}
}
