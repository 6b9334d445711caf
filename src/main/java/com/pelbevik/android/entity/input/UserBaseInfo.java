package com.pelbevik.android.entity.input;

import java.io.Serializable;

//用户基础信息格式
public class UserBaseInfo implements Serializable {
	//用户名称
	public String userName;
	//用户昵称
	public String nickName;
	//头像ID
	public long headerId;
	//等级
	public int level;
	//积分信息
	public float score;
	//签名
	public String signature;

}
