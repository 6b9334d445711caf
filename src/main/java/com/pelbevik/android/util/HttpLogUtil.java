package com.pelbevik.android.util;

import android.util.Log;

/**
 * <p reviewer="" reviewTime="">
 * HTTP请求日志调试类
 * </p>
 */
public class HttpLogUtil {
	//========字段属性信息=========//
	/** 是否DEBUG模式，调试的时候都有打印*/
	private static boolean DEBUG = true;
	
	/**
	 * <p>
	 * 设置是否是DEBUG模式
	 * </p>
	 * 
	 * @param b		是否可以打印日志
	 */
	public static void setDebug(boolean b){
		DEBUG=b;
	}

	/**
	 * <p>
	 * 打印DEBUG级别日志
	 * </p>
	 * 
	 * @param msg		日志内容
	 */
	public static void d(String msg){
		if(DEBUG){
			Log.d("HttpLib", "----- "+msg);
		}
	}  
	
	/**
	 * <p>
	 * 打印ERROR级别日志
	 * </p>
	 * 
	 * @param msg	日志内容
	 */
	public static void e(String msg){
		if(DEBUG){
			Log.e("HttpLib", "----- "+msg);
		}
	}   
	
	/**
	 * <p>
	 * 打印INFO级别日志
	 * </p>
	 * 
	 * @param msg	日志内容
	 */
	public static void i(String msg){
		if(DEBUG){
			Log.i("HttpLib", "----- "+msg);
		}
	}  
	
	/**
	 * <p>
	 * 打印WARN级别日志
	 * </p>
	 * 
	 * @param msg	日志内容
	 */
	public static void w(String msg){
		if(DEBUG){
			Log.w("HttpLib", "----- "+msg);
		}
	}  
}
