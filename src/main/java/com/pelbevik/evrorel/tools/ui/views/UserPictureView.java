/*
 * Shows a circular avatar with a gender icon and an optional pendant image. Each avatar setter
 * ends in picUrl, either directly or by turning a picture id into a download URL, and then loads
 * it through the private loadAvatar. The pendant is shown or hidden separately by its own id.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

public class UserPictureView extends RelativeLayout {
	
	private ImageView sexIcon;//性别

	private CircleAvatarImageView avatar; //头像

	private AutoLoadImageView pendant; //头像挂件

	private long picId;//头像图片编号

	private String picUrl;//头像图片路径

	public UserPictureView(Context context) {
		this(context, null);
	}

	public UserPictureView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserPictureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.view_user_picture, this, true);

		// 性别图标
		sexIcon = (ImageView) view.findViewById(R.id.iv_sex);
		// 头像
		avatar = (CircleAvatarImageView) view.findViewById(R.id.iv_avatar);
		// 头像挂件
		pendant = (AutoLoadImageView) view.findViewById(R.id.ivAvatarPendant);

	}

	/**
	 * 头像CircleImageView
	 */
	public CircleAvatarImageView getCivUserPic() {
		return avatar;
	}
	
	/**
	 * 设置用户性别
	 */
	public void setUserSex(int sex){
		BeansExtensionsKt.setGenderImage(sexIcon, sex);
	}

	public void setUserSex(Byte sex){
		// A null gender is passed on as 0.
		setUserSex(sex == null ? 0 : sex.intValue());
	}

	/**
	 * 设置头像挂件，编号不大于0时不显示挂件
	 */
	public void setWidget(long widgetPicId) {
		if (widgetPicId > 0) {
			pendant.setVisibility(VISIBLE);
			pendant.loadFileImage(widgetPicId);
		} else {
			pendant.setVisibility(GONE);
		}
	}

	/** 按头像编号加载头像 */
	public void loadAvatar(Long picId) {
		// A null id is treated as 0, which clears the URL in setPicId.
		setPicId(picId == null ? 0 : picId);
	}

	public void loadPicture(long picId) {
		setPicId(picId);
	}

	/** 按头像编号加载头像和挂件 */
	public void loadAvatar(long picId, long widgetPicId) {
		setPicId(picId);
		setWidget(widgetPicId);
	}

	/** 按头像地址加载头像和挂件 */
	public void loadAvatar(String url, long widgetPicId) {
		setPicUrl(url);
		setWidget(widgetPicId);
	}

	public long getPicId() {
		return picId;
	}
	
	/**
	 * 设置头像大小
	 */
	public void setAvatarSize(int width, int height)
	{
		if(avatar != null)
		{
			// Fresh layout parameters replace whatever parameters and rules the avatar had from
			// the layout file, so only the given size is set.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			avatar.setLayoutParams(params);
		}
	}
	
	/**
	 * 设置用户头像地址
	 * @param url 头像图片路径
	 */
	public void setPicUrl(String url)
	{
		// picId is left unchanged here, so getPicId still returns the last id given to setPicId.
		this.picUrl = url;
		loadAvatar();
	}

	/**
	 * 设置用户头像地址
	 * @param picId 头像图片编号
	 */
	public void setPicId(long picId)
	{
		this.picId = picId;
		// Zero or negative ids drop the URL rather than building one, so loadAvatar takes its
		// empty branch.
		if (picId <= 0) {
			this.picUrl = null;
		} else {
			this.picUrl = HttpUrlUtil.getDownloadFileUrl(picId, (byte) 34);
		}
		loadAvatar();
	}
	
	/**
	 * 加载头像
	 */
	private void loadAvatar()
	{
		// When TextUtil reports the URL empty it goes to the plain load call; otherwise the image
		// is loaded with a requested size of 400.
		if(TextUtil.isEmpty(picUrl))
		{
			avatar.loadImage(picUrl);
		}else{
			//设置图片尺寸压缩
			int size = 400;
			avatar.loadImageWithSize(picUrl, size);
		}
	}
}
