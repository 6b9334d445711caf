/*
 * Plain data holder for a picture message: a header, picture kind, size, file id, pixel dimensions
 * and a position, filled by callers directly, with a toString that prints every field.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.MessageHeader;

public class PicMessage {
	public MessageHeader messageHeader;
	/**
	 * Boxed Byte, so this can stay null; toString then prints "null" for it.
	 */
	public Byte picMsgType;
	public int picSize;
	public long fileId;
	public int imgWidth;
	public int imgHeight;
	public float longitude;
	public float latitude;
	@Override
	public String toString() {
		return "PicMessage [messageHeader=" + messageHeader + ", picMsgType="
				+ picMsgType + ", picSize=" + picSize + ", fileId=" + fileId
				+ ", imgWidth=" + imgWidth + ", imgHeight=" + imgHeight
				+ ", longitude=" + longitude + ", latitude=" + latitude + "]";
	}
	
}
