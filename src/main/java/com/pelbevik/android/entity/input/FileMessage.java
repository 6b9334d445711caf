/*
 * Carries a file description as a message body. The header comes from BaseMessage, and the body is
 * a FileInfo that encodes and decodes itself against a Netty ByteBuf.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.entity.output.FileInfo;
import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class FileMessage extends BaseMessage {

	public FileInfo fileInfo;
	
	public FileMessage(MessageHeader messageHeader, FileInfo fileInfo) {
		this.messageHeader = messageHeader;
		this.fileInfo = fileInfo;
	}
	
	public FileMessage(MessageHeader messageHeader) {
		this.messageHeader = messageHeader;
	}
	
	@Override
	public void bodyToBuffer(ByteBuf buffer, StringEncode encode) {
		// Creating the FileInfo on demand lets a message built without one still encode; it then
		// writes a default FileInfo's fields.
		if (fileInfo == null) {
			fileInfo = new FileInfo();
		}
		fileInfo.objectToBuffer(buffer, encode);
	}

	@Override
	public void bufferToBody(ByteBuf buffer, StringEncode encode) {
		if (fileInfo == null) {
			fileInfo = new FileInfo();
		}
		fileInfo.bufferToObject(buffer, encode);
	}

}
