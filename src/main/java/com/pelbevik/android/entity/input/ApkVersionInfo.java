/*
 * Holds whether the app is the latest version and the latest version number. bufferToObject reads
 * nothing from the buffer, so both fields change only through the setters.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class ApkVersionInfo implements IInput {
	/**
	 * 是否是最新版 0 否 1 是
	 */
	private int flag;
	/** 最新版本号 */
	private int version;

	@Override
	public void bufferToObject(ByteBuf buf, StringEncode encode) {
	}

	public int getFlag() {
		return flag;
	}

	public int getVersion() {
		return version;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// A flag of 1 prints 是; any other value prints 否.
		sb.append("当前{是否是最新版:").append(flag == 1 ? "是" : "否").append("\r\n最新版本号:").append(version).append('}');
		return sb.toString();
	}
}
