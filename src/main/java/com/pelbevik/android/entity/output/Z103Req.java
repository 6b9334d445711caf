/*
 * Request decoded into team id, picture id, team name, a position-visibility flag, text and a user
 * info block that may be absent.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class Z103Req extends AbstractReq {
	
	public long zteamId;
	/**头像id*/
	public long picId;
	/**团队名称*/
	public String zteamName;
	/**是否显示位置，0 显示，1 不显示*/
	public byte showPosition;
	
	public String text;
	
	public SimpleUserInfo userInfo=new SimpleUserInfo();

	public Z103Req(){
		super((byte) 0x5A,(byte)0x67);
	}

	@Override
	public void bufferToObject(ByteBuf byteBuf, StringEncode encode) {
		super.bufferToObject(byteBuf, encode);
		this.zteamId=byteBuf.readLong();
		this.picId=byteBuf.readLong();
		this.zteamName=CommUtil.getStringField(byteBuf,encode);
		this.showPosition=byteBuf.readByte();
		this.text=CommUtil.getStringField(byteBuf, encode);
		// 用户信息可能缺失，解析失败时置空
		try {
			// Fills the instance created by the field initializer. After an exception userInfo is
			// null, so readers must null-check it, and bytes consumed before the exception are not
			// rewound.
			this.userInfo.bufferToObject(byteBuf,encode);
		} catch (Exception e) {
			this.userInfo = null;
		}
	}
}
