/*
 * Carries one outgoing request: its sequence, encoded buffer, listener to notify, command bytes
 * and the resend state ResendThread uses.
 */
package com.pelbevik.android.resource;

import java.nio.ByteBuffer;

public class SendTask {
	//序列号
	private short sequence;
	//将要发送的buf
	private ByteBuffer buf;
	//监听器
	private Object listener;
	//是否需要重发
	private boolean isResend;
	//缓存加入重发队列时间(ms)
	private long resendTime;
	
	private char cmd;
	
	private byte subcmd;
	
	public short getSequence() {
		return sequence;
	}
	public void setSequence(short sequence) {
		this.sequence = sequence;
	}
	
	public ByteBuffer getBuf() {
		return buf;
	}
	public void setBuf(ByteBuffer buf) {
		this.buf = buf;
	}
	public Object getListener() {
		return listener;
	}
	public void setListener(Object listener) {
		this.listener = listener;
	}
	
	public boolean isResend() {
		return isResend;
	}
	public void setResend(boolean isResend) {
		this.isResend = isResend;
	}
	
	/**
	 * Stamps the current time; ResendThread calls this when the task enters its map, starting the
	 * timeout clock.
	 */
	public void setResendTime(){
		this.resendTime = System.currentTimeMillis();
	}
	
	/**
	 * True once strictly more than the given milliseconds have passed since setResendTime; without
	 * a stamp the time is 0, so any positive timeout counts as exceeded.
	 */
	public boolean isResendTimeout(long RESEND_TIMEOUT){
		return System.currentTimeMillis()-resendTime > RESEND_TIMEOUT;
	}
	
	public char getCmd() {
		return cmd;
	}
	public void setCmd(char cmd) {
		this.cmd = cmd;
	}
	public byte getSubcmd() {
		return subcmd;
	}
	public void setSubcmd(byte subcmd) {
		this.subcmd = subcmd;
	}
	@Override
	public String toString() {
		return "SendTask [sequence=" + sequence + ", buf=" + buf
				+ ", listener=" + listener + ", isResend=" + isResend
				+ ", cmd=" + cmd + ", subcmd=" + subcmd + "]";
	}
	
	
}
