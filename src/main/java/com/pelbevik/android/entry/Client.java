/*
 * Minimal facade whose start always reports success and whose stop shuts down the HTTP executor
 * pool, printing any failure.
 */
package com.pelbevik.android.entry;

import com.pelbevik.android.util.HttpAsycUtil;

/**
 * 关闭框架
 */
public class Client {
	
	/**
	 * @return 始终返回true
	 */
	public static boolean start(){
		return true;
	}
	
	public static void stop(){
		try {
			try {
				HttpAsycUtil.closeExecutors();//关闭线程池
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
		}
	}
}
