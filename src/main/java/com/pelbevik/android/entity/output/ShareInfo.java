/*
 * Share payload (URL, picture id, title, description) that can be both read from and written to a
 * ByteBuf. The decode and encode methods use the same field order, so one side's output is the
 * other's input.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.IInput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

public class ShareInfo implements IOutput,IInput {
	public String url;
	public long picId;
	public String title;
	public String description;

	public ShareInfo(){
		
	}

	public ShareInfo(String url,long picId,String title,String description){
		this.url=url;
		this.picId=picId;
		this.title=title;
		this.description=description;
	}

	@Override
	public void bufferToObject(ByteBuf byteBuf, StringEncode encode) {
		this.url=CommUtil.getStringField(byteBuf, encode);
		// The picture id is a fixed 8-byte long that sits between the URL and title strings.
		this.picId=byteBuf.readLong();
		this.title=CommUtil.getStringField(byteBuf, encode);
		this.description=CommUtil.getStringField(byteBuf, encode);
		
	}

	@Override
	public void objectToBuffer(ByteBuf byteBuf, StringEncode encode) {
		CommUtil.putArrTypeField(url, byteBuf, encode);
		byteBuf.writeLong(picId);
		CommUtil.putArrTypeField(title, byteBuf, encode);
		CommUtil.putArrTypeField(description, byteBuf, encode);
		
	}

}
