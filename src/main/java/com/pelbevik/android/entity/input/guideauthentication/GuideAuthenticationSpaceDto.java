package com.pelbevik.android.entity.input.guideauthentication;

import com.pelbevik.android.entity.input.AppraiseInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 	户外服务者空间信息Dto
 */
public class GuideAuthenticationSpaceDto implements Serializable{
	//用户基本信息
	public GuideSimpleInfo guideSimpleInfo;
	//用户认证信息
	public GuideAuthentication authentication;
	//评价信息
	public AppraiseInfo appraiseInfo;
	//简历信息
	public OutingResumeDataDto resume;
	//简历信息
	public ArrayList<OutingResume> resumes;
}
