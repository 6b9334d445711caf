/*
 * Plain holder for two byte flags and a long overtime value, with no logic.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 功能：锁屏 信息
 */
public class Closure implements Serializable {

	public byte isClosure;
	public byte functionModule;
	public long overtime;
}
