/*
 * Serializable share payload with URL, picture URL, title and description. It is encoded as four
 * strings in the same order both ways and also yields a label chosen from the URL's path.
 */
package com.pelbevik.android.entity.output;

import android.text.TextUtils;

import com.pelbevik.android.entity.input.IInput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

public class ShareUrlInfo implements Serializable,IOutput,IInput {
	public String url;
	public String picUrl;
	public String title;
	public String description;

	public String urlType(){
		// Defaults to "链接". That label is kept when url is null or empty, or when it matches none
		// of the paths below.
		String result="链接";
		if(TextUtils.isEmpty(url)){
		}else{
			// The paths are checked in order and the first match wins. So a URL containing both
			// "community/gotohuatinfo.htm" and "store/productIntro.htm" is labelled "帖子".
			if(url.contains("community/gotohuatinfo.htm")){
				result="帖子";
			}else if(url.contains("store/productIntro.htm")){
				result="商城";
			}else if(url.contains("self_support_event_detail.htm")||url.contains("club_event_detail.htm")||url.contains("leader_event_detail.htm")){
				result="活动";
			}
		}
		return result;
	}

	public ShareUrlInfo(){
		
	}

	public ShareUrlInfo(String url){
		this.url=url;
	}

	public ShareUrlInfo(String url,String picUrl,String title,String description){
		this.url=url;
		this.picUrl=picUrl;
		this.title=title;
		this.description=description;
	}

	@Override
	public void bufferToObject(ByteBuf byteBuf, StringEncode encode) {
		this.url=CommUtil.getStringField(byteBuf, encode);
		this.picUrl=CommUtil.getStringField(byteBuf, encode);
		this.title=CommUtil.getStringField(byteBuf, encode);
		this.description=CommUtil.getStringField(byteBuf, encode);
		
	}

	@Override
	public void objectToBuffer(ByteBuf byteBuf, StringEncode encode) {
		CommUtil.putArrTypeField(url, byteBuf, encode);
		CommUtil.putArrTypeField(picUrl, byteBuf, encode);
		CommUtil.putArrTypeField(title, byteBuf, encode);
		CommUtil.putArrTypeField(description, byteBuf, encode);
		
	}

}
