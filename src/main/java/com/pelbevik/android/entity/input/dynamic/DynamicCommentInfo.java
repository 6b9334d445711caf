/*
 * Wraps one comment on a post: the commenting user, the comment body and an optional reply prefix.
 * Both directions handle the user block, then the comment block, then the title string, so the
 * read and write orders must stay in step. userSettingInfo is not serialised by this class.
 */
package com.pelbevik.android.entity.input.dynamic;

import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.DataId;
import com.pelbevik.android.entity.input.IInput;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.UserSettingInfo;
import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

public class DynamicCommentInfo implements IInput,IOutput,Serializable,DataId{
	
	public SimpleUserInfo commentUser;
	public CommentInfo commentInfo;
	public UserSettingInfo userSettingInfo;
	/**
	 * 若该评论是回复他人，那么需要在前面加上此字段
	 */
	public String title;
	
	@Override
	public void bufferToObject(ByteBuf buffer, StringEncode stringEncode)
	{
		// Creates the nested objects only when missing, so a fresh instance can be filled straight
		// from the buffer; existing ones are reused and overwritten.
		if (commentUser == null)
		{
			commentUser = new SimpleUserInfo();
		}
		if (commentInfo == null)
		{
			commentInfo = new CommentInfo();
		}
		commentUser.bufferToObject(buffer, stringEncode);
		commentInfo.bufferToObject(buffer, stringEncode);
		
		title = CommUtil.getStringField(buffer, stringEncode);
	}

	@Override
	public void objectToBuffer(ByteBuf buf, StringEncode stringEncode)
	{
		// A missing part is written as a freshly constructed, default-valued block, so the stream
		// keeps the same layout even when a part is absent.
		if (commentUser == null)
		{
			commentUser = new SimpleUserInfo();
		}
		if (commentInfo == null)
		{
			commentInfo = new CommentInfo();
		}
		commentUser.objectToBuffer(buf, stringEncode);
		commentInfo.objectToBuffer(buf, stringEncode);
		
		CommUtil.putArrTypeField(title, buf, stringEncode);
	}

	@Override
	public String getId() {
		return null;
	}

}
