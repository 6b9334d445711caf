/*
 * Serializable parameters for creating a team, holding a name, picture id and description, with
 * toString printing all three. pic_id is a boxed Long and may be null, which toString prints as
 * null.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

/** 
 * @ClassName: ZTeamCreateInfo 
 * @Description: 团队创建参数
 */
public class ZTeamCreateInfo implements Serializable{
	
	/** 团队名称 */
	public String name;		
	
	/** 团队头像 */
	public Long pic_id;		
	
	/** 团队描述 */
	public String desc;		

	/**
	 * 空构造方法
	 */
	public ZTeamCreateInfo() {
	}

	public ZTeamCreateInfo(String name, Long picId, String desc) {
		super();
		this.name = name;
		this.pic_id = picId;
		this.desc = desc;
	}
	
	@Override
	public String toString() {
		return "ZTeamCreateInfo{name='" + name + "', pic_id=" + pic_id + ", desc='" + desc + "'}";
	}

	
	
}
